/*
 * Singleton facade over BlitzSdkProxy: public calls do light bookkeeping on the calling thread and
 * post the engine work to one lazily created "blitz-thread" HandlerThread, so engine calls run one
 * at a time in posting order. Results come back as SdkEvent objects over the default EventBus;
 * onSdkProxyEvent receives them on the main thread, updates the login and channel bit flags and
 * the uid list, and forwards ResultBean values to every SdkListener. login must come first,
 * because it registers the subscriber and stores the Context that remote renderers need. release
 * queues a logout and resets that state.
 */
package blitz.wrapper;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.util.Log;
import android.view.SurfaceView;

import androidx.collection.ArrayMap;
import androidx.collection.SimpleArrayMap;

import com.alibaba.fastjson.JSON;
import com.gardenor.basiclib.bean.ResultBean;
import com.gardenor.blitz.MediaEngine;

import e.j.b.e.network.NetworkState;
import app.util.AppInfo;
import app.util.AppLogger;
import app.util.PermissionUtils;
import app.util.WeakSet;
import app.log.core.LogManager;
import app.log.core.report.ReportMessages;
import app.log.net.LogHttpClient;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.TreeMap;

/**
 * Blitz SDK 封装，SDK 调用统一投递到 blitz-thread 线程执行
 */

public final class BlitzSdkWrapper {

    /**
     * Tag for the android.util.Log lines and the empty-sid AppLogger line; the other log calls
     * pass their own tags.
     */
    private static final String TAG = "ClassSdkWrapper";

    /**
     * Holder idiom: the JVM creates INSTANCE on the first access to this class, which is the first
     * getInstance call, and class initialization makes that creation happen once even across
     * threads.
     */
    private static class InstanceHolder {
        private static final BlitzSdkWrapper INSTANCE = new BlitzSdkWrapper();
    }

    /**
     * Bit flags combined in stateFlags, so login and channel membership are tracked independently;
     * for example, a value of 3 means logged in and in a channel.
     */
    private static final int STATE_NONE = 0;
    private static final int STATE_LOGGED_IN = 1;
    private static final int STATE_IN_CHANNEL = 1 << 1;

    /**
     * Written by the main-thread event handler and by release; read by isInChannel both there and
     * inside tasks running on blitz-thread.
     */
    private int stateFlags = STATE_NONE;

    /**
     * Both are created together by the first post call and then reused for every later task.
     */
    private HandlerThread workThread;
    private Handler workHandler;

    /**
     * Held weakly so the singleton does not keep the login Context alive; startRender reads it to
     * create remote renderers and returns early when it is null or cleared.
     */
    private WeakReference<Context> context;
    /**
     * Remote render views keyed by uid: startRender reuses or replaces an entry, stopRender may
     * remove one, and release clears them all.
     */
    private TreeMap<String, SurfaceView> surfaceViews = new TreeMap<>();

    private BlitzSdkProxy engine = new BlitzSdkProxy();
    private WeakSet<SdkListener> listeners = new WeakSet<>();

    /**
     * Uids reported as linked by EVENT_USER_LINKED, without duplicates; getUids hands out this
     * same list.
     */
    private List<String> enteredUids = new ArrayList<>();

    /**
     * setCamera compares against this flag to skip repeated start or stop requests.
     */
    private boolean cameraOn; // 本地 Camera 是否打开

    /**
     * 获取App的唯一SDK实例
     */
    public static BlitzSdkWrapper getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private BlitzSdkWrapper() {
    }

    /**
     * 获取 SDK 版本
     */
    public static String getSdkVersion() {
        // Calls MediaEngine directly instead of posting to blitz-thread; login and both reports
        // use it as a log field.
        return MediaEngine.GetVersion();
    }

    /**
     * 添加 SDK 监听器
     *
     * @param listener {@link SdkListener}
     */
    public void addListener(SdkListener listener) {
        // Listeners added here receive every ResultBean from dispatchEvent, on the main thread.
        listeners.add(listener);
    }

    /**
     * 移除 SDK 监听器
     */
    public void removeListener(SdkListener listener) {
        listeners.remove(listener);
    }

