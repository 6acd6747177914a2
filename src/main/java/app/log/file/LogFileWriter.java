/*
 * Writes session log files under the app's files directory for AppLogger. limitSize opens a
 * session by creating a directory named from user, time and size and choosing a log file inside
 * it; write appends timestamped lines to that file until close clears it. reopen hands off to
 * LogUploader, which zips session directories and uploads the zips. write and close lock the same
 * instance, so write never sees a half-cleared session.
 */
package app.log.file;

import e.j.b.e.network.NetworkState;
import app.util.AppInfo;
import app.util.AppLogger;
import app.util.DateUtil;
import app.util.IoUtils;

import java.io.File;

import okio.BufferedSink;
import okio.Okio;

public class LogFileWriter implements AppLogger.LogWriter {
    private File zipDir;
    private File logDir;
    private File sessionDir;
    private File logFile;

    public LogFileWriter() {
        ensureDirs();
    }

    private void ensureDirs() {
        File filesDir = AppInfo.getAppContext().getFilesDir();
        zipDir = new File(filesDir, "acmelog_zip");
        // acmelog_zip has to exist before LogUploader writes zips into it.
        if (!zipDir.exists()) {
            zipDir.mkdirs();
        }
        logDir = new File(filesDir, "acme_log");
        if (!logDir.exists()) {
            logDir.mkdirs();
        }
    }

    @Override
    public void limitSize(long size) {
        // If formatting fails, time stays empty and both names are built without it.
        String time = "";
        try {
            time = DateUtil.formatMillis(System.currentTimeMillis(), "yyyyMMddHHmmss");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The name format is "<userId>--<yyyyMMddHHmmss>--<size>". LogUploader splits on "--"
        // and reads part 0 as the user id and part 1 as the time, so keep this order.
        String dirName = NetworkState.userId + "--" + time + "--" + size;
        this.sessionDir = new File(this.logDir, dirName);
        this.sessionDir.mkdirs();
        this.logFile = new File(this.sessionDir, "LogSaveUtil--" + time + ".log");
        // A leftover file of the same name is removed so the session starts empty.
        if (this.logFile.exists()) {
            this.logFile.delete();
        }
    }



    @Override
    public void reopen() {
        LogUploader.uploadClassLogs();
    }

    @Override
    public void close() {

        synchronized (this) {

            sessionDir = null;
            logFile = null;

        }
    }

    @Override
    public File getFile() {
        return sessionDir;
    }

    @Override
    public void write(String tag, String msg) {
        synchronized (this) {

            // Before limitSize or after close there is no file, and lines are dropped.
            if (logFile == null) {
                return;
            }
            BufferedSink sink = null;

            try {

                String time = DateUtil.formatMillis(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss");

                // Each call opens, appends and closes the file, so nothing stays buffered between
                // lines.
                sink = Okio.buffer(Okio.appendingSink(this.logFile))
                        .writeUtf8("\n")
                        .writeUtf8(time)
                        .writeUtf8("[")
                        .writeUtf8(tag)
                        .writeUtf8("]")
                        .writeUtf8(msg);

            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                IoUtils.closeQuietly(sink);
            }
        }
    }
}
