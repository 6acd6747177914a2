/*
 * Builds JSON payloads about the course, the user and the course members, and passes each to
 * dispatch under a method name for delivery to the page through the WebEventListener. Until
 * listener is set, payloads wait in pendingParams. flush sends a boardSet message, then sends
 * every cached payload and empties the cache, but only once listener is set. A host should
 * therefore set listener before calling flush, or cached payloads stay queued.
 */
package app.webview.bridge;

import android.text.TextUtils;
import android.util.ArrayMap;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.gardenor.basiclib.talkcore.bean.Group;
import com.gardenor.basiclib.talkcore.bean.Student;
import com.gardenor.basiclib.talkcore.bean.Teacher;

import app.util.AppInfo;
import app.util.ParseUtils;
import app.json.wrapper.JsonWrapper;
import web.listener.WebEventListener;

import java.util.HashMap;
import java.util.Map;

public abstract class JsMessenger {

    public WebEventListener listener;
    /**
     * Maps a method name to its serialized payload. A later payload for the same method replaces
     * the earlier one. Iteration follows ArrayMap's own ordering, not the order of the dispatch
     * calls.
     */
    private ArrayMap<String, String> pendingParams = new ArrayMap<>();

    /**
     * 课程信息
     */
    public void putCourseInfo(long courseId, int courseRole, int courseStyle, String language, int toast, boolean supportGrade) {
        JsonWrapper wrapper = new JsonWrapper();
        // Packs courseStyle into bit 56 and above, over courseId, which must stay below 2^56. For
        // example, style 2 and id 1000 give 144115188075856872. The value goes out as a string
        // because JavaScript numbers are exact only up to 2^53.
        wrapper.put("courseId", String.valueOf((((long) courseStyle << 56) | courseId)));
        wrapper.put("cid", String.valueOf(courseId));
        wrapper.put("courserole", courseRole);
        wrapper.put("coursestyle", courseStyle);
        wrapper.put("language", language);
        wrapper.put("textType", (toast + ""));
        // When grading is unsupported the key is left out entirely rather than sent as "0".
        if (supportGrade) wrapper.put("supporth5speechgrading", "1");

        // 设备信息
        wrapper.put("device", "android");
        wrapper.put("brand", AppInfo.manufacturer);
        wrapper.put("machineType", AppInfo.model);
        wrapper.put("appVersion", AppInfo.versionName);

        dispatch("course", wrapper);
    }

    /**
     * 用户信息
     */
    public void putUserInfo(long userId, int role, String realName, String avatar, int userrole, int usertype) {
        JsonWrapper wrapper = new JsonWrapper();
        wrapper.put("uid", userId);
        wrapper.put("userid", role);
        wrapper.put("userName", realName);
        wrapper.put("userSex", 0);
        wrapper.put("userrole", userrole);
        wrapper.put("usertype", usertype);

        dispatch("user", wrapper);
    }

    /**
     * H5 课程数据
     */
    public void putH5Course(int courseNum, String headUrl) {
        JsonWrapper wrapper = new JsonWrapper();
        JsonWrapper json = new JsonWrapper();
        json.put("countNum", courseNum);
        json.put("headUrl", headUrl);
        // The inner object is nested under h5Course, and the whole payload is sent under the
        // method name url.
        wrapper.put("h5Course", json.json);
        dispatch("url", wrapper);
    }

    /**
     * 课程成员身份数据
     */
    public void putAppointMembers(HashMap<String, Student> members, Teacher teacher) {
        JSONArray array = new JSONArray();
        if (teacher != null) {
            JSONObject json = new JSONObject();
            json.put("name", teacher.name);
            json.put("role", "tea");
            json.put("uid", teacher.id);
            array.add(json);
        }

        if (members != null) {
            // HashMap values come in no fixed order, so student order in the list is unspecified;
            // the teacher, when given, is always first.
            for (Student s : members.values()) {
                JSONObject json = new JSONObject();
                json.put("userid", s.userId);
                json.put("name", s.name);
                if (s.role == 0) {
                    json.put("role", "stu");
                    json.put("uid", s.userId);
                } else {
                    json.put("role", "tea");
                    // 非学生成员的 uid 在第 56 位加标记
                    long uid = ParseUtils.parseLongOr(s.userId, 0L) | 0x100000000000000L;
                    json.put("uid", uid + "");
                }

                Group group = s.parent;
                // Members without a group get gid "-1" and an empty group name.
                json.put("gid", group == null ? "-1" : group.groupId);
                json.put("gName", group == null ? "" : group.groupName);
                array.add(json);
            }
        }

        JsonWrapper wrapper = new JsonWrapper();
        wrapper.put("list", array);
        dispatch("appointMemberList", wrapper);
    }

    /**
     * 课程完整数据
     */
    public void putCourseAll(String json, String controller, String h5Source) {
        JsonWrapper wrapper = new JsonWrapper();
        wrapper.parse(json);
        // The two extra keys are added only when both values are non-empty; if either is missing,
        // neither is added.
        if (!TextUtils.isEmpty(controller) && !TextUtils.isEmpty(h5Source)) {
            wrapper.put("controller", controller);
            wrapper.put("courseH5Source", h5Source);
        }
        dispatch("courseAll", wrapper);
    }

    /**
     * 用户信息接口
     */
    public void putUserAll(int uid, String nickName, String realName, String sex, int role, int smallimage) {
        JsonWrapper wrapper = new JsonWrapper();
        wrapper.put("nickName", nickName);
        wrapper.put("real_name", realName);
        wrapper.put("role", role);
        wrapper.put("sex", sex);
        wrapper.put("uid", uid);
        wrapper.put("smallimage", smallimage);
        dispatch("userAll", wrapper);
    }


    public void dispatch(String method, JsonWrapper wrapper) {
        // 监听器未就绪时先缓存，待 flush 时发送
        WebEventListener listener = this.listener;
        if (listener == null) {
            pendingParams.put(method, wrapper.toString());
        } else {
            listener.sendToJs(method, wrapper.toString());
        }
    }


    /**
     * 发送白板设置，并推送缓存的参数
     */
    public void flush() {
        // boardSet goes through dispatch like any other payload. Without a listener it is cached
        // too; with one, it reaches the page before the cached payloads.
        dispatch("boardSet", new JsonWrapper().parse("{}"));

        if (listener != null) {
            for (Map.Entry<String, String> param : pendingParams.entrySet()) {
                listener.sendToJs(param.getKey(), param.getValue());
            }
            // The cache is cleared only inside this branch, so without a listener its payloads
            // survive for a later flush.
            pendingParams.clear();
        }
    }

    /**
     * 桥接工作方法
     */
    public abstract void deliver(String method, JsonWrapper wrapper);

}
