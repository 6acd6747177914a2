/*
 * Checks that HeadsetPlugMonitor and NetworkMonitor keep delivering broadcasts to a listener that
 * stays registered after another listener leaves. One Robolectric activity is the context for
 * every register and unregister call. Each monitor gets two listeners that append to separate
 * lists, and the first listener is removed before any broadcast is sent.
 */
package app.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The headset and network monitors' shared receivers, with listeners coming and going. */
@RunWith(RobolectricTestRunner.class)
public class MonitorsTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void theSharedReceiversServeTheOtherListenersUntilTheLastLeaves() {
        List<Integer> first = new ArrayList<>(), second = new ArrayList<>();
        HeadsetPlugMonitor.HeadsetListener a = first::add, b = second::add;
        HeadsetPlugMonitor headset = new HeadsetPlugMonitor();
        headset.register(activity, a);
        headset.register(activity, b);
        headset.unregister(activity, a);
        // The headset broadcast carries state 1, which the assertion then expects to find in the
        // second list.
        activity.sendBroadcast(new Intent("android.intent.action.HEADSET_PLUG").putExtra("state", 1));
        // Robolectric delivers broadcasts on the main looper, so the looper is idled before any
        // list is checked.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertTrue(second.contains(1));
        headset.unregister(activity, b);

        NetworkMonitor.NetworkListener c = first::add, d = second::add;
        NetworkMonitor network = new NetworkMonitor();
        network.register(activity, c);
        network.register(activity, d);
        network.unregister(activity, c);
        // Cleared so that the network check cannot pass on the headset value already recorded in
        // the same list.
        second.clear();
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertFalse(second.isEmpty());
        network.unregister(activity, d);
        // The first list must stay empty across both monitors, because its listeners left before
        // any broadcast was sent.
        assertEquals(List.of(), first);
    }
}
