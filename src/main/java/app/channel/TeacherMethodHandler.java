/*
 * Answers method calls arriving from Flutter on the channel built by ChannelRegistrar, dispatching
 * on the method name to device-status helpers, page routing, session reloads, a network quality
 * detector and a Facebook user-info fetch. Status queries reply at once, turning a null or empty
 * helper result into an error with code "-1". The detection and Facebook branches reply later,
 * through the detector or a callback posted to the main thread. The one detector instance is kept
 * between calls so that a later stop reaches the run a start began.
 */
package app.channel;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.gardenor.appstub.PageRouterUtil;
import com.gardenor.basiclib.plugin.util.AppStatusUtil;
import com.gardenor.basiclib.plugin.util.DeviceInfoUtil;

import app.channel.constants.ChannelConstants;
import app.session.UserSession;
import app.net.facebook.FacebookUserFetcher;
import app.net.facebook.ResultCallback;
import app.net.quality.QualityDetector;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.PluginRegistry;
import io.flutter.view.TextureRegistry;

import java.util.Map;

/**
 * Channel 方法调用处理
 */
public final class TeacherMethodHandler implements MethodChannel.MethodCallHandler {
    public static final String TAG = "TeacherMethodHandler";

    /**
     * Taken from the registrar once at construction; every helper and router call below uses this
     * Activity.
     */
    private final Activity activity;
    private final TextureRegistry textures;

    /**
     * Created on the first detection start and reused afterwards, so a stop call can reach a run
     * begun by an earlier start.
     */
    private QualityDetector networkDetector;

    TeacherMethodHandler(PluginRegistry.Registrar registrar) {
        this.activity = registrar.activity();
        this.textures = registrar.textures();
    }

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        switch (call.method) {
            case ChannelConstants.METHOD_HAS_PUSH_PERMISSION: {
                Boolean hasPermission = AppStatusUtil.hasPushPermission(activity);
                // A null answer means the state could not be determined, and it is reported to
                // Dart as error "-1" rather than as false.
                if (hasPermission != null) {
                    result.success(hasPermission);
                } else {
                    result.error("-1", "unknown", "unknown");
                }
                break;
            }
            case ChannelConstants.METHOD_OPEN_PUSH_PERMISSION: {
                AppStatusUtil.openPushPermission(activity);
                break;
            }
            case ChannelConstants.METHOD_GET_CACHE_DIR: {
                String path = AppStatusUtil.getCacheDir(activity);
                // TextUtils.isEmpty treats both null and "" as failure.
                if (!TextUtils.isEmpty(path)) {
                    result.success(path);
                } else {
                    result.error("-1", "unknown", "unknown");
                }
                break;
            }
            case ChannelConstants.METHOD_IS_APP_FOREGROUND: {
                Boolean isActive = AppStatusUtil.isAppForeground(activity);
                if (isActive != null) {
                    result.success(isActive);
                } else {
                    result.error("-1", "unknown", "unknown");
                }
                break;
            }
            case ChannelConstants.METHOD_GET_MEM_AND_CPU_INFO: {
                Map<String, String> info = DeviceInfoUtil.getMemAndCPUInfo(activity);
                if (info != null) {
                    result.success(info);
                } else {
                    result.error("-1", "unknown", "unknown");
                }
                break;
            }
            case ChannelConstants.METHOD_ENTER_CLASS_ROOM: {
                // The whole argument is cast to String, so Dart must pass the class id as a bare
                // string rather than a map; any other type throws ClassCastException.
                String classId = (String) call.arguments();
                PageRouterUtil.getClassService().enterClass(activity, classId);
                break;
            }
            case ChannelConstants.METHOD_DEVICES_DETECTING: {
                break;
            }
            case ChannelConstants.METHOD_OPEN_TEXT_BOOK_PREVIEW: {
                String classId = (String) call.arguments();
                PageRouterUtil.getClassService().openTextBookPreView(activity, classId);
                break;
            }
            case ChannelConstants.METHOD_INIT_USER_INFO: {
                UserSession.reloadAll();
                break;
            }
            case ChannelConstants.METHOD_CLEAR_USER_INFO: {
                UserSession.clearCache();
                break;
            }
            case ChannelConstants.METHOD_NETWORK_DETECTION_START: {
                // These five values are read by key from a map argument; a missing key gives null,
                // which is passed on to start unchanged.
                String userId = call.<String>argument("userId");
                String uuid = call.<String>argument("uuid");
                String userName = call.<String>argument("userName");
                String ip = call.<String>argument("ip");
                String port = call.<String>argument("port");
                if (networkDetector == null) {
                    networkDetector = new QualityDetector();
                }
                // The handler does not reply in this branch; this call's Result is handed to the
                // detector, replacing any Result from an earlier start.
                networkDetector.result = result;
                networkDetector.start(userId, userName, uuid, ip, port);
                break;
            }
            case ChannelConstants.METHOD_NETWORK_DETECTION_STOP: {
                // A stop before any start does nothing, since no detector exists yet.
                if (networkDetector != null) {
                    networkDetector.stop();
                }
                break;
            }
            case ChannelConstants.METHOD_GET_FACEBOOK_USER_INFO: {
                String url = call.<String>argument("url");
                FacebookUserFetcher.fetchUserInfo(url, new ResultCallback<Map<String, String>>() {
                    @Override
                    public void onResult(final Map<String, String> data) {
                        // Posting to the main looper makes success run on the main thread
                        // whichever thread onResult is called on, as Flutter requires for channel
                        // replies.
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                result.success(data);
                            }
                        });
                    }
                });
                break;
            }
            default: {
                // Names with no case here, including constants declared but not listed, are
                // answered as not implemented, so the Dart caller gets MissingPluginException.
                result.notImplemented();
                break;
            }
        }

    }
}
