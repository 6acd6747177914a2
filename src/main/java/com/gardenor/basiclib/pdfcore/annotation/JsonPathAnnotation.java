/*
 * A freehand path annotation whose record holds a UTF-16LE JSON string. Every draw re-parses that
 * JSON for colour, pen size, canvas size and points. The scaled Path is then rebuilt only when the
 * drawing size has changed or the path is empty.
 */
package com.gardenor.basiclib.pdfcore.annotation;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Path;
import android.os.Build;

import androidx.annotation.RequiresApi;

import java.io.UnsupportedEncodingException;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonPathAnnotation extends Annotation {

    private final List<int[]> points = new LinkedList<>();
    private final Path path = new Path();
    private int lastWidth;
    private int lastHeight;
    private String json;

    JsonPathAnnotation(int idHigh, int idLow) {
        super(idHigh, idLow, 10);
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void draw(Canvas canvas, int drawWidth, int drawHeight) {
        // Nothing is drawn until parseData has stored a string.
        if (json == null) {
            return;
        }
        // Re-parsing on each draw refreshes the colour and canvas size, which applyPaintStyle and
        // the scaling below depend on.
        parseJson();
        applyPaintStyle(drawWidth, drawHeight);
        if (lastHeight != drawHeight || lastWidth != drawWidth || path.isEmpty()) {
            lastWidth = drawWidth;
            lastHeight = drawHeight;
            path.reset();
            int idx = 0;
            boolean ignoreLine = false;
            // A point at or above 0xff00 in either coordinate breaks the line. For example, A, B,
            // gap, C, D becomes moveTo A, lineTo B, moveTo C, lineTo C, lineTo D. The first point
            // is never tested.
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

    private void parseJson() {
        int idx = 0;
        points.clear();
        try {
            JSONObject object = new JSONObject(json);
            JSONObject values = (JSONObject) object.opt("specialValue");
            object.optInt("handleType");
            object.optInt("drawingType");
            // Adding 0x80000000 drops the alpha of an opaque colour to 0x7F, so #FF0000 becomes
            // 0x7FFF0000 and the stroke is drawn half transparent.
            color = Color.parseColor(values.optString("pencil_color")) + 0x80000000;
            strokeSize = values.optInt("pencil_size");
            canvasWidth = values.optInt("canvasWidth");
            canvasHeight = values.optInt("canvasHeight");
            JSONArray array = values.optJSONArray("point");
            int count = array != null ? array.length() : 0;
            // Points are cleared above, so repeated draws do not pile up copies.
            for (idx = 0; idx < count; idx++) {
                JSONObject pos = (JSONObject) array.get(idx);
                int x = pos.optInt("x");
                int y = pos.optInt("y");
                int[] point = new int[]{x, y};
                points.add(point);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    void applyPaintStyle(int drawWidth, int drawHeight) {
        super.applyPaintStyle(drawWidth, drawHeight);
        // Pen size is in canvas units: size 10 on a 1000-wide canvas drawn 500 wide gives 5
        // pixels.
        paint.setStrokeWidth((float) strokeSize * 1.0f / canvasWidth * drawWidth);
    }

    @Override
    public void parseData(byte[] datum, int offset) {
        if (datum == null || datum.length == 0) {
            return;
        }
        int pos = offset;
        if (pos < 0 || pos + 2 > datum.length) {
            return;
        }
        // A little-endian 16-bit character count. Each UTF-16 character takes two bytes, so a
        // count of 5 reads 10 bytes, capped at what remains.
        int len = datum[pos++] & 0xff;
        len += (datum[pos++] & 0xff) << 8;
        int byteCount = Math.min(len * 2, datum.length - pos);
        try {
            json = new String(datum, pos, byteCount, "UTF-16LE");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            json = null;
        }
    }
}
