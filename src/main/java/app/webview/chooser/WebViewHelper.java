/*
 * Configures a WebView and routes its callbacks to optional host listeners set through the
 * chaining setters. configure installs the settings, a WebViewClient, a WebChromeClient and a
 * DownloadListener. These read the listener fields at call time, so listeners may be set before or
 * after configure. For file uploads, the chrome client stores the page's callback and opens an
 * image picker through ActivityLauncher. The host must pass its activity results to
 * onActivityResult, which turns the chosen item into a local file Uri and answers the stored
 * callback. Fullscreen views go to FullscreenListener, and downloads are opened as view intents.
 */
package app.webview.chooser;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.CookieSyncManager;
import android.webkit.DownloadListener;
import android.webkit.GeolocationPermissions;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.util.AppInfo;
import app.util.LogUtils;

import java.io.File;

public class WebViewHelper {

    /**
     * Returning true means the host handled the URL and the WebView must not load it.
     */
    public interface NavigationInterceptor {
        boolean shouldOverrideUrl(WebView webView, String url);
    }

    public interface PageListener {
        void onPageStarted(WebView webView, String url, Bitmap icon);
        void onPageFinished(WebView webView, String url);
        void onReceivedTitle(WebView webView, String title);
        void onReceivedError(WebView webView, int errorCode, String description, String failingUrl);
    }

    public interface FullscreenListener {
        void onFullscreenEnter(View view);
        void onFullscreenExit();
    }

    /**
     * Every activity launch goes through this; with none set, the picker and downloads do nothing.
     */
    public interface ActivityLauncher {
        void startActivityForResult(Intent intent, int requestCode);
        void launchIntent(Intent intent);
    }

    private NavigationInterceptor navigationInterceptor;
    private PageListener pageListener;
    private FullscreenListener fullscreenListener;
    private ActivityLauncher activityLauncher;

    /**
     * Pending upload callbacks. At most one is answered per picker result, and both are cleared
     * before answering.
     */
    private ValueCallback<Uri> uriCallback;
    private ValueCallback<Uri[]> filePathCallback;
    /**
     * onActivityResult ignores results that carry any other request code.
     */
    public static final int REQUEST_CODE_FILE = 0x134;

    public WebViewHelper setNavigationInterceptor(NavigationInterceptor navigationInterceptor) {
        this.navigationInterceptor = navigationInterceptor;
        return this;
    }

    public WebViewHelper setPageListener(PageListener pageListener) {
        this.pageListener = pageListener;
        return this;
    }

    public WebViewHelper setFullscreenListener(FullscreenListener fullscreenListener) {
        this.fullscreenListener = fullscreenListener;
        return this;
    }

    public WebViewHelper setActivityLauncher(ActivityLauncher activityLauncher) {
        this.activityLauncher = activityLauncher;
        return this;
    }

