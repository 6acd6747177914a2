/*
 * Ships log archives to remote storage through UploadTask. uploadClassLogs first zips each session
 * directory left by LogFileWriter into acmelog_zip and deletes the directory, then uploads each
 * zip larger than 1024 bytes and deletes the others; uploadAsrLogs uploads each existing file in
 * asrlog_zip. Both build the object key from the user id and time in the zip name when present,
 * and the shared callback deletes a zip only after a successful upload.
 */
package app.log.file;

import e.j.b.e.network.NetworkState;
import app.upload.UploadTask;
import app.util.AppInfo;
import app.util.DateUtil;
import app.util.FileUtils;
import app.util.LogUtils;

import java.io.File;
import java.util.Locale;

public class LogUploader {

    private static final String TAG = "logupload";
    private static final String CLASS_LOG_OSS_DIR = "SampleTeacherAndroid/class_log";
    private static final String ASR_LOG_OSS_DIR = "SampleTeacherAndroid/asr_log";

    private static void zipClassLogs() {

        File logsRootDir = AppInfo.getAppContext().getFilesDir();
        File logsDir = new File(logsRootDir, "acme_log");
        if (!logsDir.exists()) {
            LogUtils.error(TAG, "no class logs need packet");
            return;
        }

        File[] fileOrDirs = logsDir.listFiles();
        if (fileOrDirs == null || fileOrDirs.length == 0) {
            LogUtils.error(TAG, "no class logs need packet");
            return;
        }

        File zipDir = new File(logsRootDir, "acmelog_zip");

        // Empty session directories are deleted without producing a zip.
        for (File dir : fileOrDirs) {

            File[] logs = dir.listFiles();
            if (logs == null || logs.length == 0) {

                FileUtils.deleteRecursively(dir);

            } else {

                // The zip keeps the directory name, so the user--time--size format reaches the
                // upload step.
                String zipName = dir.getName();
                FileUtils.zipFiles(new File(zipDir, zipName + ".zip"), logs);
                FileUtils.deleteRecursively(dir);

            }
        }
    }

    public static void uploadAsrLogs() {
        File zipDir = new File(AppInfo.getAppContext().getFilesDir().getAbsolutePath() + "/asrlog_zip");
        if (!zipDir.exists()) {
            return;
        }

        final File[] zips = zipDir.listFiles();
        if (zips == null) {
            return;
        }

        // Once a user id has been parsed from a zip, later zips without a parsable name reuse it.
        String curUserId = NetworkState.userId;
        for (File zip : zips) {
            if (zip.exists()) {
                long packetTime = System.currentTimeMillis();
                String zipName = zip.getName();
                // lastIndexOf strips only the last extension, so a name like a.b.zip keeps a.b.
                zipName = zipName.substring(0, zipName.lastIndexOf(".")); // remove .zip
                String[] userTimeSize = zipName.split("--");

                // Names with at least three "--" parts supply the user id and the time. Other
                // names get the current user id and the present time.
                if(userTimeSize.length > 2 ){
                    curUserId = userTimeSize[0];
                    packetTime = DateUtil.parseToMillis(userTimeSize[1], "yyyyMMddHHmmss");
                }

                // Only the day part of the time goes into the key.
                String packetDay = DateUtil.formatMillis(packetTime, "yyyy-MM-dd");

                UploadTask task = new UploadTask();
                task.setCallback(UPLOAD_CALLBACK);
                task.filePath = zip.getAbsolutePath();
                // The key looks like "<dir>/<user id>/<yyyy-MM-dd>/<zip file name>".
                task.objectKey = String.format(Locale.CHINA, "%s/%s/%s/%s", ASR_LOG_OSS_DIR, curUserId, packetDay, zip.getName());
                LogUtils.debug(TAG, "send aliyun : " + zip.getAbsolutePath());
                task.uploadDefault();

            }
        }
    }


    private static final UploadTask.UploadCallback UPLOAD_CALLBACK = (task, succeed, param) -> {
        if (succeed) {
            // A failed upload leaves the zip in place, so the next upload call lists and sends it
            // again.
            if (new File(task.filePath).delete()) {
                LogUtils.debug(TAG, param + " upload log ok , delete it ~~");
            }
        }
    };

    public static void uploadClassLogs() {

        zipClassLogs();

        File zipDir = new File(AppInfo.getAppContext().getFilesDir(), "acmelog_zip");
        if (!zipDir.exists()) {
            return;
        }

        File[] zips = zipDir.listFiles();
        if (zips == null || zips.length == 0) {
            return;
        }

        String curUserId = NetworkState.userId;

        for (File zip : zips) {

            // Directories and zips of 1024 bytes or less are deleted instead of uploaded.
            if (!zip.isDirectory() && zip.exists() && zip.length() > 1024) {

                long packetTime = System.currentTimeMillis();
                // replace removes every ".zip" in the name, not only the suffix as in
                // uploadAsrLogs.
                String[] userTimeSize = zip.getName()
                        .replace(".zip", "")
                        .split("--");

                // With fewer than three parts the current user and present time are used; a parsed
                // user id carries over to later zips in this loop.
                if (userTimeSize.length > 2) {
                    curUserId = userTimeSize[0];
                    packetTime = DateUtil.parseToMillis(userTimeSize[1], "yyyyMMddHHmmss");
                }

                String packetDay = DateUtil.formatMillis(packetTime, "yyyy-MM-dd");

                UploadTask task = new UploadTask();
                task.setCallback(UPLOAD_CALLBACK);
                task.filePath = zip.getAbsolutePath();
                // For a zip u--<yyyyMMddHHmmss>--512.zip made on day D, the key is the class log
                // dir, then u, then D as yyyy-MM-dd, then the full file name.
                task.objectKey = String.format(Locale.CHINA, "%s/%s/%s/%s",
                        CLASS_LOG_OSS_DIR, curUserId, packetDay, zip.getName());
                LogUtils.debug(TAG, "send aliyun : " + zip.getAbsolutePath());
                task.uploadDefault();

            } else {
                zip.delete();
            }

        }

    }
}
