/*
 * Holds one course's classroom data parsed from JSON: room, student and teacher identity, book
 * type, page count and H5 resource entries. parseData fills the fields, taking the first h5_info
 * entry as controller and course source, with debug overrides applied last. buildClassUserInfo
 * must then be called to turn the flat student and teacher fields into the students map and the
 * tea object.
 */
package com.gardenor.baseclass.bean;

import android.text.TextUtils;

import com.gardenor.basiclib.talkcore.bean.Group;
import com.gardenor.basiclib.talkcore.bean.Student;
import com.gardenor.basiclib.talkcore.bean.Teacher;

import app.classroom.base.media.blitz.config.DebugConfig;
import app.util.AppLogger;
import app.util.ParseUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class CourseBean implements Serializable {

    private static final long serialVersionUID = 6295536889256588078L;

    public String objCourseAllInfo;

    /** 课堂资料:控制器地址 **/
    public String controller;

    /** 浏览器加载的课程链接地址字符串 **/
    public String h5Source;

    public int svcCourseType;

    /**
     * Starts at -1 here, but parseData always overwrites it, passing 0 as the fallback value.
     */
    public long roomId = -1;

    /** 学生ID **/
    public String stuId;

    /** 学生头像 **/
    public String stuAvatar;

    /** 学生昵称 **/
    public String stuName;

    /** 学生星星数 **/
    public int star;

    /** 教师ID **/
    public long teacherId;

    /** 教师昵称 **/
    public String teaName;

    /** 当前教师信息 **/
    public Teacher tea;

    /** 班内学生信息 **/
    public HashMap<String, Student> students = new HashMap<String, Student>();

    public HashMap<String, Group> groups;

    public int bookType;

    /**
     * Stays null until parseData sees an h5_info entry, then holds one H5Cdn per entry in array
     * order.
     */
    public ArrayList<H5Cdn> mH5Cdn;

    public int h5PageCount;

    /**
     * Uses role 1 for the teacher against role 0 for the student, and sets cusData to an empty
     * string rather than leaving it null.
     */
    private Teacher buildTeacherInfo() {
        Teacher tea = new Teacher();
        tea.id = teacherId;
        tea.isTeacher = true;
        tea.name = teaName;
        tea.role = 1;
        tea.cusData = "";
        return tea;
    }

    /**
     * 转换1v1信息至组装后的学生，老师列表
     */
    private void convert1v1UserInfo() {
        // Clearing or recreating the map makes it end up holding exactly the one 1v1 student after
        // each call.
        if (students != null) {
            students.clear();
        } else {
            students = new HashMap<String, Student>();
        }

        Student stu = new Student();
        stu.uid = stuId;
        stu.userId = stuId;
        stu.avatar = stuAvatar;
        stu.star = star;
        stu.name = stuName;
        stu.role = 0;
        // Keyed by stuId, so both uid and userId match the map key.
        students.put(stuId, stu);

        // Each call replaces any earlier teacher object.
        tea = buildTeacherInfo();
    }

    /**
     * Returns a new bean; missing int keys give 0, and optString gives an empty string for missing
     * keys.
     */
    public static CourseBean parseData(JSONObject jsonObj) {
        CourseBean obj = new CourseBean();
        obj.bookType = jsonObj.optInt("book_type", 0);
        // IDs arrive as strings and are parsed to long, with 0 as the fallback.
        obj.roomId = ParseUtils.parseLongOr(jsonObj.optString("appoint_id"), 0L);
        obj.svcCourseType = jsonObj.optInt("class_type_Id", 0);
        obj.stuId = jsonObj.optString("student_id");
        obj.stuName = jsonObj.optString("student_name");
        obj.stuAvatar = jsonObj.optString("student_avatar");
        obj.teacherId = ParseUtils.parseLongOr(jsonObj.optString("teacher_id"), 0L);
        JSONArray h5Res = jsonObj.optJSONArray("h5_info");
        if (h5Res != null) {
            for (int i = 0; i < h5Res.length(); i++) {
                JSONObject jsonRes = h5Res.optJSONObject(i);
                // Only entry 0 sets controller and h5Source; with three entries, mH5Cdn still gets
                // all three.
                if (i == 0) {
                    obj.controller = jsonRes.optString("controller");
                    obj.h5Source = jsonRes.optString("courseH5Source");
                }
                if (obj.mH5Cdn == null) {
                    obj.mH5Cdn = new ArrayList<>();
                }
                H5Cdn h5 = new H5Cdn();
                h5.parseRes(jsonRes);
                obj.mH5Cdn.add(h5);
            }
        }
        obj.h5PageCount = jsonObj.optInt("h5_page_count", 0);
        // With logging on in debug mode, non-empty debug URLs replace the parsed ones; empty ones
        // leave them as parsed.
        if (AppLogger.enabled && DebugConfig.isDebugModel()) {
            String controller = DebugConfig.getH5ControllerUrl();
            if (!TextUtils.isEmpty(controller)) {
                obj.controller = controller;
            }
            String source = DebugConfig.getH5CourseUrl();
            if (!TextUtils.isEmpty(source)) {
                obj.h5Source = source;
            }
        }
        return obj;
    }

    /**
     * 组装课堂人员信息
     */
    public void buildClassUserInfo() {
        // Call after parseData so stuId and the teacher fields are already set.
        convert1v1UserInfo();
    }
}