    private void openFileChooser() {
        ActivityLauncher helper = activityLauncher;
        // Returns without opening anything when no launcher is set.
        if (helper == null) return;

        Intent intent = new Intent();
        // Up to KitKat, the gallery is opened with ACTION_PICK on the internal images Uri. The
        // exception is KitKat itself on one manufacturer matched by name, which gets
        // ACTION_OPEN_DOCUMENT like later releases.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && Build.MANUFACTURER != null && Build.MANUFACTURER.compareToIgnoreCase("vivo") == 0) {
                intent.setType("image/*");
                intent.setAction(Intent.ACTION_OPEN_DOCUMENT);
            } else {
                intent.setDataAndType(MediaStore.Images.Media.INTERNAL_CONTENT_URI, "image/*");
                intent.setAction(Intent.ACTION_PICK);
            }
        } else {
            intent.setType("image/*");
            intent.setAction(Intent.ACTION_OPEN_DOCUMENT);
        }

        // A launch failure is only logged.
        try {
            helper.startActivityForResult(intent, REQUEST_CODE_FILE);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public boolean onActivityResult(Activity activity, int requestCode, int resultCode, Intent intent) {
        // Returning false lets the host handle results that are not this picker's, or that arrive
        // with no upload waiting.
        if (activity == null || requestCode != REQUEST_CODE_FILE) return false;
        if (uriCallback == null && filePathCallback == null) return false;

        ValueCallback<Uri[]> filePathCallback = this.filePathCallback;
        ValueCallback<Uri> uriCallback = this.uriCallback;
        // The fields are cleared before any callback runs. A callback that opens a new chooser
        // therefore keeps its new state, and a repeated result is ignored.
        this.filePathCallback = null;
        this.uriCallback = null;

        // A cancel still answers the waiting callback, with null; filePathCallback is preferred
        // when both are set.
        if (resultCode != Activity.RESULT_OK) {
            try {
                if (filePathCallback != null) {
                    filePathCallback.onReceiveValue(null);
                } else if (uriCallback != null) {
                    uriCallback.onReceiveValue(null);
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
            return true;
        }

        Uri uri = null;
        try {
            // A null intent or an unresolvable item ends in the catch with uri left null; for an
            // unresolvable item, getPath returns null and new File(null) throws.
            final Uri sourceUri = intent.getData();
            String path = UriPathUtil.getPath(activity.getContentResolver(), sourceUri);
            uri = Uri.fromFile(new File(path));
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (filePathCallback != null) {
            try {
                // An item without a local file is answered as a cancel.
                filePathCallback.onReceiveValue(uri == null ? null : new Uri[]{uri});
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (uriCallback != null) {
            try {
                uriCallback.onReceiveValue(uri);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return true;
    }

    private final WebViewClient webViewClient = new WebViewClient() {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            if (pageListener != null) pageListener.onPageFinished(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            if (pageListener != null) pageListener.onPageStarted(view, url, favicon);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            if (pageListener != null) pageListener.onReceivedError(view, errorCode, description, failingUrl);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // URLs the interceptor does not claim are loaded by the WebView itself.
            NavigationInterceptor interceptor = navigationInterceptor;
            if (interceptor != null && interceptor.shouldOverrideUrl(view, url)) return true;
            return false;
        }
    };

    private View customView;
    private final WebChromeClient webChromeClient = new WebChromeClient() {

        // Held from onShowCustomView until onHideCustomView, which calls it and then clears it.
        WebChromeClient.CustomViewCallback customViewCallback;

        // Passing false for retain means the denial is not stored, so each request reaches this
        // method again and is refused again.
        @Override
        public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
            // 不向网页授予定位
            callback.invoke(origin, false, false);
        }

        @Override
        public void onHideCustomView() {
            // Exit is reported only if a fullscreen view was actually shown, so a stray hide call
            // does not notify the listener.
            if (customViewCallback != null) {
                customViewCallback.onCustomViewHidden();
                customViewCallback = null;
                if (fullscreenListener != null) fullscreenListener.onFullscreenExit();
            }
            // The view is detached from whatever parent the host gave it, so the host need not
            // remove it itself.
            if (customView != null) {
                ViewParent parent = customView.getParent();
                if (parent != null) ((ViewGroup) parent).removeView(customView);
                customView = null;
            }
        }

        // 全屏显示
        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            // The helper adds view to no layout itself; showing it is left to onFullscreenEnter,
            // and onHideCustomView later removes it from its parent.
            customViewCallback = callback;
            customView = view;
            if (fullscreenListener != null) fullscreenListener.onFullscreenEnter(view);
        }

        // The base implementation returns false, so the WebView shows its default alert dialog.
        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            // 交给默认实现处理，不传入 WebView
            return super.onJsAlert(null, url, message, result);
        }

        @Override
        public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
            return super.onJsConfirm(view, url, message, result);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);

            if (pageListener != null) pageListener.onReceivedTitle(view, title);
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            // A new request replaces any callback still pending. Returning true tells the WebView
            // its callback will be answered, here through onActivityResult.
            WebViewHelper.this.filePathCallback = filePathCallback;
            WebViewHelper.this.uriCallback = null;
            WebViewHelper.this.openFileChooser();
            return true;
        }

        @Override
        public void onRequestFocus(WebView view) {
            super.onRequestFocus(view);
            view.requestFocus();
        }
    };

    private final DownloadListener downloadListener = new DownloadListener() {
        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
            // Without a launcher a download is dropped. Otherwise the URL is opened by whatever
            // app handles ACTION_VIEW, and a launch failure is only logged.
            final ActivityLauncher helper = activityLauncher;
            if (helper != null) {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    helper.launchIntent(intent);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }
    };

    @SuppressLint("SetJavaScriptEnabled")
    public void configure(WebView webView) {
        WebSettings webSetting = webView.getSettings();
        webSetting.setJavaScriptEnabled(true);
        webSetting.setJavaScriptCanOpenWindowsAutomatically(false);// 禁用,js禁止开窗弹出
        webSetting.setAllowFileAccess(true); // 设置可以访问文件
        webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS); // 支持内容重新布局

        webSetting.setSupportZoom(true); // 支持缩放
        webSetting.setBuiltInZoomControls(true); // 设置内置的缩放控件
        webSetting.setUseWideViewPort(true); // 自适应屏幕
        webSetting.setLoadWithOverviewMode(true); // 缩放至屏幕的大小

        webSetting.setDomStorageEnabled(true); // DOM 存储
        // Geolocation is switched on here, yet onGeolocationPermissionsShowPrompt refuses every
        // request.
        webSetting.setGeolocationEnabled(true); // 定位

        webSetting.setPluginState(WebSettings.PluginState.ON_DEMAND); // 插件按需加载
        webSetting.setCacheMode(WebSettings.LOAD_DEFAULT); // 根据cache-control决定是否从网络上取数据

        webView.setWebViewClient(webViewClient);
        webView.setWebChromeClient(webChromeClient);
        webView.setDownloadListener(downloadListener);

        // Remote debugging of page contents is on only when the app is debuggable.
        WebView.setWebContentsDebuggingEnabled(AppInfo.isDebuggable(webView.getContext()));

        // The storage directories come from the application context, so every WebView configured
        // here shares them.
        Context context = webView.getContext().getApplicationContext();
        webSetting.setSupportMultipleWindows(false); // 禁用多窗口
        webSetting.setDatabasePath(context.getDir("databases", Context.MODE_PRIVATE).getPath());
        webSetting.setGeolocationDatabasePath(context.getDir("geolocation", Context.MODE_PRIVATE).getPath());

        // createInstance must run before getInstance, which throws otherwise.
        CookieSyncManager.createInstance(context);
        CookieSyncManager.getInstance().sync();

        // 在默认 UA 后追加应用标识和版本号
        String ua = String.format("%s ExampleHybridWebView-Teacher-android-%s", webSetting.getUserAgentString(), AppInfo.versionName);
        LogUtils.debug("X5Mgr", "ua = " + ua);
        // Because the current agent string is read and extended, configuring the same WebView
        // twice appends the suffix twice. With versionName 3.2, for example, the agent ends in
        // -android-3.2.
        webSetting.setUserAgentString(ua);
    }

}
