/*
 * Runs a live class over two connections: a socket session to the class server and an audio/video
 * SDK, with events from both routed to the view, EventBus and shared state. setClassConfig must
 * come first; requestPermissionsAndJoin then calls connectClassroom once camera and microphone are
 * granted. The socket listener reacts to code 20071 by logging the SDK in, and the SDK listener
 * enters the channel on login and starts the preview on entry. sdkState holds the SDK type,
 * visibility and headset state that both listeners read, while pendingSdkTypes holds candidate SDK
 * types that shrink after each failure.
 */
package com.gardenor.baseclass.mgr;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Pair;

import androidx.core.app.ActivityCompat;
import androidx.lifecycle.LifecycleObserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.gardenor.baseclass.socket.chat.TextChatBean;
import com.gardenor.baseclass.socket.core.SocketManager2;
import com.gardenor.baseclass.socket.login.JoinClassResponseBean;
import com.gardenor.baseclass.socket.material.SockMagicResponse;
import com.gardenor.baseclass.socket.material.UpdateMaterInfoBean;
import com.gardenor.baseclass.socket.sdk.bean.AvSdkBean;
import com.gardenor.basiclib.bean.ResultBean;
import com.gardenor.basiclib.baseui.dialog.TalkAlertDialog;
import com.gardenor.basiclib.baseui.mvvm.lifecycle.BaseLifecycle;
import com.gardenor.basiclib.baseui.util.MyToastView;
import com.gardenor.basiclib.baseui.util.PromptManager;
import com.gardenor.basiclib.logsdk.userevent.Talk51Log;

import app.receiver.HeadsetPlugMonitor;
import app.scheduler.RecordUpdateScheduler;
import app.sound.SoundPlayer;
import blitz.wrapper.BlitzSdkWrapper;
import blitz.wrapper.SdkListener;
import e.j.b.e.network.NetworkState;
import app.util.AppInfo;
import app.util.AppLogger;
import app.util.ParseUtils;

import org.greenrobot.eventbus.EventBus;

import androidx.collection.LongSparseArray;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Holds at most one socket client and one SDK wrapper at a time. Most public methods return
 * quietly when the one they need is null, so they can be called at any stage of a class.
 */
public final class RealClassMgr implements ClassMgr, LifecycleObserver {
    // 视图
    private final ClassView view;
    // 生命周期
    private BaseLifecycle lifecycle;

    /**
     * Set by connectClassroom and nulled by leaveClassroom. A null value marks that no socket
     * session is live, and leaveClassroom relies on that to return early on a second call.
     */
    private SocketManager2 socketClient;

    // 音视频sdk
    private BlitzSdkWrapper blitzSdk;
    // 音视频的上课配置
    private ClassConfig classConfig;
    // 上课持久化
    private final RecordUpdateScheduler reportScheduler;
    // 监听扬声器和耳机切换
    private HeadsetPlugMonitor headsetMonitor;

    // 上次提示的时间
    private long lastToastTime;

    // 不支持的语音通道提示框
    private TalkAlertDialog alertDialog;
    // 音视频sdk准备状态
    private final ClassStatus sdkState;
    // 发送星星时播放声音
    private final SoundPlayer starSound;
    // 音频播放
    private boolean micOn;
    // 待尝试的音视频服务商
    private final ArrayList<Byte> pendingSdkTypes;

    /**
     * Starts with no socket, config or lifecycle, with the microphone flag on and the candidate
     * list already holding its two SDK types before any event can arrive.
     */
    public RealClassMgr(ClassView view) {
        socketClient = null;
        classConfig = null;
        lifecycle = null;

        lastToastTime = 0;
        sdkState = new ClassStatus();
        micOn = true;
        reportScheduler = new RecordUpdateScheduler();
        starSound = new SoundPlayer();
        // Capacity 2 matches the two types that initPendingSdkTypes adds.
        pendingSdkTypes = new ArrayList<>(2);

        this.view = view;
        this.initPendingSdkTypes();
    }

