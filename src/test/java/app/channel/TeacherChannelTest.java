/*
 * Robolectric tests that call methods of the ph.gardenor.teacher channel through Dart on a freshly
 * built MainActivity, then check the replies and any state left behind. They cover session loading
 * and clearing, device info, app status, a profile fetch over HTTP, an unknown method, and events
 * pushed from native code. A call waits up to the given milliseconds; its reply has a kind and a
 * value.
 */
package app.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.util.Pair;

import com.gardenor.basiclib.logsdk.userevent.Talk51Log;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.session.UserSession;
import e.j.b.e.network.NetworkState;
import ph.gardenor.classroom.MainActivity;
import ph.gardenor.classroom.host.Dart;
import standin.HttpStandIn;

/** The jobs of channel ph.gardenor.teacher, called as Dart calls them. */
@RunWith(RobolectricTestRunner.class)
public class TeacherChannelTest {
    private static final String CHANNEL = "ph.gardenor.teacher";
    private MainActivity activity;
    private Dart dart;

    @Before
    public void start() {
        // setup drives the activity through create, start and resume, so MainActivity.onCreate has
        // registered its handlers before each test runs.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // call sends a method call to the activity's Flutter view; received collects the method
        // calls that native code sends back.
        dart = new Dart(activity.getFlutterView(), CHANNEL);
    }

    @Test
    public void initUserInfoLoadsSessionFromFlutterPrefsAndClearUserInfoDropsIt() {
        // commit writes synchronously, so initUserInfo already sees both values.
        activity.getSharedPreferences("FlutterSharedPreferences", Context.MODE_PRIVATE).edit()
                .putLong("flutter.userId", 4321L).putString("flutter.teacherName", "Ms. Reyes").commit();
        dart.call(CHANNEL, "initUserInfo", null, 100);
        // The long 4321 comes back as the string "4321".
        assertEquals("4321", NetworkState.userId);
        assertEquals("Ms. Reyes", UserSession.getTeacherName());

        dart.call(CHANNEL, "clearUserInfo", null, 100);
        // clearUserInfo resets the user id held in NetworkState.
        assertEquals("", NetworkState.userId);
    }

    @Test
    public void getMemAndCpuInfoRepliesWithTheDeviceMap() {
        Map<?, ?> info = (Map<?, ?>) dart.call(CHANNEL, "getMemAndCPUInfo", null, 1000).value;
        // Only key presence and the GB suffix on ram are checked, since the values depend on the
        // machine running the test.
        assertTrue(info.keySet().containsAll(java.util.Arrays.asList(
                "ram", "rom", "cpu_core", "cpu_arch", "cpu_model", "cpu_max_freq", "cpu_min_freq")));
        assertTrue(String.valueOf(info.get("ram")).endsWith("GB"));
    }

    @Test
    public void appStatusMethods() {
        assertEquals(Boolean.TRUE, dart.call(CHANNEL, "hasPushPermission", null, 100).value);
        // The reply matches the activity's own cache folder path.
        assertEquals(activity.getCacheDir().getAbsolutePath(), dart.call(CHANNEL, "getCacheDir", null, 100).value);
        // Only the reply kind is checked: the foreground answer depends on the process list that
        // the test environment reports.
        assertEquals("success", dart.call(CHANNEL, "isAppForeground", null, 100).kind);

        dart.call(CHANNEL, "openPushPermission", null, 100);
        // Robolectric records started activities instead of launching them; getNextStartedActivity
        // returns the recorded intent.
        Intent settings = shadowOf(activity).getNextStartedActivity();
        // The notification-settings action with the package extra is the API 26+ form of the
        // request.
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, settings.getAction());
        assertEquals(activity.getPackageName(), settings.getStringExtra(Settings.EXTRA_APP_PACKAGE));
    }

    @Test
    public void facebookUserInfoIsFetchedFromTheGivenUrl() throws Exception {
        HttpStandIn http = HttpStandIn.shared();
        // The file is written under the server's folder, and the url built below fetches it.
        File profile = http.file("graph/me.json");
        profile.getParentFile().mkdirs();
        Files.write(profile.toPath(), "{\"id\":\"77\",\"name\":\"Ana Cruz\",\"first_name\":\"Ana\",\"last_name\":\"Cruz\",\"email\":\"ana@mail.test\"}".getBytes());

        Map<?, ?> user = (Map<?, ?>) dart.call(CHANNEL, "get_facebook_userInfo",
                Collections.singletonMap("url", http.url() + "/graph/me.json"), 5000).value;
        // code is a string: "0" for a fetched profile and "1" for every failure below; the
        // profile's fields arrive flattened into the same map.
        assertEquals("0", user.get("code"));
        assertEquals("Ana Cruz", user.get("name"));
        assertEquals("77", user.get("id"));

        // nothing listens there: the failure reply
        Map<?, ?> failed = (Map<?, ?>) dart.call(CHANNEL, "get_facebook_userInfo",
                Collections.singletonMap("url", "http://127.0.0.1:1/me"), 5000).value;
        assertEquals("1", failed.get("code"));
        // An empty url fails at once, so the short 100 ms wait is enough.
        assertEquals("1", ((Map<?, ?>) dart.call(CHANNEL, "get_facebook_userInfo",
                Collections.singletonMap("url", ""), 100).value).get("code"));

        // an error status, and a page that is not JSON, are failures too
        assertEquals("1", ((Map<?, ?>) dart.call(CHANNEL, "get_facebook_userInfo",
                Collections.singletonMap("url", http.url() + "/graph/none.json"), 5000).value).get("code"));
        File page = http.file("graph/error.html");
        Files.write(page.toPath(), "<html>Service Unavailable</html>".getBytes());
        assertEquals("1", ((Map<?, ?>) dart.call(CHANNEL, "get_facebook_userInfo",
                Collections.singletonMap("url", http.url() + "/graph/error.html"), 5000).value).get("code"));
    }

    @Test
    public void unknownMethodIsNotImplementedAndDevicesDetectingStaysSilent() {
        // An unknown method name yields kind notImplemented, where the calls above yielded
        // success.
        assertEquals("notImplemented", dart.call(CHANNEL, "noSuchMethod", null, 100).kind);
        // The whole reply is null because no reply arrives within 100 ms.
        assertEquals(null, dart.call(CHANNEL, "devicesDetecting", null, 100));
    }

    @Test
    public void eventsSentByNativeCodeReachDart() {
        // Talk51Log calls reach Dart on the same channel: click events as onEvent and custom
        // events as onCustom.
        Talk51Log.onClickEvent("CK_Chat", Pair.create("appointid", "9"));
        Talk51Log.onCustomEvent("CS_Net", Pair.create("rtt", "40"));
        // Exactly two calls arrive, in the order they were sent.
        assertEquals(2, dart.received.size());
        assertEquals("onEvent", dart.received.get(0).method);
        Map<?, ?> event = dart.received.get(0).arguments();
        assertEquals("CK_Chat", event.get("action"));
        // The pairs are sent as a JSON object in a string, here mapping appointid to "9".
        assertEquals("{\"appointid\":\"9\"}", event.get("params"));
        assertEquals("onCustom", dart.received.get(1).method);
        assertNotNull(dart.received.get(1).argument("params"));
    }
}
