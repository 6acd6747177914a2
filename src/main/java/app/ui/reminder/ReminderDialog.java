package app.ui.reminder;

import android.content.Context;

import app.util.SystemSettings;

public class ReminderDialog {
    /**
     * The listener may be null. Each button dismisses the dialog first, and only "Turn on" also
     * calls SystemSettings.open before notifying.
     */
    public static void showReminder(Context context, String content, ReminderListener listener) {
        new androidx.appcompat.app.c_2.a(context).a(content).b("System Reminder").c("Turn on", (dialog, which) -> {
            dialog.dismiss();
            SystemSettings.open(context);
            if (null != listener) {
                listener.onEnable();
            }
        }).a("Ignore", (dialog, which) -> {
            dialog.dismiss();
            if (null != listener) {
                listener.onIgnore();
            }
        }).c();
    }

    public interface ReminderListener {
        // 当用户点击'开启'时候回调
        void onEnable();

        // 当用户点击'忽略'时候回调
        void onIgnore();
    }

}
