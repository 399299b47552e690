/*
 * An ImageView that shows a bitmap, possibly rotated, through a matrix and lets callers zoom and
 * pan it. baseMatrix fits the image into the view and is rebuilt by computeFitMatrix on layout or
 * on a new image. suppMatrix carries the user's zoom and pan, and getImageViewMatrix composes the
 * two into displayMatrix, which is the matrix applied. setImage defers itself until the view has a
 * width; zooms are capped at maxScale and followed by center, which keeps the image centred or
 * filling the view.
 */
package app.nowplaying.listeners;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.ImageView;

public abstract class ZoomImageView extends ImageView {

    public final float[] matrixValues = new float[9];
    /**
     * Its bitmap and rotation fields are replaced in place by setImageBitmapRotated; being final,
     * the object itself is never swapped.
     */
    public final RotatedBitmap currentImage = new RotatedBitmap(null);
    /**
     * Reused output of getImageViewMatrix; callers receive this same instance, which the next call
     * overwrites.
     */
    public final Matrix displayMatrix = new Matrix();
    public Matrix baseMatrix = new Matrix();
    public Handler handler;
    public float maxScale;
    public Matrix suppMatrix = new Matrix();
    public int viewHeight = -1;
    public int viewWidth = -1;
    /**
     * Holds at most one deferred setImage; a later deferred call replaces an earlier one.
     */
    public Runnable pendingRunnable;

    public ZoomImageView(Context context) {
        super(context);
        this.pendingRunnable = null;
        // Bound to the Looper of the thread that constructs the view; ZoomAnimation posts its
        // frames here.
        this.handler = new Handler();
        setScaleType(ImageView.ScaleType.MATRIX);
    }