    /**
     * Sets or clears only the login bit and leaves the channel bit unchanged; for example, flags 3
     * with false becomes 2.
     */
    private void setLoggedIn(boolean logged) {
        if (logged) {
            stateFlags |= STATE_LOGGED_IN;
        } else {
            stateFlags &= ~STATE_LOGGED_IN;
        }
    }

    /**
     * Sets or clears only the channel bit; for example, flags 3 with false becomes 1.
     */
    private void setInChannel(boolean inChannel) {
        if (inChannel) {
            stateFlags |= STATE_IN_CHANNEL;
        } else {
            stateFlags &= ~STATE_IN_CHANNEL;
        }
    }

    public boolean isLoggedIn() {
        return (stateFlags & STATE_LOGGED_IN) != 0;
    }

    public boolean isInChannel() {
        return (stateFlags & STATE_IN_CHANNEL) != 0;
    }

    /**
     * 释放 SDK 所占资源
     */
    public void release() {
        // The logout is queued behind any engine tasks already posted, while the fields below are
        // reset at once on the calling thread. Earlier mic tasks that check isInChannel therefore
        // find the bit cleared and do nothing.
        post(new Runnable() {
            @Override
            public void run() {
                engine.logout();
            }
        });
        // Unregistering stops SdkEvent delivery until the next login registers again.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        cameraOn = false;
        // Clearing every flag lets a later login pass its isLoggedIn guard.
        stateFlags = STATE_NONE;
        surfaceViews.clear();
        if (context != null) {
            context.clear();
        }
        context = null;
        enteredUids.clear();

        LogManager.send(ReportMessages.leaveReport());
    }

    /**
     * 登录 Blitz SDK
     *
     * @param context {@link Context}
     */
    public void login(Context context, boolean preJoin, int model) {
        if (context == null) {
            Log.e(TAG, "blitz:user is not login exit");
            return;
        }
        // A second login is ignored while the login bit is set. That bit is set only when
        // EVENT_LOGIN reports state 0, so calls made before that result arrives are not blocked.
        if (isLoggedIn()) return;

        // Registering here is what lets onSdkProxyEvent receive results; the isRegistered check
        // stops repeated logins from registering twice.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);

        LogManager.send(ReportMessages.loginReport(model, getSdkVersion()));
        // startRender compares against this same string form to skip the local user.
        final String userId = String.valueOf(NetworkState.getSvcUserId());
        this.context = new WeakReference<>(context);

        AppLogger.logClass("appVersion: " + AppInfo.versionName + " userId:" + userId + "sdkVersion=" + getSdkVersion());
        logPermissions();
        AppLogger.logClass(Build.BRAND + " " + Build.MODEL + " " + Build.VERSION.RELEASE);
        // Only the application Context is passed to blitz-thread; the caller's Context is kept
        // just as a weak reference above.
        final Context appContext = context.getApplicationContext();
        post(new Runnable() {
            @Override
            public void run() {
                engine.login(appContext, preJoin, userId, model);
            }
        });
    }

    /**
     * Creates the thread and handler on first use; later calls only enqueue, and Handler.post runs
     * tasks in the order they were posted.
     */
    private void post(Runnable task) {
        if (null == workThread) {
            workThread = new HandlerThread("blitz-thread");
            workThread.start();
            workHandler = new Handler(workThread.getLooper());
        }
        workHandler.post(task);
    }

    /**
     * 进入频道
     *
     * @param sid 房间号
     */
    public void enterChannel(final String sid) {
        // A null or empty sid is logged and dropped, so no join task is queued.
        if (TextUtils.isEmpty(sid)) {
            AppLogger.log(TAG, "sid == null");
            return;
        }
        AppLogger.log("Blitz", " build后的id：" + sid);
        // The channel bit is not set here; it changes only when EVENT_ENTER_CHANNEL arrives.
        post(new Runnable() {
            @Override
            public void run() {
                // 进入指定频道
                engine.joinSession(sid);
            }
        });
        AppLogger.logClass("blitz8进入频道");
    }

    /**
     * 离开频道
     */
    public void leaveSession() {
        // Queues the leave without touching the channel bit, which an EVENT_ENTER_CHANNEL event
        // with any state other than 1 clears.
        post(new Runnable() {
            @Override
            public void run() {
                engine.leaveSession();
            }
        });
        AppLogger.logClass("blitz8 leave session");
    }

