/*
 * Builds one child view per adapter item whenever the list has no children, measures the children
 * side by side and places them left to right after the left padding. Scrolling moves the view's
 * scrollX, kept by clamp between 0 and content width minus visible width. The data observer
 * empties the children and requests a layout, so any adapter change rebuilds every child in the
 * next onMeasure. onInterceptTouchEvent turns a horizontal move past the touch slop into a drag,
 * onTouchEvent scrolls with the finger, and a release starts an OverScroller fling that
 * computeScroll advances frame by frame.
 */
package com.android.penmyth.custom;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.OverScroller;

/**
 * A list laid out in one row: every adapter item is a child, left to right, and the row scrolls
 * sideways by dragging and flinging. While disabled it takes no touches.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

    private ListAdapter adapter;
    private final OverScroller scroller;
    private final int touchSlop;
    private VelocityTracker velocityTracker;
    private float lastX;
    private boolean dragging;
    /**
     * Sum of the children's measured widths without padding; set in onMeasure and read by clamp.
     */
    private int contentWidth;

    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            // With no children left, the next onMeasure creates them all again from the adapter.
            removeAllViewsInLayout();
            requestLayout();
        }

        @Override
        public void onInvalidated() {
            onChanged();
        }
    };

    public HorizontalListView(Context context) {
        this(context, null);
    }

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new OverScroller(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        // A new adapter always starts scrolled to the left edge.
        scrollTo(0, 0);
        // Called directly so old children are dropped even when the new adapter is null.
        observer.onChanged();
    }

    @Override
    public View getSelectedView() {
        // No selection is kept; setSelection below ignores its argument.
        return null;
    }

    @Override
    public void setSelection(int position) {
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (getChildCount() == 0 && adapter != null) {
            for (int i = 0; i < adapter.getCount(); i++) {
                // Each item view is created with a null convertView, so nothing is recycled.
                View child = adapter.getView(i, null, this);
                ViewGroup.LayoutParams params = child.getLayoutParams();
                if (params == null) {
                    // Items without params take their own width and the row's full height.
                    params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
                }
                // Adding without requesting a layout matters because this runs inside a measure
                // pass.
                addViewInLayout(child, -1, params, true);
            }
        }
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        // For example, a height of 120 with 10 top and 10 bottom padding gives the children
        // AT_MOST 100.
        int childHeightSpec = heightMode == MeasureSpec.UNSPECIFIED ? heightMeasureSpec
                : MeasureSpec.makeMeasureSpec(Math.max(0, heightSize - getPaddingTop() - getPaddingBottom()), MeasureSpec.AT_MOST);
        int tallest = 0;
        contentWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            ViewGroup.LayoutParams params = child.getLayoutParams();
            // Only a fixed width is forced; WRAP_CONTENT and MATCH_PARENT are both measured
            // unspecified, so a child takes its natural width.
            int childWidthSpec = params.width >= 0 ? MeasureSpec.makeMeasureSpec(params.width, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            int heightSpec = params.height >= 0 ? MeasureSpec.makeMeasureSpec(params.height, MeasureSpec.EXACTLY) : childHeightSpec;
            child.measure(childWidthSpec, heightSpec);
            contentWidth += child.getMeasuredWidth();
            tallest = Math.max(tallest, child.getMeasuredHeight());
        }
        int height = tallest + getPaddingTop() + getPaddingBottom();
        if (heightMode == MeasureSpec.EXACTLY) {
            height = heightSize;
        } else if (heightMode == MeasureSpec.AT_MOST) {
            height = Math.min(height, heightSize);
        }
        // Width follows the parent's spec, not contentWidth; content wider than the view is
        // reached by scrolling.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int x = getPaddingLeft();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Children are top-aligned at the top padding, with no vertical centring.
            child.layout(x, getPaddingTop(), x + child.getMeasuredWidth(), getPaddingTop() + child.getMeasuredHeight());
            x += child.getMeasuredWidth();
        }
        // Re-clamps the current scroll, since the content or the view may have become narrower.
        scrollTo(clamp(getScrollX()), 0);
    }

    private int clamp(int x) {
        // Content 900 wide with 10 px padding on each side in a 400 px view gives a max of 520;
        // content that fits gives 0 and no scrolling.
        int max = Math.max(0, contentWidth + getPaddingLeft() + getPaddingRight() - getWidth());
        return Math.max(0, Math.min(max, x));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            // Taking the gesture here sends it to onTouchEvent, which consumes it while disabled.
            return true;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                // A touch during a running fling becomes a drag at once, and the fling stops where
                // it is.
                dragging = !scroller.isFinished();
                scroller.forceFinished(true);
                break;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(event.getX() - lastX) > touchSlop) {
                    dragging = true;
                    // Resetting lastX keeps the slop distance from being applied as a jump in the
                    // first scroll step.
                    lastX = event.getX();
                }
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return true;
        }
        if (velocityTracker == null) {
            // Created per gesture and recycled on release or cancel.
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                scroller.forceFinished(true);
                lastX = event.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                // Keeps ancestors from taking the gesture once this list is scrolling.
                getParent().requestDisallowInterceptTouchEvent(true);
                // A finger moving left increases scrollX, so lastX 300 and x 280 scroll 20 px
                // further right.
                scrollTo(clamp(getScrollX() + (int) (lastX - event.getX())), 0);
                lastX = event.getX();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                velocityTracker.computeCurrentVelocity(1000);
                // Velocity is in pixels per second and negated because content moves opposite the
                // finger; clamp(Integer.MAX_VALUE) is the largest allowed scroll.
                scroller.fling(getScrollX(), 0, -(int) velocityTracker.getXVelocity(), 0, 0, clamp(Integer.MAX_VALUE), 0, 0);
                velocityTracker.recycle();
                velocityTracker = null;
                dragging = false;
                // Starts the frame loop that drives computeScroll.
                postInvalidateOnAnimation();
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    public void computeScroll() {
        // True while the fling runs; each frame applies its position and asks for the next frame.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), 0);
            postInvalidateOnAnimation();
        }
    }
}
