/*
 * Runs SocketManager2 against the shared ClassroomServer on the loopback address and one or more
 * StudentClient connections. It checks both the ResultBean codes the listener receives and the
 * frames that the server and the students see. Each test signs in as a teacher through
 * NetworkState and shared preferences, connects the way the classroom manager does, and waits on
 * result codes through await. Teardown follows the same logout sequence every time. The socket's
 * threads append to the result list, so it is a copy-on-write list, and await polls it while
 * idling the main looper.
 */
package com.gardenor.baseclass.socket.core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;

import com.gardenor.baseclass.socket.bigclass.bean.SubClassEnterResponseBean;
import com.gardenor.baseclass.socket.chat.TextChatBean;
import com.gardenor.baseclass.socket.login.JoinClassResponseBean;
import com.gardenor.baseclass.socket.material.SockMagicResponse;
import com.gardenor.baseclass.socket.sdk.bean.AvSdkBean;
import com.gardenor.basiclib.bean.ResultBean;
import com.gardenor.basiclib.pdfcore.annotation.ElementCache;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

import e.j.b.e.network.NetworkState;
import ph.gardenor.classroom.host.Dart;
import standin.ClassroomServer;
import standin.StudentClient;
import standin.Wire;

/** The classroom socket through SocketManager2, called as RealClassMgr calls it. */
@RunWith(RobolectricTestRunner.class)
public class SocketManager2Test {
    /**
     * The class id and this client's own socket id are derived from these in signIn.
     */
    private static final long TEACHER = 1001, STUDENT = 2001, APPOINT = 5001;
    private final ClassroomServer server = ClassroomServer.shared();
    private final List<ResultBean> results = new CopyOnWriteArrayList<>();
    private final SocketManager2.SocketListener listener = r -> {
        // the Message of 20020 is recycled after delivery: keep what it carries
        if (r.code == 20020) r.data = ((Message) r.data).arg1 + ":" + ((Message) r.data).obj;
        results.add(r);
    };
    private SocketManager2 socket;
    private long cid;
    private long me;

    @Before
    public void signIn() {
        RuntimeEnvironment.getApplication().getSharedPreferences("FlutterSharedPreferences", Context.MODE_PRIVATE)
                .edit().putBoolean("flutter.debug_model", true).putString("flutter.debug_svc", "127.0.0.1")
                .putString("flutter.teacherName", "Ms. Reyes").commit();
        NetworkState.userId = String.valueOf(TEACHER);
        NetworkState.setUserType(1);
        NetworkState.setAppointId(APPOINT);
        NetworkState.setClassType(0);
        // Read only after user id, user type, appointment and class type are set, because both
        // values are computed from that state.
        cid = NetworkState.getClassId();
        me = NetworkState.getSvcUserId();
    }

    /** As RealClassMgr.connectClassroom does it. */
    private void connect() {
        // Order follows the classroom manager: mark in class, start, attach the listener, then
        // request entry. Attaching the listener before the request means no entry result is
        // missed.
        NetworkState.inClass = true;
        socket = SocketManager2.getInstance();
        socket.start();
        socket.addListener(listener);
        socket.requestEnterClass();
    }

    @After
    public void leave() {
        // as RealClassMgr.leaveClassroom does it
        socket.logout();
        socket.removeListener(listener);
        // After logout, the listener is removed, the session is stopped and any remaining
        // listeners are cleared. The final idle lets queued main-thread work drain before the next
        // test.
        socket.stopSession();
        socket.clearListeners();
        NetworkState.inClass = false;
        Dart.idle(200);
    }

    /**
     * Polls up to 400 times, calling Dart.idle(25) between passes. It returns the first result
     * with the code, including one that arrived before the call.
     */
    private ResultBean await(int code) {
        for (int i = 0; i < 400; i++) {
            for (ResultBean r : results) if (r.code == code) return r;
            Dart.idle(25);
        }
        // The message states how many results did arrive, which tells a silent socket apart from a
        // wrong code.
        throw new AssertionError("no " + code + " in " + results.size() + " results");
    }

    /**
     * Skips two 8-byte fields and one string, then returns the second string, which is the chat
     * text in a 0x130016 frame.
     */
    private static String text(Wire.Frame f) {
        Wire.Reader in = f.reader();
        in.i64();
        in.i64();
        in.str();
        return in.str();
    }

