/*
 * Posts JSON log bodies asynchronously to a gateway URL made from BASE_URL plus uid and topic
 * query parameters, through one shared OkHttpClient with connect, write and read timeouts. Results
 * are only printed to standard output. buildCommonParams separately returns a fresh map of room,
 * user, role, app, timestamp and formatted log time fields.
 */
package app.log.net;

import e.j.b.e.network.NetworkState;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class LogHttpClient {

    /**
     * 请求前拼接 uid 与 topic 参数
     */
    public static String BASE_URL = "https://log-gateway.example/?";

    public static final int WRITE_TIMEOUT_SECONDS = 60;
    public static final int READ_TIMEOUT_SECONDS = 100;
    public static final int CONNECT_TIMEOUT_SECONDS = 60;

    public static final OkHttpClient HTTP_CLIENT;
    static {
        // Built once in the static initializer and reused for every request, so connections are
        // pooled across posts.
        HTTP_CLIENT = new OkHttpClient.Builder()
                .readTimeout(READ_TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .writeTimeout(WRITE_TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .connectTimeout(CONNECT_TIMEOUT_SECONDS, TimeUnit.SECONDS).build();
    }

    public static final MediaType JSON_TYPE = MediaType.parse("application/json; charset=utf-8");


    public static void postLog(String topic, String bodyJson) {
        RequestBody body = RequestBody.create(JSON_TYPE, bodyJson);

        // topic and userId are appended without encoding, so they must already be valid in a
        // URL query.
        String url = BASE_URL + "uid=" + NetworkState.userId + "&topic=" + topic;

        Request request = new Request.Builder()
                .url(url)
                .post(body)
                .build();

        // enqueue returns at once; the callbacks run on OkHttp's dispatcher threads.
        HTTP_CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                System.out.println("Fail");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // string reads the whole body and closes it.
                String body = response.body().string();
                System.out.println(body);
            }
        });
    }

    /**
     * One formatter instance is shared by every call; E adds the weekday name in the default
     * locale.
     */
    private static SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy年-MM月dd日-HH时mm分ss秒 E");

    public static HashMap<String, String> buildCommonParams() {
        HashMap<String , String > queriesMap = new HashMap<>();
        queriesMap.put("roomid", NetworkState.getClassId() + "");
        queriesMap.put("userid", NetworkState.userId);//uid
        queriesMap.put("role", "2");
        queriesMap.put("app", "TAPP");

        // timestamp is epoch milliseconds, while log_time formats a Date taken just after it for
        // reading.
        queriesMap.put("timestamp", System.currentTimeMillis()+"");

        Date date = new Date();
        queriesMap.put("log_time", DATE_FORMAT.format(date)); // 时间

        return queriesMap;
    }


}
