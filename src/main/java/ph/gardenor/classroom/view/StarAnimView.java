/*
 * Plays the star reward effect as a full-screen dimmed overlay: a Lottie animation plus a star
 * image centred on screen, which then flies along a curve to a target point while shrinking and
 * spinning. showInGroup attaches the overlay to a parent and starts the Lottie playback. 750 ms
 * later it measures the star's screen position and launches a 500 ms ValueAnimator. 600 ms after
 * that, the star is reset, the overlay removes itself and the listener receives onAnimEnd. Tapping
 * the overlay or detaching it ends things early and resets the star, without notifying the
 * listener.
 */
package ph.gardenor.classroom.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.airbnb.lottie.LottieAnimationView;

import app.util.ScreenUtil;

import ph.gardenor.classroom.R;
import ph.gardenor.classroom.view.bezier.BezierEvaluator;

/**
 * 飞星星动画
 */
public class StarAnimView extends RelativeLayout implements View.OnClickListener {
    private static final String TAG = StarAnimView.class.getSimpleName();
    private static final int STAR_WIDTH = ScreenUtil.dpToPxApp(133f);
    private static final int STAR_HEIGHT = ScreenUtil.dpToPxApp(126f);
    private LottieAnimationView lottieView;
    private ImageView starIcon;
    private StarAnimListener listener;
    private final float shrinkRatio = 0.2f;
    private ValueAnimator animator;

    public StarAnimView(Context context) {
        super(context);
        initViews(context);
    }

    public StarAnimView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public StarAnimView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        setClickable(true);
        setOnClickListener(this);
        // The semi-transparent black backdrop (alpha 0xb3) dims the content behind. setClickable
        // above makes the overlay consume touches, so they do not reach the views underneath.
        setBackgroundColor(0xb3000000);
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        lp.addRule(CENTER_IN_PARENT);
        lottieView = new LottieAnimationView(context);
        lottieView.setImageAssetsFolder("images");
        lottieView.setAnimation("star_ani.json");
        lottieView.enableMergePathsForKitKatAndAbove(false);
        lottieView.setLayoutParams(lp);
        addView(lottieView);

        LayoutParams lp1 = new LayoutParams(STAR_WIDTH, STAR_HEIGHT);
        lp1.addRule(CENTER_IN_PARENT);
        starIcon = new ImageView(context);
        starIcon.setId(R.id.tag_first);
        starIcon.setImageResource(R.drawable.icon_star_anim);
        starIcon.setLayoutParams(lp1);
        addView(starIcon);
    }

    public void attachTo(ViewGroup parent) {
        showInGroup(parent, null);
    }

    /**
     * Removes the overlay from any current parent first, so calling this twice never adds it to
     * two parents.
     */
    public void showInGroup(ViewGroup parent, Point target) {
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
        // After adding, a null target (as attachTo passes) returns early. The overlay is shown
        // without Lottie playback, without the flight and without a listener call.
        parent.addView(this, lp);

        // 播放Lottie动画，延迟后再启动飞行动画。
        if (target == null) return;
        lottieView.setVisibility(VISIBLE);
        lottieView.playAnimation();
        // The 750 ms delay lets the Lottie burst play before the star starts to fly.
        starIcon.postDelayed(() -> animateToTarget(target), 750);
    }

    private void animateToTarget(Point target) {
        // The start point is the star's on-screen top-left corner plus 40% of its width and height
        // (0.8 / 2). For example, a 400 x 380 px star at (340, 200) starts from (500, 352). The
        // target must be in the same screen coordinates for the translation to land on it.
        int[] arr = new int[2];
        starIcon.getLocationOnScreen(arr);
        int startX = arr[0];
        int startY = arr[1];
        int finalX = (int) (startX + STAR_WIDTH * 0.8f / 2);
        int finalY = (int) (startY + STAR_HEIGHT * 0.8f / 2);
        Point start = new Point(finalX, finalY);
        runFlyAnimation(starIcon, start, target);
    }

    /**
     * 沿贝塞尔曲线把attachView飞向目标点，结束后复位星星并移除自身。
     */
    private void runFlyAnimation(View attachView, Point start, Point target) {
        // 控制点
        int x = start.x + (target.x - start.x) / 3;
        // The control point sits one third of the way across, and 150 px above whichever end is
        // higher, clamped to no less than 80 px. For example, start (500, 600) and target (900,
        // 100) give x = 500 + 133 = 633 and y = 100 - 150 = -50, which is raised to 80.
        int y = start.y > target.y ? target.y - 150 : start.y - 150;
        if (y < 80) y = 80;
        Point cPoint = new Point(x, y);
        animator = ValueAnimator.ofObject(new BezierEvaluator(cPoint), start, target);
        animator.setDuration(500);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.addUpdateListener(animation -> {
            Point animatedValue = (Point) animation.getAnimatedValue();
            float ratio = animation.getAnimatedFraction();
            // 缩小
            float scale = (1 - ratio * 0.8f);
            // Scale falls linearly with the fraction, from 1 down to 0.2, and rotation goes from 0
            // to one full turn at the end.
            attachView.setScaleX(scale);
            attachView.setScaleY(scale);
            // Translations are offsets from the start point, so the curve's first value leaves the
            // star exactly where it was measured.
            attachView.setTranslationX(animatedValue.x - start.x);
            attachView.setTranslationY(animatedValue.y - start.y);
            // 旋转
            attachView.setRotation(360 * ratio);
        });
        // The cleanup runs 600 ms after start, separately from the 500 ms animation, leaving a 100
        // ms margin after the last frame. It resets the star before removal, so a later showing
        // starts from the untouched pose.
        attachView.postDelayed(() -> {
            resetView(starIcon);
            removeSelf();
            notifyListener();
        }, 600L);
        animator.start();
    }

    private void resetView(View view) {
        if (view == null) return;
        view.setScaleX(1);
        view.setScaleY(1);
        view.setTranslationX(0);
        view.setTranslationY(0);
        view.setRotation(0);
    }

    private void notifyListener() {
        if (listener == null) return;
        listener.onAnimEnd();
    }

    @Override
    public void onClick(View v) {
        // Tapping the dimmed overlay dismisses it. Unlike the timed cleanup, this path does not
        // call onAnimEnd.
        resetView(starIcon);
        removeSelf();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Detaching, by any path, cancels a running flight and restores the star's transform, so
        // the next showing starts from the centre.
        resetView(starIcon);
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        starIcon.clearAnimation();
        lottieView.clearAnimation();
    }

    public void removeSelf() {
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }

    public void setStarAnimListener(StarAnimListener listener) {
        this.listener = listener;
    }

    public interface StarAnimListener {
        void onAnimEnd();
    }
}
