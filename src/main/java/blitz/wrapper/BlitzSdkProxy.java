/*
 * Wraps the Blitz MediaEngine for a classroom. login initializes the SDK and keeps the engine,
 * joinSession enters a session, the preview, render and mic methods drive media, and logout
 * releases everything. As the handler given to MediaEngine.Init, it receives engine callbacks in
 * onMediaEngineEvent and turns them into SdkEvent posts on the default EventBus, which
 * SubscriberIndex routes to BlitzSdkWrapper on the main thread. Every call on the engine instance
 * is guarded by a null check, so before a successful login or after logout the guarded methods
 * return -1 or do nothing.
 */
package blitz.wrapper;

import android.content.Context;
import android.text.TextUtils;
import android.view.SurfaceView;

import androidx.collection.ArrayMap;
import androidx.collection.SimpleArrayMap;

import com.gardenor.blitz.AVMode;
import com.gardenor.blitz.DeviceInfo;
import com.gardenor.blitz.DeviceInfoArray;
import com.gardenor.blitz.EngineALREvent;
import com.gardenor.blitz.EngineConfig;
import com.gardenor.blitz.EngineEvent;
import com.gardenor.blitz.EngineEventHandler;
import com.gardenor.blitz.EngineFirstPictureEvent;
import com.gardenor.blitz.EngineInitializeEvent;
import com.gardenor.blitz.EngineLiveUrlUpdateEvent;
import com.gardenor.blitz.EngineMediaPublishStatusEvent;
import com.gardenor.blitz.EngineNoPictureEvent;
import com.gardenor.blitz.EngineSessionStateEvent;
import com.gardenor.blitz.EngineSkinDetectEvent;
import com.gardenor.blitz.EngineSpeedMonitorEvent;
import com.gardenor.blitz.MediaEngine;
import com.gardenor.blitz.MediaPublishStatus;
import com.gardenor.blitz.MediaStatistics;
import com.gardenor.blitz.MediaType;
import com.gardenor.blitz.SessionSettingArray;
import com.gardenor.blitz.SessionState;
import com.gardenor.blitz.Setting;
import com.gardenor.blitz.SurfaceViewFactory;
import com.gardenor.blitz.VideoRotation;

import e.j.b.e.network.NetworkState;
import app.util.AppLogger;
import app.log.core.LogManager;
import app.log.core.report.ReportMessages;
import app.classroom.base.media.blitz.config.DebugConfig;

import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.json.JSONTokener;

public class BlitzSdkProxy implements EngineEventHandler {

    private static final String TAG = "BlitzSdkProxy";

    /**
     * Taken from MediaEngine.SDK() only after all three init steps in login return 0, and cleared
     * by logout; null means there is no usable engine.
     */
    private MediaEngine mediaEngine;
    /**
     * Created on the first getMediaStatistics call and reused afterwards; logout leaves it in
     * place.
     */
    private MediaStatistics mediaStatistics;

    /**
     * Set by createLocalRenderer and cleared by logout; startPreview does nothing while it is
     * null.
     */
    private SurfaceView localView;
    /**
     * 当前是否是直播模式
     */
    private boolean liveMode;

    /**
     * Own uid from login; handlePublishStatus drops publish events that carry it.
     */
    private String userId;

    /**
     * 扬声器状态
     */
    private boolean speakerOn = true;
    /**
     * 当前使用的 SDK 类型
     */
    private int mode;

    /**
     * -1 at first and after logout, then the last EVENT_ENTER_CHANNEL code posted by
     * handleSessionState; only its error branch reads it.
     */
    private int sessionState = -1;

    /**
     * Each call replaces localView, the view that startPreview renders into and stopPreview posts.
     */
    public SurfaceView createLocalRenderer(Context context) {
        localView = SurfaceViewFactory.CreateLocalRenderer(context);
        return localView;
    }

    public SurfaceView createRemoteRenderer(Context context) {
        return SurfaceViewFactory.CreateRemoteRenderer(context, true);
    }

    /**
     * Leaves the session only; unlike logout, it keeps the engine, the fields and the initialized
     * SDK.
     */
    public void leaveSession() {
        if (mediaEngine == null) {
            return;
        }
        mediaEngine.LeaveSession();
    }

