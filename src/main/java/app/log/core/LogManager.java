/*
 * Static entry point for event logging: init selects async mode and an endpoint by SDK level, and
 * setConfig builds the matching LogSink. send adds the common fields to a map and hands it to that
 * sink, and log wraps one key and value into a map for send. Until init or setConfig has installed
 * a sink, send drops every map. A frame rate provider can be registered separately and is read
 * only by addFrameRates.
 */
package app.log.core;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import app.log.core.report.ReportMessages;
import e.j.b.e.network.NetworkState;
import app.util.AppInfo;

import java.util.HashMap;
import java.util.Map;

public class LogManager {

    private static final String HTTP_URL = "http://collector.example/api/log/ac/android";
    private static final String HTTPS_URL = "https://collector.example/api/log/ac/android";
    private static LogSink sink;

    public static LogConfig config;
    public static Map<String, String> commonParams;

    public static void init(Context context) {

        if (context == null) {
            return;
        }

        // Devices above KitKat get the HTTPS endpoint; KitKat and older get HTTP.
        setConfig(new LogConfig.LogConfigBuilder()
                .setMode(LogMode.MODE_ASYNC)
                .setEndpoint(Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT ? HTTPS_URL : HTTP_URL)
                .build());

        // commonParams is read before ReportMessages.init runs, so it holds whatever
        // getCommonParams returns at that point.
        commonParams = ReportMessages.getCommonParams();// 获取所有的公共参数
        ReportMessages.init((Application) context.getApplicationContext());
    }

    /**
     * 添加帧率
     *
     * @param map
     */
    public static void addFrameRates(Map<String, String> map) {

        // With no provider registered the map is left unchanged; map must not be null once a
        // provider is set.
        if (frameRateProvider != null) {
            map.put(LogEventKeys.APP_FRAME_RATES, frameRateProvider.getFrameRate());
        }
    }

    /**
     * 添加公共参数后发送
     *
     * @param map
     */
    public static void send(Map<String, String> map) {

        if (map != null && sink != null) {
            // Common fields are written into the caller's own map, overwriting any keys with the
            // same names.
            addCommonFields(map);
            sink.write(map);
        }
    }



    private static FrameRateProvider frameRateProvider;

    public interface FrameRateProvider {
        String getFrameRate();
    }

    /**
     * 设置帧率提供者
     *
     * @param provider
     */
    public static void setFrameRateProvider(FrameRateProvider provider) {
        frameRateProvider = provider;
    }

    public static void setConfig(LogConfig logConfig) {

        if (logConfig == null) {
            return;
        }
        config = logConfig;
        // A mode that matches no case keeps the previous sink, or leaves none if none was set.
        switch (config.mode) {

            case LogMode.MODE_ASYNC:
                sink = new AsyncLogSink(config);
                break;

            case LogMode.MODE_NOOP:
                sink = new NoopLogSink(config);
                break;

            case LogMode.MODE_SILENT:
                sink = new SilentLogSink(config);
                break;

        }
    }


    /**
     * 公共参数
     *
     * @param map
     */
    private static void addCommonFields(Map<String, String> map) {

        if (map == null) {

            return;
        }
        map.put(LogEventKeys.APP_TYPE, "Android"); // 公共参数
        map.put(LogEventKeys.APP_DEVICE_NAME, ReportMessages.getDeviceName()); // 公共参数
        map.put(LogEventKeys.APP_USER_ID, NetworkState.userId); // 公共参数
        map.put("phone_type", "android"); // 公共参数
        map.put("version", AppInfo.versionName);
        map.put("system_ver", String.valueOf(android.os.Build.VERSION.SDK_INT));
        map.put("device_firm", AppInfo.manufacturer);//设备厂商
        map.put("device_mod", AppInfo.model); // 设备类型

        // Put last, so commonParams override the fixed fields above for equal keys.
        if (commonParams != null && !commonParams.isEmpty() )
            map.putAll(commonParams);

    }

    public static void log(String key, String value) {

        if (TextUtils.isEmpty(key)) {
            return;
        }

        HashMap<String, String> map = new HashMap<>(1);
        map.put(key, value);

        send(map);
    }

    /**
     * 参数构建器
     */
    public static class LogParamsBuilder {

        Map<String, String> params;

        public LogParamsBuilder() {
            params = new HashMap<>();
        }

        public LogParamsBuilder put(String key, String value) {
            params.put(key, value);
            return this;
        }

        /**
         * Returns the live map, not a copy; further put calls change a map that was already built.
         */
        public Map<String, String> build() {
            return params;
        }
    }
}
