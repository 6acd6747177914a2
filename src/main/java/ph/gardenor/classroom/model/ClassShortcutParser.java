/*
 * Reads the shortcuts array of a class-info JSON object into a public list of id and text pairs,
 * in array order.
 */
package ph.gardenor.classroom.model;

import android.util.Pair;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import app.classroom.keys.ClassInfoKeys;

/**
 * 解析课堂快捷语：short_cuts 数组中每项的 id 与 content
 */
public class ClassShortcutParser {

    /** first: the shortcut id, second: its text. */
    public List<Pair<String, String>> shortCuts = new ArrayList<>();

    /**
     * Appends without clearing shortCuts, so a second parse keeps the earlier pairs; a null object
     * or a missing array adds nothing.
     */
    public void parse(JSONObject classInfo) {
        JSONArray array = classInfo == null ? null : classInfo.optJSONArray(ClassInfoKeys.shortCuts);
        int count = array == null ? 0 : array.length();
        for (int i = 0; i < count; i++) {
            // Entries that are not objects are skipped; an object lacking id or content is still
            // added, with optString's default for the missing field.
            JSONObject item = array.optJSONObject(i);
            if (item != null) {
                shortCuts.add(Pair.create(item.optString("id"), item.optString("content")));
            }
        }
    }
}
