/*
 * Base class for page annotations decoded from a binary stream. create reads one record, picks a
 * subclass from the first payload byte and lets that subclass parse the rest. Subclasses read a
 * shared header holding canvas size, stroke size and colour, then scale their stored coordinates
 * from that canvas to the drawing size. All instances share one static Paint, so each draw resets
 * the style first.
 */
package com.gardenor.basiclib.pdfcore.annotation;

import android.graphics.Canvas;
import android.graphics.Paint;

import app.util.ScreenUtil;

import java.nio.ByteBuffer;

public abstract class Annotation {
    public static final int TYPE_RECT = 1;
    // 直线
    public static final int TYPE_LINE = 4;
    public static final int TYPE_TEXT = 5;
    // 任意形状路径，格式为JSON
    public static final int TYPE_PATH = 10;
    public static final int TYPE_ERASER = 6;

    public static final int DEFAULT_ERASER_SIZE = 30;
    public static final String DEFAULT_COLOR_TRANSPARENT = "#00000000";
    public static final String DEFAULT_COLOR_RED_RGB = "#FF0000";
    public static final String DEFAULT_COLOR_RED_ARGB = "#FFFF0000";
    public static final int DEFAULT_PEN_SIZE = 30;


    public int idHigh;
    public int idLow;
    int color;
    int headerSize;
    int strokeSize;
    int canvasWidth;
    int canvasHeight;

    public static final int STROKE_WIDTH = ScreenUtil.dpToPxApp(2.5f);

    Annotation(int idHigh, int idLow, int headerSize) {
        this.idHigh = idHigh;
        this.idLow = idLow;
        this.headerSize = headerSize;
    }

    /**
     * Each record is idHigh, idLow, a length and that many payload bytes, read in the buffer's own
     * byte order. A length beyond the remaining bytes returns null after the three ints have been
     * consumed. A length of zero or less yields a RectAnnotation with its default corners. An
     * unknown type also returns null, with the payload already consumed so the next record can be
     * read.
     */
    public static Annotation create(ByteBuffer buffer, int schemaId) {
        int idHigh = buffer.getInt();
        int idLow = buffer.getInt();
        int len = buffer.getInt();
        if (len > buffer.remaining()) {
            return null;
        }
        byte[] buff = null;
        if (len > 0) {
            buff = new byte[len];
            buffer.get(buff);
        }
        int schema = buff == null? TYPE_RECT : buff[0];
        switch (schema) {
                case TYPE_RECT: {
                    RectAnnotation rect = new RectAnnotation(idHigh, idLow);
                    rect.parseData(buff, 1);
                    return rect;
                }
                case TYPE_TEXT: {
                    TextBlock text = new TextBlock(idHigh, idLow);
                    text.parseData(buff, 1);
                    return text;
                }
                case TYPE_LINE: {
                    LineAnnotation line = new LineAnnotation(idHigh, idLow);
                    line.parseData(buff, 1);
                    return line;
                }
                case TYPE_PATH: {
                    JsonPathAnnotation pathAnnotation = new JsonPathAnnotation(idHigh, idLow);
                    pathAnnotation.parseData(buff, 1);
                    return pathAnnotation;
                }
                case TYPE_ERASER: {
                    LineAnnotation eraser = new EraserAnnotation(idHigh, idLow);
                    eraser.parseData(buff, 1);
                    return eraser;
                }
                default:
                    break;
        }
        return null;
    }

    public abstract void parseData(byte[] datum, int offset);

    public abstract void draw(Canvas canvas, int drawWidth, int drawHeight);

    int parseHeader(byte[] datum, int offset) {
        int pos = offset;
        return parseHeaderFields(datum, pos);
    }


    /**
     * Skips ten bytes, then reads a little-endian 16-bit canvas width and height, a signed stroke
     * byte and three colour bytes. It returns the position after one further skipped byte, which
     * is 19 bytes past the start.
     */
    int parseHeaderFields(byte[] datum, int pos) {
        pos += 10;
        canvasWidth = datum[pos++] & 0xff;
        canvasWidth += (datum[pos++] & 0xff) * 256;
        canvasHeight = datum[pos++] & 0xff;
        canvasHeight += (datum[pos++] & 0xff) * 256;

        strokeSize = datum[pos++];
        // Subtracting 0x1000000 makes the colour opaque: a high byte of 0x12 gives 0x120000 -
        // 0x1000000, which as an int is 0xFF120000.
        int argb = ((datum[pos++] & 0xff) << 16) - 0x1000000;
        argb += (datum[pos++] & 0xff) << 8;
        argb += datum[pos] & 0xff;
        color = argb;
        pos += 1 + 1;
        return pos;
    }

    /**
     * Shared by every annotation, so any setting a subclass leaves on it carries into the next
     * draw.
     */
    static final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    void applyPaintStyle(int drawWidth, int drawHeight) {
        paint.setColor(color);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(STROKE_WIDTH);
    }

    public boolean isSameId(Annotation annotation) {
        return this.idHigh == annotation.idHigh && this.idLow == annotation.idLow;
    }
}
