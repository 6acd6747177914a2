/*
 * A rectangle annotation. After the shared header it reads four little-endian 16-bit edges, puts
 * them in order, and draws them scaled from the header's canvas size.
 */
package com.gardenor.basiclib.pdfcore.annotation;

import android.graphics.Canvas;

public class RectAnnotation extends Annotation {
    /**
     * These defaults stand when parseData gets no data, as happens for records with no payload.
     */
    int left = 100;
    int top = 100;
    int right = 200;
    int bottom = 200;

    static int parseCounter = -50;

    boolean dirty = false;

    RectAnnotation(int idHigh, int idLow) {
        super(idHigh, idLow, 1);
    }

    @Override
    public void draw(Canvas canvas, int drawWidth, int drawHeight) {
        applyPaintStyle(drawWidth, drawHeight);
        // Each edge is scaled on its own: for example, left 100 on a 1000-wide canvas drawn 500
        // wide lands at 50.
        canvas.drawRect((int) (left * 1.0f / canvasWidth * drawWidth),
                (int) (top * 1.0f / canvasHeight * drawHeight),
                (int) (right * 1.0f / canvasWidth * drawWidth),
                (int) (bottom * 1.0f / canvasHeight * drawHeight),
                paint);
    }

    @Override
    public void parseData(byte[] datum, int offset) {
        if (datum == null || datum.length == 0) {
            return;
        }
        int pos = offset;
        pos = parseHeader(datum, pos);
        parseCounter += 50;
        left = datum[pos++] & 0xff;
        left += (datum[pos++] & 0xff) * 256;
        top = datum[pos++] & 0xff;
        top += (datum[pos++] & 0xff) * 256;
        right = datum[pos++] & 0xff;
        right += (datum[pos++] & 0xff) * 256;
        bottom = datum[pos++] & 0xff;
        bottom += (datum[pos++] & 0xff) * 256;

        // Swaps reversed edges, so a left of 300 and a right of 100 become 100 and 300.
        if (left > right) {
            int temp = left;
            left = right;
            right = temp;
        }
        if (top > bottom) {
            int temp = top;
            top = bottom;
            bottom = temp;
        }
    }
}
