package com.gardenor.blitz.util;

import android.util.Log;

import androidx.annotation.g0;
import androidx.annotation.h0;

import com.gardenor.blitz.webrtc.Loggable;
import com.gardenor.blitz.webrtc.Logging;

import e.i.a.a;
import e.i.a.c_2;
import e.i.a.i_2;
import e.i.a.k;
import e.i.a.m;

public class BlitzLogger implements Loggable {

    /**
     * Holds DEBUG until init sets another level.
     */
    private int logLevel = Log.DEBUG;

    private i_2 logger = new i_2();

    private static final String TAG = "ACME";

    /**
     * Created eagerly, and every static method goes through this single instance and its logger.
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
        // With the console off, only the level is stored. Nothing shown reads the field, so it has
        // no effect here.
        if (!enableConsole) {
            return;
        }

        k formatStrategy = k.a()
                .a(3)
                .a(true)
                .b(1)
                .a("ACME")
                .a();

        logger.a(new a(formatStrategy) {
            @Override
            public boolean isLoggable(int priority, @h0 String tag) {
                // The anonymous class captures the createLogger parameter, not the field, so this
                // console filter keeps the level passed to that init call.
                return priority >= logLevel;
            }
        });
    }

    /**
     * 销毁日志记录器
     */
    private void destoryLogger() {
        logger.a();
    }

    /**
     * 设置日志写入文件
     *
     * @param filePath 日志文件目录
     * @param fileName 日志文件名
     */
    private void enableLogWriteInternal(String filePath, String fileName) {
        // A null or empty directory or file name returns quietly and leaves file output off.
        if (filePath == null || filePath.isEmpty() || fileName == null || fileName.isEmpty()) {
            return;
        }

        m diskStrategy = m.a()
                .c("ACME")
                .b(filePath)
                .a(fileName)
                .a();

        logger().a(new c_2(diskStrategy) {
            @Override
            public boolean isLoggable(int priority, @h0 String tag) {
                // File output takes every priority and ignores the level set by init.
                return true;
            }
        });
    }

    public static void init(int logLevel, boolean enableConsole) {
        getInstance().createLogger(logLevel, enableConsole);
    }

    public static void deInit() {
        getInstance().destoryLogger();
    }

    public static void enableLogWrite(String filePath, String fileName) {
        getInstance().enableLogWriteInternal(filePath, fileName);
    }

    public static BlitzLogger getInstance() {
        return ourInstance;
    }

    public static void v(@g0 String format, @h0 Object... args) {
        logger().d(format, args);
    }

    public static void d(@g0 String format, @h0 Object... args) {
        logger().a(format, args);
    }

    public static void d(@h0 Object object) {
        logger().a(object);
    }

    public static void i(@g0 String format, @h0 Object... args) {
        logger().c(format, args);
    }

    public static void w(@g0 String format, @h0 Object... args) {
        logger().e(format, args);
    }

    public static void e(@g0 String format, @h0 Object... args) {
        // Passes a null throwable, so no stack trace goes with the message.
        logger().a(null, format, args);
    }

    public static void e(@h0 Throwable throwable, @g0 String format, @h0 Object... args) {
        logger().a(throwable, format, args);
    }

    public static void wtf(@g0 String format, @h0 Object... args) {
        logger().f(format, args);
    }

    /**
     * Formats the given json content and print it
     */
    public static void json(@h0 String json) {
        logger().a(json);
    }

    /**
     * Formats the given xml content and print it
     */
    public static void xml(@h0 String xml) {
        logger().c(xml);
    }

    private static i_2 logger() {
        return getInstance().logger;
    }

    public static void log(int priority, @h0 String tag, @h0 String message) {
        log(priority, tag, message, null);
    }

    /**
     * @param priority  日志级别
     * @param tag       TAG
     * @param message   消息文字
     * @param throwable 异常
     */
    public static void log(int priority, @h0 String tag, @h0 String message, @h0 Throwable throwable) {
        logger().a(priority, tag, message, throwable);
    }

    @Override
    public void onLogMessage(String msg, Logging.Severity logLevel, String tag) {
        // Any other severity, verbose included, is logged at DEBUG, so the console filter drops it
        // when init set a level above DEBUG.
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
}
