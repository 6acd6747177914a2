/*
 * Runs a self-rescheduling clock on a handler built on this view, whose messages come back to
 * onMessage. Each tick formats a count of seconds and posts the next tick one second later,
 * counting up for elapsed time or down for a countdown that rolls into elapsed time. The endTime
 * field, in seconds, is the point at which the elapsed display turns red; startWithDeadline sets
 * it before starting. Pending ticks are dropped when the view leaves the window.
 */
package ph.gardenor.classroom.view;

import android.content.Context;
import android.os.Message;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import app.util.WeakHandler;

import java.util.Locale;

import ph.gardenor.classroom.R;

/**
 * 时长显示为hh:mm:ss
 */
class ClassTimerView extends AppCompatTextView implements WeakHandler.MessageListener {

    private static final int MSG_ELAPSED = 10001;
    private static final int MSG_COUNTDOWN = 10002;
    private static final long UNIT = 1;//ONE SECOND
    private final WeakHandler handler = new WeakHandler(this);
    private long endTime;

    public ClassTimerView(Context context) {
        super(context);
    }

    public ClassTimerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ClassTimerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void startTimer(final long serverTime, final long endTime, final long laterTime) {
        handler.removeMessages(MSG_ELAPSED);
        // If serverTime is ahead, the view shows zero and starts counting after the gap:
        // serverTime 5000 and laterTime 2000 wait 3000 ms. Otherwise laterTime 61000 and
        // serverTime 1000 give 60 seconds, shown as "00:01:00".
        if (serverTime > laterTime) {
            setText("00:00:00");
            Message message = Message.obtain();
            message.what = MSG_ELAPSED;
            message.obj = 0L;
            handler.sendMessageDelayed(message, serverTime - laterTime);
        } else {
            showElapsed((laterTime - serverTime) / 1000);
        }
    }

    private void showCountdown(final long residue) {
        // residue is in seconds. For example, 3725 gives 1 hour, leaving 125 seconds, which is 2
        // minutes and 5 seconds, shown as "01:02:05".
        int hour = (int) (residue / 3600);
        long temp = residue - hour * 3600;
        int minute = (int) (temp / 60);
        int second = (int) (temp % 60);
        String timer = String.format(Locale.CHINA, "%02d:%02d:%02d", hour, minute, second);
        setText(timer);
        Message message = null;
        // At one second or less, the countdown hands over to the elapsed clock starting from 0.
        if (residue <= UNIT) {
            message = Message.obtain(handler, MSG_ELAPSED, 0L);
        } else {
            message = Message.obtain(handler, MSG_COUNTDOWN, residue - UNIT);
        }
        handler.sendMessageDelayed(message, 1000);
    }

    private void showElapsed(final long serverTime) {
        int hour = (int) (serverTime / 3600);
        long temp = serverTime - hour * 3600;
        int minute = (int) (temp / 60);
        int second = (int) (temp % 60);
        String timer = String.format(Locale.CHINA, "%02d:%02d:%02d", hour, minute, second);
        setText(timer);

        //到达课程正常结束时间，改变背景显示红色
        if (serverTime >= endTime) {
            setBackgroundResource(R.drawable.bg_talk_class_timer_red);
        }
        Message message = Message.obtain(handler, MSG_ELAPSED, serverTime + UNIT);
        handler.sendMessageDelayed(message, 1000);
    }

    public void startWithDeadline(long startTime, long serverTime, long endTime, long deadline) {
        // Holds the whole seconds between startTime and deadline; for example, a gap of 1,800,500
        // ms gives 1800.
        long subSecond = (deadline - startTime) / 1000;
        this.endTime = subSecond;
        startTimer(startTime, serverTime, endTime);
    }

    @Override
    public void onMessage(Message msg) {
        if (msg.what == MSG_ELAPSED) {
            showElapsed((Long) msg.obj);

        } else if (msg.what == MSG_COUNTDOWN) {
            showCountdown((Long) msg.obj);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // A null token removes every pending callback and message, so no tick runs after the view
        // is detached.
        this.handler.removeCallbacksAndMessages(null);
    }
}
