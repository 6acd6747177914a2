package ph.gardenor.classroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import standin.ClassroomServer;
import standin.StudentClient;
import standin.Wire;
import web.bridge.JsBridge;

/** An H5 class: the course page in the web view, bridged to the stand-in classroom server. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = H5CourseTest.RecordingWebView.class)
public class H5CourseTest {
    private static final long CID = Classroom.APPOINT;
    /**
     * The source id the server records for this client, checked by serverGot; << binds tighter
     * than |, so it is 1001 + 2^56 = 72057594037928937.
     */
    private static final long ME = Classroom.TEACHER | 1L << 56;
    /**
     * The controller URL from h5_info; ready() expects it as the web view's last loaded URL.
     */
    private static final String PAGE = "http://127.0.0.1:1/h5/controller.html";
    private final ClassroomServer server = ClassroomServer.shared();
    private Classroom.Host host;
    private ActivityController<TalkClassActivity> controller;
    private TalkClassActivity activity;

    /** Robolectric's web view, keeping every URL and script loaded into it. */
    @Implements(WebView.class)
    public static class RecordingWebView extends ShadowWebView {
        /**
         * Every URL in loading order, including the javascript: calls pageGot searches; super
         * still runs so ShadowWebView keeps its own last loaded URL.
         */
        final List<String> loaded = new ArrayList<>();

        @Implementation
        @Override
        protected void loadUrl(String url) {
            loaded.add(url);
            super.loadUrl(url);
        }
    }

    @Before
    public void enter() throws Exception {
        // Granted before the activity is built, so permission checks for the microphone and camera
        // pass without a prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
        // The student is registered for the class before the teacher joins; the member tests then
        // have the student actually join.
        server.addStudent(CID, Classroom.STUDENT, "Ben");
        host = new Classroom.Host();
        // Book type 1 makes this an H5 class with no PDF URLs; the page count of 12 comes back to
        // the page as countNum 12.
        JSONObject json = Classroom.classJson(1).put("h5_page_count", 12).put("h5_info", new JSONArray()
                .put(new JSONObject().put("controller", PAGE).put("courseH5Source", "http://127.0.0.1:1/h5/course")));
        controller = Robolectric.buildActivity(TalkClassActivity.class, host.open("enterClassRoom", json)).setup();
        activity = controller.get();
        // Tests start only once the server lists ME in CID.
        Classroom.await("joined", () -> server.inClass(CID, ME));
    }

    @After
    public void leave() {
        // The PDF switch test has already finished the activity, so logging out is skipped then.
        if (!activity.isFinishing()) activity.handleLogOutClass();
        if (!activity.isDestroyed()) controller.pause().stop().destroy();
    }

    private WebView webView() {
        // The first WebView under the material area is taken as the course page.
        return Classroom.find(activity.findViewById(R.id.material_area), WebView.class);
    }

    private RecordingWebView page() {
        // The class-level @Config makes RecordingWebView the shadow, so the cast from extract
        // holds.
        return Shadow.extract(webView());
    }

    /** The page finishes loading, as the web view reports it. */
    private void ready() {
        assertEquals(PAGE, page().getLastLoadedUrl());
        // The activity's own WebViewClient gets onPageFinished, which triggers the app's answers
        // the first test checks.
        page().getWebViewClient().onPageFinished(webView(), PAGE);
    }

    /** The page calls window.android.AcJs_get(type, json). */
    private void fromPage(String type, String json) {
        ((JsBridge) page().getJavascriptInterface("android")).AcJs_get(type, json);
    }

    /**
     * Both parts must be in the same loaded URL; for example pageGot("url", "\"countNum\":12")
     * needs one javascript:window.comm_type_get('url', call that holds countNum 12.
     */
    private boolean pageGot(String type, String part) {
        String call = "javascript:window.comm_type_get('" + type + "',";
        return page().loaded.stream().anyMatch(s -> s.contains(call) && s.contains(part));
    }

    /**
     * Only frames whose source is ME count, so frames a StudentClient sends never satisfy it.
     */
    private boolean serverGot(int cmd) {
        return server.received.stream().anyMatch(f -> f.cmd == cmd && f.source == ME);
    }

    @Test
    public void theCoursePageLoadsAndOnReadyGetsCourseUserUrlAndMembers() {
        // A teacher's ready page gets course, user, url, member list and an empty boardSet; the
        // teacher appears with role tea.
        ready();
        assertTrue(pageGot("course", "\"cid\":\"" + CID + "\""));
        assertTrue(pageGot("user", "\"userName\":\"Ms. Reyes\""));
        assertTrue(pageGot("url", "\"countNum\":12"));
        assertTrue(pageGot("appointMemberList", "\"role\":\"tea\""));
        assertTrue(pageGot("boardSet", "{}"));
    }

    @Test
    public void pageActionsReachTheServerAndRunjsAndNetworkAreAnswered() {
        ready();
        // Four page actions are sent in a row; the waits below then look for the frames labelled
        // notify, page, whiteboard and courseware list.
        fromPage("notifyData", "{\"CID\":" + CID + ",\"targetUIDNum\":0,\"notifyData\":\"next\"}");
        fromPage("pageData", "{\"CID\":" + CID + ",\"textBookID\":3,\"textBookType\":1,\"curPage\":4}");
        String book = ",\"textBookID\":3,\"textBookType\":1,\"page\":4";
        fromPage("wbAddData", "{\"CID\":" + CID + book + ",\"data\":[{\"localID\":1,\"value\":\"line\"},"
                + "{\"localID\":3,\"value\":\"arrow\"}]}");
        fromPage("clAddData", "{\"CID\":" + CID + book + ",\"data\":[{\"localID\":2,\"value\":\"tick\"}]}");
        Classroom.await("notify", () -> serverGot(0x1300F0));
        // The first notify frame's body starts with the class id as a 64-bit value.
        Wire.Reader notify = server.received.stream().filter(f -> f.cmd == 0x1300F0).findFirst().get().reader();
        assertEquals(CID, notify.i64());
        Classroom.await("page", () -> serverGot(0x13014C));
        Classroom.await("whiteboard", () -> serverGot(0x130157));
        Classroom.await("courseware list", () -> serverGot(0x130151));
        // the server's ids come back to the page, one message an item
        Classroom.await("ids back", () -> pageGot("wbBackData", "\"localID\":1") && pageGot("wbBackData", "\"localID\":3"));
        // the page data had no reserved text: its length field still stands, counting the zero
        Wire.Reader pageData = server.received.stream().filter(f -> f.cmd == 0x13014C).reduce((a, b) -> b).get().reader();
        // The reader advances with each read, so these four fields must be read in this order, 64,
        // 16, 8 and 16 bits, to reach the length field.
        pageData.i64();
        pageData.i16();
        pageData.i8();
        pageData.i16();
        assertEquals(1, pageData.i32());
        // add and delete actions without a data list go out as empty lists
        long adds = server.received.stream().filter(f -> f.cmd == 0x130157).count();
        fromPage("wbAddData", "{\"CID\":" + CID + book + "}");
        fromPage("wbDelData", "{\"CID\":" + CID + book + "}");
        Classroom.await("empty lists", () -> serverGot(0x130158)
                && server.received.stream().filter(f -> f.cmd == 0x130157).count() == adds + 1);

        fromPage("runjs", "{\"js\":\"go()\"}");
        Classroom.await("runjs echoed", () -> pageGot("runjs", "go()"));
        // Asserted with no wait: the network answer is expected to be loaded during the bridge
        // call itself.
        fromPage("network", "{}");
        // Robolectric's device is on a mobile network
        assertTrue(pageGot("network", "\"networkType\":\"mobile\""));
    }

    @Test
    public void serverMessagesMembersAndPenColourReachThePage() throws Exception {
        ready();
        // try-with-resources closes the student's connection at the end of the test, even when an
        // assertion fails.
        try (StudentClient student = new StudentClient(server.port(), Classroom.STUDENT)) {
            student.join(CID, "Ben");
            Classroom.await("member", () -> pageGot("memberChange", "Ben"));
            byte[] notice = "{\"text\":\"hello\"}".getBytes();
            // Here the length field counts the notice bytes exactly: the 16 ASCII bytes of
            // {"text":"hello"}, after the 64-bit class id.
            student.send(0x1300F0, new Wire.Body().i64(CID).i32(notice.length).raw(notice).i8(0).i16(0).bytes());
            Classroom.await("notify", () -> pageGot("notifyData", "hello"));
            // The key names the student's pen colour; the page should get the key through gSetData
            // and the colour ff0000 through toolsColorSet.
            student.send(0x1300F9, new Wire.Body().i64(CID).i16(1).str("penColor_" + Classroom.STUDENT).str("ff0000").bytes());
            Classroom.await("pen colour", () -> pageGot("gSetData", "penColor_") && pageGot("toolsColorSet", "ff0000"));
        }
    }

    @Test
    public void switchToPdfAsksConfirmsAndFollowsDartsAnswer() throws Exception {
        // The Dart answer is registered before the click, so it is ready when the activity calls
        // ac_force_use_pdf.
        host.dart.answer("ac_force_use_pdf", call -> new HashMap<>(Map.of("code", 10000)));
        try (StudentClient student = new StudentClient(server.port(), Classroom.STUDENT)) {
            student.join(CID, "Ben");
            // The button is found by its shown text in the title bar and awaited until enabled,
            // after the student has joined.
            TextView button = Classroom.textView(activity.findViewById(R.id.talk_class_title_bar), "Switch to PDF");
            Classroom.await("switch enabled", button::isEnabled);
            button.performClick();
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(Classroom.showsText(dialog.getWindow().getDecorView(), "This action is irrevocable, are you sure to switch to PDF?"));
            dialog.findViewById(R.id.btn_ok).performClick();
            // The student must receive this command within 5000 ms; after two 64-bit fields its
            // 8-bit field must be 126.
            Wire.Reader ask = student.await(0x13002F, 5000).reader();
            ask.i64();
            ask.i64();
            assertEquals(126, ask.i8());

            student.magic(127, "{}");
            // The student's reply makes the activity call Dart and finish; Dart must have got
            // appoint_id as the class id in string form and a refresh_class_detail call.
            Classroom.await("switched", activity::isFinishing);
            assertEquals(String.valueOf(CID),
                    host.dart.received.stream().filter(c -> c.method.equals("ac_force_use_pdf")).findFirst().get().argument("appoint_id"));
            assertTrue(host.dart.received.stream().anyMatch(c -> c.method.equals("refresh_class_detail")));
        }
    }

    @Test
    public void thePagesFileChooserGetsTheAnswer() throws Exception {
        ready();
        // Starts non-null, so a later null proves the callback was handed null.
        AtomicReference<Uri[]> answer = new AtomicReference<>(new Uri[0]);
        ValueCallback<Uri[]> callback = answer::set;
        page().getWebChromeClient().onShowFileChooser(webView(), callback, null);
        // The chooser is started for a result; the activity's answer to that result goes to the
        // page's callback.
        Intent chooser = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, chooser.getAction());
        // A cancelled chooser gives the callback null.
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_CANCELED, null);
        assertNull(answer.get());

        page().getWebChromeClient().onShowFileChooser(webView(), callback, null);
        chooser = shadowOf(activity).getNextStartedActivityForResult().intent;
        File picked = new File(activity.getCacheDir(), "a.png");
        // The picked file must exist on disk; the content URI below has no local file and is
        // answered as a cancel.
        picked.createNewFile();
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        assertEquals(Uri.fromFile(picked), answer.get()[0]);

        // an item with no local file is answered as a cancel
        page().getWebChromeClient().onShowFileChooser(webView(), callback, null);
        chooser = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://none/1")));
        assertNull(answer.get());

        // a page asking for the location is refused
        AtomicReference<Boolean> allowed = new AtomicReference<>();
        // The callback lambda records the allow flag the app passes; FALSE means the prompt was
        // refused.
        page().getWebChromeClient().onGeolocationPermissionsShowPrompt(PAGE, (origin, allow, retain) -> allowed.set(allow));
        assertEquals(Boolean.FALSE, allowed.get());
    }
}
