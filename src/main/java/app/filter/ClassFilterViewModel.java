/*
 * Sends an appointment id and a text over a Flutter method channel and publishes the reply, parsed
 * into a ClassFilterBean, on filterLiveData. Each failure path publishes null: a reply that is not
 * a HashMap, a channel error, or a missing handler. Observers must therefore treat null as "no
 * result".
 */
package app.filter;

import androidx.lifecycle.MutableLiveData;

import com.gardenor.baseclass.bean.ClassFilterBean;
import com.gardenor.basiclib.baseui.mvvm.lifecycle.AbsViewModel;

import app.channel.ChannelRegistrar;
import app.channel.constants.ChannelConstants;

import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;
import java.util.Map;

public class ClassFilterViewModel extends AbsViewModel {

    public MutableLiveData<ClassFilterBean> filterLiveData = new MutableLiveData<>();

    public void requestFilter(String appointId, String text) {
        Map map = new HashMap<>();
        map.put("appoint_id", appointId);
        map.put("content", text);
        ChannelRegistrar.sendWithResult(ChannelConstants.METHOD_CLASS_FILTER, map, new MethodChannel.Result() {
            @Override
            public void success(Object result) {
                if (result instanceof HashMap) {
                    ClassFilterBean bean = new ClassFilterBean();
                    HashMap hashMap = (HashMap) result;
                    // A missing "text" key leaves bean.text null. A value that is not a String
                    // throws ClassCastException.
                    bean.text = (String) hashMap.get("text");
                    // word_count must be an Integer or absent (counted as 0). Any other number type
                    // throws ClassCastException here.
                    Integer wordCount = (Integer) hashMap.get("word_count");
                    bean.wordCount = wordCount == null ? 0 : wordCount;
                    filterLiveData.setValue(bean);
                } else {
                    // Any other reply, including null, clears the published value rather than
                    // keeping a stale bean.
                    filterLiveData.setValue(null);
                }
            }

            @Override
            public void error(String errorCode, String errorMessage, Object errorDetails) {
                // Error code and message are dropped. Observers only see null, the same as for a
                // malformed reply.
                filterLiveData.setValue(null);
            }

            @Override
            public void notImplemented() {
                filterLiveData.setValue(null);
            }
        });
    }
}
