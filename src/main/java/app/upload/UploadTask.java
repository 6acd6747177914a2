/*
 * Uploads the file at filePath as a zip with an asynchronous PUT to endpoint + "/" + objectKey. It
 * reports once through the callback: success for a 2xx reply, failure otherwise. Set filePath,
 * objectKey and the callback before calling uploadDefault.
 */
package app.upload;

import android.text.TextUtils;

import java.io.File;
import java.io.IOException;

import app.log.net.LogHttpClient;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 文件上传任务：把 filePath 的文件以 objectKey 存入对象存储
 */
public class UploadTask {

    /** Object store base URL; the object goes to endpoint + "/" + objectKey. Unset, every upload fails. */
    public static String endpoint;

    private static final MediaType ZIP_TYPE = MediaType.parse("application/zip");

    /**
     * Both must be set before uploadDefault; they are read when the request is built.
     */
    public String filePath;
    public String objectKey;

    private UploadCallback callback;

    public void setCallback(UploadCallback callback) {
        this.callback = callback;
    }

    /** Uploads in the background; the callback runs on an OkHttp thread with the object key. */
    public void uploadDefault() {
        if (TextUtils.isEmpty(endpoint)) {
            // Here the failure is reported at once, on the caller's thread, not on an OkHttp
            // thread.
            notifyResult(false);
            return;
        }
        Request request = new Request.Builder()
                .url(endpoint + "/" + objectKey)
                .put(RequestBody.create(ZIP_TYPE, new File(filePath)))
                .build();
        LogHttpClient.HTTP_CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A network error or a canceled call counts as a failure.
                notifyResult(false);
            }

            @Override
            public void onResponse(Call call, Response response) {
                // The body is closed first; isSuccessful only reads the status code, which stays
                // readable after the close.
                response.close();
                notifyResult(response.isSuccessful());
            }
        });
    }

    private void notifyResult(boolean succeed) {
        if (callback != null) {
            // The third argument is always objectKey.
            callback.onResult(this, succeed, objectKey);
        }
    }

    public interface UploadCallback {
        void onResult(UploadTask task, boolean succeed, Object param);
    }
}
