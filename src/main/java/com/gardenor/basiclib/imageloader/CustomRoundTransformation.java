/*
 * Rounds each corner of a Picasso-loaded bitmap by its own radius. The constructor fills an
 * eight-value radius array, transform paints the image into a matching rounded rectangle on a new
 * bitmap of the same size, and key folds the radii into Picasso's cache key.
 */
package com.gardenor.basiclib.imageloader;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;

import com.squareup.picasso.Transformation;

import java.util.Arrays;

public class CustomRoundTransformation implements Transformation {

    /**
     * One (x, y) pair per corner; x and y get the same value, so each rounded corner is a circular
     * arc.
     */
    private final float[] corner = new float[8];
    private final Path mPath = new Path();

    /**
     * Each corner radius is stored as an (x, y) pair in the order Path.addRoundRect reads them:
     * top-left, top-right, bottom-right, bottom-left.
     */
    public CustomRoundTransformation(float topLeftCorner, float topRightCorner,
                                     int bottomLeftCorner, int bottomRightCorner) {
        corner[0] = topLeftCorner;
        corner[1] = topLeftCorner;
        corner[2] = topRightCorner;
        corner[3] = topRightCorner;
        corner[4] = bottomRightCorner;
        corner[5] = bottomRightCorner;
        corner[6] = bottomLeftCorner;
        corner[7] = bottomLeftCorner;
    }

    @Override
    public String key() {
        // the radii are part of the key, so images rounded differently are cached apart
        return "CustomRound" + Arrays.toString(corner);
    }

    @Override
    public Bitmap transform(Bitmap source) {
        int width = source.getWidth();
        int height = source.getHeight();

        // The output has the source's size and config, so only the corners are cut away and the
        // rest of the image stays in place.
        Bitmap output = Bitmap.createBitmap(width, height, source.getConfig());
        Paint paint = new Paint();
        Canvas canvas = new Canvas(output);

        paint.setAntiAlias(true);
        // The shader fills the rounded path with source pixels, so the first draw already shows
        // the clipped image.
        BitmapShader shader = new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        paint.setShader(shader);

        RectF rect = new RectF(new Rect(0, 0, width, height));
        mPath.addRoundRect(rect, corner, Path.Direction.CW);
        canvas.drawPath(mPath, paint);

        paint.setFilterBitmap(true);
        // SRC_IN keeps source pixels only where the rounded path has already drawn, so the corners
        // outside it stay transparent.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(source, 0, 0, paint);

        // Picasso expects the input to be recycled when a transformation returns a different
        // bitmap, so source must not be used after this.
        source.recycle();

        return output;
    }

}