    /**
     * 开始发流
     *
     * @param openMic true：OpenMic，false：StartMic
     */
    public int startMic(boolean openMic) {
        // Returns -1 without an engine, otherwise whatever code OpenMic or StartMic returns.
        if (mediaEngine == null) {
            return -1;
        }
        int state;
        if (openMic) {
            state = mediaEngine.OpenMic();
        } else {
            state = mediaEngine.StartMic();
        }
        return state;
    }

    /**
     * @param state 是否打开扬声器
     */
    public void setSpeakerStatus(boolean state) {
        // Stored even without an engine, so handleSessionState can apply it once a session is
        // entered.
        speakerOn = state;
        AppLogger.logClass("setSpeakerStatusInternal state:" + state);
        if (mediaEngine != null) {
            mediaEngine.SetLoudSpeakerStatus(state);
        }
    }

    /**
     * Dispatches on the event subclass. Publish, session and live URL events go to private
     * handlers; init, first picture, voice level, skin detect and speed monitor events are posted
     * as SdkEvent; a no-picture event is only logged, and any other type is dropped.
     */
    @Override
    public void onMediaEngineEvent(EngineEvent event) {
        if (event instanceof EngineMediaPublishStatusEvent) {
            handlePublishStatus((EngineMediaPublishStatusEvent) event);
        } else if (event instanceof EngineSessionStateEvent) {
            handleSessionState((EngineSessionStateEvent) event);
        } else if (event instanceof EngineInitializeEvent) {
            EngineInitializeEvent engineInitializeEvent = (EngineInitializeEvent) event;
            EventBus.getDefault().post(new SdkEvent(SdkEvent.EVENT_LOGIN, engineInitializeEvent.getCode()));
        } else if (event instanceof EngineFirstPictureEvent) {
            EngineFirstPictureEvent pictureEvent = (EngineFirstPictureEvent) event;
            EventBus.getDefault().post(new SdkEvent(SdkEvent.EVENT_FIRST_PICTURE, pictureEvent.getUserId()));
            AppLogger.log("EngineEvent", "blitz receive first picture");
        } else if (event instanceof EngineNoPictureEvent) {
            AppLogger.log("EngineEvent", "blitz can't receive video data");
        } else if (event instanceof EngineALREvent) {
            EngineALREvent alrEvent = (EngineALREvent) event;
            SimpleArrayMap<String, Object> eventParams = new ArrayMap<>();
            eventParams.put("level", alrEvent.getLevel());
            eventParams.put("userId", alrEvent.getUserId());
            EventBus.getDefault().post(new SdkEvent(SdkEvent.EVENT_VOICE_LEVEL, eventParams));
        } else if (event instanceof EngineLiveUrlUpdateEvent) {
            handleLiveUrlUpdate((EngineLiveUrlUpdateEvent) event);
        } else if (event instanceof EngineSkinDetectEvent) {
            EngineSkinDetectEvent skinDetectEvent = (EngineSkinDetectEvent) event;
            EventBus.getDefault().post(new SdkEvent(SdkEvent.EVENT_SKIN_DETECT, skinDetectEvent.getCode()));
        } else if (event instanceof EngineSpeedMonitorEvent) {
            EngineSpeedMonitorEvent speedMonitorEvent = (EngineSpeedMonitorEvent) event;
            SimpleArrayMap<String, Object> params = new ArrayMap<>();
            params.put("videoRtt", speedMonitorEvent.getVideoRtt());
            params.put("audioRtt", speedMonitorEvent.getAudioRtt());
            EventBus.getDefault().post(new SdkEvent(SdkEvent.EVENT_SPEED_MONITOR, params));
        }
    }

