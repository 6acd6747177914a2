/*
 * Stand-in for the native media SDK (engine "ACME": Blitz and Agora-like SDKs behind one
 * MediaEngine), which can't be had here. See SimulatorEngineImpl for what the engine does.
 */
package com.gardenor.blitz;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The engine of one SDK id (and, with id 0, the simulator MediaEngine.SDK() falls back to). It
 * keeps the session, preview, camera, microphone and render state the calls set, and reports on a
 * thread of its own, as the native engine does: the initialize result, the session state changes
 * of EnterSession/LeaveSession, and, on the operator's side (a remote peer, the network or the
 * media server), video published by others, voice levels, speed samples, skin detection, a
 * session error and a refused session.
 */
public class SimulatorEngineImpl extends MediaEngine {
    private static volatile SimulatorEngineImpl latest;
    private static final ExecutorService events = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "acme-events");
        t.setDaemon(true);
        return t;
    });

    public final short sdkId;
    EngineEventListenerWrapper listener;
    private volatile SessionState state = SessionState.SESSION_STATE_NONE;
    private AVMode mode = AVMode.AV_MODE_REALTIME;
    private int identify;
    private int cameraDevice;
    private int audioRtt, upLoss, downLoss;
    public volatile String userId;
    public volatile String sessionId;
    public volatile boolean previewing, cameraOpen, micOn, micMuted;
    /** When set, the next EnterSession of any engine fails: logging in, then an error. */
    public static volatile boolean refuseNextSession;
    /** The user ids whose video is being rendered. */
    public final Set<String> renders = ConcurrentHashMap.newKeySet();

    SimulatorEngineImpl() {
        this((short) 0);
    }

    SimulatorEngineImpl(short sdkId) {
        this.sdkId = sdkId;
        if (sdkId != 0) latest = this;
    }

    /** The engine of the SDK selected last. */
    public static SimulatorEngineImpl latest() {
        return latest;
    }

    /** A remote user starts or stops publishing video. */
    public void publishVideo(String uid, boolean start) {
        post(new EngineMediaPublishStatusEvent(uid, MediaType.MediaType_Video,
                start ? MediaPublishStatus.MediaPublishStatusStart : MediaPublishStatus.MediaPublishStatusStop, false));
    }

    public void voiceLevel(String uid, int level) {
        post(new EngineALREvent(uid, level));
    }

    /** A speed-monitor sample; the audio round trip also goes into the statistics. */
    public void speed(int videoRtt, int audioRtt) {
        this.audioRtt = audioRtt;
        post(new EngineSpeedMonitorEvent(videoRtt, audioRtt));
    }

    public void lossRates(int up, int down) {
        upLoss = up;
        downLoss = down;
    }

    public void skinDetect(int code) {
        post(new EngineSkinDetectEvent(code));
    }

    public void failSession() {
        changeState(SessionState.SESSION_STATE_ERROR);
    }

    private void changeState(SessionState next) {
        SessionState old = state;
        state = next;
        post(new EngineSessionStateEvent(old, next));
    }

    private void post(final EngineEvent event) {
        final EngineEventListenerWrapper target = listener;
        if (target != null) {
            events.execute(() -> target.handler.onMediaEngineEvent(event));
        }
    }

    @Override
    public int ResetVideoCpuSpeed(int speed) {
        return 0;
    }

    @Override
    public int StartLive(String url, String origin) {
        return 0;
    }

    @Override
    public void StopLive(String id) {
    }

    @Override
    public int StartLiveRender(String uid, android.view.SurfaceView handle) {
        renders.add(uid);
        return 0;
    }

    @Override
    public void StopLiveRender(String uid) {
        renders.remove(uid);
    }

    @Override
    public int StopPreview() {
        previewing = false;
        return 0;
    }

    @Override
    public int PublishAudio() {
        return 0;
    }

    @Override
    public int UnPublishAudio() {
        return 0;
    }

    @Override
    public void PauseVideo(boolean isPause) {
    }

    @Override
    public int StartPlayoutTest(String path) {
        return 0;
    }

    @Override
    public void StopPlayoutTest() {
    }

    @Override
    public boolean GetSelfDenoiseStatus() {
        return false;
    }

    @Override
    public void Action(String actionName) {
    }

    @Override
    public void EnableAudioDataCallback(boolean enable, ProcessingTypes type, EngineAudioDataCallback callback) {
    }

    @Override
    public void EnableVideoProcessCallback(boolean enable,EngineVideoProcessCallback callback) {
    }

    @Override
    public void EnableRemoteVideoProcessCallback(boolean enable,String uid,EngineRemoteVideoProcessCallback callback) {
    }

    @Override
    public int ChangeRender(String uid, android.view.SurfaceView handle) {
        return 0;
    }

    @Override
    public int ChangeMirrorMode(boolean incoming) {
        return 0;
    }

    @Override
    public int GetMediaStatistics(MediaStatistics stats) {
        stats.setAudioServerRtt(audioRtt);
        stats.setAudioServerUpPlr(upLoss);
        stats.setAudioServerDownPlr(downLoss);
        return 0;
    }

    @Override
    public void SetIdentify(int id) {
        identify = id;
    }

    @Override
    public SessionState GetSessionState() {
        return state;
    }

    @Override
    public int SetCameraDevice(int index) {
        cameraDevice = index;
        return 0;
    }

    @Override
    public int ChangeMode(AVMode mode) {
        this.mode = mode;
        return 0;
    }

    @Override
    public AVMode Mode() {
        return mode;
    }

    @Override
    public void EnableAudioEvent(boolean enabled) {
    }

    @Override
    public void EnableVoiceLevelEvent(boolean enabled) {
    }

    @Override
    public void EnableSpeedMonitor(boolean enabled) {
    }

    @Override
    public void EnableRenderEvent(boolean enabled) {
    }

    @Override
    public int SetSdkAutoSwitchThreshold(SdkAutoSwitchThreshold sdkAutoSwitchThreshold) {
        return 0;
    }

    @Override
    public int OpenCamera() {
        cameraOpen = true;
        return 0;
    }

    @Override
    public int CloseCamera() {
        cameraOpen = false;
        return 0;
    }

    @Override
    public int OpenMic() {
        micOn = true;
        return 0;
    }

    @Override
    public int CloseMic() {
        micOn = false;
        return 0;
    }

    @Override
    public int SetMicEnhanceLevel(int level) {
        return 0;
    }

    @Override
    public void GetCameraDevices(DeviceInfoArray devices) {
        devices.add(new DeviceInfo(0, "back camera"));
        devices.add(new DeviceInfo(1, "front camera"));
    }

    @Override
    public int StartLocalVideoExternalRender(VideoType type, EngineVideoDataCallback callback) {
        return 0;
    }

    @Override
    public int StopLocalVideoExternalRender() {
        return 0;
    }

    @Override
    public int StartRemoteVideoExternalRender(String uid, VideoType type, EngineVideoDataCallback callback) {
        return 0;
    }

    @Override
    public int StopRemoteVideoExternalRender(String uid) {
        return 0;
    }

    @Override
    public int OpenExternalCapture() {
        return 0;
    }

    @Override
    public int CloseExternalCapture() {
        return 0;
    }

    @Override
    public int DeliverExternalFrame(VideoType type, SWIGTYPE_p_unsigned_char Buff,int width, int height, int rotation) {
        return 0;
    }

    @Override
    public void MuteMic(boolean mute) {
        micMuted = mute;
    }

    @Override
    public void MuteSpeaker(boolean mute) {
    }

    @Override
    public int SendTextMessage(String message) {
        return 0;
    }

    @Override
    public int StartRecordAudio(String filename) {
        return 0;
    }

    @Override
    public int StartRecordAudio(String filename, int bitRate) {
        return 0;
    }

    @Override
    public void StopRecordAudio() {
    }

    @Override
    public int SetVideoRotation(VideoRotation rotation) {
        return 0;
    }

    @Override
    public int StartPlayFile(String wavFile, int loopCount, boolean canMix) {
        return 0;
    }

    @Override
    public void StopPlayFile() {
    }

    @Override
    public int StartMicTest() {
        return 0;
    }

    @Override
    public void StopMicTest() {
    }

    @Override
    public int MuteUser(String uid, boolean mute) {
        return 0;
    }

    @Override
    public int ResetEncodeResolution(int width, int height) {
        return 0;
    }

    @Override
    public int Mp4Open(String playfile, android.view.SurfaceView handle) {
        return 0;
    }

    @Override
    public int Mp4Open(String playfile, android.view.SurfaceView handle, int offset) {
        return 0;
    }

    @Override
    public int Mp4Resume() {
        return 0;
    }

    @Override
    public int Mp4Stop() {
        return 0;
    }

    @Override
    public int Mp4GetPlayPosition() {
        return 0;
    }

    @Override
    public int Mp4GetDuration() {
        return 0;
    }

    @Override
    public int Mp4Seek(int position) {
        return 0;
    }

    @Override
    public int Mp4Pause() {
        return 0;
    }

    @Override
    public int StartRender(String queryString, android.view.SurfaceView handle) {
        renders.add(queryString);
        return 0;
    }

    @Override
    public int StartRenderScreen(String queryString, android.view.SurfaceView handle) {
        return 0;
    }

    @Override
    public void StopRender(String queryString) {
        renders.remove(queryString);
    }

    @Override
    public void StopRenderScreen(String queryString) {
    }

    @Override
    public int StartMergeAVToMp4(String fileName, StringArray audios, Int32Array delays, StringArray views) {
        return 0;
    }

    @Override
    public int StopMergeAVToMp4() {
        return 0;
    }

    @Override
    public int EnterSession(String sessionId, SessionSettingArray sessionSettings) {
        this.sessionId = sessionId;
        changeState(SessionState.SESSION_STATE_LOGINING);
        boolean refuse = refuseNextSession;
        refuseNextSession = false;
        changeState(refuse ? SessionState.SESSION_STATE_ERROR : SessionState.SESSION_STATE_ENTERED);
        return 0;
    }

    @Override
    public void LeaveSession() {
        renders.clear();
        if (state == SessionState.SESSION_STATE_ENTERED) changeState(SessionState.SESSION_STATE_LEAVE);
    }

    @Override
    public int SendMsg(int type, String uid, String msg) {
        return 0;
    }

    @Override
    public int ActvPlay(String state) {
        return 0;
    }

    @Override
    public int ActvSetPause(String state, boolean playPause) {
        return 0;
    }

    @Override
    public int ActvStop(String state) {
        return 0;
    }

    @Override
    public int ActvAIPlay(String state, int position) {
        return 0;
    }

    @Override
    public int ActvAISetPause(String states, boolean playPause) {
        return 0;
    }

    @Override
    public int ActvAIStop(String state) {
        return 0;
    }

    @Override
    public int ActvResourceList(String resource) {
        return 0;
    }

    @Override
    public int ActvAIResourceList(String resource) {
        return 0;
    }

    @Override
    public int Initialize(EngineConfig config, android.content.Context context) {
        userId = config.getUserId();
        post(new EngineInitializeEvent(0));
        return 0;
    }

    @Override
    public int StartPreview(android.view.SurfaceView handle) {
        previewing = handle != null;
        return previewing ? 0 : -1;
    }

    @Override
    public int GetIdentify() {
        return identify;
    }

    @Override
    public int StartMic() {
        micOn = true;
        return 0;
    }

    @Override
    public int StopMic() {
        micOn = false;
        return 0;
    }

    @Override
    public void Terminate() {
        state = SessionState.SESSION_STATE_NONE;
        previewing = false;
        cameraOpen = false;
        micOn = false;
        renders.clear();
    }
}
