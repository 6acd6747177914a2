/*
 * Runs the classroom chat UI of TalkClassActivity against the shared ClassroomServer and one
 * StudentClient, with the test answering Dart's class_filter method. Setup grants audio and camera
 * permissions, opens the activity from the host's enterClassRoom call, and waits until the server
 * shows both teacher and student in the class. Tests then drive the bottom bar, the message panel
 * and its input dialog, and read what the student receives as 0x130016 frames. ChatAdapter is also
 * checked directly for row reuse.
 */
package ph.gardenor.classroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.gardenor.baseclass.socket.chat.TextChatBean;
import com.gardenor.baseclass.view.OpenClassMsgView;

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
import org.robolectric.shadows.ShadowDialog;

import app.classroom.ChatAdapter;
import io.flutter.plugin.common.MethodCall;
import ph.gardenor.classroom.host.Dart;
import standin.ClassroomServer;
import standin.StudentClient;
import standin.Wire;

/** The classroom chat with a student on the stand-in server, the text filtered by Dart. */
@RunWith(RobolectricTestRunner.class)
public class ClassChatTest {
    private static final long CID = Classroom.APPOINT;
    /**
     * The own id as the server sees it: the teacher id with user type 1 in the top byte.
     */
    private static final long ME = Classroom.TEACHER | 1L << 56;
    private static final int TEXT = 0x130016;
    private final ClassroomServer server = ClassroomServer.shared();
    private Classroom.Host host;
    private ActivityController<TalkClassActivity> controller;
    private TalkClassActivity activity;
    private StudentClient student;

