/*
 * A polyline annotation. parseData reads the shared header and then a little-endian list of 16-bit
 * points. draw scales them from the header's canvas size and keeps the built Path until the
 * drawing size changes.
 */
package com.gardenor.basiclib.pdfcore.annotation;

import android.graphics.Canvas;
import android.graphics.Path;

import app.util.LogUtils;
import app.util.ScreenUtil;

import java.util.LinkedList;
import java.util.List;

public class LineAnnotation extends Annotation {

    private final List<int[]> points = new LinkedList<>();
    private final Path path = new Path();
    private int lastWidth;
    private int lastHeight;
    static final public int DEFAULT_STROKE_WIDTH = ScreenUtil.dpToPxApp(2.5f);

    LineAnnotation(int idHigh, int idLow) {
        super(idHigh, idLow, 4);
        LogUtils.debug("CustomLine", "idH = " + idHigh + " idL = " + idLow);
    }

    @Override
    public void parseData(byte[] datum, int offset) {
        if (datum == null || datum.length == 0) {
            return;
        }
        int pos = offset;
        int idx = parseHeader(datum, pos);

        // Skips eight bytes after the header, before the 32-bit little-endian point count.
        pos = idx + 8;
        if (pos + 4 > datum.length) {
            return;
        }
        long len = datum[pos++] & 0xff;
        len += (long) (datum[pos++] & 0xff) << 8;
        len += (long) (datum[pos++] & 0xff) << 16;
        len += (long) (datum[pos++] & 0xff) << 24;
        long cnt = 0;
        // Stops at the declared count or when fewer than four bytes remain, so a short buffer
        // keeps the points read so far. Points are appended and never cleared.
        while (cnt < len && pos + 4 <= datum.length) {
            int x = datum[pos++] & 0xff;
            x += (datum[pos++] & 0xff) << 8;
            int y = datum[pos++] & 0xff;
            y += (datum[pos++] & 0xff) << 8;
            int[] point = new int[]{x, y};
            points.add(point);
            cnt++;
        }
    }

    @Override
    public void draw(Canvas canvas, int drawWidth, int drawHeight) {
        applyPaintStyle(drawWidth, drawHeight);
        // Rebuilding only on a size change keeps repeated draws cheap, while the paint style is
        // still applied on every draw.
        if (lastHeight != drawHeight || lastWidth != drawWidth || path.isEmpty()) {
            lastWidth = drawWidth;
            lastHeight = drawHeight;
            path.reset();
            int idx = 0;
            boolean ignoreLine = false;
            // The same gap rule as the JSON path applies: a coordinate at or above 0xff00 stops
            // lines until the next normal point starts a new subpath.
            for (int[] point : points) {
                float x = point[0] * 1.0f / canvasWidth * drawWidth;
                float y = point[1] * 1.0f / canvasHeight * drawHeight;
                if (idx == 0) {
                    path.moveTo(x, y);
                } else {
                    // the gap sentinel is in the source coordinates, before scaling
                    if (!ignoreLine && (point[0] >= 0xff00 || point[1] >= 0xff00)) {
                        ignoreLine = true;
                    }
                    if (ignoreLine
                            && !(point[0] >= 0xff00 || point[1] >= 0xff00)) {
                        ignoreLine = false;
                        path.moveTo(x, y);
                    }
                    if (!ignoreLine) {
                        path.lineTo(x, y);
                    }
                }
                idx++;

            }
        }
        canvas.drawPath(path, paint);
    }

}
