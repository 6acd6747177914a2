/*
 * Reports user events over ChannelRegistrar. Each method packs its key/value pairs into a JSON
 * object, puts the object's text under "params" beside the "action" name in a map, and sends the
 * map under a channel method name. Click and page-view calls use "onEvent", while custom events
 * use "onCustom". Any exception, such as a null pair array or a JSON error, is caught and printed,
 * so callers see no exception and the event is dropped.
 */
package com.gardenor.basiclib.logsdk.userevent;

import android.util.Pair;

import app.channel.ChannelRegistrar;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class Talk51Log {

    @SafeVarargs
    public static void onClickEvent(String action, Pair<String, String>... pairs) {
        try {
            JSONObject object = new JSONObject();
            // A later pair with the same key overwrites the earlier one; a null key makes put
            // throw, and the whole event is dropped.
            for (Pair<String, String> pair : pairs) {
                object.put(pair.first, pair.second);
            }
            Map<String, String> evenMap = new HashMap<>();
            evenMap.put("action", action);
            // params carries the JSON as a string; for example, the pair (room, 42) gives
            // {"room":"42"}.
            evenMap.put("params", object.toString());
            ChannelRegistrar.send("onEvent", evenMap);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SafeVarargs
    public static void onCustomEvent(String action, Pair<String, String>... pairs) {
        try {
            JSONObject object = new JSONObject();
            for (Pair<String, String> pair : pairs) {
                object.put(pair.first, pair.second);
            }
            Map<String, String> evenMap = new HashMap<>();
            evenMap.put("action", action);
            evenMap.put("params", object.toString());
            // Custom events go to their own channel method, unlike the click and page-view events.
            ChannelRegistrar.send("onCustom", evenMap);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SafeVarargs
    public static void onPvEvent(String action, Pair<String, String>... pairs) {
        try {
            JSONObject object = new JSONObject();
            for (Pair<String, String> pair : pairs) {
                object.put(pair.first, pair.second);
            }
            Map<String, String> evenMap = new HashMap<>();
            evenMap.put("action", action);
            evenMap.put("params", object.toString());
            ChannelRegistrar.send("onEvent", evenMap);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Map form of onPvEvent; a null map throws inside the try, so nothing is sent.
     */
    public static void onPvEvent(String action, HashMap<String,String> map) {
        try {
            JSONObject object = new JSONObject();
            for (Map.Entry<String, String> entry : map.entrySet()) {
                object.put(entry.getKey(),entry.getValue());
            }
            Map<String, String> evenMap = new HashMap<>();
            evenMap.put("action", action);
            evenMap.put("params", object.toString());
            ChannelRegistrar.send("onEvent", evenMap);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
