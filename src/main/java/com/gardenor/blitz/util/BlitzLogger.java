/*
 * Routes app messages and WebRTC log callbacks through one shared Logger printer to a console
 * adapter and, optionally, a CSV file adapter. Call init first to store the level and add the
 * console adapter, enableLogWrite to add the file adapter, and deInit to drop them all. The setup
 * and logging statics are synchronized on the class, so changes to the adapters never interleave
 * with printing. The console adapter filters by level, while the file adapter takes every
 * priority.
 */
package com.gardenor.blitz.util;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.gardenor.blitz.webrtc.Loggable;
import com.gardenor.blitz.webrtc.Logging;

import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.CsvFormatStrategy;
import com.orhanobut.logger.DiskLogAdapter;
import com.orhanobut.logger.LogStrategy;
import com.orhanobut.logger.Logger;
import com.orhanobut.logger.PrettyFormatStrategy;
import com.orhanobut.logger.Printer;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

public class BlitzLogger implements Loggable {

    private int logLevel = Log.DEBUG;

    /** Shared by every thread; adapters are added, cleared and used only under the class lock. */
    private Printer logger = Logger.t(null);

    /**
     * Used only when the file adapter reports a failed write; the adapters get their tag from
     * their own builders.
     */
    private static final String TAG = "ACME";

    /**
     * Built eagerly at class load, and the constructor is private, so every static method works on
     * this one printer.
     */
    private static final BlitzLogger ourInstance = new BlitzLogger();

    private BlitzLogger() {
    }

    /**
     * 创建日志记录器
     *
     * @param logLevel       设置日志级别
     * @param enableConsole  是否输出到控制台
     */
    private void createLogger(int logLevel, boolean enableConsole) {
        this.logLevel = logLevel;
        // With console output off, only the level is stored and no adapter is added. Each call
        // with true appends another console adapter, so two init calls without deInit print each
        // line twice.
        if (!enableConsole) {
            return;
        }

        // methodOffset(1) skips one more call frame before the three frames that methodCount(3)
        // prints, alongside the thread name.
        PrettyFormatStrategy formatStrategy = PrettyFormatStrategy.newBuilder()
                .methodCount(3)
                .showThreadInfo(true)
                .methodOffset(1)
                .tag("ACME")
                .build();

        logger.addAdapter(new AndroidLogAdapter(formatStrategy) {
            @Override
            public boolean isLoggable(int priority, @Nullable String tag) {
                // Here logLevel is the method parameter, not the field, so each adapter keeps the
                // level from its own init call; with Log.INFO, DEBUG (3) is dropped and WARN (5)
                // is shown.
                return priority >= logLevel;
            }
        });
    }

    /**
     * 销毁日志记录器
     */
    private void destoryLogger() {
        // Removes the file adapter as well as the console one; output stops until init or
        // enableLogWrite adds an adapter again.
        logger.clearLogAdapters();
    }

    /**
     * 设置日志写入文件
     *
     * @param filePath 日志文件目录
     * @param fileName 日志文件名
     */
    private void enableLogWriteInternal(String filePath, String fileName) {
        // A null or empty directory or name is ignored silently, and no file adapter is added.
        if (filePath == null || filePath.isEmpty() || fileName == null || fileName.isEmpty()) {
            return;
        }

        CsvFormatStrategy diskStrategy = CsvFormatStrategy.newBuilder()
                .tag("ACME")
                .logStrategy(new FileLogStrategy(new File(filePath, fileName)))
                .build();

        logger().addAdapter(new DiskLogAdapter(diskStrategy) {
            @Override
            public boolean isLoggable(int priority, @Nullable String tag) {
                // Every priority reaches the file, VERBOSE included, whatever level init set.
                return true;
            }
        });
    }

    public static synchronized void init(int logLevel, boolean enableConsole) {
        getInstance().createLogger(logLevel, enableConsole);
    }

    public static synchronized void deInit() {
        getInstance().destoryLogger();
    }

    public static synchronized void enableLogWrite(String filePath, String fileName) {
        getInstance().enableLogWriteInternal(filePath, fileName);
    }

    public static BlitzLogger getInstance() {
        return ourInstance;
    }

    public static synchronized void v(@NonNull String format, @Nullable Object... args) {
        logger().v(format, args);
    }

    public static synchronized void d(@NonNull String format, @Nullable Object... args) {
        logger().d(format, args);
    }

    public static synchronized void d(@Nullable Object object) {
        logger().d(object);
    }

    public static synchronized void i(@NonNull String format, @Nullable Object... args) {
        logger().i(format, args);
    }

    public static synchronized void w(@NonNull String format, @Nullable Object... args) {
        logger().w(format, args);
    }

    public static synchronized void e(@NonNull String format, @Nullable Object... args) {
        // Passes a null throwable, so the line is logged without a stack trace.
        logger().e(null, format, args);
    }

    public static synchronized void e(@Nullable Throwable throwable, @NonNull String format, @Nullable Object... args) {
        logger().e(throwable, format, args);
    }

    public static synchronized void wtf(@NonNull String format, @Nullable Object... args) {
        logger().wtf(format, args);
    }

    /**
     * Formats the given json content and print it
     */
    public static synchronized void json(@Nullable String json) {
        logger().json(json);
    }

    /**
     * Formats the given xml content and print it
     */
    public static synchronized void xml(@Nullable String xml) {
        logger().xml(xml);
    }

    /**
     * Not synchronized itself; its callers already hold the class lock.
     */
    private static Printer logger() {
        return getInstance().logger;
    }

    public static synchronized void log(int priority, @Nullable String tag, @Nullable String message) {
        log(priority, tag, message, null);
    }

    /**
     * @param priority  日志级别
     * @param tag       TAG
     * @param message   消息文字
     * @param throwable 异常
     */
    public static synchronized void log(int priority, @Nullable String tag, @Nullable String message, @Nullable Throwable throwable) {
        logger().log(priority, tag, message, throwable);
    }

    @Override
    public void onLogMessage(String msg, Logging.Severity logLevel, String tag) {
        // Maps WebRTC severities to Android priorities. Any severity other than error, warning or
        // info is logged as DEBUG.
        switch (logLevel) {
            case LS_ERROR:
                log(Log.ERROR, tag, msg);
                break;
            case LS_WARNING:
                log(Log.WARN, tag, msg);
                break;
            case LS_INFO:
                log(Log.INFO, tag, msg);
                break;
            default:
                log(Log.DEBUG, tag, msg);
                break;
        }
    }

    /** Appends each formatted line to one log file. */
    private static final class FileLogStrategy implements LogStrategy {
        private final File file;

        FileLogStrategy(File file) {
            this.file = file;
        }

        @Override
        public synchronized void log(int priority, @Nullable String tag, @NonNull String message) {
            // Opens the file in append mode for each line and closes it afterwards, so earlier
            // content is kept. The synchronized method stops lines from one strategy overlapping.
            try (FileWriter writer = new FileWriter(file, true)) {
                writer.append(message);
            } catch (IOException e) {
                // Reports through android.util.Log, not the printer, because the printer would
                // send the error back to this failing file writer.
                Log.e(TAG, "log write failed: " + e);
            }
        }
    }
}
