/*
 * Builds a vertical loading box with a Lottie animation above the text "loading...". showIn moves
 * the box into the container it is given and starts the animation there; dismiss detaches the box
 * and cancels the animation. One instance can be shown again and again, because both methods first
 * remove it from its current parent.
 */
package ph.gardenor.classroom.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieAnimationView;

import app.util.ScreenUtil;

import ph.gardenor.classroom.R;
import ph.gardenor.classroom.binding.LoadingAnimationBinding;

public class ClassLoadingView extends LinearLayout {

    /**
     * Converted from 128dp to pixels once, when the class loads; showIn uses it for both width and
     * height.
     */
    private static final int size = ScreenUtil.dpToPxApp(128.0F);
    private LottieAnimationView lottieView;

    public ClassLoadingView(Context context) {
        super(context);
        this.initView(context);
    }

    public ClassLoadingView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.initView(context);
    }

    public ClassLoadingView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.initView(context);
    }

    private void initView(Context context) {
        setGravity(Gravity.CENTER);
        setOrientation(LinearLayout.VERTICAL);
        setBackgroundResource(R.drawable.bg_black_loading_dialog);
        // The binding's root is the LottieAnimationView itself, inflated without a parent and
        // added as the first child, so it sits above the text.
        LoadingAnimationBinding binding = LoadingAnimationBinding.inflate(LayoutInflater.from(context));
        lottieView = binding.getRoot();
        addView(lottieView);

        TextView textView = new TextView(context);
        textView.setText("loading...");
        textView.setTextSize(16f);
        textView.setTextColor(0xffffffff);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        addView(textView, params);
    }

    private void playLoading() {
        if (lottieView != null) {
            lottieView.playAnimation();
        }
    }

    private void cancelLoading() {
        if (lottieView != null) {
            lottieView.cancelAnimation();
        }
    }

    public void showIn(ViewGroup viewGroup) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(size, size);
        // A view can have only one parent, so it is removed from the previous one before addView.
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
        // CENTER_IN_PARENT takes effect only when viewGroup is a RelativeLayout.
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        viewGroup.addView(this, params);
        playLoading();
    }

    public void dismiss() {
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
        cancelLoading();
    }
}