    @Test
    public void joinsWithRosterAndSdkList() {
        server.addStudent(cid, STUDENT, "Ben");
        connect();
        // 20004 carries the join response. Its roster holds the student added on the server and
        // this teacher with role 1, and it is the same map object the socket returns afterwards.
        JoinClassResponseBean joined = (JoinClassResponseBean) await(20004).data;
        assertNotNull(joined.StudentID.get(STUDENT));
        assertEquals(1, joined.StudentID.get(me).role);
        assertSame(joined.StudentID, socket.getStudents());
        // 20075 carries the integer 1, and 20071 carries this class's SDK list, here 8 and 12.
        assertEquals(1, await(20075).data);
        AvSdkBean sdks = (AvSdkBean) await(20071).data;
        assertEquals(cid, sdks.classId);
        assertArrayEquals(new byte[]{8, 12}, sdks.vecSDK);
        assertTrue(server.inClass(cid, me));
    }

    @Test
    public void chatGoesBothWaysAndIsKeptInHistory() throws Exception {
        try (StudentClient student = new StudentClient(server.port(), STUDENT)) {
            student.join(cid, "Ben");
            connect();
            await(20004);
            // Sent chat reaches the student as a 0x130016 frame. Received chat comes back as 20007
            // with the student's id and name, and is added to the socket's chat history.
            socket.sendChatText("hello class");
            assertEquals("hello class", text(student.await(0x130016, 5000)));

            student.chat("hi teacher");
            TextChatBean chat = (TextChatBean) await(20007).data;
            assertEquals("hi teacher", chat.content);
            assertEquals(STUDENT, chat.source);
            assertEquals("Ben", chat.sender);
            assertTrue(socket.getChatHistory().contains(chat));
        }
    }

    @Test
    public void pageTurnRecordAndStarsFromTheOtherSide() throws Exception {
        try (StudentClient student = new StudentClient(server.port(), STUDENT)) {
            student.join(cid, "Ben");
            connect();
            await(20004);
            student.turnPage(3);
            // A page turn arrives as 20009, carrying the class id and the page number.
            assertArrayEquals(new long[]{cid, 3}, (long[]) await(20009).data);

            // A drawn line arrives as 20010, parsed into one element whose low id is the 7 passed
            // as the second argument.
            student.drawLine(0, 7, 400, 300, 10, 10, 200, 150);
            ElementCache.ParseResult record = (ElementCache.ParseResult) await(20010).data;
            assertEquals(1, record.type);
            assertEquals(1, record.elements.size());
            assertEquals(7, record.elements.get(0).idLow);

            student.magic(131, "{\"num\":4}");
            SockMagicResponse.MagicResponseBean magic = (SockMagicResponse.MagicResponseBean) await(20013).data;
            // The type is masked to its low 8 bits, so 131 matches whether type holds it as a
            // signed byte or not.
            assertEquals(131, magic.type & 0xFF);
            assertEquals(STUDENT, magic.uid);
            assertEquals("{\"num\":4}", magic.content);

            // sendStarCount(4, 2) sends a 0x13002F frame holding the class id, the own id, the
            // byte 4 and the JSON with num 2.
            socket.sendStarCount(4, 2);
            Wire.Reader star = student.await(0x13002F, 5000).reader();
            assertEquals(cid, star.i64());
            assertEquals(me, star.i64());
            assertEquals(4, star.i8());
            assertEquals("{\"num\":2}", star.str());
        }
    }

    @Test
    public void membersEnterAndLeaveAndLogoutLeavesTheClass() throws Exception {
        connect();
        await(20004);
        StudentClient student = new StudentClient(server.port(), STUDENT);
        student.join(cid, "Ben");
        // Another member's join and leave arrive as 20005 and 20006, with the student's id as text
        // in message, and the socket's roster follows both.
        assertEquals(String.valueOf(STUDENT), await(20005).message);
        assertNotNull(socket.getStudents().get(STUDENT));
        student.leave();
        assertEquals(String.valueOf(STUDENT), await(20006).message);
        assertEquals(null, socket.getStudents().get(STUDENT));

        // Results are cleared before the second join, so await(20005) cannot match the first
        // join's result.
        student.close();
        results.clear();
        student = new StudentClient(server.port(), STUDENT);
        student.join(cid, "Ben");
        await(20005);
        // Logging out while a student is present sends that student a 0x130014 frame and removes
        // the teacher from the class on the server.
        socket.logout();
        assertNotNull(student.await(0x130014, 5000));
        assertTrue(!server.inClass(cid, me));
        student.close();
    }

    @Test
    public void refusedLoginRetriesAfterTwentySeconds() {
        // The server refuses this id, so the first login fails. The loop waits until a frame from
        // this id arrives, then idles a little longer.
        server.refuse(me);
        connect();
        for (int i = 0; i < 100 && server.received.stream().noneMatch(f -> f.source == me); i++) Dart.idle(30);
        Dart.idle(300);
        assertTrue(!server.inClass(cid, me));
        server.allow(me);
        // Moving the Robolectric clock 20 seconds lets the retry run, and with the id now allowed
        // the retry ends in a join.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(20));
        await(20004);
        assertTrue(server.inClass(cid, me));
    }

