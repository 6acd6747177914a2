/*
 * Acts as the app-wide singleton front for a classroom socket. It owns one SocketManager running
 * on its own HandlerThread, forwards outgoing requests to it, and turns incoming server events
 * into numbered results for registered listeners. Incoming events arrive as Messages on the
 * handler, which routes them by their what range to one of several dispatchers; most dispatchers
 * wrap the payload in a ResultBean with a fixed result code, call each listener, and prune null
 * entries as they go. start() is the entry point that creates the socket thread and asks for an
 * immediate connect, and loginId together with the status listener decides which later reconnects
 * go through. It also keeps the current class's member list and a per-class chat history, which it
 * uses to label and store chat messages.
 */
package com.gardenor.baseclass.socket.core;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;
import android.util.Pair;

import androidx.collection.LongSparseArray;

import com.alibaba.fastjson.JSONObject;
import com.gardenor.baseclass.socket.assignment.AssignmentHeartbeatRequest;
import com.gardenor.baseclass.socket.assignment.AssignmentReportRequest;
import com.gardenor.baseclass.socket.bigclass.bean.ChatMsgBean;
import com.gardenor.baseclass.socket.bigclass.bean.QueryOnlineNumResponseBean;
import com.gardenor.baseclass.socket.chat.TextChatBean;
import com.gardenor.baseclass.socket.deprecated.ClassNotifyBean;
import com.gardenor.baseclass.socket.login.JoinClassResponseBean;
import com.gardenor.baseclass.socket.login.ServerAddresses;
import com.gardenor.baseclass.socket.material.SockUpdateMaterialResponse;
import com.gardenor.baseclass.socket.material.UpdateMaterInfoBean;
import com.gardenor.baseclass.socket.openclass.HandsBean;
import com.gardenor.baseclass.socket.pencil.CursorPosResponseBean;
import com.gardenor.baseclass.socket.push.SockPushResponse;
import com.gardenor.baseclass.socket.sdk.bean.AvSdkBean;
import com.gardenor.baseclass.socket.sdk.bean.SdkData;
import com.gardenor.basiclib.baseui.util.PromptManager;
import com.gardenor.basiclib.bean.ResultBean;

import e.j.b.e.network.NetworkState;
import app.session.UserSession;
import app.util.AppLogger;
import app.util.ByteLists;
import app.util.LogUtils;
import app.util.WeakSet;
import app.socket.packet.book.BookInfoPacket;
import app.socket.packet.book.NotifyPacket;
import app.socket.packet.ClassSettingRequest;
import app.socket.packet.TransferDataRequest;
import app.socket.classroom.SubClassEnterRequest;
import app.socket.classroom.SubClassLeaveRequest;
import app.socket.classroom.SubClassSyncRequest;
import net.telrovik.RecordUploadRequest;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Singleton: the constructor is private, so getInstance is the only way to obtain it, and every
 * caller shares the same socket, listeners, member list and chat history.
 */
public class SocketManager2 {

    private static final String TAG = "SocketManager";
    /**
     * socket默认超时，20s
     */
    final static int CONNECT_TIMEOUT_MS = 20000;
    public static final int TIMEOUT_MS = 6000;
    /**
     * Codes 1201 to 1228 fall in the 1200–1299 band that the handler sends to dispatchMessage;
     * each case there maps a code to one listener result code.
     */
    public final static int MSG_CURSOR_POS = 1201;
    public final static int MSG_1202 = 1202;
    public final static int MSG_1203 = 1203;
    public final static int MSG_JOIN_CLASS = 1204;
    public final static int MSG_CHAT = 1205;
    public final static int MSG_TURN_PAGE = 1206;
    public final static int MSG_FORCED_OFFLINE = 1207;
    public final static int MSG_HANDS = 1208;
    public final static int MSG_USER_RIGHT = 1209;
    public final static int MSG_PENCIL_NUM = 1210;
    public final static int MSG_WHITEBOARD_RECORD = 1211;
    public final static int MSG_1212 = 1212;
    public final static int MSG_CLASS_EXPIRED = 1213;
    public final static int MSG_MEMBER_ENTER = 1214;
    public final static int MSG_MEMBER_LEAVE = 1215;
    public final static int MSG_MAGIC = 1216;
    public final static int MSG_1217 = 1217;
    public final static int MSG_AV_SDK_SWITCH = 1218;
    public final static int MSG_AV_SDK_CHANGE = 1219;
    public final static int MSG_1220 = 1220;
    public final static int MSG_REPLACE_TEACHER = 1221;
    public final static int MSG_LOGIN_OK = 1222;
    /**
     * 举手人数上限
     */
    public final static int MSG_HAND_LIMIT = 1223;
    public final static int MSG_KEY_DATA = 1224;
    public final static int MSG_TYPED_DATA = 1225;
    public final static int MSG_CLASS_FULL = 1226;
    public final static int MSG_PUSH = 1227;
    /**
     * 查询人数
     */
    public final static int MSG_ONLINE_COUNT = 1228;
    /**
     * 1300 sits just below the 1301–1398 band, so the handler tests for it separately and sends it
     * to dispatchMessageEvent rather than dispatchEventMessage.
     */
    public final static int MSG_ASSIGNMENT = 1300;
    /**
     * 1301 to 1308 fall in the band handled by dispatchEventMessage.
     */
    public final static int MSG_SUB_CLASS_ENTER = 1301;
    public final static int MSG_SUB_CLASS_MEMBER_ENTER = 1302;
    public final static int MSG_SUB_CLASS_LEAVE = 1303;
    public final static int MSG_SUB_CLASS_MEMBER_LEAVE = 1304;
    public final static int MSG_COMMON_SETTING = 1305;
    public final static int MSG_LATEST_CHAT = 1306;
    public final static int MSG_TRANSFER_DATA = 1307;
    public final static int MSG_1308 = 1308;
    /**
     * 收到消息文本键值对Bundle
     */
    public final static int MSG_WEAK_NET = 1400;
    /**
     * 1001 and 1002 fall in the 1000–1099 band handled by dispatchSystemMessage.
     */
    public final static int MSG_NETWORK_UNAVAILABLE = 1001;
    public static final int MSG_ENTERING_CLASS = 1002;


