/*
 * Holds the star counter shown in the title bar: an icon and a number inflated from a layout, a
 * running total of stars and a sending limit. addStars raises the total and sets the limit, while
 * the text shows only the increment. sendStar adds to the total only while the total is below the
 * limit; otherwise it logs an event and shows a toast. A tap on the inflated bar reports code 24
 * to the PageChangeListener.
 */
package ph.gardenor.classroom.view;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.gardenor.basiclib.baseui.util.PromptManager;
import com.gardenor.basiclib.logsdk.userevent.Talk51Log;

import ph.gardenor.classroom.binding.StarLayoutBinding;
import ph.gardenor.classroom.listener.PageChangeListener;

/**
 * 星星数量栏
 */
public class StarView extends LinearLayout implements View.OnClickListener {
    private StarLayoutBinding binding;
    private PageChangeListener callback;
    private ImageView icon;
    private TextView countText;
    /**
     * Running total. Both sendStar and addStars add to it, and nothing here resets it.
     */
    private int currentStar;
    /**
     * Starts at 0, so sendStar refuses every send until addStars sets a limit above the current
     * total.
     */
    private int limit = 0;

    public StarView(Context context) {
        super(context);
        initViews(context);
    }

    public StarView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public StarView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        setOrientation(HORIZONTAL);
        // Inflated with attachToParent set to true, so the layout root becomes this view's child,
        // and icon and countText refer into it.
        binding = StarLayoutBinding.inflate(LayoutInflater.from(context), this, true);
        binding.getRoot().setOnClickListener(this);
        icon = binding.starIcon;
        countText = binding.starText;
    }

    public boolean sendStar(int count) {
        // For example, with limit 5 and currentStar 4, sendStar(3) succeeds and the total becomes
        // 7. The next call is refused because 7 >= 5. The check uses the total before adding, so a
        // single send can carry the total past the limit.
        if (currentStar >= limit) {
            Talk51Log.onClickEvent("PG_Sending_stars_limit");
            PromptManager.showToast("You send stars too frequently");
            return false;
        }
        currentStar = currentStar + count;
        countText.setText(String.valueOf(currentStar));
        return true;
    }

    public int getCurrentStar() {
        return currentStar;
    }

    public Point getStarLocationOnScreen() {
        // Returns the icon's top-left corner in screen pixels, or (0, 0) if no icon was bound.
        if (icon == null) return new Point(0, 0);
        int[] array = new int[2];
        icon.getLocationOnScreen(array);
        return new Point(array[0], array[1]);
    }

    @Override
    public void onClick(View v) {
        // The bar's root is the icon's parent; binding is gone after a detach.
        if (v == icon.getParent()) {
            if (callback != null) {
                callback.onPageChanged(24);
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        binding = null;
    }

    public void setCallback(PageChangeListener callback) {
        this.callback = callback;
    }

    /**
     * 累加星星数量并设置发送上限，文本显示本次增量
     * @param currentNum 每次增减量
     * @param surplusNum 星星数量上限
     */
    public void addStars(int currentNum, int surplusNum) {
        currentStar = currentStar + currentNum;
        limit = surplusNum;
        countText.setText(String.valueOf(currentNum));
    }
}
