package com.gardenor.blitz;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.gardenor.blitz.util.BlitzLogger;
import com.gardenor.blitz.webrtc.ContextUtils;
import com.gardenor.blitz.webrtc.Logging;
import com.gardenor.blitz.webrtc.WebRTCAudioManager;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Set;

/**
 * Abstract interface every media sdk implements, plus static state that picks one sdk as current.
 * Static methods lock on the class; the instance methods are left to each sdk.
 */
public abstract class MediaEngine {
    static final int AGORA_SDK_TYPE = 12;
    /**
     * Only this sdk id gets a WebRTCAudioManager, started in InitializeSdk, stopped in
     * TerminateSdk and used by SetLoudSpeakerStatus.
     */
    static final int BLITZ_SDK_TYPE = 8;
    private static final String GLOBAL_TAG = "ACME";
    private static Handler mainHandler;
    private static WebRTCAudioManager rtcAudioManager;
    /**
     * Keyed by sdk id. UseSdk looks here only after ACME.UseSdk rejects an id, and SupportedSDKs
     * appends these keys after the native ids.
     */
    private static HashMap<Integer, MediaEngine> externalSdks = new HashMap<>();
    private static MediaEngine nowSdk = null;
    /**
     * 0 means nothing selected. SDK(), InitializeSdk and TerminateSdk need both this nonzero and
     * nowSdk non-null.
     */
    private static short nowSdkId = 0;
    /**
     * True while nowSdk came from externalSdks; UseSdk then terminates it before switching to a
     * native sdk.
     */
    private static boolean useExternalSdk = false;
    private static EngineEventListenerWrapper wrapper = null;
    private static volatile boolean isInited = false;
    /**
     * Public and volatile so callers can poll it without the class lock. Set true only when
     * InitializeSdk succeeds, cleared by TerminateSdk, UnInit and Init.
     */
    public static volatile boolean isSdkInited = false;
    /**
     * Returned by SDK() whenever no sdk is selected, so SDK() never returns null.
     */
    private static SimulatorEngineImpl simuSdk = new SimulatorEngineImpl();

    /**
     * Clears nowSdk but keeps nowSdkId, so after UnInit and a new Init, CurrentSDK() can still
     * report the old id while SDK() returns the simulator.
     */
    private static int CreateAllEngine(EngineEventListenerWrapper listenerWrapper) {
        ACME.Init(listenerWrapper);
        nowSdk = null;
        isSdkInited = false;
        return 0;
    }

    public static synchronized short CurrentSDK() {
        return nowSdkId;
    }

    /**
     * Forgets every external sdk and the current one; nowSdkId keeps its value.
     */
    private static int DeleteAllEngine() {
        externalSdks.clear();
        ACME.UnInit();
        nowSdk = null;
        return 0;
    }

    public static void DeleteEvent(EngineEvent event) {
        ACMEJNI.MediaEngine_DeleteEvent(EngineEvent.getCPtr(event), event);
    }

    public static void DeleteTask(EngineTask task) {
        ACMEJNI.MediaEngine_DeleteTask(EngineTask.getCPtr(task), task);
    }

    public static String GetVersion() {
        return ACMEJNI.MediaEngine_GetVersion();
    }

    protected static synchronized int Identify() {
        return ACMEJNI.MediaEngine_Identify();
    }

    /**
     * Returns -1 when already initialised or when the native library is not loaded; a second call
     * succeeds only after UnInit.
     */
    public static synchronized int Init(EngineEventHandler handler) {
        if (isInited) {
            return -1;
        }
        if (!ACMEJNI.CLIB_LOADED) {
            return -1;
        }
        wrapper = new EngineEventListenerWrapper(handler);
        CreateAllEngine(wrapper);
        BlitzLogger.init(3, true);
        // Every WebRTCAudioManager call in this class is posted to this handler, so they run on
        // the main thread in the order posted.
        mainHandler = new Handler(Looper.getMainLooper());
        // Set last. UseSdk refuses to run before this, so mainHandler exists whenever an sdk is
        // selected.
        isInited = true;
        isSdkInited = false;
        return 0;
    }

