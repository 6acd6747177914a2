/*
 * Shows a colored bar with a single chat icon pinned to the right edge and centered vertically. A
 * tap on that icon reports page 10 through the PageChangeListener set with setCallback. All three
 * constructors build the same content through initView.
 */
package ph.gardenor.classroom.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.util.ScreenUtil;

import ph.gardenor.classroom.R;
import ph.gardenor.classroom.listener.PageChangeListener;

public class BottomBarView extends FrameLayout implements View.OnClickListener {

    private PageChangeListener callback;
    private ImageView chatButton;

    public BottomBarView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public BottomBarView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public BottomBarView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        setBackgroundColor(0xffd8f2ff);
        chatButton = new ImageView(context);
        chatButton.setImageResource(R.drawable.icon_class_chat);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
        chatButton.setLayoutParams(params);
        // The 16dp horizontal and 8dp vertical padding enlarge the icon's touch area beyond the
        // image itself.
        int horizontalPadding = ScreenUtil.dpToPxApp(16.0F);
        int verticalPadding = ScreenUtil.dpToPxApp(8.0F);
        chatButton.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
        chatButton.setOnClickListener(this);
        addView(chatButton);

    }

    @Override
    public void onClick(View view) {
        // The identity check limits the callback to taps on chatButton.
        if (view == chatButton) {
            // Taps are ignored until a callback is set.
            if (callback != null) {
                callback.onPageChanged(10);
            }
        }
    }

    /**
     * Passing null detaches the listener again.
     */
    public void setCallback(PageChangeListener callback) {
        this.callback = callback;
    }
}