    /**
     * 开启麦克风
     */
    public void enableMic() {
        // isInChannel is read when the task runs on blitz-thread, not when this method is called;
        // outside a channel the task does nothing.
        post(() -> {
            if (isInChannel()) engine.startMic(true);
        });
        logPermissions();
        AppLogger.logClass("blitz8开启Mic");
    }

    /**
     * 暂停麦克风
     */
    public void disableMic() {
        // Calls startMic with false, whereas pauseMic and closeMic call stopMic with true and
        // false; the meaning of each flag belongs to BlitzSdkProxy.
        post(() -> {
            if (isInChannel()) engine.startMic(false);
        });
        AppLogger.logClass("blitz8开启Mic");
    }

    /**
     * 暂停麦克风
     */
    public void pauseMic() {
        post(() -> {
            if (isInChannel()) engine.stopMic(true);
        });
        AppLogger.logClass("blitz8关闭Mic");
    }

    /**
     * 关闭麦克风
     */
    public void closeMic() {
        // Uses the same channel check as the other mic calls, evaluated when the task runs.
        post(new Runnable() {
            @Override
            public void run() {
                if (isInChannel()) {
                    engine.stopMic(false);
                }
            }
        });
        AppLogger.logClass("blitz8关闭Mic");
    }

    /**
     * 启动预览界面
     */
    public SurfaceView startPreview(Context context, boolean isLockRatio) {
        // Creates the local renderer directly on the calling thread, then asks setCamera to start.
        // Outside a channel, setCamera only clears cameraOn, but the view is still returned.
        SurfaceView sv = engine.createLocalRenderer(context);
        setCamera(true, isLockRatio);
        return sv;
    }

    /**
     * 开始或者重启渲染
     *
     * @param uid 用户ID
     * @param sv  渲染的 SurfaceView
     */
    public void startRender(final String uid, SurfaceView sv) {
        // The local user's own uid is skipped, so no remote renderer is created or opened for it.
        if (TextUtils.equals(uid, String.valueOf(NetworkState.getSvcUserId()))) return;
        AppLogger.log("blitz", "startRender uid = " + uid + " view = " + (sv == null));
        // 如果在map中没有这个ID，说明要创建新view
        SurfaceView currentView = surfaceViews.get(uid);
        // There are four cases. A known uid with a new view replaces the stored view. A known uid
        // with null reuses the stored view. An unknown uid with a view stores it. An unknown uid
        // with null creates a remote renderer from the weak context.
        if (currentView != null) {
            if (sv != null) {
                surfaceViews.put(uid, sv);
            } else {
                sv = currentView;
            }
        } else {
            if (sv == null) {
                // 否则需要创建view
                Context context = this.context == null ? null : this.context.get();
                // Without a live Context no view can be made, so the method returns without
                // queueing openVideo.
                if (context == null) return;
                sv = engine.createRemoteRenderer(context);
            }
            // 覆盖更新
            surfaceViews.put(uid, sv);
        }
        // 重新定义一个刚刚复制的变量
        // 以便供给 Runnable 使用
        final SurfaceView target = sv;
        post(new Runnable() {
            @Override
            public void run() {
                engine.openVideo(uid, target);
            }
        });
    }

    /**
     * 关闭远程视频渲染
     *
     * @param uid    用户ID
     * @param remove 是否移除 View
     */
    public void stopRender(final String uid, boolean remove) {
        // With remove true the view leaves the map, so the next startRender for this uid needs a
        // new one; with false it stays for reuse. target is null for a uid never rendered, and
        // closeVideo is queued anyway.
        SurfaceView sv = remove ? surfaceViews.remove(uid) : surfaceViews.get(uid);
        AppLogger.log("blitz", "stopRender uid = " + uid + " remove = " + remove + " sv = null ? " + (sv == null));
        final SurfaceView target = sv;
        post(new Runnable() {
            @Override
            public void run() {
                engine.closeVideo(uid, target);
            }
        });
    }

