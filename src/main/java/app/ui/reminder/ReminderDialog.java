package app.ui.reminder;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import battery.optimization.SelfStartSettings;

public class ReminderDialog {
    /**
     * The listener may be null. Each button dismisses the dialog first, and only "Turn on" also
     * opens the self-starting settings before notifying.
     */
    public static void showReminder(Context context, String content, ReminderListener listener) {
        new AlertDialog.Builder(context).setMessage(content).setTitle("System Reminder").setPositiveButton("Turn on", (dialog, which) -> {
            dialog.dismiss();
            SelfStartSettings.openSelfStartingSetting(context);
            if (null != listener) {
                listener.onEnable();
            }
        }).setNegativeButton("Ignore", (dialog, which) -> {
            dialog.dismiss();
            if (null != listener) {
                listener.onIgnore();
            }
        }).show();
    }

    public interface ReminderListener {
        // 当用户点击'开启'时候回调
        void onEnable();

        // 当用户点击'忽略'时候回调
        void onIgnore();
    }

}
