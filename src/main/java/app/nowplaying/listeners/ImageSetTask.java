/*
 * Replays a deferred ZoomImageView.setImage call: setImage stores one of these when the view has
 * no width yet, and onLayout runs it once a size is known.
 */
package app.nowplaying.listeners;

public class ImageSetTask implements Runnable {
    public final boolean fitToView;
    public final RotatedBitmap image;
    public final ZoomImageView owner;

    public ImageSetTask(ZoomImageView owner, RotatedBitmap image, boolean fitToView) {
        this.owner = owner;
        this.image = image;
        this.fitToView = fitToView;
    }

    @Override
    public void run() {
        this.owner.setImage(this.image, this.fitToView);
    }
}