    @Test
    public void heartbeatIsAckedAndRepeatedEveryMinute() {
        connect();
        await(20004);
        // Waits for a first heartbeat, then moves the clock 61 seconds, so exactly one more beat
        // must follow. An extra beat would fail the equality check.
        for (int i = 0; i < 100 && server.heartbeats(me) == 0; i++) Dart.idle(20);
        int beats = server.heartbeats(me);
        assertTrue(beats >= 1);
        ShadowSystemClock.advanceBy(Duration.ofSeconds(61));
        for (int i = 0; i < 100 && server.heartbeats(me) == beats; i++) Dart.idle(20);
        assertEquals(beats + 1, server.heartbeats(me));
        assertTrue(server.inClass(cid, me));
    }

    @Test
    public void forcedOfflineAndClassExpiry() throws Exception {
        connect();
        await(20004);
        // Class expiry arrives as 20008: a long array holding the time and the number passed to
        // the server.
        server.expireClass(cid, 1700000000L, 77);
        assertArrayEquals(new long[]{1700000000L, 77}, (long[]) await(20008).data);

        // the same user signs in on another device
        try (StudentClient other = new StudentClient(server.port(), me)) {
            assertEquals("login on other device,forced off", await(20021).data);
        }
    }

    @Test
    public void assignmentPushIsReportedPulledAndDelivered() {
        connect();
        await(20004);
        // An assignment push is followed by a weak-network push. 20072 carries a Bundle whose
        // course_type is the 2 that was sent, and 20020 carries the datatype and name as the
        // listener flattened them.
        server.pushAssignment(me, 0, "quiz-1");
        server.pushWeakNet(me, 2);
        assertEquals(2, ((Bundle) await(20072).data).getInt("course_type"));
        assertEquals("0:quiz-1", await(20020).data);
        // The socket then sends 0x190057 and later 0x190058 to the server. Each wait loop allows
        // up to 100 idles for the frame to appear.
        assertTrue(server.received.stream().anyMatch(f -> f.cmd == 0x190057 && f.source == me));
        for (int i = 0; i < 100 && server.received.stream().noneMatch(f -> f.cmd == 0x190058); i++) Dart.idle(20);
        assertTrue(server.received.stream().anyMatch(f -> f.cmd == 0x190058 && f.source == me));
        // datatype 0 starts the assignment: 0x13002F with byte 0x81
        for (int i = 0; i < 100 && server.received.stream().noneMatch(f -> f.cmd == 0x13002F); i++) Dart.idle(20);
        // The start frame's body must be exactly one byte long.
        assertTrue(server.received.stream().anyMatch(f -> f.cmd == 0x13002F && f.body.length == 1 && f.body[0] == (byte) 0x81));
    }

    @Test
    public void bigClassSubClassEnterSyncLeaveAndClassChat() throws Exception {
        // Class type 26 yields a different class id, so cid is read again before the student
        // joins.
        NetworkState.setClassType(26);
        cid = NetworkState.getClassId();
        try (StudentClient student = new StudentClient(server.port(), STUDENT)) {
            student.join(cid, "Ben");
            connect();
            await(20004);
            // Entering sub-class 9 succeeds with rspCode 0 and lists 9 first, after which the
            // socket sends 0x132007.
            socket.sendSubClassEnter(cid, cid, 9);
            SubClassEnterResponseBean entered = (SubClassEnterResponseBean) await(20023).data;
            assertEquals(0, entered.rspCode);
            assertEquals(Long.valueOf(9), entered.subCIDs.get(0));
            for (int i = 0; i < 100 && server.received.stream().noneMatch(f -> f.cmd == 0x132007); i++) Dart.idle(20);
            assertTrue(server.received.stream().anyMatch(f -> f.cmd == 0x132007 && f.source == me));

            // Frames built with Wire.Body on the student side: 0x132001 leads to 20024 and
            // 0x132003 leads to 20026.
            student.send(0x132001, new Wire.Body().i64(cid).i64(cid).i32(1).i64(9).i64(cid).str("Ben").str("").bytes());
            await(20024);
            student.send(0x132003, new Wire.Body().i64(cid).i64(cid).i32(1).i64(9).i64(cid).bytes());
            await(20026);

            // Class chat for sub-class 9 reaches the student as 0x132005, and leaving the
            // sub-class ends with 20025.
            socket.sendClassChat("hello group", 9, 0);
            assertNotNull(student.await(0x132005, 5000));
            socket.sendSubClassLeave(cid, cid, 9);
            await(20025);
        }
    }

}
