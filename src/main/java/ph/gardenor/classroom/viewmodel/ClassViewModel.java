/*
 * Sends class actions over a Flutter MethodChannel through ChannelRegistrar. The star lookup and
 * the PDF-forcing request wait for a reply and publish it in LiveData, while star sync, detail
 * refresh and network reports are sent without waiting. Parameters are plain maps, except the
 * network report, which is built as a fastjson JSONObject. Observers of starLiveData must handle
 * null, and forceUsePdfLiveData carries false for every outcome except a 10000 code.
 */
package ph.gardenor.classroom.viewmodel;

import androidx.lifecycle.MutableLiveData;

import com.alibaba.fastjson.JSONObject;
import com.gardenor.basiclib.baseui.mvvm.lifecycle.AbsViewModel;

import app.channel.ChannelRegistrar;
import app.channel.constants.ChannelConstants;
import e.j.b.e.network.NetworkState;
import app.util.ParseUtils;

import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;
import java.util.Map;

import ph.gardenor.classroom.model.StarInfo;

public class ClassViewModel extends AbsViewModel {

    /**
     * Receives a StarInfo for a HashMap reply and null for any other reply, an error or
     * notImplemented.
     */
    public MutableLiveData<StarInfo> starLiveData = new MutableLiveData<>();

    public MutableLiveData<Boolean> forceUsePdfLiveData = new MutableLiveData<>();

    public void getStar(long appointId, String usePoint) {
        Map<String, Object> params = new HashMap<>();
        params.put("appoint_id", String.valueOf(appointId));
        params.put("use_point", usePoint);
        // setValue is used rather than postValue, so these callbacks must run on the main thread.
        ChannelRegistrar.sendWithResult(ChannelConstants.METHOD_GET_STAR, params, new MethodChannel.Result() {
            @Override
            public void success(Object result) {
                // Only a HashMap reply counts. Each value is turned into text with String.valueOf
                // and parsed by parseIntOr, with fallbacks of 0 for the current count and 5 for
                // the maximum.
                if (result != null && result instanceof HashMap) {
                    StarInfo starInfo = new StarInfo();
                    HashMap<String, Object> map = (HashMap<String, Object>) result;
                    starInfo.currentStar = ParseUtils.parseIntOr(String.valueOf(map.get("current_star_num")), 0);
                    starInfo.maxStar = ParseUtils.parseIntOr(String.valueOf(map.get("max_star_num")), 5);
                    starLiveData.setValue(starInfo);
                } else {
                    starLiveData.setValue(null);
                }
            }

            @Override
            public void error(String errorCode, String errorMessage, Object errorDetails) {
                starLiveData.setValue(null);
            }

            @Override
            public void notImplemented() {
                starLiveData.setValue(null);
            }
        });
    }

    public void syncStar(long appointId, long studentId, int star) {
        Map<String, Object> params = new HashMap<>();
        params.put("appoint_id", String.valueOf(appointId));
        params.put("student_id", String.valueOf(studentId));
        // The ids are sent as strings, while star_num goes as an int; sender is always "tea".
        params.put("star_num", star);
        params.put("sender", "tea");
        ChannelRegistrar.send(ChannelConstants.METHOD_SYNC_STAR, params);
    }

    public void refreshClassDetail(boolean isEnter) {
        Map<String, Object> params = new HashMap<>();
        // Passes isEnter through as auto_enter_class; no reply is awaited.
        params.put("auto_enter_class", isEnter);
        ChannelRegistrar.send(ChannelConstants.METHOD_REFRESH_CLASS_DETAIL, params);
    }

    public void forceUsePdf(String appointId) {
        Map<String, Object> params = new HashMap<>();
        params.put("appoint_id", appointId);
        ChannelRegistrar.sendWithResult(ChannelConstants.METHOD_AC_FORCE_USE_PDF, params, new MethodChannel.Result() {
            @Override
            public void success(Object result) {
                if (result instanceof Map) {
                    Map data = (Map) result;
                    Object code = data.get("code");
                    // The result is true only when the reply is a Map whose "code" is an Integer
                    // equal to 10000; a Long or string code, or any other shape, gives false.
                    if (code instanceof Integer) {
                        int rcode = (int) code;
                        if (rcode == 10000) {
                            forceUsePdfLiveData.setValue(true);
                        } else {
                            forceUsePdfLiveData.setValue(false);
                        }
                    } else {
                        forceUsePdfLiveData.setValue(false);
                    }
                } else {
                    forceUsePdfLiveData.setValue(false);
                }
            }

            @Override
            public void error(String errorCode, String errorMessage, Object errorDetails) {
                forceUsePdfLiveData.setValue(false);
            }

            @Override
            public void notImplemented() {
                forceUsePdfLiveData.setValue(false);
            }
        });
    }

    /**
     * Each array must hold at least two entries. Index 0 becomes status_one and index 1 becomes
     * status_two, so netWifi {1, 0} gives {"status_one":1,"status_two":0}.
     */
    public void reportNetworkStatus(int[] netWwan,int[]netWifi) {
        JSONObject data = new JSONObject();
        data.put("user_id", NetworkState.userId);
        data.put("appoint_id", NetworkState.getAppointId());
        JSONObject wwan = new JSONObject();
        wwan.put("status_one", netWwan[0]);
        wwan.put("status_two", netWwan[1]);
        data.put("network_wwan", wwan);
        JSONObject wifi = new JSONObject();
        wifi.put("status_one", netWifi[0]);
        wifi.put("status_two", netWifi[1]);
        data.put("network_wifi", wifi);
        ChannelRegistrar.send(ChannelConstants.METHOD_NATIVE_REPORT_NETWORK_STATUS, data);
    }
}
