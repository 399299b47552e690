/*
 * Holds the state of a crop rectangle drawn over an image and decides which part of it a touch
 * hits. initialize must run first: it copies the image-to-screen matrix, stores the crop bounds in
 * image coordinates, sets up the paints and loads the handle drawables. getDisplayRect maps the
 * bounds to screen pixels, and getHandleAt tests a touch against that rectangle, or against a
 * circle when circle is set. setMode redraws the host view only when the mode actually changes.
 */
package app.nowplaying.listeners;

import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.penmyth.app.R;

public class CropOverlay {

    public enum CropMode {
        None, Move, Grow
    }

    // Hit-test flags returned by getHandleAt
    private static final class Edge {
        static final int NONE = 1;
        static final int LEFT = 2;
        static final int RIGHT = 4;
        static final int TOP = 8;
        static final int BOTTOM = 16;
        static final int MOVE = 32;
    }

    public View hostView;
    public final Paint overlayPaint = new Paint();
    public final Paint gridPaint = new Paint();
    public final Paint borderPaint = new Paint();

    public Matrix transform;
    /**
     * Screen-space copy of the crop bounds, refreshed by initialize and updateCropRect; the circle
     * hit test takes its radius from this field rather than from a fresh getDisplayRect.
     */
    public Rect cropRect;
    public RectF cropBounds;
    public RectF imageRect;
    public float aspectRatio;
    public Drawable handleStart;
    public Drawable handleEnd;
    public Drawable handleCenter;
    public CropMode mode = CropMode.None;
    public boolean fixedAspectRatio = false;
    public boolean lockedAspect;
    public boolean circle = false;
    public boolean locked;
    public Drawable handleLeft;
    public Drawable handleRight;

    public CropOverlay(View hostView) {
        this.hostView = hostView;
    }

    public void initialize(Matrix matrix, Rect image, RectF cropRatioRect, boolean circle, boolean fixedAspectRatio) {
        // A circular crop always keeps a fixed aspect ratio, whatever the caller passed.
        fixedAspectRatio = circle ? true : fixedAspectRatio;
        transform = new Matrix(matrix);
        cropBounds = cropRatioRect;
        imageRect = new RectF(image);
        this.fixedAspectRatio = fixedAspectRatio;
        this.circle = circle;
        // Width over height of the crop bounds; a zero height yields an infinite or NaN ratio
        // under float division.
        aspectRatio = cropBounds.width() / cropBounds.height();
        cropRect = getDisplayRect();

        overlayPaint.setARGB(125, 50, 50, 50);
        gridPaint.setARGB(125, 50, 50, 50);

        borderPaint.setStrokeWidth(3f);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setAntiAlias(true);

        mode = CropMode.None;

        handleStart = ContextCompat.getDrawable(hostView.getContext(), R.drawable.crop_handle_start);
        handleEnd = ContextCompat.getDrawable(hostView.getContext(), R.drawable.crop_handle_end);
        handleLeft = ContextCompat.getDrawable(hostView.getContext(), R.drawable.crop_handle_left);
        handleRight = ContextCompat.getDrawable(hostView.getContext(), R.drawable.crop_handle_right);
        handleCenter = ContextCompat.getDrawable(hostView.getContext(), R.drawable.crop_handle_left);
    }

    public int getHandleAt(float x, float y) {
        int result = Edge.MOVE;
        Rect rect = getDisplayRect();
        float hThreshold = 20;
        float vThreshold = 20;
        if (circle) {
            float xCenter = rect.centerX(), yCenter = rect.centerY();
            // The distance is truncated to whole pixels. Example: center (100,100), radius 50 and
            // a touch at (100,55) give distance 45, which is inside the 20-pixel ring; the
            // vertical offset dominates and is negative, so the result is TOP.
            float distance = (int) Math.sqrt((x - xCenter) * (x - xCenter) + (y - yCenter) * (y - yCenter));
            float radius = cropRect.width() / 2;

            if (Math.abs(distance - radius) <= 20) {
                if (Math.abs(y - yCenter) > Math.abs(x - xCenter)) {
                    if (y - yCenter < 0) {
                        result = Edge.TOP;
                    } else {
                        result = Edge.BOTTOM;
                    }
                } else {
                    if (x - xCenter < 0) {
                        result = Edge.LEFT;
                    } else {
                        result = Edge.RIGHT;
                    }
                }
            } else if (distance >= radius) {
                result = Edge.NONE;
            }
        } else {
            // An edge test below only counts when the touch also lies within the rectangle's span
            // widened by the threshold, so a point far along an edge's line is not taken for that
            // edge.
            boolean verticalCheck = (y >= rect.top - vThreshold) && (y < rect.bottom + vThreshold);
            boolean horizCheck = (x >= rect.left - hThreshold) && (x < rect.right + hThreshold);

            int edges = Edge.NONE;

            if ((Math.abs(rect.left - x) < hThreshold) && verticalCheck) {
                edges |= Edge.LEFT;
            }

            if ((Math.abs(rect.right - x) < hThreshold) && verticalCheck) {
                edges |= Edge.RIGHT;
            }

            if ((Math.abs(rect.top - y) < vThreshold) && horizCheck) {
                edges |= Edge.TOP;
            }

            if ((Math.abs(rect.bottom - y) < vThreshold) && horizCheck) {
                edges |= Edge.BOTTOM;
            }

            // no edge hit: a touch inside the rect stays a move
            if ((edges != Edge.NONE) || !rect.contains((int) x, (int) y)) {
                result = edges;
            }
        }

        return result;
    }

    public final Rect getDisplayRect() {
        RectF r = new RectF(cropBounds.left, cropBounds.top, cropBounds.right, cropBounds.bottom);
        transform.mapRect(r);
        // Edges are rounded to the nearest pixel, whereas getCropBoundsRect truncates the unmapped
        // bounds.
        return new Rect(Math.round(r.left), Math.round(r.top), Math.round(r.right), Math.round(r.bottom));
    }

    public void setMode(CropMode newMode) {
        if (newMode != mode) {
            mode = newMode;
            hostView.invalidate();
        }
    }

    public Rect getCropBoundsRect() {
        Rect rect = new Rect();
        rect.set((int) cropBounds.left, (int) cropBounds.top, (int) cropBounds.right, (int) cropBounds.bottom);
        return rect;
    }

    public void updateCropRect() {
        this.cropRect = getDisplayRect();
    }
}
