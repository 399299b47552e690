/*
 * Pairs a bitmap with a rotation in degrees, starting at 0, and reports its width and height after
 * that rotation.
 */
package app.nowplaying.listeners;

import android.graphics.Bitmap;

public class RotatedBitmap {

    public Bitmap bitmap;

    public int rotation;

    public RotatedBitmap(Bitmap source) {
        super();
        this.bitmap = source;
        this.rotation = 0;
    }

    public int getRotatedWidth() {
        // an odd number of quarter turns swaps width and height
        boolean swap = (rotation / 90) % 2 != 0;
        return swap ? bitmap.getHeight() : bitmap.getWidth();
    }

    /**
     * For example, rotation 270 gives 270 / 90 = 3, which is odd, so this returns the bitmap's
     * width.
     */
    public int getRotatedHeight() {
        boolean swap = (rotation / 90) % 2 != 0;
        return swap ? bitmap.getWidth() : bitmap.getHeight();
    }
}
