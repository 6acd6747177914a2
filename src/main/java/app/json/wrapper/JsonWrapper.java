/*
 * Wraps a fastjson JSONObject for null-tolerant reads and writes along key paths, with static
 * helpers that parse or serialize text and return null or a default instead of throwing. Every
 * path getter calls locate, which walks to the parent object and leaves the final key in the key
 * field; the getter reads that field right away, so the two steps must stay paired. Writers create
 * the root on demand, and the instance methods that change it return this for chaining.
 */
package app.json.wrapper;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;

public class JsonWrapper {
    /**
     * Final key from the latest locate; it changes only when a walk reaches that key, so getters
     * check locate's return before using it.
     */
    public String key;
    /**
     * Null until set, parsed or created by a writer, and cleared again when parse fails.
     */
    public JSONObject json;

    public JsonWrapper() {
    }

    public JsonWrapper(JSONObject o) {
        this.json = o;
    }

    public JsonWrapper setJson(JSONObject o) {
        this.json = o;
        return this;
    }

    // Walks nested objects along all keys but the last, stores the last key in this.key
    // and returns the object that should contain it.
    public JSONObject locate(String... keys) {
        if (this.json == null) {
            return null;
        }
        JSONObject current = this.json;
        // left counts keys still to consume, so 0 marks the last one: for keys a, b, c on
        // {"a":{"b":{"c":1}}}, current moves to a's object, then b's, and at c the key field
        // becomes "c" and b's object is returned. A missing intermediate or an empty key list
        // gives null.
        int left = keys.length;
        for (String key : keys) {
            left--;
            if (left == 0) {
                this.key = key;
                return current;
            } else if ((current = current.getJSONObject(key)) == null) {
                return null;
            }
        }
        return null;
    }

    public JSONObject getJsonObject(String... keys) {
        JSONObject o = locate(keys);
        if (o == null || this.key == null) {
            return null;
        }
        return o.getJSONObject(this.key);
    }

