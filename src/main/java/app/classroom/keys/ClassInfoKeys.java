/*
 * Holds string constants, each implicitly public, static and final as interface fields, that name
 * the keys for class details such as course, teacher, student, timing and page data. Callers share
 * these names instead of repeating the literal strings.
 */
package app.classroom.keys;

public interface ClassInfoKeys {

    String downloadUrl = "download_url";

    String appointId = "appoint_id";
    /**
     * The value keeps an uppercase I, so any lookup must match that exact spelling.
     */
    String classTypeId = "class_type_Id";
    String courseId = "course_id";
    String courseName = "course_name";
    String startTime = "start_time";
    String endTime = "end_time";
    String serverTime = "server_time";
    String usePoint = "use_point";
    String teacherId = "teacher_id";
    String teacherRole = "teacher_role";
    String teacherName = "teacher_name";
    String teacherAvatar = "teacher_avatar";
    String studentId = "student_id";
    String studentName = "student_name";
    String studentAvatar = "student_avatar";
    String pdfList = "pdf_list";
    String classInfo = "class_info";
    String timeOut = "time_out";
    String h5Info = "h5_info";
    String h5PageCount = "h5_page_count";
    String bookType = "book_type";
    String shortCuts = "short_cuts";
}