    /**
     * Blocks the calling thread for one second before anything else, then runs Init, UseSdk and
     * InitializeSdk back to back and checks their three results only afterwards, so a failing Init
     * does not stop the later steps.
     */
    public void login(Context context, boolean isLive, String uid, int useSDKType) {

        try {
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        AppLogger.logClass("loginInternal useSdk : " + useSDKType + " uid = " + uid);
        // Mode 0 or an empty uid posts a failed login (-1) and leaves the engine and the fields
        // untouched.
        if (useSDKType == 0 || TextUtils.isEmpty(uid)) {
            EventBus.getDefault().post(new SdkEvent(SdkEvent.EVENT_LOGIN, -1));
            return;
        }
        // The fields are written before init, so after a failed init, mode, userId and liveMode
        // hold the new request while mediaEngine keeps its earlier value.
        mode = useSDKType;
        userId = uid;
        liveMode = isLive;
        int engineRet = MediaEngine.Init(this);
        int ret = MediaEngine.UseSdk((short) useSDKType);
        EngineConfig config = new EngineConfig();
        // The trace path is the log file's absolute path plus the channel id, e.g. /data/log with
        // channel 42 gives /data/log/42; without a log file no trace is set.
        long timeStamp = NetworkState.getChannelId();
        File logFile = AppLogger.getLogFile();
        if (logFile != null) {
            String path = logFile.getAbsolutePath() + "/" + timeStamp;
            config.setTrace(path);
        }
        config.setUserId(userId);
        // getBlitzLbs already returns empty outside debug mode, and an empty override leaves the
        // config's LBS unset.
        if (DebugConfig.isDebugModel()) {
            String debugLBS = DebugConfig.getBlitzLbs();
            if (!TextUtils.isEmpty(debugLBS)) {
                config.setLbs(debugLBS);
                AppLogger.logClass("blitz测试环境");
            }
        }
        int initRet = MediaEngine.InitializeSdk(config, context);
        // Any non-zero result from the three init steps posts a failed login (-1), reports the SDK
        // version with the requested type and ends the login without an engine.
        if (engineRet != 0 || ret != 0 || initRet != 0) {
            EventBus.getDefault().post(new SdkEvent(SdkEvent.EVENT_LOGIN, -1));
            String version = MediaEngine.GetVersion();
            LogManager.send(ReportMessages.build(0, 0, version, useSDKType));
            return;
        }
        // Reached only when all three results are 0; the four Enable calls then switch on render,
        // audio, voice level and speed monitor events for this engine.
        mediaEngine = MediaEngine.SDK();
        mediaEngine.EnableRenderEvent(true);
        mediaEngine.EnableAudioEvent(true);
        mediaEngine.EnableVoiceLevelEvent(true);
        mediaEngine.EnableSpeedMonitor(true);
    }

    /**
     * @param uid 打开uid为xx的人的视频
     */
    public int openVideo(String uid, SurfaceView surfaceView) {
        // Mode 8 in live mode uses the live render calls, and every other combination uses the
        // normal ones. The existing render for uid is stopped first, so a repeated call restarts
        // it on the given view.
        if (mediaEngine == null) {
            return -1;
        }
        int ret;
        if (liveMode && mode == 8) {
            mediaEngine.StopLiveRender(uid);
            ret = mediaEngine.StartLiveRender(uid, surfaceView);
        } else {
            mediaEngine.StopRender(uid);
            ret = mediaEngine.StartRender(uid, surfaceView);
        }
        AppLogger.logClass("openVideoInternal uid：" + uid + " code：" + ret + " liveMode:" + liveMode);

        // Render started is posted only for a non-negative result. The engine's code is returned either way.
        if (ret >= 0) {
            SimpleArrayMap<String, Object> eventParams = new ArrayMap<>();
            eventParams.put("userId", uid);
            eventParams.put("sv", surfaceView);
            EventBus.getDefault().post(new SdkEvent(SdkEvent.EVENT_RENDER_STARTED, eventParams));
        }
        return ret;
    }

    /**
     * 开始预览视频
     *
     * @param openCamera 是否打开相机
     */
    public void startPreview(boolean openCamera) {
        // Chooses the first camera whose display name contains front and uses its getIndex value,
        // falling back to 0 when nothing matches or there are no cameras. E.g. names back and
        // front-2 with indices 0 and 1 select 1.
        if (mediaEngine == null || localView == null) {
            return;
        }
        DeviceInfoArray cameraDevices = new DeviceInfoArray();
        mediaEngine.GetCameraDevices(cameraDevices);
        int size = (int) cameraDevices.size();
        int deviceId = 0;
        for (int i = 0; i < size; i++) {
            DeviceInfo deviceInfo = cameraDevices.get(i);
            String name = deviceInfo.getDisplayName();
            if (!TextUtils.isEmpty(name) && name.contains("front")) {
                deviceId = deviceInfo.getIndex();
                break;
            }
        }


        mediaEngine.SetCameraDevice(deviceId);
        AppLogger.logClass("blitz8摄像头camera size : " + size + " deviceId = " + deviceId);

        // Stays -1 when openCamera is false, so preview started is then posted only in live mode.
        int openCode = -1;
        if (openCamera) {
            openCode = mediaEngine.OpenCamera();
        }
        int startCode = mediaEngine.StartPreview(localView);
        mediaEngine.SetVideoRotation(VideoRotation.VideoRotation_LandscapeLeft);
        // Trace: openCamera true with OpenCamera and StartPreview both returning 0 posts;
        // OpenCamera failing posts only in live mode; a non-zero StartPreview never posts.
        if (startCode == 0) {
            if (openCode == 0) {
                EventBus.getDefault().post(new SdkEvent(SdkEvent.EVENT_PREVIEW_STARTED, localView));
            } else if (liveMode) {
                EventBus.getDefault().post(new SdkEvent(SdkEvent.EVENT_PREVIEW_STARTED, localView));
            }
        }
        AppLogger.logClass("blitz8摄像头开始预览 : openCode : " + openCode + " startCode : " + startCode);
    }

    /**
     * Stops the preview and leaves the session only when an engine exists, but always resets the
     * fields and terminates and uninitializes the SDK, even if login never succeeded. stopPreview
     * has to run before mediaEngine and localView are cleared, because it returns on a null engine
     * and it posts localView.
     */
    public void logout() {
        if (mediaEngine != null) {
            stopPreview();
            mediaEngine.LeaveSession();
            AppLogger.logClass("blitz leaveSession");
        }
        // sessionState and speakerOn go back to their initial -1 and true, so the next session
        // entry turns the speaker on unless setSpeakerStatus changes it first.
        sessionState = -1;
        mediaEngine = null;
        liveMode = false;
        userId = null;
        this.mode = 0;
        localView = null;
        speakerOn = true;
        MediaEngine.TerminateSdk();
        MediaEngine.UnInit();
        AppLogger.logClass("blitz TerminateSdk");
    }

    /**
     * @param close true：CloseMic，false：StopMic
     */
    public int stopMic(boolean close) {
        // Returns -1 without an engine, otherwise the code from CloseMic or StopMic.
        int code = -1;
        if (mediaEngine == null) {
            return code;
        }
        if (close) {
            code = mediaEngine.CloseMic();
        } else {
            code = mediaEngine.StopMic();
        }
        return code;
    }

    /**
     * 获取当前模式
     */
    public int getMode() {
        // 0 before login and after logout; after an accepted login call it is the requested type,
        // even if init failed.
        return mode;
    }

    /**
     * Only mode 12 in live mode adds a roomtype=liveroom setting instead of calling ChangeMode.
     * Other modes switch the engine's AV mode to match liveMode, and mode 12 in realtime does
     * neither. E.g. live mode with mode 12 sends four settings, while realtime with mode 8 calls
     * ChangeMode(AV_MODE_REALTIME) and sends three.
     */
    public void joinSession(String sessionId) {
        if (mediaEngine == null) {
            return;
        }
        SessionSettingArray settingArray = new SessionSettingArray();
        if (liveMode) {
            if (mode == 12) {
                Setting setting = new Setting();
                setting.setKey("roomtype");
                setting.setValue("liveroom");
                settingArray.add(setting);
                AppLogger.logClass("joinSessionInternal settingArray.add(Setting)");
            } else {
                mediaEngine.ChangeMode(AVMode.AV_MODE_LIVE);
            }

        } else {
            if (mode != 12) {
                mediaEngine.ChangeMode(AVMode.AV_MODE_REALTIME);
            }
        }
        Setting actvSetting = new Setting();
        actvSetting.setKey("EnableActv");
        actvSetting.setValue("1");
        settingArray.add(actvSetting);

        Setting switchSdkSetting = new Setting();
        switchSdkSetting.setKey("enableSwitchSdk");
        switchSdkSetting.setValue("0");
        settingArray.add(switchSdkSetting);

        Setting denoiseSetting = new Setting();
        denoiseSetting.setKey("enableMobileAiDenoise");
        denoiseSetting.setValue("1");
        settingArray.add(denoiseSetting);

        // The call's result is not read; the enter outcome is posted later from handleSessionState
        // as EVENT_ENTER_CHANNEL.
        mediaEngine.EnterSession(sessionId, settingArray);
    }

    /**
     * Closes the camera even when startPreview was called with openCamera false.
     */
    public void stopPreview() {
        if (mediaEngine == null) {
            return;
        }
        mediaEngine.StopPreview();
        mediaEngine.CloseCamera();
        AppLogger.logClass("blitz8摄像头停止预览");
        // Posts preview stopped with localView, which is null after logout or before createLocalRenderer.
        EventBus.getDefault().post(new SdkEvent(SdkEvent.EVENT_PREVIEW_STOPPED, localView));
    }

    /**
     * Uses the same mode 8 live test as openVideo so the matching render is stopped, then posts
     * render stopped without checking any result.
     */
    public void closeVideo(String uid, SurfaceView surfaceView) {
        if (mediaEngine == null) {
            return;
        }
        AppLogger.log("blitz", "closeVideoInternal 关闭视频");
        if (liveMode && mode == 8) {
            mediaEngine.StopLiveRender(uid);
        } else {
            mediaEngine.StopRender(uid);
        }
        AppLogger.log("blitz", "closeVideoInternal uid:" + uid + " livemode:" + liveMode);
        SimpleArrayMap<String, Object> eventParams = new ArrayMap<>();
        eventParams.put("userId", uid);
        eventParams.put("sv", surfaceView);
        EventBus.getDefault().post(new SdkEvent(SdkEvent.EVENT_RENDER_STOPPED, eventParams));
    }

    /**
     * result needs at least three slots: indices 0 to 2 receive the audio server RTT and the
     * values of getAudioServerUpPlr and getAudioServerDownPlr. Without an engine the array is left
     * as it was.
     */
    public void getMediaStatistics(int[] result) {
        if (mediaStatistics == null) {
            mediaStatistics = new MediaStatistics();
        }
        if (mediaEngine != null) {
            mediaEngine.GetMediaStatistics(mediaStatistics);
            result[0] = mediaStatistics.getAudioServerRtt();
            result[1] = mediaStatistics.getAudioServerUpPlr();
            result[2] = mediaStatistics.getAudioServerDownPlr();
        }
    }

    /**
     * Maps transitions to EVENT_ENTER_CHANNEL codes and records each code in sessionState: 1 on
     * entered; 0 on an error from entered, or from logining when the last code was 0; and 2 on any
     * other error. E.g. entered gives 1, an error from entered gives 0, and a later error while
     * logining stays 0.
     */
    private void handleSessionState(EngineSessionStateEvent event) {
        SessionState newState = event.getNewState();
        if (newState == SessionState.SESSION_STATE_ENTERED) {
            // 切换扬声器
            setSpeakerStatus(speakerOn);
            // Reapplied on each entry, so a speaker state set before the engine existed takes
            // effect now.
            EventBus.getDefault().post(new SdkEvent(SdkEvent.EVENT_ENTER_CHANNEL, 1));
            sessionState = 1;
            AppLogger.logClass("blitz8进入教室成功");
        } else if (newState == SessionState.SESSION_STATE_ERROR) {
            SessionState oldState = event.getOldState();
            if (oldState == SessionState.SESSION_STATE_ENTERED
                    || (sessionState == 0 && oldState == SessionState.SESSION_STATE_LOGINING)) {
                EventBus.getDefault().post(new SdkEvent(SdkEvent.EVENT_ENTER_CHANNEL, 0));
                sessionState = 0;
            } else {
                EventBus.getDefault().post(new SdkEvent(SdkEvent.EVENT_ENTER_CHANNEL, 2));
                sessionState = 2;
            }

            AppLogger.logClass("blitz8 session error");
        } else if (newState == SessionState.SESSION_STATE_LEAVE) {
            EventBus.getDefault().post(new SdkEvent(SdkEvent.EVENT_LEAVE, null));
            AppLogger.logClass("blitz8离开教室");
        } else {
            AppLogger.log(TAG, "blitz8 other event not handle:" + newState.toString());
        }
    }


    /**
     * Only video start and stop from other users become user linked events, carrying the event's
     * actv flag. The own uid and the uid screenshot are skipped, and other media types or actions
     * are ignored.
     */
    private void handlePublishStatus(EngineMediaPublishStatusEvent engineState) {
        String uid = engineState.getUserId();
        // 自己推流不做处理
        if (TextUtils.equals(uid, userId)) {
            AppLogger.log(TAG, "ourself publish video ingore");
            return;
        }

        if (TextUtils.equals(uid, "screenshot")) {
            AppLogger.log(TAG, "screenshot publish video ingore");
            return;
        }
        boolean actv = engineState.getActv();
        if (engineState.getAction() == MediaPublishStatus.MediaPublishStatusStart) {
            if (engineState.getType() == MediaType.MediaType_Video) {
                AppLogger.log("blitz", "handleEnginePublishState start uid：" + uid);
                notifyUserLinked(uid, true, actv);
            }
        } else if (engineState.getAction() == MediaPublishStatus.MediaPublishStatusStop) {
            if (engineState.getType() == MediaType.MediaType_Video) {
                AppLogger.log("blitz", "handleEnginePublishState stop uid：" + uid);
                notifyUserLinked(uid, false, actv);
            }
        }
    }

    /**
     * The event's url field holds a JSON object whose url, user_id and action must all be
     * non-empty. An action equal to start in any case calls StartLive, and any other value calls
     * StopLive. Only uids accepted by TeaUidUtil.isTeaUid also get a user linked event, with
     * isActv false, posted before StartLive or after StopLive. E.g. url a, user_id u1 and action
     * START call StartLive("u1", "a").
     */
    private void handleLiveUrlUpdate(EngineLiveUrlUpdateEvent engineState) {
        AppLogger.log("blitz", "handleEngineUrlUpdate 开始直播事件的处理");
        String url = engineState.getUrl();
        if (url.isEmpty()) {
            AppLogger.log("blitz", "handleEngineUrlUpdate url 为空");
            return;
        }
        try {
            // 事件内容为 JSON：url、user_id、action
            JSONObject jsonUrl = (JSONObject) new JSONTokener(url).nextValue();
            url = jsonUrl.getString("url");
            // Shadows the userId field, so the own uid plays no part in this handler.
            String userId = jsonUrl.getString("user_id");
            String action = jsonUrl.getString("action");
            AppLogger.log("blitz", "handleEngineUrlUpdate 返回的url：" + url + " uid:" + userId);
            if (TextUtils.isEmpty(action) || TextUtils.isEmpty(userId) || TextUtils.isEmpty(url)) {
                return;
            }
            if (action.equalsIgnoreCase("start")) {
                AppLogger.log("blitz", "handleEngineUrlUpdate 开始直播 userId = " + userId);
                if (TeaUidUtil.isTeaUid(userId)) {
                    notifyUserLinked(userId, true, false);
                }
                if (null != mediaEngine) {
                    mediaEngine.StartLive(userId, url);
                }
            } else {
                AppLogger.log("blitz", "handleEngineUrlUpdate 结束直播");
                if (null != mediaEngine) {
                    mediaEngine.StopLive(userId);
                }
                if (TeaUidUtil.isTeaUid(userId)) {
                    notifyUserLinked(userId, false, false);
                }
            }
        } catch (Exception e) {
            // A parse error, a value that is not an object (a ClassCastException from the cast) or
            // a missing key (a JSONException from getString) ends up here and is only printed.
            e.printStackTrace();
        }
    }

    /**
     * 通知上麦
     *
     * @param uid    用户 Id
     */
    private void notifyUserLinked(String uid, boolean linked, boolean isActv) {
        // Posted as user linked with userId, linked and isActv.
        SimpleArrayMap<String, Object> eventParams = new ArrayMap<>();
        eventParams.put("userId", uid);
        eventParams.put("linked", linked);
        eventParams.put("isActv", isActv);
        EventBus.getDefault().post(new SdkEvent(SdkEvent.EVENT_USER_LINKED, eventParams));
    }

    /**
     * 切换模式
     *
     * @param liveMode true 切换为直播模式，false 切换为实时模式
     */
    public void changeMode(boolean liveMode) {
        if (this.liveMode == liveMode) { // 模式无变化
            return;
        }
        // Without an engine, liveMode is not updated, so the next login's isLive decides the mode.
        if (mediaEngine == null) {
            return;
        }
        if (liveMode) {
            mediaEngine.ChangeMode(AVMode.AV_MODE_LIVE);
            AppLogger.log("blitz", "changeMode 切换为直播");
        } else {
            mediaEngine.ChangeMode(AVMode.AV_MODE_REALTIME);
            AppLogger.log("blitz", "changeMode 切换为实时");
        }
        // Stored only after ChangeMode, so from here on openVideo, closeVideo, startPreview and
        // joinSession use the new mode.
        this.liveMode = liveMode;
    }

}