    /**
     * Reads a top-level key only; a null root throws inside the try and comes back as null.
     */
    public JSONArray getJsonArray(String key) {
        try {
            return this.json.getJSONArray(key);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public String getString(String... keys) {
        JSONObject o = locate(keys);
        if (o == null || this.key == null) {
            return null;
        }
        return o.getString(this.key);
    }

    public long getLong(long def, String... keys) {
        Long l;
        JSONObject o = locate(keys);
        // The value is read only after the path checks pass; a broken path or a missing or null
        // value yields def, so getLong(-1, "a", "x") on {"a":{}} returns -1. getInt, getDouble and
        // getBoolean follow the same pattern.
        if (!(o == null || this.key == null || (l = o.getLong(this.key)) == null)) {
            return l.longValue();
        }
        return def;
    }

    public int getInt(int def, String... keys) {
        Integer i;
        JSONObject o = locate(keys);
        if (!(o == null || this.key == null || (i = o.getInteger(this.key)) == null)) {
            return i.intValue();
        }
        return def;
    }

    public double getDouble(double def, String... keys) {
        Double d;
        JSONObject o = locate(keys);
        if (!(o == null || this.key == null || (d = o.getDouble(this.key)) == null)) {
            return d.doubleValue();
        }
        return def;
    }

    public boolean getBoolean(boolean def, String... keys) {
        Boolean b;
        JSONObject o = locate(keys);
        if (!(o == null || this.key == null || (b = o.getBoolean(this.key)) == null)) {
            return b.booleanValue();
        }
        return def;
    }

    public <T> T getValue(Class<T> clazz, String... keys) {
        JSONObject o = locate(keys);
        if (o == null || this.key == null) {
            return null;
        }
        try {
            // The value is turned back into JSON text and parsed into clazz, so a nested object
            // binds as a whole bean; any parse error gives null.
            return JSON.parseObject(o.getString(this.key), clazz);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public <T> ArrayList<T> getList(Class<T> clazz, String... keys) {
        // Built on getString, so a broken path or null value gives null rather than an empty list.
        String text = getString(keys);
        if (text != null) {
            try {
                return (ArrayList<T>) JSON.parseArray(text, clazz);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        } else {
            return null;
        }
    }

    public static <T> T parseObject(String jsonDesc, Class<T> clazz) {
        // Each static helper short-circuits null or empty text to null or its default, and prints
        // and swallows parse errors.
        if (TextUtils.isEmpty(jsonDesc)) {
            return null;
        }
        try {
            return JSON.parseObject(jsonDesc, clazz);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String parseString(String jsonDesc, String key) {
        if (TextUtils.isEmpty(jsonDesc)) {
            return null;
        }
        try {
            JSONObject o = JSON.parseObject(jsonDesc);
            if (o != null) {
                return o.getString(key);
            }
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static int parseInt(String jsonDesc, String key, int def) {
        if (TextUtils.isEmpty(jsonDesc)) {
            return def;
        }
        try {
            JSONObject o = JSON.parseObject(jsonDesc);
            // A missing key makes getInteger return null, and unboxing it throws inside the try,
            // so the catch returns def; parseLong behaves alike.
            return o != null ? o.getInteger(key).intValue() : def;
        } catch (Exception e) {
            e.printStackTrace();
            return def;
        }
    }

    public static long parseLong(String jsonDesc, String key, int def) {
        if (TextUtils.isEmpty(jsonDesc)) {
            return def;
        }
        try {
            JSONObject o = JSON.parseObject(jsonDesc);
            return o != null ? o.getLong(key).longValue() : def;
        } catch (Exception e) {
            e.printStackTrace();
            return def;
        }
    }

    public static <T> ArrayList<T> parseList(String jsonDesc, Class<T> clazz) {
        if (TextUtils.isEmpty(jsonDesc)) {
            return null;
        }
        try {
            return (ArrayList<T>) JSON.parseArray(jsonDesc, clazz);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String toJsonString(Object o) {
        if (o == null) {
            return null;
        }
        try {
            // fastjson's JSONObject and JSONArray already render JSON text from toString; other
            // objects are serialized by toJSONString.
            if (o instanceof JSON) {
                return o.toString();
            }
            return JSON.toJSONString(o);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static JSONArray parseArray(String text) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        JSONArray array = null;
        try {
            array = JSON.parseArray(text);
            return array;
        } catch (Exception e) {
            e.printStackTrace();
            return array;
        }
    }

    public JsonWrapper parse(String jsonDesc) {
        try {
            // A failed parse clears the root instead of keeping the old object, so later reads
            // give null or defaults.
            this.json = JSON.parseObject(jsonDesc);
        } catch (Exception e) {
            e.printStackTrace();
            this.json = null;
        }
        return this;
    }

    public JsonWrapper parseBytes(byte[] bin) {
        return parse(new String(bin));
    }

    @Override
    public String toString() {
        return toJsonString(this.json);
    }

    public JsonWrapper reset() {
        this.json = new JSONObject();
        return this;
    }

    public JsonWrapper put(String key, Object o) {
        if (this.json == null) {
            this.json = new JSONObject();
        }
        this.json.put(key, o);
        return this;
    }

    // Creates missing intermediate objects along the path before setting the last key.
    public JsonWrapper putAt(Object o, String... keys) {
        if (this.json == null) {
            this.json = new JSONObject();
        }
        JSONObject current = this.json;
        // Each key but the last names an intermediate object, created when absent: putAt(5, "a",
        // "b") on {} gives {"a":{"b":5}}. At least one key is required, since the last one is read
        // at keys.length - 1.
        for (int i = 0; i < keys.length - 1; i++) {
            JSONObject childJsonObject = current.getJSONObject(keys[i]);
            if (childJsonObject == null) {
                childJsonObject = new JSONObject();
                current.put(keys[i], childJsonObject);
            }
            current = childJsonObject;
        }
        current.put(keys[keys.length - 1], o);
        return this;
    }

    public JsonWrapper remove(String key) {
        if (this.json == null) {
            // The root is created even when there is nothing to remove, so it is non-null
            // afterwards.
            this.json = new JSONObject();
        }
        this.json.remove(key);
        return this;
    }

    // Builds an object from alternating key/value arguments; stops at the first non-string key.
    public static JSONObject ofPairs(String key, Object... values) {
        JSONObject object = new JSONObject();
        // key is a pending name: when set, the next value is stored under it; when null, the next
        // value must be a String to become the name. ofPairs("a", 1, "b", 2) gives {"a":1,"b":2},
        // ofPairs("a", 1, 3, "b", 2) stops at 3 with {"a":1}, and a trailing name without a value
        // is dropped.
        for (Object o : values) {
            if (key != null) {
                object.put(key, o);
                key = null;
            } else if (o == null || !(o instanceof String)) {
                break;
            } else {
                key = (String) o;
            }
        }
        return object;
    }

    public static JSONArray arrayOf(Object... values) {
        JSONArray array = new JSONArray();
        for (Object value : values) {
            array.add(value);
        }
        return array;
    }
}
