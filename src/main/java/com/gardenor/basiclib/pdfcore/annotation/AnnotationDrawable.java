/*
 * Draws a bitmap and then the current annotation list on top of it. It passes its own bounds as
 * the drawing size, so each annotation scales its coordinates to them.
 */
package com.gardenor.basiclib.pdfcore.annotation;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;

import java.util.List;

public class AnnotationDrawable extends BitmapDrawable {

    private List<Annotation> annotations;

    private int viewWidth;
    private int viewHeight;

    public AnnotationDrawable(Bitmap bitmap) {
        super(bitmap);
    }

    /**
     * The list is kept by reference; call refresh after changing it to redraw.
     */
    public void setAnnotations(List<Annotation> annos) {
        annotations = annos;
    }

    public void refresh() {
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        if (getBitmap().isRecycled()) {
            return;
        }
        super.draw(canvas);
        // The offscreen layer limits an eraser's CLEAR to the annotation strokes. Without it, the
        // cleared pixels would include the bitmap drawn just above.
        int saveLayer = canvas.saveLayer(null, null, Canvas.ALL_SAVE_FLAG);
        if (annotations == null) {
            canvas.restoreToCount(saveLayer);
            return;
        }
        for (Annotation annotation : annotations) {
            annotation.draw(canvas, viewWidth, viewHeight);
        }
        canvas.restoreToCount(saveLayer);
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        viewWidth = bounds.width();
        viewHeight = bounds.height();
    }

    public List<Annotation> getAnnotations() {
        return annotations;
    }
}