    /** 音视频sdk回调 start **/
    private final SdkListener blitzListener = new SdkListener() {
        // Dispatches SDK results by code. Login (10001) and enter (10002) results drive the
        // channel and the candidate list, 10007 shows or stops one user's render, the listed
        // pass-through codes go to EventBus unchanged, and every other code is dropped.
        @Override
        public void onEvent(ResultBean resultBean) {
            switch (resultBean.code) {
                // 登录结果
                case 10001: {
                    // The payload must be a Boolean; null or another type makes this unboxing cast
                    // throw.
                    boolean flag = (boolean) resultBean.data;
                    if (flag) {
                        showTipDefault("login successful", STUDENT_STATUS_NORMAL);
                        // A successful login goes straight to the channel, and enterClassroom
                        // itself returns if the SDK is already in one.
                        enterClassroom();
                    } else {
                        showTipDefault("Login failed", STUDENT_STATUS_ERROR);
                        if (blitzSdk != null) {
                            blitzSdk.release();
                        }
                        // The failed type is dropped from the candidates. The SDK type goes to -1 only
                        // when none are left, and -1 makes enableClassSession skip the preview.
                        if (removePendingSdk(sdkState.getSdkType())) {
                            sdkState.setSdkType((byte) -1);
                        }
                    }
                    break;
                }
                case 10012: {
                    Object data = resultBean.data;
                    // A null payload is ignored here instead of being cast, so no light-detect tip
                    // is shown for it.
                    if (data == null) {
                        break;
                    }
                    int result = (int) data;
                    view.showLightDetectTip(result);
                    break;
                }
                case 10007:
                    // resultBean.message carries the uid whose stream is shown or stopped, and
                    // data says which.
                    boolean subs = (boolean) resultBean.data;
                    if (subs) {
                        // 播放用户的视频
                        refreshStream(resultBean.message);
                    } else {
                        // 关闭指定用户的流
                        muteStream(resultBean.message);
                    }
                    break;
                // These codes are forwarded untouched for subscribers; this class keeps no state
                // for them.
                case 1008:
                case 10004:
                case 10005:
                case 10006:
                case 10009:
                case 10010:
                case 10013:
                    EventBus.getDefault().post(resultBean);
                    break;
                // 进入教室结果
                case 10002: {
                    // Result 1 is success, 0 re-enters the channel, and any other value releases
                    // the SDK and drops its type from the candidates.
                    int result = (int) resultBean.data;
                    // 进入成功
                    if (result == 1) {
                        // 已上课
                        if (getClassConfig().isEnabled() && sdkState.isVisible()) {
                            enableClassSession();
                        }
                        if (blitzSdk != null) {
                            // Playback is on only while the headset state is 0, the same value that
                            // headsetListener stores and applies.
                            blitzSdk.setAudioEnabled(sdkState.getHeadsetState() == 0);
                        }
                        showTipDefault("Successfully entered the classroom", STUDENT_STATUS_NORMAL);
                        return;
                    }
                    AppLogger.logClass(String.format(Locale.ENGLISH,
                            "blitz onEnterSessionResult fail, current sdk=%d, reason=%d",
                            sdkState.getSdkType(), result));
                    // 结果为0时重新进入频道
                    if (result == 0) {
                        // The retry uses the same SDK and channel and leaves the candidate list
                        // unchanged, so a server that keeps answering 0 keeps causing re-entries.
                        enterClassroom();
                    } else {
                        // 出现异常，释放sdk
                        if (blitzSdk != null) {
                            blitzSdk.release();
                        }
                        // 移除当前sdk，全部失败时重置状态
                        if (removePendingSdk(sdkState.getSdkType())) {
                            sdkState.setSdkType((byte) -1);
                        }
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * True only when a wrapper exists and reports a login; startBlitzSession uses it to avoid
     * logging in twice.
     */
    private boolean hasBlitzSession() {
        if (blitzSdk == null) {
            return false;
        }
        return blitzSdk.isLoggedIn();
    }

    // 登录成功后，进入上课频道
    private void enterClassroom() {
        // Class types 1, 14, 26, 16 and 9 use the class id as the channel name and all others use
        // the channel id. For example, type 26 with class id 500 enters channel "500", while type
        // 3 with channel id 77 enters "77".
        long type = getClassConfig().getClassType();
        long channel;
        if (type == 1 || type == 14 || type == 26 || type == 16 || type == 9) {
            channel = classConfig.getClassId();
        } else {
            channel = classConfig.getChannelId();
        }
        if (blitzSdk == null) {
            return;
        }
        // 已在频道中
        if (isSessionBusy()) {
            return;
        }
        blitzSdk.enterChannel(String.valueOf(channel));
    }

    /**
     * Returns at once when no socket exists, so repeated calls are harmless. Otherwise it clears
     * inClass, sends the sub-classroom leave for type 26, logs out and dismantles the socket.
     */
    private void leaveClassroom() {
        if (socketClient == null) {
            return;
        }
        NetworkState.inClass = false;

        // 退出视频房间
        ClassConfig config = classConfig;
        if (config != null && config.getClassType() == 26) {
            long cid = config.getClassId();
            long subCid = config.getSubClassId();
            AppLogger.logClass((String.format(Locale.CHINA,
                    "大班课离开子教室，subClassId=%d", subCid)));
            // The class id is passed as both of the first two arguments, with the sub-class id
            // third.
            socketClient.sendSubClassLeave(cid, cid, subCid);
        }

        socketClient.logout();
        // The listener is removed before the session and listeners are cleared, so later socket
        // events no longer reach socketListener.
        socketClient.removeListener(socketListener);
        socketClient.stopSession();
        socketClient.clearListeners();
        // After this, connectClassroom has to run again before any socket-dependent call takes
        // effect.
        socketClient = null;
    }

    // 释放blitz sdk
    private void logoutBlitz() {
        if (blitzSdk == null) {
            return;
        }
        AppLogger.logClass("logout blitz");
        // Renders are stopped while the SDK is still alive. blitzSdk becomes null so every guard
        // skips it, but sdkState's SDK type is left as it is.
        this.closeAllStreams();
        blitzSdk.release();
        // The listener is removed only after release, so any callback fired during release would
        // still reach blitzListener.
        blitzSdk.removeListener(blitzListener);
        blitzSdk = null;
    }
    /** 音视频sdk回调 end **/

    /** socket数据沟通 start **/
    private final SocketManager2.SocketListener socketListener = new SocketManager2.SocketListener() {
        // Dispatches socket results by code. message is parsed into a long with 0L given as the
        // fallback, and that value is compared with the config's student id to decide whether
        // enter and leave events concern this student.
        @Override
        public void onResult(ResultBean resultBean) {
            long op = ParseUtils.parseLongOr(resultBean.message, 0L);
            // This is 0 without a config, the same as the parse fallback, so with no config an
            // unparseable message compares equal to it.
            long uid = currentUserId();
            switch (resultBean.code) {
                case 20001: {
                    // Results 0 and 1 show a tip; any other value is only logged and forwarded.
                    int result = (int) resultBean.data;
                    // 无网络
                    if (result == 0) {
                        showTipDefault("no network", STUDENT_STATUS_ERROR);
                    }
                    // 登录失败
                    else if (result == 1) {
                        showTipDefault("Login svc failed", STUDENT_STATUS_ERROR);
                    }
                    AppLogger.logClass("onSvcLoginResult, result =" + result);
                    EventBus.getDefault().post(resultBean);
                    break;
                }
                case 20002:
                    if (view != null) {
                        view.showLoading();
                    }
                    PromptManager.showToast("Your connection has been disconnected", 1);
                    if (blitzSdk != null) {
                        // The SDK is released but the field and its listener are kept. SDK type -1
                        // makes the next 20071 with a positive type start a fresh login.
                        blitzSdk.release();
                    }
                    sdkState.setSdkType((byte) -1);
                    EventBus.getDefault().post(resultBean);
                    Talk51Log.onPvEvent("PG_Connection_Disconnected",
                        Pair.create("appointid", NetworkState.getAppointId()));
                    break;
                case 20003: {
                    if (view != null) {
                        view.hideLoading();
                    }
                    AppLogger.logClass("onConnectionSetup");
                    EventBus.getDefault().post(resultBean);
                    break;
                }
                case 20004: {
                    AppLogger.logClass("老师自己进入教室成功");
                    // A null student map returns before the EventBus post, so subscribers do not
                    // receive this event in that case.
                    LongSparseArray<JoinClassResponseBean.Member> studentMap = socketClient.getStudents();
                    if (studentMap == null) {
                        return;
                    }
                    // 学生已在教室中
                    if (studentMap.containsKey(uid) && view != null) {
                        view.studentEnter(uid, true);
                    }
                    EventBus.getDefault().post(resultBean);
                    break;
                }
                case 20005: {
                    // Only events for this config's student show the tip and update the view, but
                    // every event is still forwarded.
                    if (op == uid) {
                        showEnterTip("Student enter classroom");
                        if (view != null) {
                            view.studentEnter(op, true);
                        }
                    }
                    EventBus.getDefault().post(resultBean);
                    break;
                }
                case 20006: {
                    if (op == uid) {
                        showEnterTip("Student left classroom");
                        if (view != null) {
                            view.studentEnter(op, false);
                        }
                    }
                    EventBus.getDefault().post(resultBean);
                    break;
                }
                case 20022:
                    // The online count is unboxed from data and stored for readers of getSdkState;
                    // it is not forwarded.
                    sdkState.setOnlineCount((int) resultBean.data);
                    break;
                // 要播视频
                case 20071: {
                    // Only events for the current class id act. The first byte of vecSDK picks the
                    // type, so vecSDK {8, 12} selects 8, and a type equal to the current one is
                    // ignored so a repeat does not log in again.
                    AvSdkBean bean = (AvSdkBean) resultBean.data;
                    if (bean.classId != classConfig.getClassId()) {
                        break;
                    }
                    byte[] matches = bean.vecSDK;
                    int size = matches == null ? 0 : matches.length;
                    if (size <= 0) {
                        break;
                    }

                    byte sdkType = matches[0];
                    // 已经在对应的sdk服务商教室里
                    if (sdkState.getSdkType() == sdkType) {
                        break;
                    }

                    // 本次执行的SDK有效，释放聊天的语音，视频sdk
                    if (sdkType > 0) {
                        // Reporting pauses and the old SDK is logged out before the support check,
                        // so an unsupported type leaves no SDK running while the dialog shows.
                        reportScheduler.pause();
                        logoutBlitz();
                        // Type 12 is accepted only when the class type is 0, while type 2 always
                        // shows the dialog and never logs in.
                        if (sdkType == 12) {
                            if (getClassConfig().getClassType() != 0) {
                                showUnsupportedDialog();
                                break;
                            }
                        } else if (sdkType == 2) {
                            showUnsupportedDialog();
                            break;
                        }
                        // The type is stored before login so that a failure handler removes the
                        // right type from the candidates.
                        sdkState.setSdkType(sdkType);
                        // The wrapper instance and its listener are set up again on every switch,
                        // matching the removal in logoutBlitz.
                        blitzSdk = BlitzSdkWrapper.getInstance();
                        blitzSdk.addListener(blitzListener);
                        startBlitzSession(sdkType);
                        // Reporting restarts tagged with the new SDK type.
                        reportScheduler.setReportType(sdkType);
                        reportScheduler.start();
                    }
                    break;
                }
                // 公开课超过人数限制
                case 20017: {
                    AppLogger.logClass("公开课超过人数限制");
                    EventBus.getDefault().post(resultBean);
                    break;
                }
                case 20010:
                case 20015:
                case 20016:
                case 20021:
                    EventBus.getDefault().post(resultBean);
                    break;
                // 有新的聊天消息
                case 20007: {
                    // Empty content returns before the post, so blank messages reach no
                    // subscriber, including ones passed in by sendTextMessage.
                    TextChatBean bean = (TextChatBean) resultBean.data;
                    if (TextUtils.isEmpty(bean.content)) {
                        return;
                    }
                    if (classConfig != null) {
                        // A message from the config user gets the student avatar. A message whose
                        // sender matches NetworkState.getSvcUserId(), the id sendTextMessage uses,
                        // gets the config avatar.
                        if (bean.senderId == classConfig.getStudentId()) {
                            bean.senderAvatar = getClassConfig().getStudentAvatar();
                        } else if (bean.senderId == NetworkState.getSvcUserId()) {
                            bean.senderAvatar = classConfig.getTeacherAvatar();
                        }
                    }
                    EventBus.getDefault().post(resultBean);
                    break;
                }
                case 20009: {
                    // 数组第二位为当前页
                    long[] result = (long[]) resultBean.data;
                    // Data {x, 3} gives page 3; null data or fewer than two entries gives 0.
                    // Subscribers receive the int, not the array.
                    int page = result != null && result.length > 1 ? (int) result[1] : 0;
                    NetworkState.currentPage = page;

                    resultBean = new ResultBean(resultBean.code, page);
                    EventBus.getDefault().post(resultBean);
                    break;
                }
                case 20072: {
                    long time = System.currentTimeMillis();
                    // At most one tip per 60000 ms. Events at 0 s, 30 s and 61 s show tips at 0 s
                    // and 61 s, and because lastToastTime starts at 0 the first event always shows
                    // one.
                    if (time - lastToastTime > 1000 * 60) {
                        lastToastTime = time;
                        PromptManager.showToast("Student's network connection is not optimal", 1);
                    }
                    break;
                }
                case 20013: {
                    SockMagicResponse.MagicResponseBean res = (SockMagicResponse.MagicResponseBean) resultBean.data;
                    if (res == null) {
                        return;
                    }
                    // Masking keeps the low 8 bits, giving 0 to 255. Only 127 and 131 act, and no
                    // 20013 event is posted to EventBus.
                    int type = res.type & 0xFF;
                    switch (type) {
                        case 127:
                            if (view != null) {
                                view.changePDFConfirm();
                            }
                            return;
                        case 131:
                            // content must be a JSON object with a positive num. A null parse, a
                            // missing num (read as 0) or a value of 0 or below drops the message.
                            JSONObject jobj = JSON.parseObject(res.content);
                            if (jobj == null) {
                                return;
                            }
                            int num = jobj.getIntValue("num");
                            if (num <= 0) {
                                return;
                            }
                            if (view != null) {
                                view.receiveStarNum(num);
                            }
                            return;
                        default:
                            return;
                    }
                }
                default:
                    break;
            }
        }
    };
    /** socket数据沟通 end **/

    @Override
    public void sendClassEvent(String clientEvent) {
        // socketClient is dereferenced below without a check, so this depends on connectClassroom
        // having run.
        ClassConfig conf = getClassConfig();
        if (conf == null) {
            return;
        }
        // Type 26 routes through the sub-classroom call with the teacher uid and subClassId.
        // socketClient must already be connected, because it is not null-checked.
        if (conf.getClassType() == 26) {
            long teacherUid = conf.getTeacherUid();
            long partCid = conf.getSubClassId();
            socketClient.sendClassChat(clientEvent, partCid, teacherUid);
        } else {
            socketClient.sendChatText(clientEvent);
        }
    }

    // 音视频状态机
    @Override
    public ClassStatus getSdkState() {
        return sdkState;
    }

    // 获取上课配置信息
    @Override
    public ClassConfig getClassConfig() {
        // Returns what setClassConfig last stored, which is null before the first call.
        return this.classConfig;
    }

    // 结束上课，释放资源
    @Override
    public void releaseClass() {
        // The socket is closed first, then the SDK, then the shared state. The page number returns
        // to 0 so the next class starts on the first page.
        leaveClassroom();
        logoutBlitz();
        AppLogger.restart();
        sdkState.reset();
        // The scheduler is paused and then stopped, the same pause that a switch to another SDK
        // type performs.
        reportScheduler.pause();
        reportScheduler.stop();
        NetworkState.currentPage = 0;
    }

    // 恢复学生的流
    @Override
    public void resetStreams() {
        // Every uid the SDK knows is stopped and started again with a null second argument,
        // rebuilding all renders; without an SDK nothing happens.
        if (blitzSdk == null) {
            return;
        }
        List<String> uids = blitzSdk.getUids();
        String uid;
        for (int i = 0; i < uids.size(); i++) {
            uid = uids.get(i);
            blitzSdk.stopRender(uid, true);
            blitzSdk.startRender(uid, null);
        }
    }

    // 上课
    @Override
    public void enableClassSession() {
        ClassConfig config = classConfig;
        if (config == null || !config.isEnabled()) {
            return;
        }
        // The flag is set before the SDK type and channel checks. A later successful enter result
        // (10002) can then start the preview this call could not.
        sdkState.setVisible(true);
        // 检测是否拥有音视频sdk
        if (sdkState.getSdkType() == -1) {
            return;
        }
        // 是否在音视频对应的频道
        if (!isSessionBusy()) {
            return;
        }
        if (blitzSdk == null) {
            return;
        }
        // The second argument is true for every class type except 26.
        blitzSdk.startPreview(AppInfo.getAppContext(), classConfig.getClassType() != 26);
    }

    // 恢复播放流
    @Override
    public void resumeStream() {
        // Resuming only re-enables the microphone; renders are not touched.
        if (blitzSdk == null) {
            return;
        }
        blitzSdk.enableMic();
    }

    // 创建与课堂服务器的socket连接
    @Override
    public void connectClassroom() {
        // This tip stays for 10000, against 2000 for the other tips. inClass stays true until
        // leaveClassroom.
        showTip("logging in...", 10000, MyToastView.STATUS_ING);
        NetworkState.inClass = true;
        // 获取socket连接
        socketClient = SocketManager2.getInstance();
        // 初始化
        socketClient.start();
        socketClient.addListener(socketListener);
        socketClient.requestEnterClass();
    }

    // 权限问题
    @Override
    public void requestPermissionsAndJoin() {
        // Throws before touching the view when no config is set, which is why setClassConfig must
        // come first.
        ClassConfig config = classConfig;
        if (config == null) {
            throw new NullPointerException("ClassConf can not been null");
        }
        Activity context = view.getActivity();
        // Lifecycle hooks are installed even when permissions still have to be granted.
        ensureLifecycle(context);

        String[] permissions = {Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA};
        // 录音权限
        boolean audioGranted = androidx.core.content.ContextCompat.checkSelfPermission(context, permissions[0]) == PackageManager.PERMISSION_GRANTED;
        boolean cameraGranted = androidx.core.content.ContextCompat.checkSelfPermission(context, permissions[1]) == PackageManager.PERMISSION_GRANTED;
        // If either permission is missing, both are requested together. This method does not
        // connect in that branch, so a caller handling PERMISSION_REQUEST_CODE has to call
        // connectClassroom afterwards.
        if (!audioGranted || !cameraGranted) {
            ActivityCompat.requestPermissions(context, permissions, ClassMgr.PERMISSION_REQUEST_CODE);
        } else {
            // 连接socket，获取音视频
            connectClassroom();
        }
    }

    // 取消订阅流，释放资源
    @Override
    public void closeAllStreams() {
        // Each render is stopped with true and none is restarted, unlike resetStreams.
        if (blitzSdk == null) {
            return;
        }
        List<String> uids = blitzSdk.getUids();
        String uid;
        for (int i = 0; i < uids.size(); i++) {
            uid = uids.get(i);
            blitzSdk.stopRender(uid, true);
        }
    }

    // 顶部tips(进入/离开)
    private void showEnterTip(String tip) {
        showTip(tip, 2000, STUDENT_STATUS_GROUP);
    }

    /**
     * Status values passed on to view.showToastTips alongside each tip.
     */
    private static final int STUDENT_STATUS_NORMAL = 2;
    private static final int STUDENT_STATUS_ERROR = 3;
    private static final int STUDENT_STATUS_GROUP = 4;

    // 主动取消订阅
    @Override
    public void muteStream(String user) {
        if (blitzSdk == null) {
            return;
        }
        blitzSdk.stopRender(user, true);
    }

    @Override
    public void setPlayEnabled(boolean mutePlay) {
        if (blitzSdk == null) {
            return;
        }
        blitzSdk.setAudioEnabled(mutePlay);
    }

    // socket获取到的聊天记录
    @Override
    public List<TextChatBean> getChatHistory() {
        // Returns null while no socket is connected, so callers have to handle a null history.
        SocketManager2 socket = socketClient;
        if (socket == null) {
            return null;
        }
        return socket.getChatHistory();
    }

    // 暂停上课，关闭摄像头
    @Override
    public void suspendSession() {
        // Unlike enableClassSession, this returns before clearing visibility when no SDK exists,
        // so visible stays true in that case.
        ClassConfig conf = classConfig;
        if (conf == null || !conf.isEnabled()) {
            return;
        }
        if (blitzSdk == null) {
            return;
        }
        sdkState.setVisible(false);
        blitzSdk.setCamera(false, true);
    }

    // 设置上课配置
    @Override
    public void setClassConfig(ClassConfig classConfig) {
        this.classConfig = classConfig;
    }

    // 注册页面生命周期监听
    private void ensureLifecycle(Activity context) {
        // With no activity no lifecycle is created, and a later call can still create one.
        if (context == null) {
            return;
        }
        // 初始化
        if (lifecycle == null) {
            lifecycle = new BaseLifecycle(context) {
                @Override
                public void onCreate() {
                    try {
                        Activity context = view.getActivity();
                        if (context == null) {
                            return;
                        }
                        // 注册耳机监听
                        if (headsetMonitor == null) {
                            // The monitor is reused until onDestroy nulls it, after which the next
                            // onCreate builds a new one.
                            headsetMonitor = new HeadsetPlugMonitor();
                        }
                        headsetMonitor.register(context, headsetListener);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onDestroy() {
                    try {
                        // Headset unregistering and the star sound release sit after this null
                        // return, so they are skipped when the view no longer has an activity.
                        Activity context = view.getActivity();
                        if (context == null) {
                            return;
                        }
                        if (headsetMonitor != null) {
                            headsetMonitor.unregister(context, headsetListener);
                        }
                        headsetMonitor = null;
                        if (starSound != null) {
                            starSound.release();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onResume() {
                    super.onResume();
                    // Resume and stop act only while sdkState reports the camera on.
                    if (sdkState.isCameraOn()) {
                        enableClassSession();
                    }
                }

                @Override
                public void onStop() {
                    super.onStop();
                    if (sdkState.isCameraOn()) {
                        suspendSession();
                    }
                }
            };
        }
    }

    // 暂停拉流
    @Override
    public void pauseStream() {
        // Pausing only mutes the microphone; renders keep running.
        if (blitzSdk == null) {
            return;
        }
        blitzSdk.pauseMic();
    }

    // 发送聊天内容
    @Override
    public void sendTextMessage(String str) {
        // The message is built as sent by the current svc user and passed through socketListener's
        // 20007 path first, so subscribers see it even with no socket. Only after that is it
        // queued on the socket.
        ClassConfig conf = getClassConfig();
        if (conf == null) {
            return;
        }
        TextChatBean bean = new TextChatBean();
        bean.options = "";
        bean.sender = "我";
        bean.isMySelf = true;
        bean.senderAvatar = conf.getTeacherAvatar();
        bean.source = NetworkState.getSvcUserId();
        // senderId equals the svc user id, so the 20007 path gives this message the config's
        // teacher avatar unless that id also equals the student id.
        bean.senderId = bean.source;
        bean.isTeacher = true;
        bean.content = str;
        // Sent time is in whole seconds, not milliseconds.
        bean.sentTime = System.currentTimeMillis() / 1000;
        // 收集老师发送的聊天记录
        ResultBean resultBean = new ResultBean(20007, bean);
        socketListener.onResult(resultBean);
        SocketManager2 socket = socketClient;
        if (socket == null) {
            return;
        }
        // 发送聊天内容
        socket.addChatMessage(bean);
    }

    // 创建学生的视频流
    @Override
    public void refreshStream(String uid) {
        // Only uids the SDK already knows are restarted; an unknown uid is ignored.
        if (blitzSdk == null) {
            return;
        }
        List<String> uids = blitzSdk.getUids();
        if (uids.contains(uid)) {
            blitzSdk.stopRender(uid, true);
            blitzSdk.startRender(uid, null);
        }
    }

    // 关闭或打开麦克风
    @Override
    public void setAudioEnabled(boolean enabled) {
        if (blitzSdk == null) {
            return;
        }
        // For type 26, setCamera(false, true) is called only when the value changes; repeating the
        // current value skips it. micOn always records the last value set.
        if (classConfig.getClassType() == 26 && micOn != enabled) {
            blitzSdk.setCamera(false, true);
        }
        blitzSdk.setSpeakerphone(enabled);
        micOn = enabled;
    }

    // 主动发送给服务器
    @Override
    public void sendStarCount(int type, int count) {
        // The sound plays even when no socket is connected and nothing is sent.
        SocketManager2 socket = socketClient;
        if (socket != null) {
            socket.sendStarCount(type, count);
        }
        starSound.play();
    }

    @Override
    public void sendTurnPage(int page, int pageCount) {
        SocketManager2 socket = socketClient;
        if (socket != null) {
            socket.turnPage(page, pageCount);
        }
    }

    // 更新教材信息
    @Override
    public void updateMaterial(int materialId) {
        SocketManager2 socket = socketClient;
        if (socket != null) {
            socket.sendStuPdfChangeNotice(new UpdateMaterInfoBean(materialId));
        }
    }

    // 移除失败的sdk，并把剩余可用的sdk告知服务器
    private boolean removePendingSdk(byte sdkType) {
        // Byte.valueOf makes remove drop the matching element instead of treating the value as an
        // index. From {8, 12}, a failed 8 leaves {12}, which is sent to the server, and the method
        // returns false. A later failure of 12 empties the list, shows the error tip and returns
        // true.
        pendingSdkTypes.remove(Byte.valueOf(sdkType));
        int size = pendingSdkTypes.size();
        if (size <= 0) {
            showTipDefault("Failed to start the classroom, please re-enter the classroom...", MyToastView.STATUS_SDK_ERROR);
            return true;
        }
        SocketManager2 socket = socketClient;
        if (socket != null) {
            socket.sendSdkData(pendingSdkTypes);
        }
        return false;
    }

    // 耳机状态变化回调
    private final HeadsetPlugMonitor.HeadsetListener headsetListener = new HeadsetPlugMonitor.HeadsetListener() {
        @Override
        public void onStateChanged(int val) {
            // Audio playback is enabled only at headset state 0, the same rule
            // the enter result applies.
            sdkState.setHeadsetState(val);
            if (blitzSdk == null) {
                return;
            }
            blitzSdk.setAudioEnabled(val == 0);
        }
    };

    /**
     * True only when a wrapper exists and is in a channel; it guards against entering twice and
     * gates the preview.
     */
    private boolean isSessionBusy() {
        if (blitzSdk == null) {
            return false;
        }
        return blitzSdk.isInChannel();
    }

    private long currentUserId() {
        ClassConfig conf = getClassConfig();
        if (conf == null) {
            return 0;
        }
        return conf.getStudentId();
    }

    // 默认顶部状态栏提示
    private void showTipDefault(String tip, int status) {
        showTip(tip, 2000, status);
    }

    /**
     * Every tip passes through here; the duration is forwarded unchanged, 2000 by default and
     * 10000 for the login tip, and nothing is shown without a view.
     */
    private void showTip(String tip, long sec, int status) {
        ClassView view = this.view;
        if (view == null) {
            return;
        }
        view.showToastTips(tip, sec, status);
    }

    // 初始化待尝试的sdk列表
    private void initPendingSdkTypes() {
        // No other code here refills the list, and releaseClass does not restore it, so types
        // removed after a failure stay removed for the life of this manager.
        pendingSdkTypes.add((byte) 8);
        pendingSdkTypes.add((byte) 12);
    }

    // 不支持的语音通道提示框
    private void showUnsupportedDialog() {
        // The dialog and its OK handler capture the activity from the first call, and later calls
        // reuse them. The handler dismisses the dialog and finishes the activity unless it is
        // already finishing.
        final Activity activity = this.view.getActivity();
        if (alertDialog == null) {
            alertDialog = new TalkAlertDialog(activity);
            alertDialog.withMessage("Unsupported voice channel");
            alertDialog.withButtonOkText("Got it").setButtonOkClick(v -> {
                if (activity.isFinishing()) {
                    return;
                }
                alertDialog.dismiss();
                activity.finish();
            });
            alertDialog.setCancelable(false);
        }
        if (alertDialog.isShowing()) {
            return;
        }
        if (activity.isFinishing()) {
            return;
        }
        alertDialog.show();
    }

    // 登录音视频sdk
    private void startBlitzSession(int sdkType) {
        // A logged-in wrapper skips login. Otherwise the camera is enabled at login only for class
        // types 1 and 26.
        if (blitzSdk == null) {
            return;
        }
        // 已经登录
        if (hasBlitzSession()) {
            return;
        }
        long classType = getClassConfig().getClassType();
        boolean enableCamera = classType == 1 || classType == 26;
        blitzSdk.login(AppInfo.getAppContext(), enableCamera, sdkType);
    }
}
