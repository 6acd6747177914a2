package ph.gardenor.classroom;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.Robolectric;

import ph.gardenor.classroom.host.Dart;

/** Test helpers: a class's JSON as Dart sends it, the Dart calls that open a screen, view lookups. */
final class Classroom {
    /**
     * APPOINT is put as appoint_id, and the tests use it as the class id (H5CourseTest's CID);
     * TEACHER is both teacher_id and the stored flutter.userId.
     */
    static final long TEACHER = 1001, STUDENT = 2001, APPOINT = 5001;

    /** A 1:1 class with a PDF from the given URLs; book type 1 makes it an H5 class. */
    static JSONObject classJson(int bookType, String... pdfUrls) throws Exception {
        // Start, end and server time come from one clock reading, so the class is already running
        // and ends 25 minutes later: 25 * 60_000 = 1,500,000 ms after now.
        long now = System.currentTimeMillis();
        // appoint_id and teacher_id are put as strings and student_id as a number; with no URLs
        // given, pdf_list is an empty array, which TextbookPreviewTest's noUrls case relies on.
        JSONObject json = new JSONObject()
                .put("appoint_id", String.valueOf(APPOINT)).put("course_id", 7).put("course_name", "Phonics 1")
                .put("class_type_Id", 0).put("teacher_id", String.valueOf(TEACHER)).put("teacher_role", 1)
                .put("teacher_name", "Ms. Reyes").put("teacher_avatar", "").put("student_id", STUDENT)
                .put("student_name", "Ben").put("student_avatar", "").put("use_point", "buy")
                .put("book_type", bookType).put("pdf_list", new JSONArray(pdfUrls)).put("download_url", "")
                .put("start_time", now).put("end_time", now + 25 * 60_000).put("server_time", now)
                .put("short_cuts", new JSONArray().put(new JSONObject().put("id", "s1").put("content", "Good job!"))
                        .put(new JSONObject().put("id", "s2").put("content", "Repeat after me")));
        return json;
    }

    /** The Flutter host with the signed-in teacher, and Dart listening on ph.gardenor.teacher. */
    static final class Host {
        /**
         * The activity is built and taken through setup (create, start, resume) as the field
         * initializer runs, before dart below is made, so its Flutter view already exists.
         */
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        final Dart dart = new Dart(main.getFlutterView(), "ph.gardenor.teacher");

        Host() {
            // commit writes synchronously, so the teacher id and name are stored before any open
            // call lets Dart start a screen.
            main.getSharedPreferences("FlutterSharedPreferences", Context.MODE_PRIVATE).edit()
                    .putLong("flutter.userId", TEACHER).putString("flutter.teacherName", "Ms. Reyes").commit();
        }

        /** Dart calls method on ph.gardenor.teacher with the JSON; returns the activity it started. */
        Intent open(String method, JSONObject json) {
            dart.call("ph.gardenor.teacher", method, json.toString(), 100);
            // Returns and removes the next activity MainActivity started, or null if the call
            // started none.
            return shadowOf(main).getNextStartedActivity();
        }
    }

    /**
     * Each call makes a fresh Host and so a fresh MainActivity; tests that need Dart answers or
     * the received calls keep a Host instead.
     */
    static Intent callFromDart(String method, JSONObject json) {
        return new Host().open(method, json);
    }

    /** A PDF of A4 pages at path on the HTTP stand-in; returns its URL. */
    static String servePdf(String path, int pages) throws Exception {
        // The path may hold folders such as book1/, so the parent directories are made before
        // saving.
        java.io.File file = standin.HttpStandIn.shared().file(path);
        file.getParentFile().mkdirs();
        // try-with-resources closes the document after save; pages of 0 gives a PDF with no pages.
        try (org.apache.pdfbox.pdmodel.PDDocument doc = new org.apache.pdfbox.pdmodel.PDDocument()) {
            for (int i = 0; i < pages; i++) {
                doc.addPage(new org.apache.pdfbox.pdmodel.PDPage(org.apache.pdfbox.pdmodel.common.PDRectangle.A4));
            }
            doc.save(file);
        }
        return standin.HttpStandIn.shared().url() + "/" + path;
    }

    /** The first view of type under root, or null. */
    static <T> T find(View root, Class<T> type) {
        // Depth-first and pre-order: root is tested before its children, and children in index
        // order, so the first match in that order wins.
        if (type.isInstance(root)) return type.cast(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The TextView under root that shows exactly text, or null. */
    static TextView textView(View root, String text) {
        // contentEquals compares characters, so styled text matches as well as a String; a
        // TextView's own children are never reached, since only ViewGroups are descended.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return (TextView) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = textView(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Whether a TextView under root shows exactly text. */
    static boolean showsText(View root, String text) {
        return textView(root, text) != null;
    }

    /** The SurfaceView under root, or null. */
    static android.view.SurfaceView surface(View root) {
        return find(root, android.view.SurfaceView.class);
    }

    /** Runs the main looper until condition holds, for up to 15 s. */
    static void await(String what, java.util.function.BooleanSupplier condition) {
        // The condition is tested before every round, so one already true returns without running
        // the looper; 600 rounds of idle(25) make the 15 s.
        for (int i = 0; i < 600 && !condition.getAsBoolean(); i++) Dart.idle(25);
        // Tested once more after the last round, so a condition that turns true during it still
        // passes.
        if (!condition.getAsBoolean()) throw new AssertionError("timed out waiting for " + what);
    }

    private Classroom() {
    }
}
