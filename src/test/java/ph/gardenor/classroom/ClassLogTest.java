/*
 * Exercises the class logging path end to end: an activity opened from enterClassRoom writes into
 * a per-session log directory, and leaving the class zips that directory and uploads the zip into
 * the file store behind HttpStandIn. A second test drives AppLogger directly to show that a tiny
 * log yields no zip and that a zip whose upload cannot connect stays on disk. The last test covers
 * the two HTTP log senders and the files they land in. The helpers share one HttpStandIn and poll
 * with await, because uploads and posts finish off the test thread.
 */
package ph.gardenor.classroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;


import java.io.File;
import java.io.IOException;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.Random;
import java.util.stream.Stream;
import java.util.zip.ZipFile;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.log.core.LogManager;
import app.log.net.LogHttpClient;
import app.upload.UploadTask;
import app.util.AppLogger;
import ph.gardenor.classroom.host.Dart;
import standin.HttpStandIn;

/** The class logs: a file per session, zipped and uploaded at class end; HTTP log posts. */
@RunWith(RobolectricTestRunner.class)
public class ClassLogTest {
    /**
     * One shared HTTP server for every test, so files uploaded or posted by earlier tests may
     * still be in its store.
     */
    private final HttpStandIn http = HttpStandIn.shared();

    /**
     * Directory under the app's files dir where finished session zips wait for upload; a zip that
     * still exists here has not been uploaded yet.
     */
    private static File zips() {
        return new File(RuntimeEnvironment.getApplication().getFilesDir(), "acmelog_zip");
    }

    /**
     * Returns empty when nothing has been uploaded at all, so a test can assert absence before the
     * store directory exists.
     */
    private Optional<Path> stored(String zipName) throws IOException {
        File store = http.file("oss/SampleTeacherAndroid/class_log");
        if (!store.exists()) return Optional.empty();
        // Walks the whole store tree, since the zip may sit in a subdirectory; the first file
        // whose name matches wins.
        try (Stream<Path> files = Files.walk(store.toPath())) {
            return files.filter(p -> p.getFileName().toString().equals(zipName)).findFirst();
        }
    }

    /**
     * Wraps stored for use inside await lambdas, which cannot throw; an IOException counts as not
     * yet uploaded.
     */
    private Path storedPath(String zipName) {
        try {
            return stored(zipName).orElse(null);
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Polls up to 500 times with 20 ms of Dart.idle between checks, so about 10 seconds at most,
     * then checks once more before failing with the given label.
     */
    private static void await(String what, java.util.function.BooleanSupplier condition) {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) Dart.idle(20);
        if (!condition.getAsBoolean()) throw new AssertionError("timed out waiting for " + what);
    }

    /** Text that doesn't compress: 4 KB of it. */
    private static String noise() {
        // 3000 random bytes Base64-encode to 3000 / 3 * 4 = 4000 characters; the fixed seed 7
        // makes every call return the same text, which lets a test log noise() once and search for
        // noise() again.
        byte[] noise = new byte[3000];
        new Random(7).nextBytes(noise);
        return java.util.Base64.getEncoder().encodeToString(noise);
    }

    /**
     * An unreadable or missing file reads as not containing the text, so await keeps polling
     * instead of failing.
     */
    private static boolean inLog(File file, String text) {
        try {
            return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8).contains(text);
        } catch (IOException e) {
            return false;
        }
    }

    @Test
    public void aClassLogsIntoItsSessionFileWhichIsZippedAndUploadedAtClassEnd() throws Exception {
        TalkClassActivity activity = Robolectric.buildActivity(TalkClassActivity.class,
                new Classroom.Host().open("enterClassRoom", Classroom.classJson(0))).setup().get();
        // The session log is a directory; the activity's own lines go into its first file.
        File session = AppLogger.getLogFile();
        // Assumes the session directory holds at least one file once the activity is set up.
        File log = session.listFiles()[0];
        assertTrue(inLog(log, "[H5Doc]"));
        // a longer class: more than a kilobyte once zipped
        AppLogger.logClass(noise());
        assertTrue(inLog(log, noise()));

        // Ending the class closes the session: its directory is removed and a zip named after it
        // is queued for upload.
        activity.handleLogOutClass();
        File zip = new File(zips(), session.getName() + ".zip");
        assertFalse(session.exists());
        // Both conditions are needed: the local zip is deleted only after a successful upload, and
        // the stored copy proves it arrived.
        await("uploaded", () -> !zip.exists() && storedPath(zip.getName()) != null);
        Path uploaded = storedPath(zip.getName());
        try (ZipFile stored = new ZipFile(uploaded.toFile())) {
            // The zip's first entry is the session's log file, named as it was inside the session
            // directory.
            assertEquals(log.getName(), stored.entries().nextElement().getName());
        }
    }

    @Test
    public void smallZipsAreDroppedAndFailedUploadsKept() throws Exception {
        // Logs only a few bytes, well under the size at which a zip is kept.
        File small = AppLogger.getLogFile();
        AppLogger.logClass("short");
        // restart closes the current session and starts a new one, which is what triggers zipping.
        AppLogger.restart();
        assertFalse(new File(zips(), small.getName() + ".zip").exists());
        assertFalse(stored(small.getName() + ".zip").isPresent());

        String endpoint = UploadTask.endpoint;
        // Binds a free port and closes it again at the end of the try block, so the endpoint
        // points at a port nothing listens on and every upload fails to connect.
        try (ServerSocket closed = new ServerSocket(0)) {
            UploadTask.endpoint = "http://127.0.0.1:" + closed.getLocalPort();
        }
        // Raises the size limit so the 4 KB of noise stays in one session file instead of being
        // cut.
        AppLogger.limitSize(10 * 1024 * 1024);
        File big = AppLogger.getLogFile();
        AppLogger.logClass(noise());
        AppLogger.restart();
        File zip = new File(zips(), big.getName() + ".zip");
        // Gives the failed upload a full second to run and give up before checking that the zip
        // was left in place.
        Dart.idle(1000);
        assertTrue(zip.exists());
        // UploadTask.endpoint is static, so it must be put back or later tests would upload to the
        // closed port.
        UploadTask.endpoint = endpoint;
    }

    @Test
    public void postLogAndLogManagerSendDeliverWithTheCommonFields() {
        // The gateway log records each post as the topic, a tab, then the JSON body unchanged.
        LogHttpClient.postLog("kpath", "{\"event\":\"ppt\"}");
        File gateway = http.file("log-gateway.log");
        await("posted", () -> inLog(gateway, "topic=kpath\t{\"event\":\"ppt\"}"));

        Map<String, String> event = new HashMap<>();
        event.put("event", "class_enter");
        // Only the event field is set here; phone_type and system_ver in the collector's line show
        // that LogManager.send adds the common fields itself.
        LogManager.send(event);
        File collector = http.file("collector.log");
        await("sent", () -> inLog(collector, "\"event\":\"class_enter\"") && inLog(collector, "\"phone_type\":\"android\"")
                && inLog(collector, "\"system_ver\":\"35\""));
    }
}
