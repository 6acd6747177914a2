/*
 * Posts each event map to the endpoint as one JSON object. The call is synchronous, on the
 * caller's thread, and each call sends exactly one request.
 */
package app.log.core;

import android.text.TextUtils;

import org.json.JSONObject;

import java.util.Map;

import app.log.net.LogHttpClient;
import app.util.LogUtils;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Posts each event map, as one JSON object, to the collector endpoint. It runs on the caller's
 * thread (AsyncLogSink's log thread), so the call is synchronous.
 */
public class HttpLogDispatcher implements LogDispatcher {

    private static final String TAG = "HttpLogDispatcher";

    private final String endpoint;

    public HttpLogDispatcher(String endpoint) {
        this.endpoint = endpoint;
    }

    @Override
    public void dispatch(Map<String, String> content, boolean useNativePart) {
        // With no endpoint or no content the event is dropped silently.
        if (TextUtils.isEmpty(endpoint) || content == null) {
            return;
        }
        Request request = new Request.Builder()
                .url(endpoint)
                .post(RequestBody.create(LogHttpClient.JSON_TYPE, new JSONObject(content).toString()))
                .build();
        // try-with-resources closes the response. Any status, including non-2xx, only logs its
        // code, and failures are only logged, so nothing is retried.
        try (Response response = LogHttpClient.HTTP_CLIENT.newCall(request).execute()) {
            LogUtils.info(TAG, "log event sent: " + response.code());
        } catch (Exception e) {
            LogUtils.error(TAG, "log event failed: " + e);
        }
    }
}
