/*
 * Application subclass that runs one-time setup when the process starts: app info first, then the
 * file logger and its size limit, the log manager, and finally ARouter routing.
 */
package ph.gardenor.classroom;

import android.app.Application;

import com.alibaba.android.arouter.launcher.ARouter;

import app.log.core.LogManager;
import app.log.file.LogFileWriter;
import app.util.AppInfo;
import app.util.AppLogger;

/**
 * 应用入口：一次性初始化
 */
public class App extends Application {
    /** Kept in each log session's folder name. */
    private static final long LOG_SIZE_LIMIT = 10 * 1024 * 1024;

    @Override
    public void onCreate() {
        super.onCreate();
        // AppInfo first: the log writer and everything after it read its app context.
        AppInfo.init(this);
        // AppLogger writes its output through the LogFileWriter given here.
        AppLogger.init(this, new LogFileWriter());
        // the log session: class end (AppLogger.restart) zips and uploads it
        AppLogger.limitSize(LOG_SIZE_LIMIT);
        LogManager.init(this);
        // ARouter must be set up before any routed lookup, such as the @Route service in
        // ClassServiceImpl.
        ARouter.init(this);
    }
}