    /**
     * Every dispatched event reaches implementations as a ResultBean whose first constructor
     * argument is a numeric result code, for example 20007 for chat or 20001 for connection
     * status. Implementations branch on that code. Calls arrive on the handler's thread, one
     * listener after another.
     */
    public interface SocketListener {
        void onResult(ResultBean result);
    }

    /**
     * Holder idiom: INSTANCE is built the first time getInstance touches this nested class, and
     * JVM class initialisation guarantees that happens once even under concurrent first calls.
     */
    private static final class SingletonHolder {
        private static final SocketManager2 INSTANCE = new SocketManager2();
    }

    /**
     * The first call also runs the constructor's field initialisers, including the handler.
     * Handler() binds to the calling thread's Looper and throws if that thread has none, so the
     * first call must come from a Looper thread; every listener callback later runs on that
     * thread.
     */
    public static SocketManager2 getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Only the host of the first configured address is used, and its port is ignored. For example,
     * addresses [(hostA, 80), (hostB, 81)] give "hostA". An empty list falls back to the fixed
     * host.
     */
    static String getServerHost() {
        List<Pair<String, Integer>> addresses = ServerAddresses.getServerAddresses();
        return addresses.size() > 0 ? addresses.get(0).first : "svc.example";
    }

    /**
     * 登录序号，过期的连接请求会被忽略
     */
    private volatile int loginId = -1;
    /**
     * 超时时间
     */
    private volatile long timeoutMs = CONNECT_TIMEOUT_MS;
    /**
     * Created lazily by ensureSocketThread, and no code here sets it back to null. Until start()
     * has run it is null, and most forwarding methods below then do nothing.
     */
    private SocketManager socketManager;
    /**
     * Created on the first addListener; while null, nothing has registered and every dispatch is
     * skipped. Dispatch loops remove entries that the iterator yields as null.
     */
    private WeakSet<SocketListener> listeners;
    /**
     * 当前教室学生列表
     */
    private LongSparseArray<JoinClassResponseBean.Member> students;
    /**
     * 课中聊天信息记录，按教室ID存放
     */
    private final Map<Long, List<TextChatBean>> chatHistory = new HashMap<>();

