/*
 * Drives the battery_optimization method channel through Dart, using a MainActivity built by
 * Robolectric, and checks the two buttons of ReminderDialog. Each channel call is checked by its
 * returned value. Where a call opens settings, the test also checks the next activity intent the
 * shadow recorded. The brand set through ShadowBuild changes which page the self-starting call
 * opens. The reminder's positive button opens the same application details page that the default
 * brand falls back to.
 */
package battery.optimization;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;

import app.ui.reminder.ReminderDialog;
import ph.gardenor.classroom.MainActivity;
import ph.gardenor.classroom.host.Dart;

/** Channel battery_optimization and the reminder that opens the same self-starting settings. */
@RunWith(RobolectricTestRunner.class)
public class BatteryChannelTest {
    private static final String CHANNEL = "battery_optimization";
    private MainActivity activity;
    private Dart dart;

    @Before
    public void start() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Each test gets a fresh Dart bridge over the activity's FlutterView, and channel methods
        // are called through it by channel and method name.
        dart = new Dart(activity.getFlutterView());
    }

    @Test
    public void platformVersionAndBatteryOptimization() {
        // The version reply is the word Android followed by the release string of the running
        // build.
        assertEquals("Android " + android.os.Build.VERSION.RELEASE,
                dart.call(CHANNEL, "getPlatformVersion", null, 100).value);
        // Under Robolectric the app is not exempt from battery optimization, so false is expected.
        // The settings call replies Success and starts the ignore-optimization settings screen.
        assertEquals(Boolean.FALSE, dart.call(CHANNEL, "isIgnoringBatteryOptimizations", null, 100).value);
        assertEquals("Success", dart.call(CHANNEL, "openBatteryOptimizationSettings", null, 100).value);
        assertEquals(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS,
                shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void selfStartingSettingOpensTheVendorPageOrTheAppDetails() {
        // With the default brand there is no self-starting page, so opening it falls back to this
        // app's details settings, addressed by a package: URI.
        assertEquals(Boolean.FALSE, dart.call(CHANNEL, "hasSelfStartingSetting", null, 100).value);
        dart.call(CHANNEL, "openSelfStartingSetting", null, 100);
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, details.getAction());
        assertEquals("package:" + activity.getPackageName(), details.getDataString());

        // After the brand changes, the same channel reports a self-starting page, and the intent
        // it starts names the brand's security app package.
        ShadowBuild.setBrand("Xiaomi");
        assertEquals(Boolean.TRUE, dart.call(CHANNEL, "hasSelfStartingSetting", null, 100).value);
        dart.call(CHANNEL, "openSelfStartingSetting", null, 100);
        assertEquals("com.miui.securitycenter",
                shadowOf(activity).getNextStartedActivity().getComponent().getPackageName());
    }

    @Test
    public void reminderTurnOnOpensSettingsAndIgnoreOnlyCallsBack() {
        List<String> calls = new ArrayList<>();
        ReminderDialog.ReminderListener listener = new ReminderDialog.ReminderListener() {
            @Override
            public void onEnable() {
                calls.add("enable");
            }

            @Override
            public void onIgnore() {
                calls.add("ignore");
            }
        };
        // The reminder is an appcompat AlertDialog, so the latest dialog from the shadow is cast
        // to reach its buttons.
        ReminderDialog.showReminder(activity, "Allow auto start", listener);
        androidx.appcompat.app.AlertDialog dialog =
                (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets queued main-thread work run, so that both the dismissal and the started activity
        // can be seen.
        Dart.idle(0);
        assertFalse(dialog.isShowing());
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                shadowOf(activity).getNextStartedActivity().getAction());

        ReminderDialog.showReminder(activity, "Allow auto start", listener);
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog())
                .getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Dart.idle(0);
        // The negative button starts nothing, so no further intent is waiting.
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
        // Each button calls its own listener method once, in the order the buttons were clicked.
        assertEquals(List.of("enable", "ignore"), calls);
    }
}
