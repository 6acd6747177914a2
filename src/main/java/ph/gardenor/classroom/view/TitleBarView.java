/*
 * Builds the classroom title bar as a row: a back arrow, then a bold one-line title that takes the
 * spare width, then a StarView cluster on the right. A PDF switch button, a class timer and a
 * network icon are inserted into that cluster. Taps on the back arrow and the switch button are
 * reported as codes 3 and 25 through the same PageChangeListener that is handed to the star
 * cluster. The remaining public methods pass star counts, timer values and network quality on to
 * the child views that show them.
 */
package ph.gardenor.classroom.view;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.util.ScreenUtil;

import ph.gardenor.classroom.R;
import ph.gardenor.classroom.listener.PageChangeListener;

/**
 * 标题栏
 */
public class TitleBarView extends LinearLayout implements View.OnClickListener {
    private ImageView backIcon;
    private TextView titleText;
    private StarView starBar;
    private ClassTimerView timerView;
    private ImageView netIcon;
    private TextView switchButton;
    private PageChangeListener callback;

    private static final int horizontalPadding = ScreenUtil.dpToPxApp(16f);
    private static final int verticalPadding = ScreenUtil.dpToPxApp(6f);
    private static final int rightPadding = ScreenUtil.dpToPxApp(8f);

    /**
     * Only the constructors that take attributes exist, so this view can be inflated from XML but
     * cannot be created from a Context alone.
     */
    public TitleBarView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context, attrs);
    }

    private void initViews(Context context, @Nullable AttributeSet attrs) {
        // Only right padding is set on the bar. The back arrow carries its own left padding, so
        // its tap area reaches the left edge.
        setPadding(0, 0, rightPadding, 0);
        backIcon = new ImageView(context);
        backIcon.setImageResource(R.drawable.ic_back_class);
        backIcon.setOnClickListener(this);
        backIcon.setPadding(horizontalPadding, 0, 0, 0);
        // Full height with wrap width makes the back arrow tappable across the whole height of the
        // bar.
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        lp.gravity = Gravity.CENTER_VERTICAL;
        backIcon.setLayoutParams(lp);
        addView(backIcon);

        titleText = new TextView(context);
        titleText.getPaint().setFakeBoldText(true);
        titleText.setPadding(0, verticalPadding, horizontalPadding, verticalPadding);
        titleText.setText("");
        titleText.setEllipsize(TextUtils.TruncateAt.END);
        titleText.setLines(1);
        titleText.setGravity(Gravity.CENTER_VERTICAL);
        titleText.setTextColor(0xff4b839f);
        titleText.setTextSize(16);
        LayoutParams lp1 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp1.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
        // Weight 1 lets the title take all the width left over by the arrow and the star cluster.
        // The END ellipsis trims a long title to one line.
        lp1.weight = 1;
        titleText.setLayoutParams(lp1);
        addView(titleText);

        // 切换PDF的按钮
        switchButton = new TextView(context);
        switchButton.setText("Switch to PDF");
        switchButton.setTypeface(Typeface.DEFAULT_BOLD);
        switchButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        switchButton.setTextColor(0xff4b839f);
        switchButton.setBackgroundResource(R.drawable.white_circle_shape);
        switchButton.setPadding(ScreenUtil.dpToPxApp(12f), ScreenUtil.dpToPxApp(4.5f), ScreenUtil.dpToPxApp(12f), ScreenUtil.dpToPxApp(5.5f));
        LayoutParams lp2 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp2.gravity = Gravity.CENTER_VERTICAL;
        lp2.rightMargin = ScreenUtil.dpToPxApp(8f);
        switchButton.setLayoutParams(lp2);
        switchButton.setOnClickListener(this);

        // 星星控制
        starBar = new StarView(context);
        LayoutParams lp3 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp3.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
        starBar.setLayoutParams(lp3);

        // 上课计时
        timerView = new ClassTimerView(context);
        timerView.setBackgroundResource(R.drawable.bg_talk_class_timer);
        timerView.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.icon_class_time, 0, 0, 0);
        timerView.setCompoundDrawablePadding(ScreenUtil.dpToPxApp(3f));
        timerView.setTextColor(0xffffffff);
        int timerPaddingH = ScreenUtil.dpToPxApp(4.5f);
        int timerPaddingV = ScreenUtil.dpToPxApp(3.5f);
        timerView.setPadding(timerPaddingH, timerPaddingV, timerPaddingH, timerPaddingV);
        // Index 0 puts the switch button before the star layout inflated inside StarView, while
        // the timer and network icon are appended after it. The order from left to right is
        // therefore switch, stars, timer, network.
        starBar.addView(switchButton, 0);
        starBar.addView(timerView);
        starBar.setOnClickListener(this);
        netIcon = new ImageView(context);
        netIcon.setImageResource(R.drawable.ic_net_high);
        LayoutParams lp4 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp4.gravity = Gravity.CENTER_VERTICAL;
        lp4.leftMargin = ScreenUtil.dpToPxApp(6f);
        starBar.addView(netIcon, lp4);
        addView(starBar);

        // 切换按钮默认不可用
        setSwitchEnabled(false);
    }

    public TitleBarView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context, attrs);
    }

    public void setTitle(String title) {
        titleText.setText(title);
    }

    /**
     * 是否显示pdf切换按钮
     *
     * @param visible show or hidden
     */
    public void setSwitchVisible(boolean visible) {
        if (switchButton != null) {
            // GONE removes the button's space, so the star cluster shrinks. Use setSwitchEnabled
            // instead to keep the button visible but inert.
            switchButton.setVisibility(visible ? VISIBLE : GONE);
        }
    }

    /**
     * 发送星星
     * @return 是否发送成功
     */
    public boolean sendStar(int currentStar) {
        // A result of false means StarView refused the send because its total had reached the
        // limit, and it has already shown the toast.
        return starBar.sendStar(currentStar);
    }

    /**
     * 获取当前用户累积星星数量
     * @return 总数量
     */
    public int getCurrentStar() {
        return starBar.getCurrentStar();
    }

    /**
     * 星星的坐标点
     * @return 星星点的坐标
     */
    public Point getStarLocationOnScreen() {
        return starBar.getStarLocationOnScreen();
    }

    /**
     * 处理状态栏网络强度状态变化
     * @param netQuality 网络质量数值，越大越差：不超过100满格，不超过200中等，不超过400较差，否则不可用。
     */
    public void setNetworkQuality(int netQuality) {
        // For example, 150 fails the first test and passes the second, showing the medium icon.
        // Exactly 100 still counts as full strength, and negative values also count as full.
        if (netQuality <= 100) {
            netIcon.setImageResource(R.drawable.ic_net_high);
        } else if (netQuality <= 200) {
            netIcon.setImageResource(R.drawable.ic_net_medium);
        } else if (netQuality <= 400) {
            netIcon.setImageResource(R.drawable.ic_net_low);
        } else {
            netIcon.setImageResource(R.drawable.ic_net_unavi);
        }
    }

    @Override
    public void onClick(View v) {
        // Taps from any other view, including the star cluster itself, fall through without a
        // callback.
        if (v == backIcon) {
            // 返回
            if (callback != null) {
                callback.onPageChanged(3);
            }
        } else if (v == switchButton) {
            // 切换PDF
            if (callback != null) {
                callback.onPageChanged(25);
            }
        }
    }

    public void setCallback(PageChangeListener callback) {
        this.callback = callback;
        // Passing the same listener down lets the star bar report its own tap (code 24), so an
        // owner needs to set only one callback.
        starBar.setCallback(callback);
    }

    /**
     * 更新上课计时
     */
    public void updateTimer(long assignTime, long currentTime, long startTime, long leftTime) {
        // The four times are passed through unchanged to the timer view.
        timerView.startWithDeadline(assignTime, currentTime, startTime, leftTime);
    }


    /**
     * 累加星星数量并设置发送上限
     * @param currentNum 每次增减量
     * @param surplusNum 星星数量上限
     */
    public void addStars(int currentNum, int surplusNum) {
        // After this call, the star text shows currentNum rather than the new total, while
        // getCurrentStar returns the total.
        starBar.addStars(currentNum, surplusNum);
    }

    /**
     * 设置切换按钮是否可用
     * @param enable 是否可用
     */
    public void setSwitchEnabled(boolean enable) {
        if (switchButton != null) {
            switchButton.setEnabled(enable);
            // A disabled button is drawn at half opacity so its state is visible.
            // setEnabled(false) also stops its taps from reaching onClick.
            switchButton.setAlpha(enable ? 1f : 0.5f);
        }
    }
}
