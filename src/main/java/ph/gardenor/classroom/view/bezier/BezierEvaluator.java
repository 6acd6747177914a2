/*
 * TypeEvaluator that moves a Point along a quadratic Bézier curve from start to end, bent toward a
 * control point that is fixed at construction.
 */
package ph.gardenor.classroom.view.bezier;

import android.animation.TypeEvaluator;
import android.graphics.Point;

/**
 * 二阶贝塞尔曲线估值器：起点、终点与一个控制点
 */
public class BezierEvaluator implements TypeEvaluator<Point> {

    private final Point control;

    public BezierEvaluator(Point control) {
        this.control = control;
    }

    @Override
    public Point evaluate(float t, Point start, Point end) {
        float u = 1 - t;
        // (1−t)²·start + 2t(1−t)·control + t²·end. With t = 0.5, start.x 0, control.x 100 and
        // end.x 200 this is 0 + 50 + 50 = 100; the cast truncates toward zero.
        int x = (int) (u * u * start.x + 2 * t * u * control.x + t * t * end.x);
        int y = (int) (u * u * start.y + 2 * t * u * control.y + t * t * end.y);
        return new Point(x, y);
    }
}
