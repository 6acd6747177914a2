/*
 * Receiver that keeps the last battery percentage from battery-changed broadcasts; getBatteryLevel
 * reads it and returns 0 until the first broadcast has arrived.
 */
package ph.gardenor.classroom.helper;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

/**
 * 电量变化监听，记录当前电量百分比
 */
public class BatteryChangeReceiver extends BroadcastReceiver {

    private int batteryLevel;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_BATTERY_CHANGED.equals(intent.getAction())) {
            int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
            int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
            // Example: level 37 on scale 50 gives 37 × 100 / 50 = 74. Integer division rounds
            // down, and a zero or negative scale gives 0 instead of dividing by it.
            batteryLevel = scale > 0 ? level * 100 / scale : 0;
        }
    }

    public int getBatteryLevel() {
        return batteryLevel;
    }
}
