/*
 * Draws the zoomable image through the base class and then outlines every CropOverlay over it with
 * the overlay's own border paint. Overlays are drawn in the order they were added, and the outline
 * is re-read from each overlay on every draw.
 */
package com.android.penmyth.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;

import app.nowplaying.listeners.CropOverlay;
import app.nowplaying.listeners.ZoomImageView;

import java.util.ArrayList;

/**
 * Image view of the crop screen: shows the picked bitmap and draws the crop overlays on top.
 */
public class CropImageView extends ZoomImageView {

    /**
     * Public and mutable; adding to it directly skips the invalidate that addOverlay does, so the
     * new outline shows only at the next redraw.
     */
    public ArrayList<CropOverlay> overlays = new ArrayList<>();

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addOverlay(CropOverlay overlay) {
        overlays.add(overlay);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The image is drawn first so the outlines end up on top of it.
        super.onDraw(canvas);
        for (CropOverlay overlay : overlays) {
            Rect rect = overlay.getDisplayRect();
            if (overlay.circle) {
                // The radius comes from the rect's width alone, so a 100 by 60 rect gives a circle
                // of radius 50 that reaches past its top and bottom.
                canvas.drawCircle(rect.centerX(), rect.centerY(), rect.width() / 2f, overlay.borderPaint);
            } else {
                canvas.drawRect(rect, overlay.borderPaint);
            }
        }
    }
}
