/*
 * Keeps one TCP connection to a classroom signalling server and runs every outgoing packet through
 * a Handler, so all writes, logins and state changes happen in order on the Looper it is built
 * with. Public send methods only wrap their arguments into a Message, and handleMessage turns each
 * what code into a packet and writes it, mostly through writeBytes. Logging in asks each
 * configured load balancer for server addresses, opens the first server that accepts, sends the
 * login packets, starts a 60-second heartbeat and a SockRecvDispatcher thread, and may then join
 * the class. The volatile state field orders the lifecycle as logged out, offline, logged in and
 * in class. Status changes go to a single StatusListener.
 */
package com.gardenor.baseclass.socket.core;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Pair;

import com.alibaba.fastjson.JSON;
import com.gardenor.baseclass.socket.assignment.AssignmentAckRequest;
import com.gardenor.baseclass.socket.assignment.AssignmentPullRequest;
import com.gardenor.baseclass.socket.bigclass.bean.ChatMsgBean;
import com.gardenor.baseclass.socket.chat.ChatMsgRequest;
import com.gardenor.baseclass.socket.chat.TextRequest;
import com.gardenor.baseclass.socket.login.CustomDataRequest;
import com.gardenor.baseclass.socket.login.LoadBalanceRequest;
import com.gardenor.baseclass.socket.login.LoadBalanceResponseBean;
import com.gardenor.baseclass.socket.login.LoadBalanceResponseParser;
import com.gardenor.baseclass.socket.login.LoginRequest;
import com.gardenor.baseclass.socket.login.PingRequest;
import com.gardenor.baseclass.socket.login.ServerAddresses;
import com.gardenor.baseclass.socket.login.UidRequest;
import com.gardenor.baseclass.socket.logout.SockFocusLeaveRequest;
import com.gardenor.baseclass.socket.material.SockClassInfoRequest;
import com.gardenor.baseclass.socket.material.SockUpdateMaterialRequest;
import com.gardenor.baseclass.socket.material.UpdateMaterInfoBean;
import com.gardenor.baseclass.socket.report.SockHeartbeatRequest;
import com.gardenor.baseclass.socket.report.SockReportRequest;
import com.gardenor.baseclass.socket.sdk.bean.AvSdkBean;
import com.gardenor.baseclass.socket.sdk.bean.SdkData;
import com.gardenor.baseclass.socket.sdk.bean.SdkPayload;
import com.gardenor.baseclass.view.floatpopview.FloatPopHelper;

import app.log.core.LogManager;
import app.log.core.report.ReportMessages;
import app.log.net.LogHttpClient;
import app.session.UserSession;
import e.j.b.e.network.NetworkState;
import app.util.AppInfo;
import app.util.AppLogger;
import app.util.ByteLists;
import app.util.IoUtils;
import app.util.Md5Utils;
import app.util.NetworkUtils;
import app.socket.packet.room.RoomStatePacket;
import app.socket.packet.signal.BytesPacket;
import app.socket.packet.signal.ControlPacket;
import app.socket.packet.signal.SignalPacket;
import app.socket.packet.ClassSettingRequest;
import app.socket.packet.CommonSettingRequest;
import app.socket.packet.TransferDataRequest;
import app.socket.classroom.SubClassEnterRequest;
import app.socket.classroom.SubClassLeaveRequest;
import app.socket.classroom.SubClassSyncRequest;
import app.socket.packet.book.BookInfoPacket;
import app.socket.packet.book.NotifyPacket;
import net.telrovik.QueryIntervalRequest;
import net.telrovik.RecordUploadRequest;
import app.socket.heartbeat.ClassControlReportRequest;
import app.socket.packet.timestamp.TimestampAckPacket;
import app.socket.packet.timestamp.TimestampPacket;
import app.socket.packet.message.TextMessagePacket;
import app.socket.packet.time.TimeRequestPacket;
import net.fendalix.NumReportRequest;
import app.socket.packet.pair.StringListPacket;
import app.socket.packet.pair.StringPairPacket;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Queue;

/**
 * Dispatches the messages and owns the socket streams. handleMessage, doLogin and doJoinClass
 * block on socket work on the Looper's thread, with connects of up to 5000 ms each and a 2000 ms
 * sleep, so every other queued message waits until they finish.
 */
public class SocketManager extends Handler {
    private final static String TAG = "SocketManager";

    /**
     * Message what codes. Each sender below fills obj, arg1 or arg2, and the matching case in
     * handleMessage casts them back, so a sender and its case must agree on both the field and the
     * type.
     */
    public static final int WHAT_DO_LOGIN = 1101;
    public static final int WHAT_LOGOUT = 1102;
    public static final int WHAT_ENTER_CLASS = 1103;
    public static final int WHAT_HEART_BEAT = 1104;
    public static final int WHAT_SEND_PING = 1105;
    public static final int WHAT_RESERVED_1106 = 1106;
    public static final int WHAT_SEND_CHAT_MESSAGE = 1107;
    public static final int WHAT_LEAVE_CLASS = 1108;
    public static final int WHAT_RESERVED_1109 = 1109;
    public static final int WHAT_RESERVED_1110 = 1110;
    public static final int WHAT_RESERVED_1111 = 1111;
    public static final int WHAT_S2C_HEART_BEAT_TIMEOUT = 1112;
    public static final int WHAT_SEND_CLASS_JUSHOU = 1113;
    public static final int WHAT_SEND_CLASS_FANGSHOU = 1114;
    public static final int WHAT_RESERVED_1115 = 1115;
    public static final int WHAT_RESERVED_1116 = 1116;
    public static final int WHAT_RESERVED_1117 = 1117;
    public static final int WHAT_SEND_CLASS_ANSWER = 1118;
    public static final int WHAT_SEND_LOGIN_COMPLETE = 1119;
    public static final int WHAT_AVSDK_CHANGE = 1122;
    public static final int WHAT_AVSDK_ENABLE = 1123;
    public static final int WHAT_AVSDK_LIST = 1124;
    public static final int WHAT_SEND_RECORD = 1125;
    public static final int WHAT_PDF_CHANGE_CONFIRM = 1126;
    public static final int WHAT_STU_CHANGE_PDF_NOTICE = 1127;
    public static final int WHAT_REPORT_NETWORK = 1128;
    public static final int WHAT_SEND_GENERAL_MESSAGE = 1129;
    public static final int WHAT_SEND_PLACE_HOLDER = 1130;
    public static final int WHAT_SEND_TIMESTAMPS = 1131;
    public static final int WHAT_ON_TEACHER_ASSIGN_ACK = 1132;
    public static final int WHAT_ON_TEACHER_ASSIGN = 1133;
    public static final int WHAT_REPORT_STAR = 1134;
    public static final int WHAT_SEND_ONLINE_COUNT = 1135;
    public static final int WHAT_SEND_PEN_COLOR = 1136;
    public static final int WHAT_SEND_ADD_CONST_STORAGE = 1137;
    public static final int WHAT_SEND_DEL_CONST_STORAGE = 1138;
    public static final int WHAT_BOOK_INFO = 1139;
    public static final int WHAT_SEND_CLASS_NOTICE = 1150;
    public static final int WHAT_REPORT_CLASS_CONTROL = 1151;
    public static final int WHAT_REPORT_TURN_PAGE = 1152;
    public static final int WHAT_ENTER_SUBCLASS = 1201;
    public static final int WHAT_SUBCLASS_SYNC_ENTER = 1202;
    public static final int WHAT_REQUEST_COMMON_SETTING = 1203;
    public static final int WHAT_RESERVED_1204 = 1204;
    public static final int WHAT_SEND_LEAVE_SUBCLASS = 1205;

