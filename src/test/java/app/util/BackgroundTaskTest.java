/*
 * Checks that a BackgroundTask result still reaches its callback on the main looper when a garbage
 * collection runs after the background work finishes but before the main looper is idled.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Background work (PDF open, page renders) hands its result back to the main thread. */
@RunWith(RobolectricTestRunner.class)
public class BackgroundTaskTest {

    @Test
    public void aResultQueuedForTheMainThreadOutlivesACollection() throws Exception {
        AtomicReference<Object> delivered = new AtomicReference<>();
        BackgroundTask.ResultCallback callback = (result, taskId) -> delivered.set(result);
        new BackgroundTask<Void, Void, String>(BackgroundTask.DEFAULT_TYPE, callback) {
            @Override
            protected String doInBackground(Void... params) {
                return "opened";
            }
        }.execute();
        // Gives the background thread time to finish and queue its result. The main looper has not
        // been idled, so delivery is still waiting.
        Thread.sleep(300);
        // Requests a collection while nothing in the test holds the anonymous task.
        System.gc();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("opened", delivered.get());
    }
}
