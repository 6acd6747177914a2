/*
 * Shows a download progress bar with a moving percent label and a status text. After a failure, it
 * adds an invisible full-size overlay that catches a tap to retry. updateState switches between
 * the start, loading, failed and hidden layouts. updateProgress turns byte counts into a value
 * from 0 to 100, which sets the bar, the label text and how far the label's container is scrolled.
 * The label's travel per percent comes from a width minus the label width, taken from the display
 * at creation or from setDistancePerStep.
 */
package ph.gardenor.classroom.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.util.ScreenUtil;

import java.util.Locale;

import ph.gardenor.classroom.binding.DownloadPdfProgressBinding;

public class TalkProgressBar extends RelativeLayout {
    TextView statusText;
    ProgressBar progressBar;
    TextView percentText;
    View contentView;
    private int distancePerStep;
    /**
     * 进度标签的宽度，计算每刻度滑动距离时扣除。
     */
    final int labelWidth = ScreenUtil.dpToPxApp(60f);
    private View retryView;
    private View.OnClickListener retryListener;

    public TalkProgressBar(@NonNull Context context) {
        super(context);
        initViews(context);
    }

    private void initViews(Context context) {
        // Inflated without attaching, so the root can be added explicitly next. The retry overlay,
        // added later, then lands above it.
        DownloadPdfProgressBinding binding = DownloadPdfProgressBinding.inflate(LayoutInflater.from(context), this, false);
        RelativeLayout rootView = binding.getRoot();
        statusText = binding.loadingText;
        progressBar = binding.downloadProgress;
        percentText = binding.popTitle;
        contentView = binding.popLayout;
        addView(rootView);
        // For example, a 1080 px wide display with a 180 px label gives (1080 - 180) / 100 = 9 px
        // per percent. The remainder of the division is dropped.
        distancePerStep = (getResources().getDisplayMetrics().widthPixels - labelWidth) / 100; // 每刻度 = (屏幕宽-标志宽) / 100 tick
        progressBar.setProgress(0);
        percentText.setText("0%");
    }

    /**
     * 根据可用宽度重新计算每刻度的滑动距离。
     *
     * @param screenWidth 可用宽度，内部会减掉标签宽度
     */
    public void setDistancePerStep(int screenWidth) {
        // Only later updateProgress calls use the new value; the current scroll stays until the
        // next update.
        distancePerStep = (screenWidth - labelWidth) / 100; // 每刻度 = (屏幕宽-标志宽) / 1%
    }

    /**
     * 设置点击重试的监听
     *
     * @param listener 回调
     */
    public void setRetryListener(View.OnClickListener listener) {
        retryListener = listener;
    }

    public TalkProgressBar(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public TalkProgressBar(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    /**
     * 更新下载状态，需要更新控件属性。
     *
     * @param state 当前状态
     */
    public void updateState(int state) {
        // Any other state value is ignored. State 4 leaves the progress and the label where they
        // are, while state 0 and the failure states reset both to zero and scroll the label back.
        switch (state) {
            // 开始加载
            case 0:
                contentView.setVisibility(VISIBLE);
                progressBar.setVisibility(VISIBLE);
                progressBar.setProgress(0);
                if (statusText != null) {
                    statusText.setText("loading...");
                }
                percentText.setText("0%");
                contentView.scrollTo(0, 0); // 复位
                break;
            // 加载中
            case 4:
                contentView.setVisibility(VISIBLE);
                progressBar.setVisibility(VISIBLE);
                if (statusText != null) {
                    statusText.setText("loading...");
                }
                break;
            // 加载失败，显示重试
            case 1:
            case 2:
                // The label container is hidden and rewound, while the bar stays visible at zero
                // behind the retry overlay.
                contentView.setVisibility(INVISIBLE);
                contentView.scrollTo(0, 0);
                percentText.setText("0%");
                progressBar.setVisibility(VISIBLE);
                progressBar.setProgress(0);
                statusText.setText("loading failed, click to try again");
                showRetryButton();
                break;
            // 隐藏
            case 3:
                // Hiding sets this whole view to GONE, and no state here makes it visible again,
                // so a caller that wants it back must call setVisibility itself.
                setVisibility(GONE);
                break;
            default:
                break;
        }
    }

    private void showRetryButton() {
        // The overlay is created once and reused. As the last child it covers the whole bar, and
        // its transparent background keeps the failure text readable beneath it.
        if (retryView == null) {
            retryView = new View(getContext());
            retryView.setBackgroundColor(0x00000000);
            retryView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // The overlay hides itself before calling back, so a second tap cannot fire the retry
            // again until the next failure shows it.
            retryView.setOnClickListener(v -> {
                retryView.setVisibility(GONE);
                if (retryListener != null) {
                    retryListener.onClick(v);
                }
            });
            addView(retryView);
        }
        retryView.setVisibility(VISIBLE);
    }

    /**
     * 更新进度
     *
     * @param total       总进度
     * @param currentProgress 当前进度
     */
    public void updateProgress(long total, long currentProgress) {
        // Totals of zero or less are ignored, which also avoids dividing by zero. For example,
        // total 200 and current 50 give 25; with 9 px per step the container scrolls to -225,
        // which shifts the label 225 px to the right. The int cast truncates, so 999 of 1000 shows
        // 99%.
        if (total > 0) {
            int progress = (int) (currentProgress * 1.0f / total * 100);
            contentView.scrollTo(-distancePerStep * progress, 0);
            percentText.setText(String.format(Locale.CHINESE, "%d%s", progress, "%"));
            progressBar.setProgress(progress);
        }
    }

    /**
     * 当前进度条贴到一个ViewGroup中去
     *
     * @param viewGroup 父布局
     */
    public void attachTo(ViewGroup viewGroup) {
        // Removing the bar from any previous parent first keeps it in one place. It is then added
        // at full size.
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
        viewGroup.addView(this, lp);
    }
}