    public static final int RECONNECT_DELAY_MS = 8000;

    // 连接状态回调的状态码
    public static final int STATUS_OFFLINE = 0;
    /**
     * STATUS_ERROR follows a failed write, login or join. STATUS_OFFLINE means there was no
     * network when logging in or entering class. STATUS_CONNECTED follows a finished login and
     * STATUS_SEND_LAUNCH the start of entering class. STATUS_NEED_RELAUNCH follows a server
     * heartbeat timeout while the network is up, or a join attempt with no output stream.
     */
    public static final int STATUS_ERROR = 1;
    public static final int STATUS_CONNECTED = 2;
    public static final int STATUS_SEND_LAUNCH = 3;
    public static final int STATUS_NEED_RELAUNCH = 4;

    // 内部连接状态
    public static final int STATE_LOGGED_IN = 1;
    /**
     * The states are compared with <, <= and >=, so their numeric order is the lifecycle order:
     * STATE_LOGGED_OUT (-1) < STATE_OFFLINE (0) < STATE_LOGGED_IN (1) < STATE_IN_CLASS (2). For
     * example, isConnected is true for both 1 and 2.
     */
    public static final int STATE_OFFLINE = 0;
    public static final int STATE_IN_CLASS = 2;
    public static final int STATE_LOGGED_OUT = -1;

    /**
     * Limit for each TCP connect, to load balancers and to the servers they return alike. A list
     * of n unreachable addresses can hold the handler thread for up to n times this.
     */
    private static final int CONNECT_TIMEOUT_MS = 5000;

    /**
     * Port used until a load balancer supplies one; disconnect restores it.
     */
    private final static int DEFAULT_SERVER_PORT = 6000;

    /**
     * Pause in milliseconds before doJoinClass writes its join packet. It sleeps the handler
     * thread itself.
     */
    private static final int NEED_SLEEP_TIME = 2000;

    /**
     * Volatile so that threads other than the handler's see the latest value. disconnect only
     * lowers values above STATE_OFFLINE and never raises the state.
     */
    private volatile int state = STATE_OFFLINE;

    // socket资源
    private Socket socket;
    /**
     * Set together with socket by connectToServers on the first server that accepts, and nulled by
     * disconnect. A write while the field is null throws, and writeBytes reports it like any other
     * failure.
     */
    private OutputStream outputStream;
    private InputStream inputStream;
    /**
     * Used only for the single read of a load balancer reply. The parser sees just the bytes that
     * one read returned, at most 2048.
     */
    private final byte[] readBuffer = new byte[2048];

    // 连接状态回调
    private StatusListener listener;

    /**
     * Packets to resend after a successful login. Entries are cast to PacketWriter and sent in
     * order until one write fails, then the whole queue is dropped. disconnect also clears it.
     */
    private Queue<Object> pendingQueue;

    // 实际svc服务器的ip和port
    private String serverIp = SocketManager2.getServerHost();
    /**
     * Together with serverIp, holds the pair most recently tried by connectToServers, even if that
     * try failed, so the login and join logs report it. disconnect restores the defaults.
     */
    private int serverPort = DEFAULT_SERVER_PORT;

    /**
     * Server-to-client heartbeat watch. While it is on, each client heartbeat schedules a
     * WHAT_S2C_HEART_BEAT_TIMEOUT after s2cHeartbeatIntervalMs, and cancelS2cHeartbeatTimeout
     * removes those timeouts.
     */
    private volatile boolean s2cHeartbeatOn = false;
    private volatile int s2cHeartbeatIntervalMs = 0;

    /**
     * All messages and posted tasks run on this Looper's thread, and every socket write in these
     * cases happens there.
     */
    public SocketManager(Looper loop) {
        super(loop);
    }