    public ZoomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.pendingRunnable = null;
        this.handler = new Handler();
        setScaleType(ImageView.ScaleType.MATRIX);
    }

    public void setRecycler(Recycler recycler) {

    }

    public void center(boolean horizontal, boolean vertical) {
        if (this.currentImage.bitmap != null) {
            Matrix m = getImageViewMatrix();
            RectF rect = new RectF(0.0f, 0.0f, (float) this.currentImage.bitmap.getWidth(), (float) this.currentImage.bitmap.getHeight());
            m.mapRect(rect);
            float height = rect.height();
            float width = rect.width();
            float deltaX = 0.0f;
            float deltaY = 0.0f;
            if (vertical) {
                int viewHeight = getHeight();
                // Example: view height 1000 and a mapped image height of 600 with top 50 give
                // deltaY = (1000-600)/2 - 50 = 150, which centres it. A taller image is only
                // shifted so that no gap shows at its top or bottom.
                if (height < viewHeight) {
                    deltaY = ((((float) viewHeight) - height) / 2.0f) - rect.top;
                } else if (rect.top > 0.0f) {
                    deltaY = -rect.top;
                } else if (rect.bottom < ((float) viewHeight)) {
                    deltaY = ((float) getHeight()) - rect.bottom;
                }
            }
            if (horizontal) {
                int viewWidth = getWidth();
                if (width < viewWidth) {
                    deltaX = ((((float) viewWidth) - width) / 2.0f) - rect.left;
                } else if (rect.left > 0.0f) {
                    deltaX = -rect.left;
                } else if (rect.right < ((float) viewWidth)) {
                    deltaX = ((float) viewWidth) - rect.right;
                }
            }
            // The shift goes into suppMatrix, so it survives a later rebuild of baseMatrix.
            postTranslate(deltaX, deltaY);
            setImageMatrix(getImageViewMatrix());
        }
    }

    public float getMaxScale() {
        return this.currentImage.bitmap == null ? 1.0f : Math.max(((float) this.currentImage.getRotatedHeight()) / ((float) this.viewWidth), ((float) this.currentImage.getRotatedWidth()) / ((float) this.viewHeight)) * 4.0f;
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        this.viewWidth = right - left;
        this.viewHeight = bottom - top;
        // Runs a setImage that arrived before layout, now that the size is known; the field is
        // cleared first so the call runs only once.
        Runnable r = this.pendingRunnable;
        if (r != null) {
            this.pendingRunnable = null;
            r.run();
        }
        if (this.currentImage.bitmap != null) {
            computeFitMatrix(this.currentImage, this.baseMatrix);
            setImageMatrix(getImageViewMatrix());
        }
    }

    public final void computeFitMatrix(RotatedBitmap rotatedBitmap, Matrix transform) {
        int viewWidth = getWidth();
        int viewHeight = getHeight();
        int imageWidth = rotatedBitmap.getRotatedHeight();
        int imageHeight = rotatedBitmap.getRotatedWidth();

        transform.reset();
        // The fit scale is the smaller of the width and height ratios, each capped at 3. Example:
        // a 1080x1920 view and image dimensions of 540x960 give 2; a 200x200 image would give 5.4
        // and 9.6, both capped, so 3.
        float scale = Math.min(Math.min(((float) viewWidth) / ((float) imageWidth), 3f), Math.min(((float) viewHeight) / ((float) imageHeight), 3f));

        Matrix rotationMatrix = new Matrix();
        if (rotatedBitmap.rotation != 0) {
            // Rotates about the bitmap centre: the centre is moved to the origin, rotated, then
            // moved to the centre of the rotated box.
            rotationMatrix.preTranslate(-(rotatedBitmap.bitmap.getWidth() / 2), -(rotatedBitmap.bitmap.getHeight() / 2));
            rotationMatrix.postRotate((float) rotatedBitmap.rotation);
            rotationMatrix.postTranslate(rotatedBitmap.getRotatedHeight() / 2, rotatedBitmap.getRotatedWidth() / 2);
        }
        transform.postConcat(rotationMatrix);
        transform.postScale(scale, scale);
        // Centres the scaled image by splitting the leftover width and height equally between the
        // two sides.
        transform.postTranslate((((float) viewWidth) - (((float) imageWidth) * scale)) / 2.0f, (((float) viewHeight) - (((float) imageHeight) * scale)) / 2.0f);
    }

    public final void setImageBitmapRotated(Bitmap bitmap, int rotation) {
        super.setImageBitmap(bitmap);
        Drawable d = getDrawable();
        if (d != null) {
            d.setDither(true);
        }
        Bitmap old = this.currentImage.bitmap;
        this.currentImage.bitmap = bitmap;
        this.currentImage.rotation = rotation;
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        setImageBitmapRotated(bitmap, 0);
    }

    public void setImage(RotatedBitmap bitmap, boolean resetSupp) {
        // The fit cannot be computed before the view has a width, so the call is stored and
        // replayed from onLayout.
        if (getWidth() <= 0) {
            this.pendingRunnable = new ImageSetTask(this, bitmap, resetSupp);
            return;
        }
        if (bitmap.bitmap != null) {
            computeFitMatrix(bitmap, this.baseMatrix);
            setImageBitmapRotated(bitmap.bitmap, bitmap.rotation);
        } else {
            this.baseMatrix.reset();
            setImageBitmap(null);
        }
        // True clears any user zoom and pan, so the new image starts at the fitted view.
        if (resetSupp) {
            this.suppMatrix.reset();
        }
        setImageMatrix(getImageViewMatrix());
        this.maxScale = getMaxScale();
    }

    public void setImage(Bitmap bitmap, boolean resetSupp) {
        setImage(new RotatedBitmap(bitmap), resetSupp);
    }

    public float getMatrixScaleX(Matrix matrix) {
        return getMatrixValue(matrix, 0);
    }

    public float getMatrixValue(Matrix matrix, int index) {
        matrix.getValues(this.matrixValues);
        return this.matrixValues[index];
    }

    public void reset() {
        setImage((Bitmap) null, true);
    }

    public void zoomTo(float scale) {
        zoomToPoint(scale, ((float) getWidth()) / 2.0f, ((float) getHeight()) / 2.0f);
    }

    public void translate(float deltaX, float deltaY) {
        postTranslate(deltaX, deltaY);
        setImageMatrix(getImageViewMatrix());
    }

    public void zoomToPoint(float scale, float centerX, float centerY) {
        float oldScale = getScale();
        // Only the upper bound is capped. The change is applied as a ratio to the current scale:
        // going from 2 to 3 post-scales suppMatrix by 1.5 around the given point, and center then
        // closes any gap.
        if (scale > this.maxScale) {
            scale = this.maxScale;
        }
        float deltaScale = scale / oldScale;
        this.suppMatrix.postScale(deltaScale, deltaScale, centerX, centerY);
        setImageMatrix(getImageViewMatrix());
        center(true, true);
    }

    public void animateZoom(float scale, float centerX, float centerY, float timespan) {
        // Because the delta is per millisecond, timespan is a duration in milliseconds, which
        // matches the clock ZoomAnimation reads.
        this.handler.post(new ZoomAnimation(this, timespan, System.currentTimeMillis(), getScale(), (scale - getScale()) / timespan, centerX, centerY));
    }

    public void postTranslate(float deltaX, float deltaY) {
        this.suppMatrix.postTranslate(deltaX, deltaY);
    }

    public Matrix getImageViewMatrix() {
        this.displayMatrix.set(this.baseMatrix);
        this.displayMatrix.postConcat(this.suppMatrix);
        return this.displayMatrix;
    }

    /**
     * Reads only suppMatrix, so 1.0 means no zoom beyond the fitted base.
     */
    public float getScale() {
        return getMatrixScaleX(this.suppMatrix);
    }

    public interface Recycler {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The first Back press is tracked and consumed so that onKeyUp can decide what it does.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            event.startTracking();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Back while zoomed in resets to the fitted scale instead of passing the key on; at scale
        // 1 or below, the key goes to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.isTracking() && !event.isCanceled() && getScale() > 1.0f) {
            zoomTo(1f);
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }
}
