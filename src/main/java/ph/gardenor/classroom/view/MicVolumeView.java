/*
 * Lays out a horizontal badge holding a single-line name followed by a volume icon; callers may
 * append further views. startAnimation swaps the static icon for an animation drawable and starts
 * it, and stopAnimation stops it and restores the static icon. The animating flag turns a repeated
 * start or stop into a no-op.
 */
package ph.gardenor.classroom.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.util.ScreenUtil;

import ph.gardenor.classroom.R;

class MicVolumeView extends LinearLayout {

    private TextView nameView;
    private ImageView volumeIcon;
    /**
     * True between a startAnimation and the next stopAnimation; both methods check it first.
     */
    private boolean animating = false;
    private static final int horizontalPadding = ScreenUtil.dpToPxApp(8.0F);
    private static final int smallPadding = ScreenUtil.dpToPxApp(4.0F);
    private static final int verticalPadding = ScreenUtil.dpToPxApp(3.0F);

    public MicVolumeView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public MicVolumeView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public MicVolumeView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // No orientation is set, so LinearLayout's default horizontal row applies.
        setGravity(Gravity.CENTER_VERTICAL);
        setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
        setBackgroundResource(R.drawable.bg_talk_class_mic);

        nameView = new TextView(context);
        nameView.setTextSize(12);
        nameView.setPadding(0, 0, horizontalPadding, 0);
        nameView.setTextColor(0xffffffff);
        nameView.setLines(1);
        nameView.setEllipsize(TextUtils.TruncateAt.END);
        addView(nameView);

        volumeIcon = new ImageView(context);
        volumeIcon.setImageResource(R.drawable.icon_volume_0);
        addView(volumeIcon);

    }

    public void startAnimation() {

        if (animating) {
            return;
        }
        Drawable drawable = volumeIcon.getDrawable();
        // The drawable is replaced only when needed. icon_volume_animation must resolve to an
        // AnimationDrawable, or the cast below throws.
        if (!(drawable instanceof AnimationDrawable)) {
            volumeIcon.setImageResource(R.drawable.icon_volume_animation);
        }
        AnimationDrawable animationDrawable = (AnimationDrawable) volumeIcon.getDrawable();
        animationDrawable.start();
        animating = true;
    }

    public void stopAnimation() {
        if (!animating) {
            return;
        }

        Drawable drawable = volumeIcon.getDrawable();
        if (drawable instanceof AnimationDrawable) {
            AnimationDrawable animationDrawable = (AnimationDrawable) volumeIcon.getDrawable();
            animationDrawable.stop();
        }
        animating = false;
        // The static icon is restored even when the drawable was not an AnimationDrawable.
        volumeIcon.setImageResource(R.drawable.icon_volume_0);
    }

    public void setName(String name) {
        nameView.setText(name);
    }

    public void setNameMaxWidth(int width) {
        // Width in pixels; with one line and END ellipsize, longer text ends in an ellipsis.
        nameView.setMaxWidth(width);
    }
}
