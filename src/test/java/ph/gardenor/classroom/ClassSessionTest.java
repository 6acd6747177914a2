/*
 * Runs a full class session: @Before grants audio and camera, registers the student with
 * ClassroomServer, makes the Dart host answer get_star, then enters the class, and @After leaves
 * and destroys it. Tests drive the other side through SimulatorEngineImpl.latest() for media
 * events and through StudentClient for classroom frames, then wait with Classroom.await for the
 * activity's tiles, tips and icons or for frames recorded by the server. View lookups go by
 * resource ids of tiles and drawables, with imageWith and animating searching a view tree. Tests
 * that replace the activity must also replace controller and activity so @After tears down the
 * right one.
 */
package ph.gardenor.classroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.gardenor.blitz.SessionState;
import com.gardenor.blitz.SimulatorEngineImpl;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSystemClock;

import io.flutter.plugin.common.MethodCall;
import standin.ClassroomServer;
import standin.StudentClient;
import standin.Wire;

/** A class session run from enterClassRoom on the stand-in classroom server and media engine. */
@RunWith(RobolectricTestRunner.class)
public class ClassSessionTest {
    private static final long CID = Classroom.APPOINT;
    private static final long ME = Classroom.TEACHER | 1L << 56;
    private final ClassroomServer server = ClassroomServer.shared();
    private Classroom.Host host;
    private ActivityController<TalkClassActivity> controller;
    private TalkClassActivity activity;

