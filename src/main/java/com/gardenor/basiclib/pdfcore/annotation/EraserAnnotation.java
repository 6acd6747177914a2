/*
 * A line annotation drawn with a clearing paint, so its stroke removes earlier annotation strokes
 * in the layer.
 */
package com.gardenor.basiclib.pdfcore.annotation;

import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

public class EraserAnnotation extends LineAnnotation {
    EraserAnnotation(int idHigh, int idLow) {
        super(idHigh, idLow);
    }

    @Override
    void applyPaintStyle(int drawWidth, int drawHeight) {
        super.applyPaintStyle(drawWidth, drawHeight);
        paint.setAlpha(0);
        paint.setColor(0);
        // Scales the fixed eraser size to the drawing: 30 on a 1000-wide canvas drawn 500 wide
        // gives 15.
        paint.setStrokeWidth((float) Annotation.DEFAULT_ERASER_SIZE / canvasWidth * drawWidth);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
    }

    @Override
    public void draw(Canvas canvas, int drawWidth, int drawHeight) {
        super.draw(canvas, drawWidth, drawHeight);
        // If the mode were not reset, the shared Paint would keep clearing for every later
        // annotation.
        paint.setXfermode(null);
    }
}