    @Override
    public void handleMessage(Message msg) {
        // Each case rebuilds a packet from the msg fields and writes it on this thread. Many cases
        // write without checking state, so a write before login or after disconnect fails inside
        // writeBytes and raises STATUS_ERROR.
        switch (msg.what) {
            case WHAT_HEART_BEAT:
                // The heartbeat chain ends here once the state falls below logged in, for example
                // after disconnect or logout, because no further message is scheduled.
                if (state < STATE_LOGGED_IN)
                    break;

                try {
                    // 发送 c2s 心跳
                    sendHeartbeat();
                    // Removing first leaves only one pending heartbeat even when WHAT_HEART_BEAT
                    // was also sent directly, as doLogin does, so the period stays 60000 ms.
                    removeMessages(WHAT_HEART_BEAT);
                    sendEmptyMessageDelayed(WHAT_HEART_BEAT, 60000L);
                    // Each beat adds another timeout message without removing the earlier ones.
                    // cancelS2cHeartbeatTimeout clears all of them at once.
                    if (s2cHeartbeatOn) {
                        sendEmptyMessageDelayed(WHAT_S2C_HEART_BEAT_TIMEOUT, s2cHeartbeatIntervalMs);
                    }
                } catch (Exception e) {
                    e.printStackTrace();

                    String errMsg = "heart beat request exception, cause: " + e.toString();
                    AppLogger.logSocket(errMsg);
                    FloatPopHelper.getInstance().appendLog(errMsg);
                    notifyStatus(STATUS_ERROR);
                }
                break;
            case WHAT_S2C_HEART_BEAT_TIMEOUT:
                // A relaunch is requested only while the watch is still on and the device has a
                // network. Otherwise the timeout is only logged, for example one left pending
                // after setS2cHeartbeatOn(false).
                if (s2cHeartbeatOn && NetworkUtils.isConnected(AppInfo.getAppContext())) {
                    notifyStatus(STATUS_NEED_RELAUNCH);
                } else {
                    FloatPopHelper.getInstance().appendLog("heart beat timeout!!");
                    AppLogger.logSocket("sth is wrong when s2c heart beat time out:" + s2cHeartbeatOn);
                }
                break;
            case WHAT_SEND_LOGIN_COMPLETE:
                // A body-less packet identified only by its command id. buildPacket runs right
                // away, while msg is still valid.
                writeBytes(new PacketWriter() {
                    @Override
                    public int getCommandId() {
                        return 1114133;
                    }

                    @Override
                    public byte[] getBody() {
                        return null;
                    }
                }.buildPacket().array(), "send login complete fail");
                break;
            case WHAT_LOGOUT:
                doLogout();
                break;
            case WHAT_LEAVE_CLASS:
                AppLogger.logSocket("leave class ok");
                FloatPopHelper.getInstance().appendLog("leave class ok");

                // Pending pings are dropped even when not in class, so none go out after leaving.
                removeMessages(WHAT_SEND_PING);
                // Only in class is the state lowered to logged in and the leave packet sent. The
                // socket stays open.
                if (state >= STATE_IN_CLASS) {
                    state = STATE_LOGGED_IN;
                    sendLeaveClass();
                }
                break;
            case WHAT_SEND_CHAT_MESSAGE:
                // Chat is dropped silently unless the manager is in class.
                if (state >= STATE_IN_CLASS) {
                    PacketWriter packetWriter;
                    // The packet type follows NetworkState.getClassType(), not the classType field
                    // of the bean. Class types 1 and 26 send the whole ChatMsgBean, and all other
                    // types send only its text.
                    if (1L != NetworkState.getClassType() && 26L != NetworkState.getClassType()) {
                        TextRequest textRequest = new TextRequest();
                        packetWriter = textRequest;
                        textRequest.setText(((ChatMsgBean) msg.obj).text);
                    } else {
                        ChatMsgRequest chatMsgRequest = new ChatMsgRequest();
                        packetWriter = chatMsgRequest;
                        chatMsgRequest.setMsgBean((ChatMsgBean) msg.obj);
                    }
                    writeBytes(packetWriter.buildPacket().array(), "send text msg failed:");
                }
                break;
            case WHAT_SEND_PING:
                // Pings are dropped unless in class. The caller builds the packet, so this case
                // only writes it.
                if (state < STATE_IN_CLASS)
                    break;

                PacketWriter packet = (PacketWriter) msg.obj;
                writeBytes(packet.buildPacket().array(), "socket ping failed:");
                break;
            case WHAT_SEND_CLASS_JUSHOU:
                // obj carries the class id that sendRaiseHand put there, cast back to Long and
                // sent as the timestamp field.
                TimestampPacket jushou = new TimestampPacket();
                jushou.setTimestamp((Long) msg.obj);
                writeBytes(jushou.buildPacket().array(), "send jushou fail");
                break;
            case WHAT_SEND_CLASS_FANGSHOU:
                TimestampAckPacket fangshou = new TimestampAckPacket();
                fangshou.setTimestamp((Long) msg.obj);
                writeBytes(fangshou.buildPacket().array(), "send fangshou fail");
                break;
            case WHAT_SEND_CLASS_ANSWER:
                // The array order comes from sendClassAnswer as {toId, fromId, answer}. The answer
                // is cut to a byte, so 300 becomes 44 and 255 becomes -1.
                long[] arr = (long[]) msg.obj;
                RoomStatePacket answerPacket = new RoomStatePacket();
                answerPacket.state = (byte) arr[2];
                answerPacket.fromId = arr[1];
                answerPacket.toId = arr[0];
                writeBytes(answerPacket.buildPacket().array(), "send class answer fail");
                break;
            case WHAT_SEND_ADD_CONST_STORAGE:
                StringPairPacket pairPacket = new StringPairPacket();
                pairPacket.setPairs((StringPairPacket.StringPairs) msg.obj);
                writeBytes(pairPacket.buildPacket().array(), "send add const storage fail");
                break;
            case WHAT_SEND_DEL_CONST_STORAGE:
                StringListPacket listPacket = new StringListPacket();
                listPacket.setItems((StringListPacket.StringList) msg.obj);
                writeBytes(listPacket.buildPacket().array(), "send del const storage fail");
                break;
            case WHAT_BOOK_INFO:
                BookInfoPacket bookPacket = new BookInfoPacket();
                bookPacket.setInfo((BookInfoPacket.BookInfo) msg.obj);
                writeBytes(bookPacket.buildPacket().array(), "添加教材操作数据失败");
                break;
            case WHAT_SEND_PEN_COLOR:
                TimeRequestPacket penColorRequest = new TimeRequestPacket();
                writeBytes(penColorRequest.buildPacket().array(), "获取画笔颜色失败");
                break;

            // 在线人数
            case WHAT_SEND_ONLINE_COUNT:
                // 移除延时发送
                removeMessages(WHAT_SEND_ONLINE_COUNT);

                // The case reschedules itself with the same body, so one sendOnlineCountQuery
                // starts a query every 15000 ms. The query continues whether or not the writes
                // succeed, until disconnect removes it.
                ClassSettingRequest onlinePacket = new ClassSettingRequest();
                ClassSettingRequest.Body body = (ClassSettingRequest.Body) msg.obj;
                onlinePacket.setBody(body);
                String errMsgOnline = "获取在线人数失败";
                writeBytes(onlinePacket.buildPacket().array(), errMsgOnline);

                // 15s后再次查询
                sendOnlineCountQuery(body, 15000L);
                break;
            case WHAT_SEND_GENERAL_MESSAGE:
                // arg1 is the caller's msgType, and the log puts "0x00" before its hex form, so
                // 0x1234 logs as 0x001234.
                AppLogger.logSocket("发送通用消息 0x00" + Integer.toHexString(msg.arg1));
                // The writer reads msg.arg1 and msg.obj from the enclosing message, so it must be
                // built before handleMessage returns, because the Looper recycles msg after
                // dispatch.
                PacketWriter generalMsg = new PacketWriter() {
                    @Override
                    public int getCommandId() {
                        return msg.arg1;
                    }

                    @Override
                    public byte[] getBody() {
                        return PacketWriter.encrypt((ByteBuffer) msg.obj);
                    }
                };
                writeBytes(generalMsg.buildPacket().array(), "发送通用消息失败");
                break;
            case WHAT_REPORT_NETWORK:
                AppLogger.logSocket("智能感知上报网络情况");
                SockReportRequest reportRequest = new SockReportRequest();
                reportRequest.content = (String) msg.obj;
                String errorMsg = "send report network msg fail";
                writeBytes(reportRequest.buildPacket().array(), errorMsg);
                break;
            case WHAT_STU_CHANGE_PDF_NOTICE:
                AppLogger.logSocket("发送学生端更换PDF教材成功通知");
                SockUpdateMaterialRequest updateMsg = new SockUpdateMaterialRequest();
                updateMsg.info = (UpdateMaterInfoBean) msg.obj;
                writeBytes(updateMsg.buildPacket().array(), "send stu change pdf msg fail");
                break;
            case WHAT_PDF_CHANGE_CONFIRM:
                AppLogger.logSocket("发送更换PDF教材确认");
                SockClassInfoRequest confirm = new SockClassInfoRequest();
                // arg1 carries the type and obj the class id, as sendPdfChangeConfirm sets them.
                confirm.type = msg.arg1;
                confirm.classId = (Long) msg.obj;
                writeBytes(confirm.buildPacket().array(), "send change pdf msg fail");
                break;
            case WHAT_SEND_RECORD:
                AppLogger.logSocket("发送学生划线信息");
                RecordUploadRequest request = new RecordUploadRequest();
                request.payload = (RecordUploadRequest.RecordPayload) msg.obj;
                writeBytes(request.buildPacket().array(), "send write board msg fail");
                break;
            case WHAT_AVSDK_CHANGE:
                AppLogger.logSocket("发送手动切换应答");
                ControlPacket controlPacket = new ControlPacket();
                AvSdkBean bean = (AvSdkBean) msg.obj;
                controlPacket.sessionId = bean.classId;
                byte sdkId = bean.sdkId;
                // Only SDK ids 8 and 12 are echoed as the mode. Any other id, say 5, is sent as
                // mode 0.
                if (sdkId != 8 && sdkId != 12) {
                    controlPacket.mode = 0;
                } else {
                    controlPacket.mode = bean.sdkId;
                }
                controlPacket.level = bean.rsp;
                writeBytes(controlPacket.buildPacket().array(), "RspChangeAVSDK fail");
                break;
            case WHAT_AVSDK_LIST:
                AppLogger.logSocket("请求变更AV SDK列表");
                BytesPacket bytesPacket = new BytesPacket();
                bytesPacket.data = (SdkData) msg.obj;
                writeBytes(bytesPacket.buildPacket().array(), "send change AVSDK list fail");
                break;
            case WHAT_AVSDK_ENABLE:
                AppLogger.logSocket("自动切换SDK成功后调用");
                SignalPacket signalPacket = new SignalPacket();
                signalPacket.payload = (SdkPayload) msg.obj;
                writeBytes(signalPacket.buildPacket().array(), "confirm AVSDK fail");
                break;

            case WHAT_SEND_CLASS_NOTICE:
                NotifyPacket notifyPacket = new NotifyPacket();
                notifyPacket.setData((NotifyPacket.NotifyData) msg.obj);
                writeBytes(notifyPacket.buildPacket().array(), "发送教室通用Notice失败");
                break;
            case WHAT_REPORT_CLASS_CONTROL:
                writeBytes(new ClassControlReportRequest().buildPacket().array(), "上报控制教室信息失败");
                break;
            case WHAT_ENTER_SUBCLASS:
                SubClassEnterRequest subClassEnterRequest = new SubClassEnterRequest();
                subClassEnterRequest.setBody((SubClassEnterRequest.EnterBody) msg.obj);
                writeBytes(subClassEnterRequest.buildPacket().array(), "大班课进入子教室失败");
                break;
            case WHAT_SUBCLASS_SYNC_ENTER:
                SubClassSyncRequest subClassSyncRequest = new SubClassSyncRequest();
                subClassSyncRequest.setBody((SubClassSyncRequest.SyncBody) msg.obj);
                writeBytes(subClassSyncRequest.buildPacket().array(), "大班课发送进入子教室成功通知");
                break;
            case WHAT_REQUEST_COMMON_SETTING:
                CommonSettingRequest commonSettingRequest = new CommonSettingRequest();
                commonSettingRequest.setBody((CommonSettingRequest.Body) msg.obj);
                writeBytes(commonSettingRequest.buildPacket().array(), "大班课请求通用设置失败");
                break;
            case WHAT_REPORT_TURN_PAGE:
                // arg1 and arg2 come from sendTurnPage's page and pageCount, and both are cut to
                // short. The text field carries the MD5 hex of the page number's decimal string,
                // for example of "3" for page 3.
                int currentPage = msg.arg1;
                int subType = msg.arg2;
                TextMessagePacket.MessageHeader chatHeader = new TextMessagePacket.MessageHeader();
                chatHeader.typeCode = (short) currentPage;
                AppLogger.logClass("MSG_TURN_PAGE_current=" + currentPage);
                chatHeader.subType = (short) subType;
                chatHeader.text = Md5Utils.md5HexLogged(String.valueOf(currentPage));
                TextMessagePacket chatMsg = new TextMessagePacket();
                chatMsg.setHeader(chatHeader);
                // Besides the packet, an svc log event is posted with page_num and event ppt. It
                // gains an errorno entry when the write fails, since this case does not retry.
                HashMap<String, String> params = LogHttpClient.buildCommonParams();
                params.put("page_num", String.valueOf(currentPage));
                params.put("event", "ppt");
                if (!writeBytes(chatMsg.buildPacket().array(), "翻页请求发送失败")) {
                    params.put("errorno", "翻页请求发送失败");
                }
                reportSvcEvent(params);
                break;
            case WHAT_SEND_LEAVE_SUBCLASS:
                SubClassLeaveRequest subClassLeaveRequest = new SubClassLeaveRequest();
                subClassLeaveRequest.setBody((SubClassLeaveRequest.LeaveBody) msg.obj);
                writeBytes(subClassLeaveRequest.buildPacket().array(), "大班课离开子教室失败");
                break;
            case WHAT_ON_TEACHER_ASSIGN_ACK:
                writeBytes(new AssignmentAckRequest().buildPacket().array(), "换老师成功上报");
                break;
            case WHAT_ON_TEACHER_ASSIGN:
                writeBytes(new AssignmentPullRequest().buildPacket().array(), "换老师失败上报");
                break;
            case WHAT_REPORT_STAR:
                NumReportRequest numReportRequest = new NumReportRequest();
                // obj is the boxed count and arg1 the type, both from sendStarCount. The count
                // also goes to the svc log as current_num, with errorno added on a failed write.
                int star = (Integer) msg.obj;
                numReportRequest.setPayload(msg.arg1, star);
                HashMap<String, String> starParams = LogHttpClient.buildCommonParams();
                starParams.put("current_num", "" + star);
                starParams.put("event", "star");

                if (!writeBytes(numReportRequest.buildPacket().array(), "上报星星数失败")) {
                    starParams.put("errorno", "上报星星数失败");
                }
                reportSvcEvent(starParams);
                break;
            case WHAT_DO_LOGIN:
                // Dropping queued duplicates makes repeated scheduleConnect calls collapse into
                // this one attempt.
                removeMessages(WHAT_DO_LOGIN);

                // After doLogout, the first connect request only resets the state to offline and
                // returns. A second request is needed to connect again.
                if (state < STATE_OFFLINE) {
                    // 已主动退出，不要再发送连接了
                    state = STATE_OFFLINE;
                    break;
                }

                // Only an offline manager reconnects; when logged in or in class the case does
                // nothing. A login also needs a non-empty user id.
                boolean needReconnect = state < STATE_LOGGED_IN;

                if (needReconnect && !TextUtils.isEmpty(UserSession.getUserId())) {

                    // Without a network the attempt ends with STATUS_OFFLINE, and nothing is
                    // rescheduled here.
                    if (!NetworkUtils.isConnected(AppInfo.getAppContext())) {
                        AppLogger.logSocket("msg_start -- network unavailable, retry");
                        notifyStatus(STATUS_OFFLINE);
                        break;
                    }

                    if (doLogin()) {
                        // Queued packets go out in order, and the loop stops at the first failed
                        // write. Afterwards the whole queue is dropped, including any entries that
                        // were never sent.
                        if (pendingQueue != null && pendingQueue.size() > 0) {
                            AppLogger.logSocket("sending pending messages");
                            Iterator<Object> iter = pendingQueue.iterator();
                            while (iter.hasNext()
                                    && writeBytes(((PacketWriter) iter.next()).buildPacket().array(),
                                    "failed to send ack:")) {
                                // 逐条发送，失败即停止
                            }
                        }

                        pendingQueue = null;

                        // 如果在课中
                        if (state >= STATE_LOGGED_IN && NetworkState.inClass) {
                            state = STATE_LOGGED_IN;
                            sendEmptyMessage(WHAT_ENTER_CLASS);
                        } else {
                            AppLogger.logSocket("started but not in class");
                            FloatPopHelper.getInstance().appendLog("svc login success but not in class");
                        }
                    }
                }
                break;
            case WHAT_ENTER_CLASS:
                // Entering is skipped when already in class, when NetworkState says no class is
                // running, or when there is no network.
                if (state == STATE_IN_CLASS) {
                    break;
                } else if (!NetworkState.inClass) {
                    AppLogger.logSocket("not in class!");
                    break;
                } else if (!NetworkUtils.isConnected(AppInfo.getAppContext())) {
                    AppLogger.logSocket("msg_enter_class:network unavailable");
                    FloatPopHelper.getInstance().appendLog("msg_enter_class:network unavailable");
                    notifyStatus(STATUS_OFFLINE);
                    break;
                }

                notifyStatus(STATUS_SEND_LAUNCH);
                // From offline, and also after logout because doLogin does not check for
                // STATE_LOGGED_OUT, the manager logs in first and joins only if that worked.
                if (state <= STATE_OFFLINE) {
                    // svc未连接或尚未通过登录认证
                    if (!TextUtils.isEmpty(UserSession.getUserId()) && doLogin() && state >= STATE_LOGGED_IN) {
                        // 登录认证已通过，重新发送加入教室请求
                        doJoinClass();
                    }
                } else {
                    // Here the state is above offline and not in class, so it is already logged in
                    // and this assignment keeps it there.
                    state = STATE_LOGGED_IN;
                    doJoinClass();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Throws instead of using writeBytes so the heartbeat case handles failure itself. A null
     * outputStream surfaces as a NullPointerException, which that case catches as an Exception.
     */
    private void sendHeartbeat() throws IOException {
        AppLogger.logSocket("heart beat!");
        FloatPopHelper.getInstance().appendLog("svc发送心跳包");
        outputStream.write(new SockHeartbeatRequest().buildPacket().array());
        outputStream.flush();
    }

    /**
     * 登录svc
     */
    private boolean doLogin() {
        // Returns true at once when logged in or in class. Otherwise it connects through the load
        // balancers and writes the login, uid and query-interval packets back to back in that
        // order, without waiting for replies.
        if (state > STATE_OFFLINE)
            return true;

        try {
            LogManager.send(ReportMessages.forConnecting());
            if (!connectLoadBalancer()) {
                throw new Exception("lbs error");
            }

            AppLogger.logSocket("tcp connection ok");
            byte[] bytes = LoginRequest.buildRequest().array();
            String tip = "send connect request, ip: " + serverIp + ", port: " + serverPort;
            FloatPopHelper.getInstance().appendLog(tip);
            AppLogger.logSocket("send connect request");
            outputStream.write(bytes);
            outputStream.flush();

            tip = "send login,userId:" + UserSession.getUserId() + ",svcUserId=" + NetworkState.getSvcUserId();
            FloatPopHelper.getInstance().appendLog(tip);
            AppLogger.logSocket(tip);
            byte[] uid = new UidRequest().buildPacket().array();
            outputStream.write(uid);
            outputStream.flush();

            tip = "send query interval , userId:" + UserSession.getUserId() + ",svcUserId=" + NetworkState.getSvcUserId();
            FloatPopHelper.getInstance().appendLog(tip);
            AppLogger.logSocket("query interval");
            outputStream.write(new QueryIntervalRequest().buildPacket().array());
            outputStream.flush();

            // The state changes only after all three writes succeed, so any failure leaves it
            // unchanged and the catch reports STATUS_ERROR.
            state = STATE_LOGGED_IN;

            // WHAT_HEART_BEAT is sent only now, because that case ignores it below logged in.
            sendEmptyMessage(WHAT_HEART_BEAT);
            notifyStatus(STATUS_CONNECTED);

            new Thread(new SockRecvDispatcher(), "sock-recv-thread").start();
            logLoginKpath(new Pair<>(serverIp, serverPort), "");
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            logLoginKpath(new Pair<>(serverIp, serverPort), e.getMessage());
            final String errMsg = "doLogin fail: " + e.toString();
            AppLogger.logSocket(errMsg);
            FloatPopHelper.getInstance().appendLog("svc login fail: " + e.toString());
            notifyStatus(STATUS_ERROR);
            LogManager.send(ReportMessages.forStatus(0));
            return false;
        }
    }

    /**
     * 调用负载均衡lbs
     *
     * @return ok or not
     */
    private boolean connectLoadBalancer() {
        // Tries each configured load balancer in list order. For each one it connects, sends one
        // request and parses one reply, and it returns true only if rspCode is 0 and
        // connectToServers succeeds. The balancer socket is always closed in finally, while the
        // server socket opened by connectToServers stays in the fields.
        final List<Pair<String, Integer>> svcList = ServerAddresses.getServerAddresses();
        final int sz = svcList.size();
        int idx = 0;
        do {
            Pair<String, Integer> pair = svcList.get(idx);
            Socket socket = null;
            OutputStream os = null;
            InputStream is = null;
            try {
                String msg = "tryConnect: IP" + pair.first + ", port: " + pair.second;
                AppLogger.logSocket(msg);
                socket = new Socket();
                socket.connect(new InetSocketAddress(pair.first, pair.second), CONNECT_TIMEOUT_MS);
                os = socket.getOutputStream();
                is = socket.getInputStream();
                LoadBalanceRequest packet = new LoadBalanceRequest();
                os.write(packet.buildPacket().array());
                os.flush();

                // One read is treated as the whole reply. A read of 0 or -1 bytes counts as a
                // failure for this balancer.
                int byteCnt = is.read(readBuffer);
                AppLogger.logSocket("response length from load balancing: " + byteCnt);
                if (byteCnt <= 0) {
                    throw new Exception("load balancing failed, read -1 bytes");
                }

                ByteBuffer bb = ByteBuffer.wrap(readBuffer, 0, byteCnt);
                LoadBalanceResponseParser parser = new LoadBalanceResponseParser();
                LoadBalanceResponseBean resBean = (LoadBalanceResponseBean) parser.parse(bb);
                if (resBean.rspCode != 0) {
                    throw new Exception("load balancing failed, code:" + resBean.rspCode);
                }
                if (!connectToServers(resBean)) {
                    throw new Exception("connect fail , go next index");
                }
                logLbsKpath(pair, "");
                return true;
            } catch (Throwable e) {
                logLbsKpath(pair, e.getMessage());
                e.printStackTrace();
                AppLogger.logClass("" + e.getMessage());
            } finally {
                IoUtils.closeQuietly(is);
                IoUtils.closeQuietly(os);
                IoUtils.closeQuietly(socket);
            }
            idx++;
        } while (idx < sz);
        return false;
    }

    private boolean connectToServers(LoadBalanceResponseBean bean) {
        // Needs at least one IP and one port. It tries every IP with each port in turn,
        // port-major, so IPs [a, b] and ports [p, q] give a:p, b:p, a:q, b:q, and it stops at the
        // first connect that succeeds.
        if (ByteLists.isEmpty(bean.ServerIP) || ByteLists.isEmpty(bean.Port))
            return false;

        List<Pair<String, Integer>> svcList = new ArrayList<>();
        for (short port : bean.Port) {
            for (String ip : bean.ServerIP)
                svcList.add(new Pair<>(ip, (int) port));
        }
        final int sz = svcList.size();
        Pair<String, Integer> pair;
        Socket socket = null;
        OutputStream os = null;
        InputStream is = null;
        boolean done = false;
        for (int idx = 0; !done && idx < sz; idx++) {
            pair = svcList.get(idx);
            try {
                // The fields are set before connecting, so after a total failure they name the
                // last pair tried.
                serverIp = pair.first;
                serverPort = pair.second;
                String msg = "tryConnect: IP " + pair.first + ", port: " + pair.second;
                AppLogger.logSocket(msg);
                socket = new Socket();
                socket.connect(new InetSocketAddress(pair.first, pair.second), CONNECT_TIMEOUT_MS);
                is = socket.getInputStream();
                os = socket.getOutputStream();
                // Only a successful connect publishes the socket and streams to the fields that
                // writeBytes and readBytes use.
                this.socket = socket;
                this.outputStream = os;
                this.inputStream = is;
                done = true;
            } catch (Throwable e) {
                e.printStackTrace();
                AppLogger.logClass("" + e.getMessage());
            } finally {
                // A failed attempt closes what it opened. After success, done is true and the
                // connection is left open.
                if (!done) {
                    IoUtils.closeQuietly(is);
                    IoUtils.closeQuietly(socket);
                }
            }
        }
        return done;
    }

    /**
     * Posts a kpath "login svc" record for the pair. An empty errno marks success, otherwise it
     * holds the exception message.
     */
    private void logLoginKpath(Pair<String, Integer> svcIp, String errno) {
        HashMap<String, String> params = LogHttpClient.buildCommonParams();
        params.put("log_type", "kpath");
        params.put("event", "login svc");
        params.put("errno", errno);
        params.put("server_ip", svcIp.first + ":" + String.valueOf(svcIp.second));
        LogHttpClient.postLog("kpath", JSON.toJSONString(params));
    }

    /**
     * Adds the shared svc fields to the map the caller built and posts it as JSON. The caller's
     * map is changed in place.
     */
    private void reportSvcEvent(HashMap<String, String> params) {
        params.put("log_type", "svc");
        params.put("messagetype", "send");
        params.put("location", "tapp");
        LogHttpClient.postLog("svc", JSON.toJSONString(params));
    }

    /**
     * Same shape as logLoginKpath, but posted as an svc "lbs" event for one balancer address.
     */
    private void logLbsKpath(Pair<String, Integer> svcIp, String errno) {
        HashMap<String, String> params = LogHttpClient.buildCommonParams();
        params.put("log_type", "svc");
        params.put("event", "lbs");
        params.put("errno", errno);
        params.put("server_ip", svcIp.first + ":" + String.valueOf(svcIp.second));
        LogHttpClient.postLog("svc", JSON.toJSONString(params));
    }

    /**
     * 加入教室
     */
    private boolean doJoinClass() {
        // Returns true without sending anything when not logged in, so true does not mean a join
        // went out. When it does act, it sleeps 2000 ms on the handler thread, writes the join
        // packet and then a PingRequest, and only then sets the state to in class.
        try {
            // 仅在已登录且尚未进入教室时发送加入教室请求
            if (state < STATE_IN_CLASS && state > STATE_OFFLINE) {
                try {
                    // An interrupt only cuts the wait short; the join still goes out.
                    Thread.sleep(NEED_SLEEP_TIME);
                } catch (InterruptedException e) {
                    // 忽略中断
                }

                String tip = "send doJoinClass ,appoint:" + NetworkState.getClassId();
                FloatPopHelper.getInstance().appendLog(tip);
                AppLogger.logSocket("doJoinClass start,appoint:" + NetworkState.getClassId());
                CustomDataRequest join = new CustomDataRequest();
                byte[] buf = join.buildPacket().array();
                // A null stream means there is no server connection, so STATUS_NEED_RELAUNCH is
                // raised instead of STATUS_ERROR.
                if (outputStream == null) {
                    String err = "doJoinClass mOutputStream is null = " + (outputStream == null);
                    AppLogger.logSocket(err);
                    FloatPopHelper.getInstance().appendLog(err);
                    notifyStatus(STATUS_NEED_RELAUNCH);
                    return false;
                }
                outputStream.write(buf);
                outputStream.flush();
                FloatPopHelper.getInstance().appendLog("send succJoinClass");
                AppLogger.logSocket("send succJoinClass");
                byte[] buf2 = new PingRequest().buildPacket().array();
                outputStream.write(buf2);
                outputStream.flush();
                // Reached only after both writes succeed. An IOException leaves the state at
                // logged in and raises STATUS_ERROR.
                state = STATE_IN_CLASS;
                LogManager.send(ReportMessages.forStatus(1));
                logEnterSvcKpath(new Pair<>(serverIp, serverPort), "");
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            logEnterSvcKpath(new Pair<>(serverIp, serverPort), e.getMessage());
            final String errMsg = "doJoinClass error: " + e.toString();
            AppLogger.logSocket(errMsg);
            FloatPopHelper.getInstance().appendLog("doJoinClass error: " + e.toString());
            notifyStatus(STATUS_ERROR);
            LogManager.send(ReportMessages.forStatus(0));
            return false;
        }
    }

    /**
     * Posts a kpath "enter svc" record. errno is empty on success and holds the exception message
     * on failure.
     */
    private void logEnterSvcKpath(Pair<String, Integer> svcIp, String errno) {
        HashMap<String, String> params = LogHttpClient.buildCommonParams();
        params.put("log_type", "kpath");
        params.put("event", "enter svc");
        params.put("errno", errno);
        params.put("server_ip", svcIp.first + ":" + String.valueOf(svcIp.second));
        LogHttpClient.postLog("kpath", JSON.toJSONString(params));
    }

    /**
     * 退出教室
     */
    private void sendLeaveClass() {
        // Writes directly rather than through writeBytes, with the same logging and STATUS_ERROR.
        // The caller has already lowered the state.
        PacketWriter leave = new SockFocusLeaveRequest();
        try {
            outputStream.write(leave.buildPacket().array());
            outputStream.flush();
            FloatPopHelper.getInstance().appendLog("leave class request success!");
        } catch (Exception e) {
            FloatPopHelper.getInstance().appendLog("leave class request failed:" + e.toString());
            AppLogger.logSocket("leave class request failed:" + e.toString());
            notifyStatus(STATUS_ERROR);
            e.printStackTrace();
        }
    }

    /**
     * Writes and flushes the whole buffer, and returns false on any exception, including a null
     * stream before login or after disconnect. On failure it logs errorMsg and raises
     * STATUS_ERROR, but it changes no state and closes nothing.
     */
    public boolean writeBytes(byte[] buffer, String errorMsg) {
        try {
            outputStream.write(buffer);
            outputStream.flush();
            return true;
        } catch (Exception e) {
            AppLogger.logSocket(errorMsg + e.toString());
            FloatPopHelper.getInstance().appendLog(errorMsg + e.toString());
            notifyStatus(STATUS_ERROR);
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 登出，不发任何数据
     */
    private void doLogout() {
        // disconnect first lowers the state to offline, then STATE_LOGGED_OUT is set, which makes
        // the next WHAT_DO_LOGIN only reset the state to offline.
        AppLogger.logSocket("socket logging out");
        FloatPopHelper.getInstance().appendLog("svc logout");
        // 结束socket连接
        disconnect();
        state = STATE_LOGGED_OUT;

        LogManager.send(ReportMessages.forLogout());
    }

    void setS2cHeartbeat(boolean enabled, int interval) {
        // Turning the watch on only stores the interval; the next heartbeat schedules the first
        // timeout. Turning it off also removes any pending timeouts.
        s2cHeartbeatOn = enabled;
        s2cHeartbeatIntervalMs = interval;
        if (enabled)
            AppLogger.logSocket("turn on S2C heart beat," + s2cHeartbeatIntervalMs);
        else {
            removeMessages(WHAT_S2C_HEART_BEAT_TIMEOUT);
            AppLogger.logSocket("turn off S2C heart beat");
        }
    }

    public void setS2cHeartbeatOn(boolean enabled) {
        // Unlike setS2cHeartbeat, this leaves pending timeouts queued. A timeout that fires with
        // the flag off is only logged.
        s2cHeartbeatOn = enabled;
    }

    /**
     * Queues WHAT_ON_TEACHER_ASSIGN, whose case writes an AssignmentPullRequest.
     */
    public void reportChangeTeacherFail() {
        Message message = Message.obtain();
        message.what = WHAT_ON_TEACHER_ASSIGN;
        sendMessage(message);
    }

    /**
     * Queues WHAT_ON_TEACHER_ASSIGN_ACK, whose case writes an AssignmentAckRequest.
     */
    public void reportChangeTeacherSuccess() {
        Message message = Message.obtain();
        message.what = WHAT_ON_TEACHER_ASSIGN_ACK;
        sendMessage(message);
    }

    /**
     * Queues WHAT_REPORT_CLASS_CONTROL, whose case writes a ClassControlReportRequest.
     */
    public void reportClassControl() {
        Message message = Message.obtain();
        message.what = WHAT_REPORT_CLASS_CONTROL;
        sendMessage(message);
    }

    public void sendPlaceholderCommand() {
        Message message = Message.obtain();
        message.what = WHAT_SEND_PLACE_HOLDER;
        sendMessage(message);
    }

    public void cancelS2cHeartbeatTimeout() {
        // Removes every pending server-heartbeat timeout, however many heartbeats have queued one.
        removeMessages(WHAT_S2C_HEART_BEAT_TIMEOUT);
    }

    /**
     * The caller builds the packet. It is written only if the manager is in class when the message
     * runs.
     */
    public void sendPing(PacketWriter ping) {
        Message message = Message.obtain();
        message.obj = ping;
        message.what = WHAT_SEND_PING;
        sendMessage(message);
    }

    /**
     * 请求进入教室
     */
    public void requestEnterClass() {
        sendEmptyMessage(WHAT_ENTER_CLASS);
    }

    /**
     * 发送登录完成消息
     */
    void requestLoginComplete() {
        sendEmptyMessage(WHAT_SEND_LOGIN_COMPLETE);
    }

    /**
     * 请求退出教室，退出后保持连接状态
     */
    public void notifyLeaveClassOk() {
        sendEmptyMessage(WHAT_LEAVE_CLASS);
    }

    /**
     * 请求注销
     */
    public void requestLogout() {
        sendEmptyMessage(WHAT_LOGOUT);
    }

    /**
     * Queues a login attempt after delayMs. When the first pending attempt runs, it removes all
     * the others.
     */
    void scheduleConnect(int delayMs) {
        sendEmptyMessageDelayed(WHAT_DO_LOGIN, delayMs);
    }

    /**
     * Wraps plain text in a ChatMsgBean with the current class id. The handler then picks
     * TextRequest or ChatMsgRequest from the class type.
     */
    public void sendChatText(String text) {
        Message message = Message.obtain();
        ChatMsgBean msg = new ChatMsgBean();
        msg.text = text;
        // Note that chat routing in the handler uses NetworkState.getClassType(), not this
        // classType.
        msg.classType = 1;
        msg.sendType = 0;
        msg.cid = NetworkState.getClassId();

        message.obj = msg;
        message.what = WHAT_SEND_CHAT_MESSAGE;
        sendMessage(message);
    }

    /**
     * 发送举手或放手消息
     *
     * @param raise true举手，false放手
     */
    public void sendRaiseHand(boolean raise) {
        // Both choices carry the current class id from NetworkState as the packet's timestamp:
        // raise sends a TimestampPacket, lowering a TimestampAckPacket.
        Message message = Message.obtain();
        message.obj = NetworkState.getClassId();
        message.what = raise ? WHAT_SEND_CLASS_JUSHOU : WHAT_SEND_CLASS_FANGSHOU;
        sendMessage(message);
    }

    public void sendTimestamps(List<Long> extras) {
        Message message = Message.obtain();
        message.what = WHAT_SEND_TIMESTAMPS;
        message.obj = extras;
        sendMessage(message);
    }

    /**
     * type goes in arg1 and count in obj, matching what the WHAT_REPORT_STAR case reads.
     */
    public void sendStarCount(int type, int count) {
        Message message = Message.obtain();
        message.obj = count;
        message.arg1 = type;
        message.what = WHAT_REPORT_STAR;
        sendMessage(message);
    }

    /**
     * Only one listener is kept, so a new one replaces the old, and null silences notifications.
     */
    void setStatusListener(StatusListener listener) {
        this.listener = listener;
    }

    void sendChatMessage(ChatMsgBean chatBean) {
        Message message = Message.obtain();
        message.obj = chatBean;
        message.what = WHAT_SEND_CHAT_MESSAGE;
        sendMessage(message);
    }

    /**
     * Packed as {toId, fromId, answer} because Message carries one object. The case unpacks by
     * these indexes.
     */
    public void sendClassAnswer(long toId, long fromId, int answer) {
        Message message = Message.obtain();
        message.what = WHAT_SEND_CLASS_ANSWER;
        message.obj = new long[]{toId, fromId, answer};
        sendMessage(message);
    }

    /**
     * 添加常量存储
     *
     * @param keys   k
     * @param values v
     */
    public void sendAddConstStorage(String[] keys, String[] values) {
        // The two arrays are stored in the StringPairs object as given, and the packet uses them
        // when the message runs.
        Message message = Message.obtain();
        StringPairPacket.StringPairs pairs = new StringPairPacket.StringPairs();
        pairs.keys = keys;
        pairs.values = values;
        message.obj = pairs;
        message.what = WHAT_SEND_ADD_CONST_STORAGE;
        sendMessage(message);
    }

    /**
     * 删除常量
     *
     * @param keys k
     */
    public void sendDelConstStorage(String[] keys) {
        Message message = Message.obtain();
        StringListPacket.StringList list = new StringListPacket.StringList();
        list.names = keys;
        message.obj = list;
        message.what = WHAT_SEND_DEL_CONST_STORAGE;
        sendMessage(message);
    }

    public void sendBookInfo(BookInfoPacket.BookInfo bookInfo) {
        // Message.obtain with this handler as target queues the same way as sendMessage.
        Message.obtain(this, WHAT_BOOK_INFO, bookInfo).sendToTarget();
    }

    public void sendPenColorQuery(long classId) {
        Message message = Message.obtain();
        message.obj = classId;
        message.what = WHAT_SEND_PEN_COLOR;
        sendMessage(message);
    }

    /**
     * @param delay 延时
     */
    public void sendOnlineCountQuery(ClassSettingRequest.Body body, long delay) {
        // With delay 0 the query starts at once. Each run replaces the pending runs and schedules
        // the next one 15000 ms later.
        Message message = Message.obtain();
        message.obj = body;
        message.what = WHAT_SEND_ONLINE_COUNT;
        sendMessageDelayed(message, delay);
    }

    /**
     * msgType becomes the packet's command id. buffer is encrypted into the body only when the
     * case runs, so the caller must leave it unchanged until then.
     */
    public void sendGeneralMessage(ByteBuffer buffer, int msgType) {
        Message message = Message.obtain();
        message.arg1 = msgType;
        message.obj = buffer;
        message.what = WHAT_SEND_GENERAL_MESSAGE;
        sendMessage(message);
    }

    /**
     * The report text travels in obj and is copied into the SockReportRequest content.
     */
    public void sendNetworkReport(String body) {
        Message message = Message.obtain();
        message.obj = body;
        message.what = WHAT_REPORT_NETWORK;
        sendMessage(message);
    }

    public void sendStuPdfChangeNotice(UpdateMaterInfoBean bean) {
        Message message = Message.obtain();
        message.obj = bean;
        message.what = WHAT_STU_CHANGE_PDF_NOTICE;
        sendMessage(message);
    }

    /**
     * type travels in arg1 and the boxed class id in obj, as the WHAT_PDF_CHANGE_CONFIRM case
     * expects.
     */
    public void sendPdfChangeConfirm(int type, long classId) {
        Message message = Message.obtain();
        message.arg1 = type;
        message.obj = classId;
        message.what = WHAT_PDF_CHANGE_CONFIRM;
        sendMessage(message);
    }

    public void sendWriteBoard(RecordUploadRequest.RecordPayload bean) {
        Message message = Message.obtain();
        message.obj = bean;
        message.what = WHAT_SEND_RECORD;
        sendMessage(message);
    }

    /**
     * AV SDK列表变更通知
     */
    public void sendAvSdkList(SdkData bean) {
        Message message = Message.obtain();
        message.obj = bean;
        message.what = WHAT_AVSDK_LIST;
        sendMessage(message);
    }

    /*
     * 手动切换回复
     */
    public void sendAvSdkChangeReply(AvSdkBean bean) {
        // The case echoes sdkId as the mode only for 8 and 12, and sends the rsp field as the
        // level.
        Message message = Message.obtain();
        message.obj = bean;
        message.what = WHAT_AVSDK_CHANGE;
        sendMessage(message);
    }

    public void sendGeneralNotice(NotifyPacket.NotifyData data) {
        Message.obtain(this, WHAT_SEND_CLASS_NOTICE, data).sendToTarget();
    }

    /********************* 大班课相关 **************************/

    void sendEnterSubClass(SubClassEnterRequest.EnterBody body) {
        // Used for large-class rooms; the body is written as a SubClassEnterRequest when the
        // message runs.
        Message message = Message.obtain();
        message.obj = body;
        message.what = WHAT_ENTER_SUBCLASS;
        sendMessage(message);
    }

    void sendSubClassSync(SubClassSyncRequest.SyncBody body) {
        Message message = Message.obtain();
        message.obj = body;
        message.what = WHAT_SUBCLASS_SYNC_ENTER;
        sendMessage(message);
    }

    void sendLeaveSubClass(SubClassLeaveRequest.LeaveBody body) {
        Message message = Message.obtain();
        message.obj = body;
        message.what = WHAT_SEND_LEAVE_SUBCLASS;
        sendMessage(message);
    }

    /**
     * page and pageCount travel in arg1 and arg2. Besides the packet, the case posts an svc log
     * event.
     */
    public void sendTurnPage(int page, int pageCount) {
        Message message = Message.obtain();
        message.what = WHAT_REPORT_TURN_PAGE;
        message.arg1 = page;
        message.arg2 = pageCount;
        sendMessage(message);
    }

    void sendTransferData(final TransferDataRequest.Body body) {
        // Posted as a Runnable rather than a what code, but it still runs on the handler thread in
        // order with the queued messages.
        post(() -> {
            TransferDataRequest transferDataRequest = new TransferDataRequest();
            transferDataRequest.setBody(body);
            writeBytes(transferDataRequest.buildPacket().array(), "发送 大班课 transferData fail");
        });
    }

    /****************************************************/
    public interface StatusListener {
        /**
         * Called synchronously from notifyStatus, so it runs on whichever thread hit the event, in
         * most paths the handler thread.
         */
        void onStatus(int status);
    }

    private void notifyStatus(int status) {
        // The field is read once so that a concurrent setStatusListener(null) cannot turn the call
        // into a null dereference after the check.
        StatusListener l = listener;
        if (l != null) {
            l.onStatus(status);
        }
    }

    public void disconnect() {
        // Drops pending packets, closes output, input and socket, restores the default host and
        // port, and stops the online-count query. Heartbeat messages are not removed; the
        // heartbeat case stops itself once the state is below logged in.
        pendingQueue = null;

        // clear sockets
        if (outputStream != null) {
            try {
                outputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        outputStream = null;

        if (inputStream != null) {
            try {
                inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        inputStream = null;

        if (socket != null) {
            try {
                socket.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        socket = null;

        // clear svc's ip:port
        serverIp = SocketManager2.getServerHost();
        serverPort = DEFAULT_SERVER_PORT;

        // 未连接
        if (state > STATE_OFFLINE) {
            state = STATE_OFFLINE;
        }

        // 停止在线人数请求
        removeMessages(WHAT_SEND_ONLINE_COUNT);
    }

    boolean isConnected() {
        return state >= STATE_LOGGED_IN;
    }

    int readBytes(byte[] buffer) throws IOException {
        // Returns -1 when no stream is open, the same value InputStream.read returns at end of
        // stream, so callers can treat both alike. The field is copied once, so the null check and
        // the read use the same stream even if disconnect clears the field in between.
        InputStream is = inputStream;
        if (is != null) {
            return is.read(buffer, 0, buffer.length);
        }
        return -1;
    }
}
