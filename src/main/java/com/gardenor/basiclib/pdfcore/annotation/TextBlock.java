/*
 * Decodes a text annotation's box and UTF-16LE string from a byte array, then draws the text onto
 * a Canvas, scaled from the annotation's own canvas size to the target size. parseData must run
 * before draw: it sets text and the line list, and draw does nothing while that list is null or
 * empty. The coordinates use the inherited canvasWidth and canvasHeight, the font size uses
 * strokeSize and the colour uses color.
 */
package com.gardenor.basiclib.pdfcore.annotation;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Build;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

import androidx.annotation.RequiresApi;

import app.util.ByteLists;

import java.io.UnsupportedEncodingException;
import java.util.LinkedList;
import java.util.List;

/**
 * 文字绘制
 * <pre>
 * [头部]
 * [2个字节] left
 * [2个字节] top
 * [2个字节] right
 * [2个字节] bottom
 * [2个字节] 字符数
 * [字符数*2个字节] 文本内容 UTF-16LE
 * </pre>
 * 数值均为小端 short。
 */
public class TextBlock extends Annotation {
    private float left;
    private float top;
    private float right;
    private float bottom;
    private String text;
    private List<String> lines;

    TextBlock(int w, int h) {
        super(w, h, 5);
    }

    @Override
    @RequiresApi(api = 23)
    public void draw(Canvas can, int w, int h) {
        if (!ByteLists.isEmpty(this.lines) && this.text != null) {
            // Each coordinate is scaled by target size over canvas size, e.g. left 100 on a
            // 1000-wide canvas drawn 500 wide gives x1 = 50. The text size is scaled by the same
            // width ratio.
            int x1 = (int) (this.left * 1.0F / this.canvasWidth * w);
            int y1 = (int) (this.top * 1.0F / this.canvasHeight * h);
            int x2 = (int) (this.right * 1.0F / this.canvasWidth * w);
            TextPaint textPaint = new TextPaint();
            textPaint.setTextSize(this.strokeSize * 1.0F / this.canvasWidth * w);
            textPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD)); // 加粗
            textPaint.setColor(this.color);
            textPaint.setStyle(Paint.Style.FILL);
            if (this.text != null) {
                StaticLayout layout =  null;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // Lines wrap at the scaled box width plus 10 pixels, and the whole text is
                    // laid out, not only the split lines.
                    layout = StaticLayout.Builder.obtain(this.text, 0, this.text.length(), textPaint, x2 - x1 + 10).build();
                } else {
                    layout = new StaticLayout(this.text, 0, this.text.length(),
                            textPaint, x2 - x1 + 10, Layout.Alignment.ALIGN_NORMAL, 1.0F,
                            0.0F, true);
                }


                // The layout draws at its origin, so the canvas is moved to the box's top-left
                // corner and then moved back.
                can.translate(x1, y1);
                layout.draw(can);
                can.translate(-x1, -y1);
            }
        }
    }

    @Override
    public void parseData(byte[] buf, int pos) {
        if (buf != null && buf.length != 0) {
            pos = parseHeader(buf, pos);
            // Each field is an unsigned little-endian 16-bit value from 0 to 65535. pos starts
            // after the header that parseHeader reads.
            this.left = (float) ((buf[(pos++)] & 255) << 0 | (buf[(pos++)] & 255) << 8);
            this.top = (float) ((buf[(pos++)] & 255) << 0 | (buf[(pos++)] & 255) << 8);
            this.right = (float) ((buf[(pos++)] & 255) << 0 | (buf[(pos++)] & 255) << 8);
            this.bottom = (float) ((buf[(pos++)] & 255) << 0 | (buf[(pos++)] & 255) << 8);
            // The count is in UTF-16 units, so it is doubled to get bytes, e.g. 3 characters give
            // 6 bytes.
            int byteLength = ((buf[(pos++)] & 255) << 0 | (buf[(pos++)] & 255) << 8) * 2;
            // If the string would run past the array, the text is emptied and lines set to null,
            // so draw skips this block.
            if (byteLength > buf.length - pos) {
                this.text = "";
                this.lines = null;
                return;
            }
            try {
                String content = new String(buf, pos, byteLength, "UTF-16LE");
                this.text = content;
                if (lines == null) {
                    lines = new LinkedList<>();
                } else {
                    lines.clear();
                }

                // Splits on each newline: "a\nb" gives "a" and "b", a trailing newline adds an
                // empty last line, and empty text gives one empty line.
                int start = 0;
                int index;
                while ((index = content.indexOf("\n", start)) >= 0) {
                    lines.add(content.substring(start, index));
                    start = index + 1;
                }
                lines.add(content.substring(start));
            } catch (UnsupportedEncodingException e) {
                this.text = "";
                this.lines = null;
            }
        }
    }
}