    @Before
    public void enter() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
        server.addStudent(CID, Classroom.STUDENT, "Ben");
        host = new Classroom.Host();
        // Dart reports 2 current stars out of a maximum of 5; this sets the count shown in the
        // title bar before any star is sent.
        host.dart.answer("get_star", call -> new HashMap<>(Map.of("current_star_num", 2, "max_star_num", 5)));
        controller = Robolectric.buildActivity(TalkClassActivity.class,
                host.open("enterClassRoom", Classroom.classJson(0, "http://127.0.0.1:1/a.pdf"))).setup();
        activity = controller.get();
    }

    @After
    public void leave() {
        // Tests that already logged out or destroyed the activity are skipped here, so teardown
        // never runs twice.
        if (!activity.isFinishing()) activity.handleLogOutClass();
        if (!activity.isDestroyed()) controller.pause().stop().destroy();
    }

    private View tile(int id) {
        return activity.findViewById(id);
    }

    /**
     * The teacher preview is up once the teacher tile holds a video surface; most tests wait for
     * this before driving the engine.
     */
    private void awaitPreview() {
        Classroom.await("teacher preview", () -> Classroom.surface(tile(R.id.tea_video_view)) != null);
    }

    /**
     * Depth-first search for the first ImageView whose drawable was created from the given
     * resource id; icons that swap drawables are found by their current state.
     */
    private ImageView imageWith(View root, int drawable) {
        if (root instanceof ImageView && ((ImageView) root).getDrawable() != null
                && shadowOf(((ImageView) root).getDrawable()).getCreatedFromResId() == drawable) return (ImageView) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                ImageView found = imageWith(((ViewGroup) root).getChildAt(i), drawable);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * True if any ImageView in the tree has an AnimationDrawable that is running.
     */
    private static boolean animating(View root) {
        if (root instanceof ImageView && ((ImageView) root).getDrawable() instanceof AnimationDrawable) {
            return ((AnimationDrawable) ((ImageView) root).getDrawable()).isRunning();
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (animating(((ViewGroup) root).getChildAt(i))) return true;
            }
        }
        return false;
    }

    private boolean tipShows(String text) {
        return Classroom.showsText(activity.findViewById(android.R.id.content), text);
    }

    @Test
    public void joinShowsTheSessionAndStudentsEnteringAndLeaving() throws Exception {
        // The login tip shows straight after setup, before the server has the teacher in class.
        assertTrue(tipShows("logging in..."));
        Classroom.await("joined", () -> server.inClass(CID, ME));
        Classroom.await("entered", () -> tipShows("Successfully entered the classroom"));
        assertTrue(Classroom.showsText(tile(R.id.talk_class_title_bar), "Phonics 1"));
        try (StudentClient other = new StudentClient(server.port(), Classroom.STUDENT)) {
            other.join(CID, "Ben");
            Classroom.await("enter tip", () -> tipShows("Student enter classroom"));
            other.leave();
            Classroom.await("leave tip", () -> tipShows("Student left classroom"));
        }
    }

    @Test
    public void mediaPreviewRemoteVideoVoiceLevelAndSpeed() {
        awaitPreview();
        SimulatorEngineImpl engine = SimulatorEngineImpl.latest();
        assertTrue(engine.previewing && engine.cameraOpen);
        // The engine session id is the class id as a string.
        assertEquals(String.valueOf(CID), engine.sessionId);

        String student = String.valueOf(Classroom.STUDENT);
        // Publishing the student's video makes a surface appear in the student tile, and
        // unpublishing removes it.
        engine.publishVideo(student, true);
        Classroom.await("student video", () -> Classroom.surface(tile(R.id.stu_video_view)) != null);
        assertTrue(engine.renders.contains(student));
        // A voice level of 3 for the student starts the voice animation on the student tile.
        engine.voiceLevel(student, 3);
        Classroom.await("voice animation", () -> animating(tile(R.id.stu_video_view)));
        engine.publishVideo(student, false);
        Classroom.await("student video closed", () -> Classroom.surface(tile(R.id.stu_video_view)) == null);

        // The two samples switch the title bar network icon first to ic_net_unavi and then to
        // ic_net_high.
        engine.speed(120, 450);
        Classroom.await("network icon", () -> imageWith(tile(R.id.talk_class_title_bar), R.drawable.ic_net_unavi) != null);
        engine.speed(100, 80);
        Classroom.await("network icon", () -> imageWith(tile(R.id.talk_class_title_bar), R.drawable.ic_net_high) != null);
    }

    @Test
    public void refusedSdkIsDroppedAndTheServerToldTheRest() throws Exception {
        awaitPreview();
        // The first session is ended and destroyed so the next entry creates a new engine that
        // picks up refuseNextSession.
        activity.handleLogOutClass();
        controller.pause().stop().destroy();
        SimulatorEngineImpl.refuseNextSession = true;
        controller = Robolectric.buildActivity(TalkClassActivity.class,
                host.open("enterClassRoom", Classroom.classJson(0, "http://127.0.0.1:1/a.pdf"))).setup();
        activity = controller.get();
        Classroom.await("sdk list sent", () -> server.received.stream().anyMatch(f -> f.cmd == 0x13011C && f.source == ME));
        // Takes the last frame with this command, skips a 64-bit field, and expects the bytes 2
        // and then 12.
        Wire.Reader list = server.received.stream().filter(f -> f.cmd == 0x13011C).reduce((a, b) -> b).get().reader();
        list.i64();
        assertEquals(2, list.i8());
        assertEquals(12, list.i8());
        // the server answers with the rest: the class goes on on SDK 12
        awaitPreview();
        // After the server's answer the class restarts on the engine with sdkId 12.
        assertEquals(12, SimulatorEngineImpl.latest().sdkId);
    }

    @Test
    public void micAndCameraTogglesPauseAndResumeThroughTheEngine() {
        awaitPreview();
        SimulatorEngineImpl engine = SimulatorEngineImpl.latest();
        Classroom.await("mic on", () -> engine.micOn);
        // The mic icon switches between the open and closed drawables, so each click looks up the
        // icon in its current state.
        imageWith(tile(R.id.tea_video_view), R.drawable.icon_mic_open).performClick();
        Classroom.await("mic off", () -> !engine.micOn);
        imageWith(tile(R.id.tea_video_view), R.drawable.icon_mic_closed).performClick();
        Classroom.await("mic on again", () -> engine.micOn);

        // Turning the camera off stops both the preview and the camera in the engine; turning it
        // on starts both again.
        imageWith(tile(R.id.tea_video_view), R.drawable.icon_camera_open).performClick();
        Classroom.await("camera off", () -> !engine.previewing && !engine.cameraOpen);
        imageWith(tile(R.id.tea_video_view), R.drawable.icon_camera_closed).performClick();
        Classroom.await("camera on", () -> engine.previewing && engine.cameraOpen);
    }

    @Test
    public void starsFromDartAreSentSyncedAndReceived() throws Exception {
        // The title bar starts at 2, the current_star_num answered by Dart in @Before.
        assertTrue(Classroom.showsText(tile(R.id.talk_class_title_bar), "2"));
        try (StudentClient student = new StudentClient(server.port(), Classroom.STUDENT)) {
            student.join(CID, "Ben");
            Classroom.await("joined", () -> server.inClass(CID, ME));
            ((View) activity.findViewById(R.id.iv_star).getParent()).performClick();
            // A tap on the star sends sync_star to Dart with one star for the student.
            Classroom.await("sync_star", () -> host.dart.received.stream().anyMatch(c -> c.method.equals("sync_star")));
            MethodCall sync = host.dart.received.stream().filter(c -> c.method.equals("sync_star")).findFirst().get();
            assertEquals(1, (int) sync.argument("star_num"));
            assertEquals(String.valueOf(Classroom.STUDENT), sync.argument("student_id"));
            // The student receives the star frame within 5000 ms; after two 64-bit fields it holds
            // the byte 4 and the JSON count.
            Wire.Reader star = student.await(0x13002F, 5000).reader();
            star.i64();
            star.i64();
            assertEquals(4, star.i8());
            assertEquals("{\"num\":1}", star.str());
            // The local count goes from 2 to 3 after one sent star.
            assertTrue(Classroom.showsText(tile(R.id.talk_class_title_bar), "3"));

            // the final count from the other side: 5 shown
            student.magic(131, "{\"num\":5}");
            Classroom.await("stars", () -> Classroom.showsText(tile(R.id.talk_class_title_bar), "5"));
        }
    }

    @Test
    public void lightTipHeadsetAndConnectivity() {
        awaitPreview();
        SimulatorEngineImpl engine = SimulatorEngineImpl.latest();
        // A skin detection result of 0 brings up the lighting tip.
        engine.skinDetect(0);
        Classroom.await("light tip", () -> tipShows(
                "Hi, teacher, your lighting is too dark. Please ensure your lesson has adequate lighting by adding a lamp."));

        AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        Classroom.await("speaker on", audio::isSpeakerphoneOn);
        // A headset plug broadcast with state 1 turns the speakerphone off.
        activity.sendBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 1));
        Classroom.await("earpiece", () -> !audio.isSpeakerphoneOn());

        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, a connectivity broadcast switches the network icon to
        // ic_net_unavi.
        shadowOf(cm).setActiveNetworkInfo(null);
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        Classroom.await("offline icon", () -> imageWith(tile(R.id.talk_class_title_bar), R.drawable.ic_net_unavi) != null);
    }

    @Test
    public void detailAndStateReportsGoOutAtTheServersInterval() {
        awaitPreview();
        // Counts earlier frames of this command so the wait only passes on a new one.
        long details = server.received.stream().filter(f -> f.cmd == 0x130027).count();
        // Moving the clock by the server's intervalSeconds is enough to trigger the next frame of
        // this command.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(server.intervalSeconds));
        Classroom.await("detail report", () -> server.received.stream().filter(f -> f.cmd == 0x130027).count() > details);
        // Another 60 seconds brings the teacher's frame of command 0x11001E.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(60));
        Classroom.await("state report", () -> server.received.stream().anyMatch(f -> f.cmd == 0x11001E && f.source == ME));
    }

    @Test
    public void backLeavesTheClassAndStopsTheEngine() {
        awaitPreview();
        SimulatorEngineImpl engine = SimulatorEngineImpl.latest();
        // Back finishes the activity right away; leaving the server and stopping the engine follow
        // only after the activity is destroyed.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        controller.pause().stop().destroy();
        Classroom.await("left", () -> !server.inClass(CID, ME));
        Classroom.await("engine stopped", () -> !engine.previewing && engine.GetSessionState() != SessionState.SESSION_STATE_ENTERED);
    }

    @Test
    public void logoutReportsTheNetworkCountersToDartAndCloses() {
        awaitPreview();
        // One sample that shows ic_net_low is taken before logout, so the report sent to Dart
        // carries status_one as 1.
        SimulatorEngineImpl.latest().speed(300, 100);
        Classroom.await("sample counted", () -> imageWith(tile(R.id.talk_class_title_bar), R.drawable.ic_net_low) != null);
        activity.handleLogOutClass();
        assertTrue(activity.isFinishing());
        Classroom.await("left", () -> !server.inClass(CID, ME));
        // native_report_network_status must already have been sent by the time the server shows
        // the teacher gone.
        MethodCall report = host.dart.received.stream()
                .filter(c -> c.method.equals("native_report_network_status")).findFirst().get();
        assertTrue(String.valueOf(report.arguments).contains("\"status_one\":1"));
    }

    @Test
    public void classExpiryLeavesTheClassOnAndALoginElsewhereLogsOut() throws Exception {
        Classroom.await("joined", () -> server.inClass(CID, ME));
        // The expiry is sent for the current time in seconds, with 1 as its last argument.
        server.expireClass(CID, System.currentTimeMillis() / 1000, 1);
        ph.gardenor.classroom.host.Dart.idle(500);
        // Half a second after the expiry the teacher is still in class and the activity has not
        // finished.
        assertTrue(!activity.isFinishing() && server.inClass(CID, ME));
        // A second connection with the teacher's own id makes the activity finish.
        try (StudentClient sameTeacher = new StudentClient(server.port(), ME)) {
            Classroom.await("closed", activity::isFinishing);
        }
    }
}
