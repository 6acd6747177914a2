/*
 * Shows a "Recording" badge with red text beside a dot that blinks once per second while the view
 * is on screen. The blink runs as a self-rescheduling message loop on a WeakHandler. Attaching to
 * a window posts the first message, each delivered message toggles the dot and posts the next one,
 * and detaching removes the pending message so the loop stops.
 */
package ph.gardenor.classroom.view;

import android.content.Context;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.util.ScreenUtil;
import app.util.WeakHandler;

import ph.gardenor.classroom.R;

public class RecordingView extends LinearLayout implements WeakHandler.MessageListener {
    /**
     * 一个闪烁点
     */
    private CircleView circleView;

    /**
     * 闪烁动画
     */
    private static final int WHAT_BLINK = 1001;

    /**
     * Created with this view as its listener, so delayed messages come back through onMessage.
     */
    private final WeakHandler handler = new WeakHandler(this);

    private static final int paddingHorizontal = ScreenUtil.dpToPxApp(5f);
    private static final int paddingVertical = ScreenUtil.dpToPxApp(3f);
    private static final int dotSize = ScreenUtil.dpToPxApp(10f);
    /**
     * Kept as a float so that half of it can be passed as the dot radius; it is cast to int for
     * the layout size.
     */
    private static final float circleSize = ScreenUtil.dpToPxApp(9f);

    public RecordingView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public RecordingView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public RecordingView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundResource(R.drawable.bg_class_recording);
        setPadding(paddingHorizontal, paddingVertical, paddingHorizontal, paddingVertical);

        circleView = new CircleView(context);
        // The dot's box is circleSize square and the radius is half of that, so the circle fills
        // the box exactly. For example, a 9-unit box gets a radius of 4.5.
        LayoutParams lp = new LayoutParams((int) circleSize, (int) circleSize);
        circleView.setRadius(circleSize / 2);
        addView(circleView, lp);

        TextView tipText = new TextView(context);
        // The vertical padding value is reused here as the gap between the dot and the label.
        tipText.setPadding(paddingVertical, 0, 0, 0);
        tipText.setText("Recording");
        tipText.setTextColor(0xffff7171);
        tipText.setTextSize(12);
        addView(tipText);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Starts the blink loop only once the view is attached, so a view that is never shown
        // posts nothing.
        scheduleBlink();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Dropping the queued blink breaks the chain, because only onMessage schedules the next
        // one.
        handler.removeMessages(WHAT_BLINK);
    }

    @Override
    public void onMessage(Message msg) {
        switch (msg.what) {
            case WHAT_BLINK:
                // Toggling between VISIBLE and INVISIBLE, not GONE, keeps the dot's space, so the
                // label does not shift on each blink.
                if (circleView.getVisibility() == VISIBLE) {
                    circleView.setVisibility(INVISIBLE);
                } else {
                    circleView.setVisibility(VISIBLE);
                }
                scheduleBlink();
                break;
        }
    }

    private void scheduleBlink() {
        // Message.obtain reuses a pooled message. The 1000 ms delay gives one toggle per second,
        // so a full on-off cycle takes two seconds.
        Message msg = Message.obtain();
        msg.what = WHAT_BLINK;
        handler.sendMessageDelayed(msg, 1000);
    }
}
