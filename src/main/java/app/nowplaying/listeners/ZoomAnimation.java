/*
 * Animates a ZoomImageView's scale toward a target around a fixed focus point, applying one step
 * per message on the view's handler and reposting itself until the time is up.
 */
package app.nowplaying.listeners;

public class ZoomAnimation implements Runnable {
    public final float duration;
    public final float focusX;
    public final float focusY;
    /**
     * Scale change per millisecond, so the final frame lands on startScale + scaleDelta*duration.
     * Example: going from 1 to 3 over 200 ms gives 0.01, and 100 ms in the scale is 2.
     */
    public final float scaleDelta;
    public final float startScale;
    public final long startTime;
    public final ZoomImageView target;

    public ZoomAnimation(ZoomImageView target, float duration, long startTime, float startScale, float scaleDelta, float focusX, float focusY) {
        this.target = target;
        this.duration = duration;
        this.startTime = startTime;
        this.startScale = startScale;
        this.scaleDelta = scaleDelta;
        this.focusX = focusX;
        this.focusY = focusY;
    }

    @Override
    public void run() {
        long now = System.currentTimeMillis();
        // Elapsed time is capped at duration, so a late frame still stops exactly at the target
        // and the reposting ends.
        float progress = Math.min(this.duration, (float) (now - this.startTime));
        this.target.zoomToPoint(this.startScale + (this.scaleDelta * progress), this.focusX, this.focusY);
        if (progress < this.duration) {
            this.target.handler.post(this);
        }
    }
}