    /**
     * Needs a prior successful UseSdk; otherwise returns -1 and clears isSdkInited. The context is
     * handed to ContextUtils even when this fails.
     */
    public static synchronized int InitializeSdk(@NonNull EngineConfig config, @NonNull final Context context) {
        ContextUtils.initialize(context);
        if (nowSdkId != 0 && nowSdk != null) {
            if (!config.getTrace().isEmpty()) {
                // trace is a file path and the Java log goes next to it. Example:
                // "/data/logs/native.txt" with sdk 8 gives directory "/data/logs/" and name
                // "Acme_Java_" + 14-digit timestamp + "_S8". Without a separator, lastIndexOf is
                // -1 and the directory passed is "". Locale.UK keeps the timestamp digits ASCII on
                // any device locale.
                String trace = config.getTrace();
                // Java log goes into the trace directory, named by start time and selected sdk
                BlitzLogger.enableLogWrite(trace.substring(0, trace.lastIndexOf(File.separatorChar) + 1),
                        "Acme_Java_" + new SimpleDateFormat("yyyyMMddHHmmss", Locale.UK).format(new Date()) + "_S"
                        + nowSdkId);
                Logging.injectLoggable(BlitzLogger.getInstance(), Logging.Severity.LS_INFO);
            }
            BlitzLogger.i("Version: " + GetVersion());
            BlitzLogger.i("select sdk " + nowSdkId);
            if (nowSdkId == BLITZ_SDK_TYPE) {
                // The manager is created asynchronously, so it may not exist yet when this method
                // returns; SetLoudSpeakerStatus does nothing until it does.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        rtcAudioManager = WebRTCAudioManager.create(context);
                        rtcAudioManager.start(new WebRTCAudioManager.AudioManagerEvents() {
                            @Override
                            public void onAudioDeviceChanged(WebRTCAudioManager.AudioDevice device,
                                    Set<WebRTCAudioManager.AudioDevice> devices) {
                                BlitzLogger.i("onAudioDeviceChanged: " + devices + ", selected: " + device);
                            }
                        });
                    }
                });
            }
            // Only a NullPointerException is caught and turned into -1. Other exceptions propagate
            // and leave isSdkInited at its previous value.
            try {
                nowSdk.Initialize(config, context);
                // Identify is refreshed here for every sdk; external sdks also got it in UseSdk.
                nowSdk.SetIdentify(ACMEJNI.MediaEngine_Identify());
                isSdkInited = true;
                return 0;
            } catch (NullPointerException e) {
                BlitzLogger.e("InitializeSdk catch null pointer.");
            }
        }
        isSdkInited = false;
        return -1;
    }

    /**
     * Never null: falls back to the simulator until UseSdk has selected an sdk.
     */
    public static synchronized MediaEngine SDK() {
        if (nowSdk != null && nowSdkId != 0) {
            return nowSdk;
        }
        return simuSdk;
    }

    /**
     * Fills nothing before Init. Native ids come first, then external ids narrowed to short; an id
     * in both lists appears twice.
     */
    public static synchronized void SupportedSDKs(UInt8Array array) {
        if (!isInited) {
            return;
        }
        ACME.SupportedSDKs(array);
        for (Integer sdkId : externalSdks.keySet()) {
            array.add(sdkId.shortValue());
        }
    }

    /**
     * Keeps the selection, so InitializeSdk can run again on the same sdk. The injected loggable
     * is removed even when nothing is selected.
     */
    public static synchronized void TerminateSdk() {
        if (nowSdkId != 0 && nowSdk != null) {
            if (nowSdkId == BLITZ_SDK_TYPE) {
                // Posted after the start runnable from InitializeSdk, so on the main thread stop
                // runs after start, even when start has not run yet.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (rtcAudioManager != null) {
                            rtcAudioManager.stop();
                            rtcAudioManager = null;
                        }
                    }
                });
            }
            nowSdk.Terminate();
            isSdkInited = false;
        }
        Logging.deleteInjectedLoggable();
    }

    /**
     * Only drops sdk references and calls ACME.UnInit and BlitzLogger.deInit; Terminate is not
     * called on the current sdk.
     */
    public static synchronized void UnInit() {
        if (isInited) {
            DeleteAllEngine();
            isInited = false;
            isSdkInited = false;
            BlitzLogger.deInit();
        }
    }

    /**
     * Native ids win: ACME.UseSdk is tried first and externalSdks only when it returns nonzero. An
     * unknown id returns -1 and leaves the current selection as it was.
     */
    public static synchronized int UseSdk(short sdkId) {
        if (!isInited) {
            return -1;
        }
        if (ACME.UseSdk(sdkId) == 0) {
            // A previous native sdk is not terminated here, only an external one.
            if (useExternalSdk && nowSdk != null) {
                nowSdk.Terminate();
                nowSdk = null;
            }
            nowSdk = ACME.SDK();
            useExternalSdk = false;
        } else {
            // not a native sdk, fall back to the registered external ones
            if (!externalSdks.containsKey((int) sdkId)) {
                return -1;
            }
            // Reselecting the active external id terminates it and picks the same instance again,
            // so it needs InitializeSdk afterwards.
            if (nowSdk != null) {
                nowSdk.Terminate();
                nowSdk = null;
            }
            nowSdk = externalSdks.get((int) sdkId);
            nowSdk.SetIdentify(ACMEJNI.MediaEngine_Identify());
            useExternalSdk = true;
        }
        nowSdkId = sdkId;
        return 0;
    }

    /**
     * Acts on static state only. It has no effect unless the selected sdk is BLITZ_SDK_TYPE and
     * the audio manager exists. true routes to the speakerphone, false to the earpiece.
     */
    public void SetLoudSpeakerStatus(final boolean enable) {
        if (nowSdkId == BLITZ_SDK_TYPE && rtcAudioManager != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    // a stop posted before this one may have run first
                    if (rtcAudioManager == null) {
                        return;
                    }
                    WebRTCAudioManager.AudioDevice device = enable ? WebRTCAudioManager.AudioDevice.SPEAKER_PHONE
                            : WebRTCAudioManager.AudioDevice.EARPIECE;
                    rtcAudioManager.setDefaultAudioDevice(device);
                }
            });
        }
    }

    abstract public int ResetVideoCpuSpeed(int speed);
    abstract public int StartLive(String url, String origin);
    abstract public void StopLive(String id);
    abstract public int StartLiveRender(String uid, android.view.SurfaceView handle);
    abstract public void StopLiveRender(String uid);
    abstract public int StopPreview();
    abstract public int PublishAudio();
    
    abstract public int UnPublishAudio();
    abstract public void PauseVideo(boolean isPause);
    abstract public int StartPlayoutTest(String path);
    abstract public void StopPlayoutTest();

    abstract public boolean GetSelfDenoiseStatus();

    abstract public void Action(String actionName);

    /**
     * @brief 媒体声音预处理接口
     * @param enable true为使能回调接口，false失能
     * @param callback 回调接口
     */
    abstract public void EnableAudioDataCallback(boolean enable, ProcessingTypes type, EngineAudioDataCallback callback);

    /**
     * @brief 媒体视频渲染预处理接口
     * @param enable true为使能回调接口，false失能
     * @param callback 回调接口
     */
    abstract public void EnableVideoProcessCallback(boolean enable,EngineVideoProcessCallback callback);

    /**
     * @brief 远端视频预处理接口
     * @param enable true为使能回调接口，false失能
     * @param uid  远端视频的id
     * @param callback 回调接口
     */
    abstract public void EnableRemoteVideoProcessCallback(boolean enable,String uid,EngineRemoteVideoProcessCallback callback);

    abstract public int ChangeRender(String uid, android.view.SurfaceView handle);

    abstract public int ChangeMirrorMode(boolean incoming);

    abstract public int GetMediaStatistics(MediaStatistics stats);

    /**
     * Given ACMEJNI.MediaEngine_Identify() by UseSdk for external sdks and by InitializeSdk after
     * Initialize.
     */
    abstract public void SetIdentify(int id);

    abstract public SessionState GetSessionState();

    abstract public int SetCameraDevice(int index);

    abstract public int ChangeMode(AVMode mode);

    abstract public AVMode Mode();

    /**
     * @brief 打开/关闭音频事件回调通知
     * @param enabled true为使能AudioStatusEvent回调接口，false失能
     */
    abstract public void EnableAudioEvent(boolean enabled);

    /**
     * @brief 打开/关闭音量事件回调通知
     * @param enabled true为使能LevelEvent回调接口，false失能
     */
    abstract public void EnableVoiceLevelEvent(boolean enabled);

    /**
     * @brief 打开/关闭传输速度事件回调通知
     * @param enabled true为使能SpeedStatusEvent回调接口，false失能
     */
    abstract public void EnableSpeedMonitor(boolean enabled);

    /**
     * @brief 打开/关闭渲染事件回调通知
     * @param enabled true为使能RenderEvent回调接口，false失能
     */
    abstract public void EnableRenderEvent(boolean enabled);

    /**
     * @brief 控制sdk自动切换的条件阈值
     * @param sdkAutoSwitchThreshold 切换阈值
     */
    abstract public int SetSdkAutoSwitchThreshold(SdkAutoSwitchThreshold sdkAutoSwitchThreshold);

    /**
     * @brief 开启摄像头
     */
    abstract public int OpenCamera();

    /**
     * @brief 关闭摄像头
     */
    abstract public int CloseCamera();

    /**
     * @brief 开启麦克风
     */
    abstract public int OpenMic();

    /**
     * @brief 关闭麦克风
     */
    abstract public int CloseMic();

    /**
     * @brief 设置麦克风增强等级
     * @param level 增强等级
     */
    abstract public int SetMicEnhanceLevel(int level);

    /**
     * @brief 获取摄像头设备列表
     * @param devices 输出的设备列表
     */
    abstract public void GetCameraDevices(DeviceInfoArray	devices);

    /**
     * @brief 启动自采集
     * @param type 选择自采集的视频或者屏幕
     * @param callback 视频自采集回调
     */
    abstract public int StartLocalVideoExternalRender(VideoType type, EngineVideoDataCallback callback);

    /**
     * @brief 停止自采集
     */
    abstract public int StopLocalVideoExternalRender();

    /**
     * @brief 启动自采集接收
     * @param uid 远端用户id
     * @param type 选择自采集的视频或者屏幕
     * @param callback 视频自采集回调
     */
    abstract public int StartRemoteVideoExternalRender(String uid, VideoType type, EngineVideoDataCallback callback);

    /**
     * @brief 停止自采集接收
     * @param uid 远端用户id
     */
    abstract public int StopRemoteVideoExternalRender(String uid);

    /**
     * @brief 开启外部自采集接口
     */
    abstract public int OpenExternalCapture();

    /**
     * @brief 停外部采集接口
     */
    abstract public int CloseExternalCapture();

    /**
     * @brief 传入自采集数据
     * @param type 渲染通道的类型：用户视频、屏幕共享
     * @param Buff  数据指针
     * @param width 视频宽
     * @param height 视频高
     * @param rotation 采集数据旋转角度
     */
    abstract public int DeliverExternalFrame(VideoType type, SWIGTYPE_p_unsigned_char Buff,int width, int height, int rotation);

    /**
     * @brief 取消静音或静音
     * @param mute 是否静音
     */
    abstract public void MuteMic(boolean mute);

    /**
     * @brief 取消静音或静音
     * @param  mute 是否静音
     */
    abstract public void MuteSpeaker(boolean mute);

    /**
     * @brief 发送文字信息
     * @param message 文字内容
     */
    abstract public int SendTextMessage(String message);

    /**
     * @brief 开始媒体录制
     * @param filename 输出文件
     */
    abstract public int StartRecordAudio(String filename);

    abstract public int StartRecordAudio(String filename, int bitRate);

    /**
     * @brief 停止媒体录制
     *
     */
    abstract public void StopRecordAudio();

    abstract public int SetVideoRotation(VideoRotation rotation);

    abstract public int StartPlayFile(String wavFile, int loopCount, boolean canMix);

    abstract public void StopPlayFile();

    abstract public int StartMicTest();

    abstract public void StopMicTest();

    abstract public int MuteUser(String uid, boolean mute);

    /**
     * @brief 重设编码分辨率
     * @param width 宽
     * @param height 高
     */
    abstract public int ResetEncodeResolution(int width, int height);
    
    /**
     * @brief mp4 open
     */
    abstract public int Mp4Open(String playfile, android.view.SurfaceView  handle);

    abstract public int Mp4Open(String playfile, android.view.SurfaceView  handle, int offset);

    /**
     * @brief mp4 resume
     */
    abstract public int Mp4Resume();
    
    /**
     * @brief mp4 stop
     */
    abstract public int Mp4Stop();
    
    /**
     * @brief mp4 get play position
     */
    abstract public int Mp4GetPlayPosition();
    
    /**
     * @brief mp4 get file duration
     */
    abstract public int Mp4GetDuration();

    /**
     * @brief mp4 set seek position
     */
    abstract public int Mp4Seek(int position);
    
    /**
     * @brief mp4 pause
     */
    abstract public int Mp4Pause();

    /**
     * @brief 播放动画
     * @param queryString 动画参数
     * @param handle 渲染窗口
     */
    abstract public int StartRender(String queryString, android.view.SurfaceView handle);

    /**
     * @brief 录屏播放接口
     * @param queryString 播放参数
     * @param handle 渲染窗口
     */
    abstract public int StartRenderScreen(String queryString, android.view.SurfaceView handle);
    
    /**
     * @brief  关闭动画播放
     */
    abstract public void StopRender(String queryString);
    /**
     * @brief  关闭录屏播放
     */
    abstract public void StopRenderScreen(String queryString);

    /**
     * @brief  合并音视频为mp4
     * @param fileName 保存路径
     */
    abstract public int StartMergeAVToMp4(String fileName, StringArray audios, Int32Array delays, StringArray views);

    /**
     * @brief  停止合并音视频
     */
    abstract public int StopMergeAVToMp4();

    /**
     * @brief 加入房间
     * @param sessionId 房间id
     * @param sessionSettings 房间参数
     *
     */	
    abstract public int EnterSession(String sessionId, SessionSettingArray sessionSettings);
    
    /**
     * @brief 离开房间
     *
     */
    abstract public void LeaveSession();

    abstract public int SendMsg(int type, String uid, String msg);

    /**
     * @brief 播放动画
     * @param state 播放参数
     */
    abstract public int ActvPlay(String state);

    /**
     * @brief 暂停或者恢复动画
     * @param state
     * @param playPause
     */
    abstract public int ActvSetPause(String state, boolean playPause);

    /**
     * @brief 停止播放动画
     * @param state
     */
    abstract public int ActvStop(String state);

    /**
     * @brief AI动画播放
     * @param state
     * @param position
     */
    abstract public int ActvAIPlay(String state, int position);

    /**
     * @brief 暂停或者恢复AI动画
     * @param states
     * @param playPause
     */
    abstract public int ActvAISetPause(String states, boolean playPause);

    /**
     * @brief 停止AI动画
     */
    abstract public int ActvAIStop(String state);

    /**
     * @brief 动画资源列表
     * @param resource
     */
    abstract public int ActvResourceList(String resource);

    /**
     * @brief AI动画资源列表
     * @param resource
     */
    abstract public int ActvAIResourceList(String resource);
    /**
     * InitializeSdk calls this on the selected sdk; a NullPointerException thrown here makes
     * InitializeSdk return -1.
     */
    abstract public int Initialize(@androidx.annotation.NonNull EngineConfig config,
                @androidx.annotation.NonNull android.content.Context context);
    abstract public int StartPreview(android.view.SurfaceView handle);

    abstract public int GetIdentify();

    abstract public int StartMic();

    abstract public int StopMic();

    /**
     * Called by TerminateSdk and by UseSdk when switching away; the same instance can be selected
     * and initialised again later.
     */
    abstract public void Terminate();
}