    /**
     * 开启或停止预览
     *
     * @param start 是否开启视频
     */
    public void setCamera(boolean start, boolean isOverlay) {
        // A request matching cameraOn returns early; for example, calling setCamera(true, x) twice
        // queues startPreview once, and the second isOverlay value is ignored.
        if (cameraOn == start) {
            Log.d(TAG, start ? "camera has been started" : "camera has been stoped");
            return;
        }
        // Outside a channel the request is dropped and cameraOn is forced to false, so a later
        // start inside a channel is not mistaken for a repeat.
        if (!isInChannel()) {
            cameraOn = false;
            return;
        }
        if (!start) {
            // 停止预览
            cameraOn = false;
            post(new Runnable() {
                @Override
                public void run() {
                    engine.stopPreview();
                }
            });
        } else {
            // 启动预览
            logPermissions();
            // cameraOn changes when the request is queued, not when the engine confirms;
            // EVENT_PREVIEW_STARTED is forwarded separately.
            cameraOn = true;
            post(new Runnable() {
                @Override
                public void run() {
                    engine.startPreview(isOverlay);
                }
            });
        }
    }

    /**
     * 在频道中时读取媒体统计数据
     */
    public void getMediaStatistics(int[] data) {
        // Runs on the caller's thread and fills the caller's array directly; outside a channel the
        // array is left as passed.
        if (!isInChannel()) return;
        engine.getMediaStatistics(data);
    }

    /**
     * 切换扬声器
     */
    public void setSpeakerphone(final boolean value) {
        post(new Runnable() {
            @Override
            public void run() {
                engine.changeMode(value);
            }
        });
    }

    /**
     * 设置音频状态
     */
    public void setAudioEnabled(final boolean enable) {
        post(new Runnable() {
            @Override
            public void run() {
                engine.setSpeakerStatus(enable);
            }
        });
    }

    /**
     * EventBus calls this on the main thread, so every listener reached through dispatchEvent runs
     * there too. Each SdkEvent code is turned into a ResultBean with its own numeric code and
     * payload shape.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSdkProxyEvent(SdkEvent event) {
        switch (event.code) {
            case SdkEvent.EVENT_LOGIN: {
                // An int payload of 0 sets the login bit and is forwarded as true; any other value
                // clears the bit and is forwarded as false.
                int state = (int) event.payload;
                setLoggedIn(state == 0);
                reportLoginBlitz(state + "");
                dispatchEvent(new ResultBean(10001, state == 0));
                break;
            }
            case SdkEvent.EVENT_ENTER_CHANNEL: {
                int state = (int) event.payload;
                // On state 0, a mic pause, a camera stop and a session leave are requested before
                // the channel bit is updated below.
                if (state == 0) {
                    pauseMic();
                    setCamera(false, true);
                    leaveSession();
                }
                // Only state 1 sets the channel bit; 0 or any other value clears it. enableMic is
                // queued in every case, and its task acts only if the bit is set when it runs.
                setInChannel(state == 1);
                enableMic();
                reportEnterBlitz(state + "");
                dispatchEvent(new ResultBean(10002, state));

                LogManager.send(ReportMessages.enterReport(state,
                        1,
                        getSdkVersion(),
                        engine.getMode()));
                break;
            }
            case SdkEvent.EVENT_LEAVE:
                dispatchEvent(new ResultBean(10010));
                break;
            case SdkEvent.EVENT_VOICE_LEVEL: {
                // The payload must be an ArrayMap holding userId as a String and level as an
                // Integer, as the casts require.
                SimpleArrayMap map = (ArrayMap) event.payload;
                String uid = (String) map.get("userId");
                int level = (Integer) map.get("level");
                dispatchEvent(new ResultBean(10004, uid, level));
                break;
            }
            case SdkEvent.EVENT_USER_LINKED: {
                SimpleArrayMap map = (ArrayMap) event.payload;
                boolean linked = (Boolean) map.get("linked");
                boolean actv = (Boolean) map.get("isActv");
                String uid = (String) map.get("userId");
                // A uid is added at most once. Listeners are notified before an unlinked uid is
                // removed, so getUids still contains it during the callback.
                if (linked && !enteredUids.contains(uid)) {
                    enteredUids.add(uid);
                }
                dispatchEvent(new ResultBean(10007, uid, linked));
                if (!linked) {
                    enteredUids.remove(uid);
                }
                break;
            }
            case SdkEvent.EVENT_RENDER_STARTED: {
                SimpleArrayMap map = (ArrayMap) event.payload;
                String uid = (String) map.get("userId");
                SurfaceView sv = (SurfaceView) map.get("sv");
                dispatchEvent(new ResultBean(10005, uid, sv));
                break;
            }
            case SdkEvent.EVENT_RENDER_STOPPED: {
                SimpleArrayMap map = (ArrayMap) event.payload;
                String uid = (String) map.get("userId");
                SurfaceView sv = (SurfaceView) map.get("sv");
                dispatchEvent(new ResultBean(10006, uid, sv));
                break;
            }
            case SdkEvent.EVENT_PREVIEW_STARTED:
                dispatchEvent(new ResultBean(1008, event.payload));
                break;
            case SdkEvent.EVENT_PREVIEW_STOPPED:
                dispatchEvent(new ResultBean(10009, event.payload));
                break;
            case SdkEvent.EVENT_FIRST_PICTURE:
                String uid = (String) event.payload;
                dispatchEvent(new ResultBean(10011, uid, null));
                break;
            case SdkEvent.EVENT_SKIN_DETECT: {
                Object payload = event.payload;
                // A null payload returns without dispatching; otherwise the payload must be an
                // Integer.
                if (payload == null) return;
                int state = (int) payload;
                dispatchEvent(new ResultBean(10012, state));
                break;
            }
            case SdkEvent.EVENT_SPEED_MONITOR:
                if (event.payload == null) return;
                dispatchEvent(new ResultBean(10013, event.payload));
                break;
        }
    }

    /**
     * Blitz SDK 监听器回调
     */
    private void dispatchEvent(ResultBean event) {
        // Listeners are called synchronously in the set's iteration order; an exception from one
        // stops the rest.
        for (SdkListener listener : listeners) {
            listener.onEvent(event);
        }
    }

