import android.content.Context;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import ph.gardenor.classroom.MainActivity;
import ph.gardenor.classroom.host.Dart;
import standin.HttpStandIn;

/**
 * Starts the app in its host (Robolectric) and plays Dart's part: the signed-in teacher in
 * FlutterSharedPreferences, then the channel calls, printing each reply.
 * Run: mvn -q test -Dtest=StartExample
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {
    private static final String TEACHER = "ph.gardenor.teacher";
    private static final String BATTERY = "battery_optimization";

    @Test
    public void start() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Dart dart = new Dart(activity.getFlutterView(), TEACHER);

        activity.getSharedPreferences("FlutterSharedPreferences", Context.MODE_PRIVATE).edit()
                .putLong("flutter.userId", 10086L)
                .putString("flutter.teacherName", "Ms. Reyes")
                .putString("flutter.teacherPic", "")
                .commit();
        java.nio.file.Files.write(HttpStandIn.shared().file("me.json").toPath(),
                "{\"id\":\"10086\",\"name\":\"Ana Reyes\",\"email\":\"ana@mail.test\"}".getBytes());

        print(dart, TEACHER, "initUserInfo", null);
        print(dart, TEACHER, "getMemAndCPUInfo", null);
        print(dart, TEACHER, "hasPushPermission", null);
        print(dart, TEACHER, "isAppForeground", null);
        print(dart, TEACHER, "getCacheDir", null);
        print(dart, TEACHER, "get_facebook_userInfo",
                Collections.singletonMap("url", HttpStandIn.shared().url() + "/me.json"));
        print(dart, BATTERY, "getPlatformVersion", null);
        print(dart, BATTERY, "isIgnoringBatteryOptimizations", null);
        print(dart, BATTERY, "hasSelfStartingSetting", null);
        print(dart, TEACHER, "clearUserInfo", null);
    }

    private static void print(Dart dart, String channel, String method, Object args) {
        Dart.Reply reply = dart.call(channel, method, args, 3000);
        System.out.println(channel + " " + method + " -> " + (reply == null ? "(no reply)" : reply));
    }
}
