/*
 * Draws one filled, anti-aliased circle centered at (radius, radius), so it touches the view's top
 * and left edges. The radius defaults to 9dp, and the color can be changed.
 */
package ph.gardenor.classroom.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.ColorInt;

import app.util.ScreenUtil;

public class CircleView extends View {

    private Paint paint;
    /**
     * The layout must give the view at least twice this in each dimension (18dp for the default),
     * or the circle is clipped.
     */
    private float radius = ScreenUtil.dpToPxApp(9.0F);

    public CircleView(Context context) {
        super(context);
        initPaint();
    }

    public CircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    private void initPaint() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0xffff7171);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (canvas == null) {
            return;
        }
        canvas.drawCircle(radius, radius, radius, paint);
    }

    /**
     * Neither setter calls invalidate, so a new color or radius appears only on the next redraw.
     */
    public void setColor(@ColorInt int color) {
        paint.setColor(color);
    }

    public void setRadius(float radius) {
        this.radius = radius;
    }
}