    /**
     * Routes each message by its what value: 1000–1099 go to the system dispatcher, 1200–1299 to
     * dispatchMessage, 1301–1398 to sub-class events, exactly 1300 to the assignment dispatcher,
     * and exactly 1400 to the bundle dispatcher. Any other value, including 1399 and 1100–1199, is
     * dropped silently.
     */
    @SuppressLint("HandlerLeak")
    private final Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            if (msg == null) {
                return;
            }
            if (msg.what >= 1000 && msg.what <= 1099) {
                dispatchSystemMessage(msg);
            } else if (msg.what >= 1200 && msg.what <= 1299) {
                SocketManager2.this.dispatchMessage(msg);
            } else if (msg.what >= 1301 && msg.what < 1399) {
                dispatchEventMessage(msg);
            } else if (msg.what == MSG_ASSIGNMENT) {
                dispatchMessageEvent(msg);
            } else if (msg.what == MSG_WEAK_NET) {
                dispatchBundleEvent(msg);
            }
        }

    };

    /**
     * Returns the field itself, not a copy. It is null until the first MSG_JOIN_CLASS, replaced on
     * each join, and emptied by stopSession and logout.
     */
    public LongSparseArray<JoinClassResponseBean.Member> getStudents() {
        return students;
    }

    public long getTimeoutMs() {
        return timeoutMs;
    }

    public Handler getHandler() {
        return handler;
    }

    /**
     * False both before start() has created the manager and while the manager reports no
     * connection.
     */
    boolean isSocketConnected() {
        return socketManager != null && socketManager.isConnected();
    }

    /**
     * Tells the server the client left the class and empties the member list; chat history is
     * kept, so clearChatHistory must be called separately if it should go too.
     */
    public void stopSession() {
        if (socketManager != null) {
            socketManager.notifyLeaveClassOk();
        }
        if (students != null) {
            students.clear();
        }
    }

    /**
     * Writes the raw bytes of a freshly built AssignmentHeartbeatRequest; the string is the
     * failure text passed to writeBytes. Nothing is sent before start().
     */
    public void loadMoreMessages() {
        if (socketManager != null) {
            AssignmentHeartbeatRequest packet = new AssignmentHeartbeatRequest();
            LogUtils.debug("devlog", "开始加载更多的消息");
            socketManager.writeBytes(packet.buildPacket().array(), "请求更多消息失败");
        }
    }

    /**
     * Same local cleanup as stopSession, but asks the manager to log out instead of sending a
     * leave notice.
     */
    public void logout() {
        if (socketManager != null) {
            socketManager.requestLogout();
        }
        if (students != null) {
            students.clear();
        }
    }

    /**
     * Forwards to the manager's cancelS2cHeartbeatTimeout; a no-op before start().
     */
    void cancelHeartbeatTimeout() {
        if (socketManager != null) {
            socketManager.cancelS2cHeartbeatTimeout();
        }
    }

    public void reportChangeTeacherFail() {
        if (socketManager != null) {
            socketManager.reportChangeTeacherFail();
        }
    }

    public void reportChangeTeacherSuccess() {
        if (socketManager != null) {
            socketManager.reportChangeTeacherSuccess();
        }
    }

    /**
     * Deletes the per-user const-storage key built from the service user id; for example, user 42
     * gives micDisabledByTeaFlag_42.
     */
    public void removeMicDisabledFlag() {
        String[] key = {"micDisabledByTeaFlag_" + NetworkState.getSvcUserId()};
        socketManager.sendDelConstStorage(key);
    }

    /**
     * Same as removeMicDisabledFlag, with the key prefix videoDisabledFlag_.
     */
    public void removeVideoDisabledFlag() {
        String[] key = {"videoDisabledFlag_" + NetworkState.getSvcUserId()};
        socketManager.sendDelConstStorage(key);
    }

    public void reportClassControl() {
        if (socketManager != null) {
            socketManager.reportClassControl();
        }
    }

    void requestLoginComplete() {
        if (socketManager != null) {
            socketManager.requestLoginComplete();
        }
    }

    /**
     * Passing the current loginId makes the stale check in scheduleConnectIfCurrent pass, so the
     * first connect is scheduled with no delay. Calling it again while the manager exists reuses
     * the same manager and schedules another connect on it.
     */
    public void start() {
        ensureSocketThread();
        scheduleConnectIfCurrent(0, loginId);
    }

    private SocketManager2() {
    }

    /**
     * 告知上层建立socket连接的状态
     */
    private void sendStatus(int status) {
        // Posts the status as MSG_LOGIN_OK with the boxed int in obj. It therefore reaches
        // listeners later, on the handler thread, as result 20001, whichever thread called this.
        Message msg = Message.obtain();
        msg.what = MSG_LOGIN_OK;
        msg.obj = status;
        handler.sendMessage(msg);
    }

    /**
     * Returns at once if a manager exists, so at most one socket thread is created per manager.
     * Everything the manager does runs on that thread's Looper, separate from the thread that
     * dispatches to listeners.
     */
    private void ensureSocketThread() {
        if (socketManager != null) {
            return;
        }
        HandlerThread socketThread = new HandlerThread("sock-handler-thread");
        // HandlerThread.getLooper waits for the thread to prepare its Looper and returns null if
        // the thread is not alive, so the thread must be started before the next line.
        socketThread.start();
        socketManager = new SocketManager(socketThread.getLooper());
        // Connected only bumps loginId, so reconnects already scheduled under the old id are
        // skipped. Offline retries after CONNECT_TIMEOUT_MS and reports the status. Error drops
        // the socket, reconnects after CONNECT_TIMEOUT_MS and reports. Send-launch reaches
        // listeners as result 20003. Need-relaunch reconnects after one second without telling
        // listeners.
        socketManager.setStatusListener((status) -> {
            if (status == SocketManager.STATUS_CONNECTED) {
                loginId++;
            } else if (status == SocketManager.STATUS_OFFLINE) {
                scheduleConnectIfCurrent(CONNECT_TIMEOUT_MS, loginId);
                sendStatus(status);
            } else if (status == SocketManager.STATUS_ERROR) {
                resetSocket(CONNECT_TIMEOUT_MS);
                sendStatus(status);
            } else if (status == SocketManager.STATUS_SEND_LAUNCH) {
                handler.sendEmptyMessage(MSG_ENTERING_CLASS);
            } else if (status == SocketManager.STATUS_NEED_RELAUNCH) {
                resetSocket(1000);
            }
        });
    }

    /**
     * requestLoginId is compared with loginId at the moment of this call. If a connection has
     * bumped loginId since the caller captured it, the request is logged and dropped. For example,
     * a caller captures 3, a connect raises loginId to 4, and the later call with 3 is skipped.
     * ensureSocketThread runs first, so the null check after it only guards a failed creation.
     */
    private void scheduleConnectIfCurrent(int delayMs, int requestLoginId) {
        if (requestLoginId != loginId) {
            AppLogger.logSocket("call start but login id stale!");
            return;
        }
        ensureSocketThread();
        if (socketManager != null) {
            socketManager.scheduleConnect(delayMs);
        }
    }

    /**
     * Delivers the message's data Bundle as result 20072; used for MSG_WEAK_NET.
     */
    private void dispatchBundleEvent(Message msg) {
        if (msg == null || msg.getData() == null) {
            return;
        }
        if (listeners != null && listeners.size() > 0) {
            Iterator<SocketListener> listenerSet = listeners.iterator();
            while (listenerSet.hasNext()) {
                SocketListener listener = listenerSet.next();
                if (listener != null) {
                    listener.onResult(new ResultBean(20072, msg.getData()));
                } else {
                    listenerSet.remove();
                }
            }
        }
    }

    /**
     * Stored in a volatile field, so a value set on one thread is visible to readers of
     * getTimeoutMs on another.
     */
    public void setTimeoutMs(long timeoutMs) {
        this.timeoutMs = timeoutMs;
    }

    /**
     * Stops the server-to-client heartbeat with a count of 0, then disconnects and reconnects
     * under the current loginId. Both STATUS_ERROR and STATUS_NEED_RELAUNCH go through here.
     */
    void resetSocket(int delayMs) {
        if (socketManager != null) {
            socketManager.setS2cHeartbeat(false, 0);
        }
        disconnectAndConnect(delayMs, loginId);
    }

    /**
     * 发送聊天信息
     */
    public void sendChatText(String msg) {
        // Forwards the text as-is; nothing is added to local chat history here, so the local list
        // only grows from received MSG_CHAT messages or explicit addChatMessage calls.
        if (socketManager != null) {
            socketManager.sendChatText(msg);
        }
    }

    /**
     * 清除聊天记录
     */
    public void clearChatHistory() {
        // Empties the list for the class id current now but leaves the map entry, so
        // getChatHistory then returns an empty list rather than null.
        List<TextChatBean> history = chatHistory.get(NetworkState.getClassId());
        if (history != null) {
            history.clear();
        }
    }

    /**
     * 请求发包进教室
     */
    public void requestEnterClass() {
        // Forwards to the manager's requestEnterClass; a no-op before start().
        if (socketManager != null) {
            socketManager.requestEnterClass();
        }
    }

    /**
     * 获取聊天记录列表
     */
    public List<TextChatBean> getChatHistory() {
        // Returns the live list for the current class id, or null if no message has been stored
        // under that id yet.
        return chatHistory.get(NetworkState.getClassId());
    }

    /**
     * Handles codes 1200–1299. Codes without a case here, namely 1202, 1203, 1212, 1217 and 1220,
     * are only logged. Most cases fan the payload out under a fixed result code. MSG_CHAT,
     * MSG_JOIN_CLASS, MSG_MEMBER_ENTER and MSG_MEMBER_LEAVE update local state first,
     * MSG_REPLACE_TEACHER sends a confirmation first, and MSG_AV_SDK_CHANGE and MSG_HAND_LIMIT act
     * without telling listeners.
     */
    private void dispatchMessage(Message message) {
        LogUtils.debug("socket", "收到的命令：" + message.what);
        CursorPosResponseBean body;
        switch (message.what) {
            case MSG_CURSOR_POS:// 光标
                body = (CursorPosResponseBean) message.obj;
                if (listeners != null && listeners.size() > 0) {
                    Iterator<SocketListener> iterator = listeners.iterator();
                    while (iterator.hasNext()) {
                        SocketListener listener = iterator.next();
                        if (listener != null) {
                            listener.onResult(new ResultBean(20011, message.obj));
                        } else {
                            iterator.remove();
                        }
                    }
                }
                break;
            case MSG_CHAT:// 聊天
                TextChatBean textMsg = (TextChatBean) message.obj;

                // When no member list has arrived yet, the message keeps whatever sender fields it
                // came with.
                if (students != null) {
                    JoinClassResponseBean.Member student = students.get(textMsg.source);

                    // A sender not in the member list is marked as not a teacher, and an empty
                    // sender name becomes "unknown". A non-empty name from the packet is kept.
                    if (student == null) {
                        if (TextUtils.isEmpty(textMsg.sender)) {
                            textMsg.sender = "unknown";
                        }
                        textMsg.isTeacher = false;
                    } else {
                        // The fallback is written into the shared member object, so later lookups
                        // see it too. For example, userId 42 with an empty name gets the name
                        // "42".
                        if (TextUtils.isEmpty(student.name)) {
                            student.name = String.valueOf(student.userId);
                        }
                        textMsg.sender = student.name;
                        textMsg.senderId = student.userId;
                        textMsg.isTeacher = JoinClassResponseBean.MemberBase.isTeacher(student);
                        textMsg.isCC = JoinClassResponseBean.MemberBase.isAssistant(student);
                    }
                }
                // Stored before listeners run, so a listener calling getChatHistory already sees
                // this message. It is filed under the class id that is current at this moment.
                addChatMessage(textMsg);
                if (listeners != null && listeners.size() > 0) {
                    Iterator<SocketListener> iterator = listeners.iterator();
                    while (iterator.hasNext()) {
                        SocketListener listener = iterator.next();
                        if (listener != null) {
                            listener.onResult(new ResultBean(20007, message.obj));
                        } else {
                            iterator.remove();
                        }
                    }
                }
                break;
            case MSG_TURN_PAGE:
                if (listeners != null && listeners.size() > 0) {
                    Iterator<SocketListener> iterator = listeners.iterator();
                    while (iterator.hasNext()) {
                        SocketListener listener = iterator.next();
                        if (listener != null) {
                            listener.onResult(new ResultBean(
                                    20009, message.obj));
                        } else {
                            iterator.remove();
                        }
                    }
                }
                break;
            case MSG_FORCED_OFFLINE:
                if (listeners != null && listeners.size() > 0) {
                    Iterator<SocketListener> iterator = listeners.iterator();
                    while (iterator.hasNext()) {
                        SocketListener listener = iterator.next();
                        if (listener != null) {
                            listener.onResult(new ResultBean(20021, message.obj));
                        } else {
                            iterator.remove();
                        }
                    }
                }
                break;
            case MSG_HANDS:
                if (listeners != null && listeners.size() > 0) {
                    Iterator<SocketListener> iterator = listeners.iterator();
                    HandsBean status = (HandsBean) message.obj;
                    while (iterator.hasNext()) {
                        SocketListener listener = iterator.next();
                        if (listener != null) {
                            listener.onResult(new ResultBean(20012, message.obj));
                        } else {
                            iterator.remove();
                        }
                    }
                }
                break;
            // The payload is the int in arg1, not obj.
            case MSG_USER_RIGHT:
                if (listeners != null && listeners.size() > 0) {
                    Iterator<SocketListener> iterator = listeners.iterator();
                    while (iterator.hasNext()) {
                        SocketListener listener = iterator.next();
                        if (listener != null) {
                            listener.onResult(new ResultBean(20075, message.arg1));
                        } else {
                            iterator.remove();
                        }
                    }
                }
                break;
            // Uses the same code 20075 and arg1 payload as MSG_USER_RIGHT and as the right sent
            // after MSG_JOIN_CLASS.
            case MSG_PENCIL_NUM:
                if (listeners != null && listeners.size() > 0) {
                    Iterator<SocketListener> iterator = listeners.iterator();
                    while (iterator.hasNext()) {
                        SocketListener listener = iterator.next();
                        if (listener != null) {
                            listener.onResult(new ResultBean(20075, message.arg1));
                        } else {
                            iterator.remove();
                        }
                    }
                }
                break;
            case MSG_WHITEBOARD_RECORD:
                if (listeners != null && listeners.size() > 0) {
                    Iterator<SocketListener> iterator = listeners.iterator();
                    while (iterator.hasNext()) {
                        SocketListener listener = iterator.next();
                        if (listener != null) {
                            listener.onResult(new ResultBean(20010, message.obj));
                        } else {
                            iterator.remove();
                        }
                    }
                }
                break;
            // obj must be a long[], since the cast throws otherwise; the whole array is forwarded
            // as 20008.
            case MSG_CLASS_EXPIRED:
                if (listeners != null && listeners.size() > 0) {
                    long[] cids = (long[]) message.obj;
                    Iterator<SocketListener> iterator = listeners.iterator();
                    while (iterator.hasNext()) {
                        SocketListener listener = iterator.next();
                        if (listener != null) {
                            listener.onResult(new ResultBean(20008, message.obj));
                        } else {
                            iterator.remove();
                        }
                    }
                }
                break;
            case MSG_MEMBER_ENTER:// 进教室通知返回的学生列表数据
                ClassNotifyBean notify = (ClassNotifyBean) message.obj;
                // put replaces any entry with the same userId, so a repeated enter does not add a
                // duplicate. students must already have been set by MSG_JOIN_CLASS.
                students.put(notify.member.userId, notify.member);
                String userName = String.valueOf(notify.member.userId);
                boolean isTeacher = JoinClassResponseBean.MemberBase.isTeacher(notify.member);
                if (listeners != null && listeners.size() > 0) {
                    Iterator<SocketListener> iterator = listeners.iterator();
                    while (iterator.hasNext()) {
                        SocketListener listener = iterator.next();
                        if (listener != null) {
                            // The second argument is the userId rendered as a string, for example
                            // "42", followed by the whole notification.
                            listener.onResult(new ResultBean(20005, userName, notify));
                        } else {
                            iterator.remove();
                        }
                    }
                }
                break;
            case MSG_MEMBER_LEAVE:
                ClassNotifyBean leaveNotify = (ClassNotifyBean) message.obj;
                // Removing a userId that is not in the list leaves it unchanged; listeners are
                // still told with 20006.
                students.remove(leaveNotify.member.userId);
                String name = String.valueOf(leaveNotify.member.userId);
                boolean isTeacherLeave = JoinClassResponseBean.MemberBase.isTeacher(leaveNotify.member);
                if (listeners != null && listeners.size() > 0) {
                    Iterator<SocketListener> iterator = listeners.iterator();
                    while (iterator.hasNext()) {
                        SocketListener listener = iterator.next();
                        if (listener != null) {
                            listener.onResult(new ResultBean(20006, name, leaveNotify));
                        } else {
                            iterator.remove();
                        }
                    }
                }
                break;
            case MSG_MAGIC:
                if (listeners != null && listeners.size() > 0) {
                    Iterator<SocketListener> iterator = listeners.iterator();
                    while (iterator.hasNext()) {
                        SocketListener listener = iterator.next();
                        if (listener != null) {
                            listener.onResult(new ResultBean(20013, message.obj));
                        } else {
                            iterator.remove();
                        }
                    }
                }
                break;
            case MSG_JOIN_CLASS:// 教室成员信息（进教室返回）
                JoinClassResponseBean joinClassBean = (JoinClassResponseBean) message.obj;
                // Adopts the response's map object itself, so later enter and leave updates change
                // that same map, and any earlier member list is dropped.
                students = joinClassBean.StudentID;
                int currentUserRight = joinClassBean.currentUserRight;
                if (listeners != null && listeners.size() > 0) {
                    Iterator<SocketListener> iterator = listeners.iterator();
                    while (iterator.hasNext()) {
                        SocketListener listener = iterator.next();
                        if (listener != null) {
                            // Each listener gets 20004 and then 20075 back to back before the next
                            // listener is called.
                            listener.onResult(new ResultBean(20004, joinClassBean));
                            listener.onResult(new ResultBean(20075, currentUserRight));
                        } else {
                            iterator.remove();
                        }
                    }
                }
                break;
            case MSG_AV_SDK_SWITCH:
                if (listeners != null && listeners.size() > 0) {
                    Iterator<SocketListener> iterator = listeners.iterator();
                    while (iterator.hasNext()) {
                        SocketListener listener = iterator.next();
                        if (listener != null) {
                            listener.onResult(new ResultBean(20071, message.obj));
                        } else {
                            iterator.remove();
                        }
                    }
                }
                break;
            case MSG_AV_SDK_CHANGE:
                AvSdkBean avSdk = (AvSdkBean) message.obj;
                // Answered straight back to the server; listeners are not told. The cast throws if
                // obj is not an AvSdkBean.
                socketManager.sendAvSdkChangeReply(avSdk);
                break;
            case MSG_REPLACE_TEACHER: {
                // 替换老师
                SockUpdateMaterialResponse.ReplaceTeachBean replaceTeachBean = (SockUpdateMaterialResponse.ReplaceTeachBean) message.obj;
                // Sends the confirmation with msgId 0 before notifying. A null payload confirms
                // with 0, and listeners still get 20014 with null.
                sendPdfChangeConfirm(0, replaceTeachBean == null ? 0L : replaceTeachBean.sourceUID);

                if (listeners != null && listeners.size() > 0) {
                    Iterator<SocketListener> iterator = listeners.iterator();
                    while (iterator.hasNext()) {
                        SocketListener listener = iterator.next();
                        if (listener != null) {
                            listener.onResult(new ResultBean(20014, replaceTeachBean));
                        } else {
                            iterator.remove();
                        }
                    }
                }
            }
            break;
            case MSG_LOGIN_OK: {
                if (listeners != null && listeners.size() > 0) {
                    Iterator<SocketListener> iterator = listeners.iterator();
                    while (iterator.hasNext()) {
                        SocketListener listener = iterator.next();
                        if (listener != null) {
                            // obj is the boxed status int posted by sendStatus.
                            listener.onResult(new ResultBean(20001, message.obj));
                        } else {
                            iterator.remove();
                        }
                    }
                }
            }
            break;
            case MSG_HAND_LIMIT:
                // Only a toast is shown; listeners get nothing for this code.
                PromptManager.showToast("当前举手人数已超过人数上限，请稍后再试下");
                break;
            case MSG_KEY_DATA: {
                if (listeners != null && listeners.size() > 0) {
                    Iterator<SocketListener> iterator = listeners.iterator();
                    while (iterator.hasNext()) {
                        SocketListener listener = iterator.next();
                        if (listener != null) {
                            // The message's data Bundle is the payload; obj is not used.
                            Bundle bundle = message.getData();
                            listener.onResult(new ResultBean(20016, bundle));
                        } else {
                            iterator.remove();
                        }
                    }
                }
            }
            break;
            // An empty or missing "type" suppresses delivery to every listener, though null
            // entries are still pruned. Result code 20015 is also used by MSG_TRANSFER_DATA, which carries
            // no type.
            case MSG_TYPED_DATA: {
                Bundle bundle = message.getData();
                String type = bundle.getString("type");
                if (listeners != null && listeners.size() > 0) {
                    Iterator<SocketListener> iterator = listeners.iterator();
                    while (iterator.hasNext()) {
                        SocketListener listener = iterator.next();
                        if (listener != null) {
                            if (TextUtils.isEmpty(type)) {
                                continue;
                            }
                            listener.onResult(new ResultBean(20015, type, message.obj));
                        } else {
                            iterator.remove();
                        }
                    }
                }
            }
            break;
            case MSG_CLASS_FULL:
                if (listeners != null && listeners.size() > 0) {
                    Iterator<SocketListener> iterator = listeners.iterator();
                    while (iterator.hasNext()) {
                        SocketListener listener = iterator.next();
                        if (listener != null) {
                            listener.onResult(new ResultBean(20017));
                        } else {
                            iterator.remove();
                        }
                    }
                }
                break;
            case MSG_PUSH: //代课消息推送
                // obj must be non-null because its Type field is read for the log line.
                SockPushResponse.PushInfoBean mBean = (SockPushResponse.PushInfoBean) message.obj;
                AppLogger.logClass("收到缺席代课svc通知=" + (int) mBean.Type);
                if (listeners != null && listeners.size() > 0) {
                    Iterator<SocketListener> iterator = listeners.iterator();
                    while (iterator.hasNext()) {
                        SocketListener listener = iterator.next();
                        if (listener != null) {
                            listener.onResult(new ResultBean(20018, mBean));
                        } else {
                            iterator.remove();
                        }
                    }
                }
                break;
            case MSG_ONLINE_COUNT: //在线人数查询返回
                QueryOnlineNumResponseBean onlineNumBean = (QueryOnlineNumResponseBean) message.obj;
                if (listeners != null && listeners.size() > 0) {
                    Iterator<SocketListener> iterator = listeners.iterator();
                    while (iterator.hasNext()) {
                        SocketListener listener = iterator.next();
                        if (listener != null) {
                            // Only the count field is forwarded, as 20022, not the whole bean.
                            listener.onResult(new ResultBean(20022, onlineNumBean.clsOnlineUserCount));
                        } else {
                            iterator.remove();
                        }
                    }
                }
                break;
        }
    }

    /**
     * Forwards the status text to the manager; a no-op before start().
     */
    public void reportNetwork(String netWorkStatus) {
        if (socketManager != null) {
            socketManager.sendNetworkReport(netWorkStatus);
        }

    }

    /**
     * Handles 1001 as result 20002 and 1002 as result 20003, both with no payload. Other codes in
     * 1000–1099 are dropped.
     */
    private void dispatchSystemMessage(Message msg) {
        switch (msg.what) {
            case MSG_NETWORK_UNAVAILABLE:
                if (listeners != null && listeners.size() > 0) {
                    Iterator<SocketListener> iterator = listeners.iterator();
                    while (iterator.hasNext()) {
                        SocketListener listener = iterator.next();
                        if (listener != null) {
                            listener.onResult(new ResultBean(20002));
                        } else {
                            iterator.remove();
                        }
                    }
                }
                break;
            case MSG_ENTERING_CLASS:
                if (listeners != null && listeners.size() > 0) {
                    Iterator<SocketListener> iterator = listeners.iterator();
                    while (iterator.hasNext()) {
                        SocketListener listener = iterator.next();
                        if (listener != null) {
                            listener.onResult(new ResultBean(20003));
                        } else {
                            iterator.remove();
                        }
                    }
                }
                break;
        }
    }

    /**
     * A null list counts as length 0, and seqId carries the current class id. For example, 3 bytes
     * in class 7 give length 3 and seqId 7. The bean is built even before start(), but it is sent
     * only when a manager exists.
     */
    public void sendSdkData(List<Byte> bytes) {
        int sdkSize = bytes == null ? 0 : bytes.size();
        SdkData sdkData = new SdkData();
        sdkData.seqId = NetworkState.getClassId();
        sdkData.length = sdkSize;
        sdkData.data = ByteLists.toByteArray(bytes);

        if (socketManager != null) {
            socketManager.sendAvSdkList(sdkData);
        }
    }

    /**
     * The disconnect always happens, while the reconnect is scheduled only if requestLoginId still
     * equals loginId. A stale caller therefore leaves the socket closed.
     */
    void disconnectAndConnect(int delayMs, int requestLoginId) {
        if (socketManager != null) {
            socketManager.disconnect();
        }
        scheduleConnectIfCurrent(delayMs, requestLoginId);
    }

    int getLoginId() {
        return loginId;
    }

    /**
     * Returns -1 when no manager exists, matching the end-of-stream value of InputStream.read.
     */
    int readBytes(byte[] buffer) throws IOException {
        if (socketManager != null) {
            return socketManager.readBytes(buffer);
        } else {
            return -1;
        }
    }

    public void handUp(long classId, boolean isHand) {
        if (socketManager == null) {
            return;
        }
        // For class types 16 and 9, a raised hand is a const-storage key handup_<uid> whose value
        // is the uid, for example handup_42 holding "42". It is added on raise and deleted on
        // lower. Other class types use the raise-hand request instead.
        if (NetworkState.getClassType() == 16 || NetworkState.getClassType() == 9) {
            if (isHand) {
                String[] key = {"handup_" + NetworkState.getSvcUserId()};
                String[] value = {NetworkState.getSvcUserId() + ""};
                socketManager.sendAddConstStorage(key, value);
            } else {
                String[] key = {"handup_" + NetworkState.getSvcUserId()};
                socketManager.sendDelConstStorage(key);
            }
        } else {
            socketManager.sendRaiseHand(isHand);
        }
    }

    /**
     * A no-op when no listener has ever been added.
     */
    public void removeListener(SocketManager2.SocketListener listener) {
        if (listeners != null) {
            listeners.remove(listener);
        }
    }

    /**
     * Handles the 1301–1398 band: 1301 to 1306 map to 20023–20028, 1307 maps to 20015, and 1308
     * maps to 20073 with no payload. Other codes in the band are dropped.
     */
    private void dispatchEventMessage(Message message) {
        if (message.what == MSG_SUB_CLASS_ENTER) {
            if (listeners != null && listeners.size() > 0) {
                Iterator<SocketListener> iterator = listeners.iterator();
                while (iterator.hasNext()) {
                    SocketListener listener = iterator.next();
                    if (listener != null) {
                        listener.onResult(new ResultBean(20023, message.obj));
                    } else {
                        iterator.remove();
                    }
                }
            }
        } else if (message.what == MSG_SUB_CLASS_MEMBER_ENTER) {
            if (listeners != null && listeners.size() > 0) {
                Iterator<SocketListener> iterator = listeners.iterator();
                while (iterator.hasNext()) {
                    SocketListener listener = iterator.next();
                    if (listener != null) {
                        listener.onResult(new ResultBean(20024, message.obj));
                    } else {
                        iterator.remove();
                    }
                }
            }
        } else if (message.what == MSG_SUB_CLASS_LEAVE) {

            if (listeners != null && listeners.size() > 0) {
                Iterator<SocketListener> iterator = listeners.iterator();
                while (iterator.hasNext()) {
                    SocketListener listener = iterator.next();
                    if (listener != null) {
                        listener.onResult(new ResultBean(20025, message.obj));
                    } else {
                        iterator.remove();
                    }
                }
            }
        } else if (message.what == MSG_SUB_CLASS_MEMBER_LEAVE) {
            if (listeners != null && listeners.size() > 0) {
                Iterator<SocketListener> iterator = listeners.iterator();
                while (iterator.hasNext()) {
                    SocketListener listener = iterator.next();
                    if (listener != null) {
                        listener.onResult(new ResultBean(20026, message.obj));
                    } else {
                        iterator.remove();
                    }
                }
            }
        } else if (message.what == MSG_COMMON_SETTING) {
            if (listeners != null && listeners.size() > 0) {
                Iterator<SocketListener> iterator = listeners.iterator();
                while (iterator.hasNext()) {
                    SocketListener listener = iterator.next();
                    if (listener != null) {
                        listener.onResult(new ResultBean(20027, message.obj));
                    } else {
                        iterator.remove();
                    }
                }
            }
        } else if (message.what == MSG_LATEST_CHAT) {
            if (listeners != null && listeners.size() > 0) {
                Iterator<SocketListener> iterator = listeners.iterator();
                while (iterator.hasNext()) {
                    SocketListener listener = iterator.next();
                    if (listener != null) {
                        listener.onResult(new ResultBean(20028, message.obj));
                    } else {
                        iterator.remove();
                    }
                }
            }
        } else if (message.what == MSG_TRANSFER_DATA) {
            if (listeners != null && listeners.size() > 0) {
                Iterator<SocketListener> iterator = listeners.iterator();
                while (iterator.hasNext()) {
                    SocketListener listener = iterator.next();
                    if (listener != null) {
                        // Same code as MSG_TYPED_DATA but built without a type string, so
                        // listeners must tell the two apart by the shape of the ResultBean.
                        listener.onResult(new ResultBean(20015, message.obj));
                    } else {
                        iterator.remove();
                    }
                }
            }
        } else if (message.what == MSG_1308) {
            if (listeners != null && listeners.size() > 0) {
                Iterator<SocketListener> iterator = listeners.iterator();
                while (iterator.hasNext()) {
                    SocketListener listener = iterator.next();
                    if (listener != null) {
                        listener.onResult(new ResultBean(20073));
                    } else {
                        iterator.remove();
                    }
                }
            }
        }
    }

    /**
     * Stores the colour under penColor_<uid> in const storage, for example penColor_42 holding the
     * given string. A no-op before start().
     */
    public void setPenColor(String color) {
        if (socketManager == null) {
            return;
        }
        String[] key = {"penColor_" + NetworkState.getSvcUserId()};
        String[] value = {color};
        socketManager.sendAddConstStorage(key, value);
    }

    /**
     * Forwards the current page and page count to the manager.
     */
    public void turnPage(int page, int pageCount) {
        socketManager.sendTurnPage(page, pageCount);
    }

    /**
     * Forwards the class, key and state to the manager; a no-op before start().
     */
    public void sendClassAnswer(long classId, long keyId, int state) {
        if (socketManager != null) {
            socketManager.sendClassAnswer(classId, keyId, state);
        }
    }

    /**
     * 添加聊天内容到历史聊天信息中记录
     */
    public void addChatMessage(TextChatBean chatMsg) {
        List<TextChatBean> history = chatHistory.get(NetworkState.getClassId());
        if (history == null) {
            history = new LinkedList<>();
        }
        // 存入chatHistory中
        chatHistory.put(NetworkState.getClassId(), history);
        history.add(chatMsg);
    }

    /**
     * Forwards the record payload through the manager's sendWriteBoard.
     */
    public void sendRecordPayload(RecordUploadRequest.RecordPayload payload) {
        if (socketManager != null) {
            socketManager.sendWriteBoard(payload);
        }
    }

    /**
     * Hands the packet to the manager's sendPing, whatever the packet contains.
     */
    public void sendPacket(PacketWriter packet) {
        if (socketManager != null) {
            socketManager.sendPing(packet);
        }
    }

    /**
     * Only called from MSG_REPLACE_TEACHER handling, with msgId 0.
     */
    private void sendPdfChangeConfirm(int msgId, long configId) {
        if (socketManager != null) {
            socketManager.sendPdfChangeConfirm(msgId, configId);
        }
    }

    public void sendStuPdfChangeNotice(UpdateMaterInfoBean event) {
        if (socketManager != null) {
            socketManager.sendStuPdfChangeNotice(event);
        }
    }

    /**
     * The manager takes the buffer first and the id second, the reverse of this method's
     * parameters.
     */
    public void sendGeneralMessage(int msgID, ByteBuffer msg) {
        if (socketManager != null) {
            socketManager.sendGeneralMessage(msg, msgID);
        }
    }

    /**
     * Null listeners are ignored. The set is created on first use, so listeners added before the
     * first dispatch are not lost.
     */
    public void addListener(SocketListener listener) {
        if (listener == null) {
            return;
        }
        if (listeners == null) {
            listeners = new WeakSet<>();
        }
        listeners.add(listener);
    }

    /**
     * resetSocket calls the manager's method directly with false and 0 to stop the heartbeat.
     */
    void setS2cHeartbeat(boolean on, int number) {
        if (socketManager != null) {
            socketManager.setS2cHeartbeat(on, number);
        }
    }

    /**
     * Forwards the sync body; a no-op before start().
     */
    void sendSubClassSync(SubClassSyncRequest.SyncBody body) {
        if (socketManager != null) {
            socketManager.sendSubClassSync(body);
        }
    }

    /**
     * Empties the set but keeps it, so a later addListener reuses it.
     */
    public void clearListeners() {
        if (listeners != null) {
            listeners.clear();
        }
    }

    /**
     * 上报收到的PUSH
     *
     * @param seqs PUSH指令的SEQ数组
     */
    public void reportReceivedPush(List<Long> seqs) {
        if (socketManager != null) {
            LogUtils.debug("devlog", "开始上报收到的消息: 消息数：" + seqs.size());
            AssignmentReportRequest packet = new AssignmentReportRequest();
            packet.seqs = seqs;
            if (socketManager.writeBytes(packet.buildPacket().array(), "上报收到的Push命令失败")) {
                LogUtils.debug("devlog", "上报成功");
            }
        }
    }

    /**
     * Forwards the whole Message as 20020. The Looper recycles a Message after handleMessage
     * returns, so a listener must copy arg1 and obj during onResult. obj must be a String or null,
     * because the cast throws otherwise.
     */
    private void dispatchMessageEvent(Message message) {
        if (message == null) {
            return;
        }
        int eventKey = message.arg1;
        String eventValue = (String) message.obj;
        if (listeners != null && listeners.size() > 0) {
            Iterator<SocketListener> iterator = listeners.iterator();
            while (iterator.hasNext()) {
                SocketListener listener = iterator.next();
                if (listener != null) {
                    listener.onResult(new ResultBean(20020, message));
                } else {
                    iterator.remove();
                }
            }
        }
    }

    /**
     * Forwards the notice through the manager's sendGeneralNotice.
     */
    public void sendNotifyData(NotifyPacket.NotifyData notify) {
        if (socketManager != null) {
            socketManager.sendGeneralNotice(notify);
        }
    }

    /**
     * Forwards the book info; a no-op before start().
     */
    public void sendBookInfo(BookInfoPacket.BookInfo bookInfo) {
        if (socketManager != null) {
            socketManager.sendBookInfo(bookInfo);
        }
    }

    /**
     * Forwards the query with a fixed second argument of 0L.
     */
    public void sendOnlineCountQuery(ClassSettingRequest.Body queryBody) {
        if (socketManager != null) {
            socketManager.sendOnlineCountQuery(queryBody, 0L);
        }
    }

    /**
     * Targets a single sub-class, taking the class id from NetworkState and the name from the user
     * session. For example, subClassId 5 gives subCIDs [5].
     */
    public void sendSubClassEnter(long sid, long courseId, long subClassId) {
        SubClassEnterRequest.EnterBody request = new SubClassEnterRequest.EnterBody();
        request.sid = sid;
        request.courseID = courseId;
        request.cid = NetworkState.getClassId();
        request.subCIDs = new ArrayList<>();
        request.subCIDs.add(subClassId);
        request.userName = UserSession.getTeacherName();

        if (socketManager != null) {
            socketManager.sendEnterSubClass(request);
        }
    }

    /**
     * Same shape as sendSubClassEnter, but with no user name.
     */
    public void sendSubClassLeave(long sid, long courseId, long subClassId) {
        SubClassLeaveRequest.LeaveBody request = new SubClassLeaveRequest.LeaveBody();
        request.sid = sid;
        request.courseID = courseId;
        request.cid = NetworkState.getClassId();
        request.subCIDs = new ArrayList<>();
        request.subCIDs.add(subClassId);

        if (socketManager != null) {
            socketManager.sendLeaveSubClass(request);
        }
    }

    /**
     * 向指定的人发送大班课聊天消息
     *
     * @param msg         消息内容
     * @param subClassId  子班级ID
     * @param studentUids 消息接收者UID，大于0时才指定接收者
     */
    public void sendClassChat(String msg, long subClassId, long studentUids) {
        AppLogger.logClass(String.format(Locale.CHINA, "发送大班课聊天消息，subClassId=%d, teacherId=%d", subClassId, studentUids));
        ChatMsgBean request = new ChatMsgBean();
        request.classType = 0;
        request.sendType = 0;
        request.cid = NetworkState.getClassId();
        request.subCID = subClassId;
        // Only a positive id names a recipient. For example, 42 gives sendUIDs [42], while 0 or a
        // negative value leaves the list unset.
        if (studentUids > 0) {
            request.sendUIDs = new ArrayList<>(1);
            request.sendUIDs.add(studentUids);
        }
        request.text = msg;

        if (socketManager != null) {
            socketManager.sendChatMessage(request);
        }
    }

    /**
     * 发送透传数据
     *
     * @param cware 课件ID
     */
    public void sendTransferData(int broadcastType, List<Long> extIds, List<Short> shortIds, long cware, String text) {
        TransferDataRequest.Body body = new TransferDataRequest.Body();
        body.sourceUid = NetworkState.getClassId();
        body.sourceSubCid = NetworkState.getSubClassId();
        // The cast keeps only the low 8 bits, so values above 127 arrive negative; for example,
        // 200 becomes -56.
        body.broadcastType = (byte) broadcastType;
        body.ids = new ArrayList<>();
        body.ids.add(NetworkState.getSubClassId());
        body.extraIds = extIds;
        body.shortIds = shortIds;
        body.text = text;
        JSONObject extText = new JSONObject();
        extText.put("uid", NetworkState.getSvcUserId());
        extText.put("cid", body.sourceUid);
        extText.put("scid", body.sourceSubCid);
        extText.put("ctype", NetworkState.getClassType());
        extText.put("cstage", 1);
        extText.put("cware", cware);
        extText.put("cur_page", NetworkState.currentPage);
        body.extText = extText.toString();

        if (socketManager != null) {
            socketManager.sendTransferData(body);
        }
    }

    /**
     * Forwards the sub-class id to the manager; a no-op before start().
     */
    public void sendPenColorQuery(long sub) {
        if (socketManager != null) {
            socketManager.sendPenColorQuery(sub);
        }
    }

    /**
     * Forwards both counts unchanged; a no-op before start().
     */
    public void sendStarCount(int reward, int newbie) {
        if (socketManager != null) {
            socketManager.sendStarCount(reward, newbie);
        }
    }

}
