/*
 * The host's Application (Robolectric runs and tests only; robolectric.properties names it).
 * ARouter finds its generated routes by scanning the APK's dex, which this host lacks, so their
 * class names go into ARouter's own router-map cache before App initialises it. The classroom
 * server list is the app's debug one, pointing at this machine (the stand-in classroom server).
 * A device creates the manifest's content providers (Picasso's) before the Application; Robolectric
 * only on first use, so the host asks for it first. After the app's setup, the log gateway, log
 * collector and object store are pointed at the local HTTP stand-in.
 */
package ph.gardenor.classroom.host;

import android.content.Context;
import android.content.pm.PackageInfo;

import java.io.File;
import java.net.URL;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Set;

import app.log.core.LogConfig;
import app.log.core.LogManager;
import app.log.core.LogMode;
import app.log.net.LogHttpClient;
import app.upload.UploadTask;
import ph.gardenor.classroom.App;
import standin.HttpStandIn;

public class HostApp extends App {

    @Override
    public void onCreate() {
        newEventBus();
        seedRouterMap();
        getContentResolver().acquireContentProviderClient(getPackageName() + ".com.squareup.picasso").close();
        getSharedPreferences("FlutterSharedPreferences", Context.MODE_PRIVATE).edit()
                .putBoolean("flutter.debug_model", true).putString("flutter.debug_svc", "127.0.0.1").commit();
        super.onCreate();
        String http = HttpStandIn.shared().url();
        LogHttpClient.BASE_URL = http + "/log-gateway.log?";
        LogManager.setConfig(new LogConfig.LogConfigBuilder()
                .setMode(LogMode.MODE_ASYNC).setEndpoint(http + "/collector.log").build());
        UploadTask.endpoint = http + "/oss";
    }

    /**
     * Each app start is a new process on a device, but this host reuses one JVM: the default
     * EventBus, a process-wide static, is made anew so a main-thread poster left active by the
     * previous start does not hold back this one's events.
     */
    private static void newEventBus() {
        try {
            java.lang.reflect.Field field = org.greenrobot.eventbus.EventBus.class.getDeclaredField("defaultInstance");
            field.setAccessible(true);
            field.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private void seedRouterMap() {
        try {
            Set<String> names = new HashSet<>();
            String pkg = "com.alibaba.android.arouter.routes";
            Enumeration<URL> dirs = getClassLoader().getResources(pkg.replace('.', '/'));
            while (dirs.hasMoreElements()) {
                URL url = dirs.nextElement();
                // Only class files in plain directories on the class path are found, and routes
                // packed inside a jar give none, whereas ARouter itself scans the dex files of the
                // installed APK.
                String[] files = "file".equals(url.getProtocol()) ? new File(url.toURI()).list() : null;
                for (String f : files == null ? new String[0] : files) {
                    if (f.endsWith(".class")) names.add(pkg + "." + f.substring(0, f.length() - 6));
                }
            }
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
            // ARouter uses this cached set instead of scanning only when the stored version name
            // and code match the installed package and it is not in debug mode, so the two version
            // fields are written together with the set.
            getSharedPreferences("SP_AROUTER_CACHE", Context.MODE_PRIVATE).edit()
                    .putStringSet("ROUTER_MAP", names)
                    .putString("LAST_VERSION_NAME", info.versionName)
                    .putInt("LAST_VERSION_CODE", info.versionCode)
                    .commit();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
