/*
 * Checks BlitzSdkProxy login and logout against MediaEngine. It also checks that the audio mode
 * set for a call returns to normal however the SDK ends.
 */
package blitz.wrapper;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.AudioManager;
import android.os.Looper;
import android.view.SurfaceView;

import com.gardenor.blitz.MediaEngine;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The media engine's login and its audio routing, as the classroom drives them. */
@RunWith(RobolectricTestRunner.class)
public class MediaEngineTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    private final BlitzSdkProxy proxy = new BlitzSdkProxy();

    @Test
    public void aLoginWhoseSdkFailsToSelectLeavesNoEngine() {
        // With 99 as the last login argument no engine is selected, so opening video returns -1.
        proxy.login(context, false, "1001", 99);
        assertEquals(-1, proxy.openVideo("2001", new SurfaceView(context)));
        proxy.logout();
    }

    @Test
    public void audioRoutingIsReleasedWhenTheSdkEndsBeforeItsStartRan() {
        // Logout comes before the main looper runs the queued start, yet after idling the mode
        // must still be normal.
        proxy.login(context, false, "1001", 8);
        proxy.logout();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(AudioManager.MODE_NORMAL, audio.getMode());

        proxy.login(context, false, "1001", 8);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(AudioManager.MODE_IN_COMMUNICATION, audio.getMode());
        // Here the SDK is terminated directly rather than by logout, and a loud-speaker call
        // follows. After idling, the mode must still return to normal.
        MediaEngine.TerminateSdk();
        MediaEngine.SDK().SetLoudSpeakerStatus(false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(AudioManager.MODE_NORMAL, audio.getMode());
        proxy.logout();
    }
}
