/*
 * Fetches a user profile from a given URL over a shared OkHttp client and reports the outcome
 * through ResultCallback as a flat string map. Every reported map carries code ("0" success, "1"
 * failure), message and device_OS; profile fields are added only when the body parses into a JSON
 * object. An empty URL is reported synchronously on the caller's thread, while network outcomes
 * arrive on an OkHttp background thread after enqueue.
 */
package app.net.facebook;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class FacebookUserFetcher {
    public static final String TAG = "FacebookUserFetcher";
    /**
     * Built once in the static block and shared by every call, with 15-second connect, read and
     * write timeouts.
     */
    private static OkHttpClient httpClient;

    static {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(15L, TimeUnit.SECONDS).readTimeout(15L, TimeUnit.SECONDS).writeTimeout(15L, TimeUnit.SECONDS);
        httpClient = builder.build();
    }

    public static void fetchUserInfo(String url, final ResultCallback<Map<String, String>> callback) {
        Log.d(TAG, "Net--getFaceBookUserInfo: 开始");
        if (TextUtils.isEmpty(url)) {
            // With no callback, an empty URL just returns without sending anything.
            if (callback != null) {
                Map<String, String> userInfo = new HashMap<>();
                userInfo.put("code", "1");
                userInfo.put("message", "url is empty");
                userInfo.put("device_OS", "Andorid");
                callback.onResult(userInfo);
                return;
            }
            return;
        }
        Request request = new Request.Builder().url(url).get().build();
        // enqueue runs the request asynchronously, so fetchUserInfo returns before either method
        // below fires.
        httpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (callback != null) {
                    Map<String, String> userInfo = new HashMap<>();
                    userInfo.put("code", "1");
                    userInfo.put("message", e.getLocalizedMessage());
                    userInfo.put("device_OS", "Andorid");
                    callback.onResult(userInfo);
                    Log.d(TAG, "Net--onFailure: " + e.getLocalizedMessage());
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (callback != null) {
                    Map<String, String> userInfo = new HashMap<>();
                    // an error status is a failure, whatever its body
                    userInfo.put("code", response.isSuccessful() ? "0" : "1");
                    userInfo.put("message", response.isSuccessful() ? "Success" : "HTTP " + response.code());
                    userInfo.put("device_OS", "Andorid");
                    ResponseBody responseBody = response.body();
                    if (responseBody != null) {
                        // string() reads the whole body into one String, which is both parsed and
                        // logged.
                        String bodyString = responseBody.string();
                        JSONObject originJson = null;
                        try {
                            originJson = JSON.parseObject(bodyString);
                        } catch (JSONException e) {
                            // a body that is not JSON, such as an HTML error page, is a failure
                            userInfo.put("code", "1");
                            userInfo.put("message", e.getLocalizedMessage());
                        }
                        // originJson stays null when parsing failed or returned null, so only a
                        // parsed object adds fields; absent fields are stored as null values, and
                        // a non-2xx response with a JSON body still gets its fields while keeping
                        // code "1".
                        if (originJson != null) {
                            userInfo.put("name", originJson.getString("name"));
                            userInfo.put("first_name", originJson.getString("first_name"));
                            userInfo.put("last_name", originJson.getString("last_name"));
                            userInfo.put("email", originJson.getString("email"));
                            userInfo.put("id", originJson.getString("id"));
                        }
                        Log.d(TAG, "Net--onResponse: " + bodyString);
                    }
                    callback.onResult(userInfo);
                }
            }
        });
    }
}
