/*
 * Plays the Flutter side of the app under Robolectric: it starts MainActivity, wraps its Flutter
 * view in a Dart caller bound to the teacher channel, and sends channel calls in a fixed order,
 * printing each reply. The order matters. The preferences and me.json are written before
 * initUserInfo and get_facebook_userInfo read them. The PDF and the classroom server exist before
 * enterClassRoom names them. Each started activity is taken from the Robolectric queue before the
 * next call starts another one.
 */
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.json.JSONArray;
import org.json.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import ph.gardenor.classroom.MainActivity;
import ph.gardenor.classroom.R;
import ph.gardenor.classroom.TalkClassActivity;
import ph.gardenor.classroom.host.Dart;
import ph.gardenor.classroom.view.PageNumView;
import standin.ClassroomServer;
import standin.DetectionServer;
import standin.HttpStandIn;

/**
 * Starts the app in its host (Robolectric) and plays Dart's part: the signed-in teacher in
 * FlutterSharedPreferences, then the channel calls, printing each reply: network detection against
 * the detection stand-in, a class on the stand-in classroom server and the textbook preview.
 * Run: mvn -q test -Dtest=StartExample
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {
    /**
     * Channel name for both the Dart constructor and most calls; BATTERY is the second channel,
     * used only for the battery and self-start queries.
     */
    private static final String TEACHER = "ph.gardenor.teacher";
    private static final String BATTERY = "battery_optimization";

    @Test
    public void start() throws Exception {
        // setup() drives the activity through create, start and resume, so its Flutter view exists
        // before Dart wraps it.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Dart dart = new Dart(activity.getFlutterView(), TEACHER);

        // The "flutter." prefix and this preferences file are where Flutter's shared_preferences
        // plugin keeps its values; commit() writes synchronously, so initUserInfo already sees
        // them.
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

        // The port is not fixed here; whatever detection.port() reports is passed to the app as a
        // string.
        DetectionServer detection = new DetectionServer(0);
        Map<String, Object> detect = new HashMap<>();
        detect.put("userId", "10086");
        detect.put("uuid", "key-1");
        detect.put("userName", "Ms. Reyes");
        detect.put("ip", "127.0.0.1");
        detect.put("port", String.valueOf(detection.port()));
        print(dart, TEACHER, "network_detection_start", detect);

        // a class on the stand-in classroom server, its PDF on the HTTP stand-in
        File pdf = HttpStandIn.shared().file("lesson.pdf");
        // A three-page blank PDF, saved where the class's pdf_list URL points, so the classroom
        // has pages to load.
        try (PDDocument doc = new PDDocument()) {
            for (int i = 0; i < 3; i++) doc.addPage(new PDPage());
            doc.save(pdf);
        }
        // Called only for its side effect: the shared classroom server instance exists before the
        // class is entered.
        ClassroomServer.shared();
        long now = System.currentTimeMillis();
        // The class lasts 25 minutes: end_time = now + 25 × 60 000 = now + 1 500 000 ms.
        // server_time equals start_time, so the class starts as it is entered.
        String classInfo = new JSONObject().put("appoint_id", "5001").put("course_id", 7)
                .put("course_name", "Phonics 1").put("class_type_Id", 0).put("teacher_id", "10086")
                .put("teacher_name", "Ms. Reyes").put("student_id", 2001).put("student_name", "Ben")
                .put("use_point", "buy").put("book_type", 0)
                .put("pdf_list", new JSONArray().put(HttpStandIn.shared().url() + "/lesson.pdf"))
                .put("start_time", now).put("end_time", now + 25 * 60_000).put("server_time", now).toString();
        print(dart, TEACHER, "enterClassRoom", classInfo);
        // getNextStartedActivity also removes the intent from the queue, so the later call at
        // textbook preview sees only the activity started after this one.
        Intent classroom = shadowOf(activity).getNextStartedActivity();
        System.out.println("started " + classroom.getComponent().getShortClassName());
        // The classroom is built from the very intent MainActivity started, so it gets that
        // intent's extras.
        TalkClassActivity talk = Robolectric.buildActivity(TalkClassActivity.class, classroom).setup().get();
        PageNumView pages = talk.findViewById(R.id.page_num_view);
        // Polls at most 300 times with Dart.idle(20) between checks, stopping once the page label
        // (child 1 of the page view) is no longer "0/0".
        for (int i = 0; i < 300 && "0/0".contentEquals(((TextView) pages.getChildAt(1)).getText()); i++) Dart.idle(20);
        System.out.println("classroom page " + ((TextView) pages.getChildAt(1)).getText());
        // Leaves the class before the next channel call.
        talk.handleLogOutClass();

        print(dart, TEACHER, "openTextBookPreview", classInfo);
        System.out.println("started " + shadowOf(activity).getNextStartedActivity().getComponent().getShortClassName());
        print(dart, TEACHER, "clearUserInfo", null);
    }

    /**
     * Sends one call with 3000 as its wait argument; a null reply is printed as "(no reply)"
     * rather than "null".
     */
    private static void print(Dart dart, String channel, String method, Object args) {
        Dart.Reply reply = dart.call(channel, method, args, 3000);
        System.out.println(channel + " " + method + " -> " + (reply == null ? "(no reply)" : reply));
    }
}