    /**
     * 判断 uid 是否属于老师类型
     */
    public boolean isTeaUid(String uid) {
        // Delegates to TeaUidUtil, which reads the type from the top 8 bits of the numeric uid.
        return TeaUidUtil.isTeaUid(uid);
    }

    /**
     * 上报进入频道日志至 kpath
     */
    private void reportEnterBlitz(String state) {
        // Both report methods build the same fields and differ only in the event string; errno
        // carries the raw state as text.
        HashMap<String, String> params = LogHttpClient.buildCommonParams();
        params.put("log_type", "kpath");
        params.put("event", "enter blitz");
        params.put("errno", state);
        params.put("server_ip", "");
        params.put("blitz_version", getSdkVersion());
        LogHttpClient.postLog("kpath", JSON.toJSONString(params));
    }

    /**
     * 上报 blitz 登录日志至 kpath
     *
     * @param state 登录结果
     */
    private void reportLoginBlitz(String state) {
        HashMap<String, String> params = LogHttpClient.buildCommonParams();
        params.put("log_type", "kpath");
        params.put("event", "login blitz");
        params.put("errno", state);
        params.put("server_ip", "");
        params.put("blitz_version", getSdkVersion());
        LogHttpClient.postLog("kpath", JSON.toJSONString(params));
    }

    private void logPermissions() {
        // Reads the app-wide Context from AppInfo instead of the stored weak one, so it does not
        // depend on login having run.
        Context context = AppInfo.getAppContext();
        boolean hasCameraPermission = PermissionUtils.hasCameraPermission(context);
        boolean hasRecordAudioPermission = PermissionUtils.hasRecordAudioPermission(context);
        String logLine = String.format("PermissionChecker camera : %s record : %s",
                hasCameraPermission, hasRecordAudioPermission);
        AppLogger.logClass(logLine);
    }

    public List<String> getUids() {
        // Returns the live internal list, not a copy, so its contents change as link events arrive
        // on the main thread.
        return enteredUids;
    }

    public void postEnterResult(int state) {
        // Sends an enter result through the same onSdkProxyEvent branch an engine result takes; it
        // is delivered only while the wrapper is registered.
        EventBus.getDefault().post(new SdkEvent(SdkEvent.EVENT_ENTER_CHANNEL, state));
    }
}