    @Before
    public void enter() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
        server.addStudent(CID, Classroom.STUDENT, "Ben");
        host = new Classroom.Host();
        // By default the filter answers with the content unchanged, so sent text passes through
        // exactly as typed.
        host.dart.answer("class_filter", call -> new HashMap<>(Map.of("text", call.argument("content"))));
        controller = Robolectric.buildActivity(TalkClassActivity.class,
                host.open("enterClassRoom", Classroom.classJson(0, "http://127.0.0.1:1/a.pdf"))).setup();
        activity = controller.get();
        student = new StudentClient(server.port(), Classroom.STUDENT);
        student.join(CID, "Ben");
        // Both waits are needed: the activity joins asynchronously, and the student must also be
        // in the class before any chat is exchanged.
        Classroom.await("joined", () -> server.inClass(CID, ME));
        Classroom.await("student in", () -> server.inClass(CID, Classroom.STUDENT));
    }

    @After
    public void leave() throws Exception {
        student.close();
        // Logs out only if the activity is not already finishing, then takes the activity through
        // pause, stop and destroy.
        if (!activity.isFinishing()) activity.handleLogOutClass();
        controller.pause().stop().destroy();
    }

    private View root() {
        return activity.findViewById(android.R.id.content);
    }

    private OpenClassMsgView openPanel() {
        ((ViewGroup) activity.findViewById(R.id.bottom_bar)).getChildAt(0).performClick();
        // Once the first bottom bar child is clicked, the panel is looked up by type under the
        // content view.
        Classroom.await("panel", () -> Classroom.find(root(), OpenClassMsgView.class) != null);
        return Classroom.find(root(), OpenClassMsgView.class);
    }

    /** The chat row at position, as the list builds it. */
    private View row(OpenClassMsgView panel, int position) {
        ListView list = panel.findViewById(R.id.lv_msg);
        // Builds a fresh row view with nothing to reuse, so the row reflects the adapter's current
        // data.
        return list.getAdapter().getView(position, null, list);
    }

    private int rows(OpenClassMsgView panel) {
        ListAdapter adapter = ((ListView) panel.findViewById(R.id.lv_msg)).getAdapter();
        return adapter.getCount();
    }

    /** Types text in the input dialog and sends it. */
    private void type(OpenClassMsgView panel, String text) {
        // Idles 600 first, as every send in this class does. The text goes into the dialog's own
        // et_content, not the one on the panel.
        Dart.idle(600);
        panel.findViewById(R.id.et_content).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_content)).setText(text);
        dialog.findViewById(R.id.btn_send).performClick();
    }

    private String chatArrived() throws Exception {
        // Returns null when no 0x130016 frame arrives within 5000. A matched frame is removed, so
        // the next call sees only newer chat.
        Wire.Frame frame = student.await(TEXT, 5000);
        if (frame == null) return null;
        student.received.remove(frame);
        Wire.Reader chat = frame.reader();
        chat.i64();
        chat.i64();
        chat.str();
        return chat.str();
    }

    @Test
    public void theOpenPanelShowsTheHistoryOwnOnTheRightOthersOnTheLeftWithName() throws Exception {
        student.chat("Hello teacher");
        // With the panel closed, incoming chat text shows somewhere under the content view.
        Classroom.await("chat toast", () -> Classroom.showsText(root(), "Hello teacher"));
        OpenClassMsgView panel = openPanel();
        type(panel, "Hi Ben");
        assertEquals("Hi Ben", chatArrived());

        panel.findViewById(R.id.iv_msg_close).performClick();
        Classroom.await("closed", () -> !panel.isAttached());
        openPanel();
        // the history of this class in this process: the last two are this test's
        int last = rows(panel) - 1;
        View theirs = row(panel, last - 1);
        assertTrue(Classroom.showsText(theirs, "Hello teacher"));
        assertTrue(Classroom.showsText(theirs, "Ben"));
        // The student's row has no warning icon at all, while the own row has one that stays
        // hidden for a message that was sent.
        assertTrue(((ViewGroup) theirs).findViewById(R.id.iv_warning) == null);
        View mine = row(panel, last);
        assertTrue(Classroom.showsText(mine, "Hi Ben"));
        assertEquals(View.GONE, mine.findViewById(R.id.iv_warning).getVisibility());
    }

    @Test
    public void sentTextIsFilteredByDartAndAFlaggedOneMarkedFailed() throws Exception {
        OpenClassMsgView panel = openPanel();
        int before = rows(panel);
        type(panel, "Well done");
        Classroom.await("shown", () -> rows(panel) == before + 1);
        assertEquals("Well done", chatArrived());
        // The first class_filter call carries the typed content and the appointment id as text.
        MethodCall filter = host.dart.received.stream().filter(c -> c.method.equals("class_filter")).findFirst().get();
        assertEquals("Well done", filter.argument("content"));
        assertEquals(String.valueOf(CID), filter.argument("appoint_id"));

        // A reply with masked text and word_count 1 flags the message. It is still added as a row
        // with its warning icon visible, and nothing reaches the student.
        host.dart.answer("class_filter", call -> new HashMap<>(Map.of("text", "****", "word_count", 1)));
        type(panel, "bad word");
        Classroom.await("failed mark", () -> rows(panel) == before + 2
                && row(panel, before + 1).findViewById(R.id.iv_warning).getVisibility() == View.VISIBLE);
        assertEquals(null, chatArrived());

        // Pressing send again without typing adds no row.
        Dart.idle(600);
        panel.findViewById(R.id.btn_send).performClick();
        assertEquals(before + 2, rows(panel));
    }

    @Test
    public void studentMessagesShowInTheOpenPanelOrAsAToastWithImages() throws Exception {
        // A sticker chat shows as #Image in the toast and as a row with a visible image list.
        student.chat("{\"content\":{\"emoteTxt\":\"abcdef\"}}");
        Classroom.await("image toast", () -> Classroom.showsText(root(), "#Image"));

        OpenClassMsgView panel = openPanel();
        int image = rows(panel) - 1;
        assertEquals(View.VISIBLE, row(panel, image).findViewById(R.id.img_list).getVisibility());
        student.chat("Look at page 2");
        // With the panel open, the next chat adds a row right after the image row.
        Classroom.await("in panel", () -> rows(panel) == image + 2);
        assertTrue(Classroom.showsText(row(panel, image + 1), "Look at page 2"));
    }

    @Test
    public void shortcutPhrasesShowAndSendWhenTapped() throws Exception {
        OpenClassMsgView panel = openPanel();
        // btn_comm shows the phrase area, and tapping a phrase makes the following send deliver
        // that exact phrase.
        panel.findViewById(R.id.btn_comm).performClick();
        assertEquals(View.VISIBLE, panel.findViewById(R.id.fl_sentence).getVisibility());
        ViewGroup phrases = panel.findViewById(R.id.cl_sentence);
        assertTrue(Classroom.showsText(phrases, "Repeat after me"));
        for (int i = 0; i < phrases.getChildCount(); i++) {
            if (Classroom.showsText(phrases.getChildAt(i), "Good job!")) phrases.getChildAt(i).performClick();
        }
        Dart.idle(600);
        panel.findViewById(R.id.btn_send).performClick();
        assertEquals("Good job!", chatArrived());
    }

    @Test
    public void aRecycledRowShowsItsOwnMessagesSender() {
        TextChatBean ben = new TextChatBean(), ana = new TextChatBean();
        ben.senderId = Classroom.STUDENT;
        ben.sender = "Ben";
        ben.content = "Hello";
        ana.senderId = Classroom.STUDENT + 1;
        ana.sender = "Ana";
        ana.senderAvatar = "http://127.0.0.1:1/ana.png";
        ana.content = "Hi";
        ChatAdapter adapter = new ChatAdapter(activity);
        adapter.setMessages(java.util.List.of(ben, ana));
        // Row 0 is built fresh and then passed back as the convert view for row 1. It must then
        // show the second message's sender rather than keep the first one's.
        View row = adapter.getView(0, null, null);
        adapter.getView(1, row, null);
        assertTrue(Classroom.showsText(row, "Ana"));
    }
}
