/*
 * Owns one WebView, moves it between container views and carries messages both ways: page scripts
 * call the JsBridge registered as "android", which hands them to eventSink, while sendToJs runs
 * window.comm_type_get in the page. A page counts as ready only after onPageFinished sees, without
 * an error, the URL last passed to loadUrl; it then injects the AcJs_get shim and reports
 * MSG_READY to callback. The expected order is init, then attach or loadUrl, with destroy
 * releasing the view. Scripts sent from background threads pass through a main-thread Handler that
 * batches bursts.
 */
package web.bridge;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import app.util.AppLogger;
import app.json.wrapper.JsonWrapper;
import app.webview.bridge.JsMessenger;
import app.webview.chooser.WebViewHelper;
import web.listener.WebEventListener;

public class WebViewManager
        implements WebEventListener,
        WebViewHelper.PageListener,
        Handler.Callback,
        WebViewHelper.FullscreenListener {
    private static final String BLANK_URL = "about:blank";
    public static final int MSG_READY = 3001;
    public static final int MSG_ERROR = 3002;
    public static final int MSG_RESET = 3003;
    /**
     * Receives MSG_READY and MSG_ERROR with this manager as obj; the Message is recycled right
     * after the call, so the callback must not keep it.
     */
    public Handler.Callback callback;
    /** Opens the page's file chooser and downloads; its results come back through onActivityResult. */
    public WebViewHelper.ActivityLauncher activityLauncher;
    /**
     * Runs on the main looper with this class as its callback and is created by init, so init must
     * come before destroy or any script sending.
     */
    private Handler handler;
    public JsMessenger eventSink;

    private boolean ready = false;
    private ViewGroup container;
    private WebView webView;
    private WebViewHelper helper;
    private JsBridge jsBridge;
    private Context context;
    /**
     * URL of the last failed load; onPageFinished ignores that URL, and onPageStarted clears it.
     */
    private String lastError;
    /**
     * Only a finished load of this exact URL makes the page ready, so redirected or other URLs
     * never trigger MSG_READY.
     */
    private String pendingUrl;

    private long lastSendTime;
    /**
     * Scripts waiting for flush message 3 or 4, concatenated in arrival order; whichever flush
     * runs first empties the buffer and cancels the other.
     */
    private final StringBuilder pendingJs = new StringBuilder();

    /**
     * Only the first call has effect. Keeping the application context avoids holding an Activity;
     * ensureWebView still prefers the container's context when a container exists.
     */
    public void init(Context context) {
        if (this.context != null) return;
        this.context = context.getApplicationContext();
        handler = new Handler(Looper.getMainLooper(), this);
    }

    public void loadUrl(String url) {
        ensureWebView(true);
        pendingUrl = url;
        webView.loadUrl(url);
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_READY: {
                ready = true;
                callback.handleMessage(msg);
                break;
            }
            // 200ms 内的多次脚本合并后延迟发送
            case 1: {
                // Example with lastSendTime 0: a script at uptime 1000 loads at once and sets
                // lastSendTime to 1000. One at 1100 is queued, with flush 3 due at 1300. One at
                // 1150 finds the queue non-empty, is appended and schedules message 4 for 3150.
                // The flush at 1300 loads both together and cancels message 4.
                if (pendingJs.length() == 0) {
                    long t = SystemClock.uptimeMillis();
                    if (lastSendTime < t - 200) {
                        lastSendTime = t;
                        if (webView != null) {
                            webView.loadUrl((String) msg.obj);
                        }
                    } else {
                        pendingJs.append((String) msg.obj);
                        handler.sendMessageDelayed(Message.obtain(handler, 3), 200);
                    }
                } else {
                    // Each further script pushes the fallback flush 4 back to 2000 ms from now,
                    // removing any earlier one.
                    pendingJs.append((String) msg.obj);
                    handler.removeMessages(4);
                    handler.sendMessageDelayed(Message.obtain(handler, 4), 2000);
                }
                break;
            }
            case 2: {
                if (webView != null) {
                    webView.loadUrl((String) msg.obj);
                }
                break;
            }
            // 发送累积的脚本
            case 3: {
                if (webView != null) {
                    if (pendingJs.length() > 0) {
                        webView.loadUrl(pendingJs.toString());
                        pendingJs.setLength(0);
                        handler.removeMessages(4);
                    }
                }
                break;
            }
            case 4: {
                if (webView != null) {
                    if (pendingJs.length() > 0) {
                        webView.loadUrl(pendingJs.toString());
                        pendingJs.setLength(0);
                        handler.removeMessages(3);
                    }
                }
                break;
            }
        }
        return true;
    }


    private boolean ensureWebView(boolean create) {
        if (webView == null) {
            if (!create) return false;

            ViewGroup parent = container;
            Context context = parent != null ? parent.getContext() : this.context;
            webView = new WebView(context);
            helper = new WebViewHelper();
            helper.configure(webView);
            helper.setPageListener(this);
            helper.setFullscreenListener(this);
            helper.setActivityLauncher(activityLauncher);
            jsBridge = new JsBridge(this);
            webView.addJavascriptInterface(jsBridge, "android");
        }
        return true;
    }

    public boolean onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        return helper != null && helper.onActivityResult(activity, requestCode, resultCode, data);
    }

    public void destroy() {
        if (webView == null) {
            return;
        }

        // The finally block resets state even if destroy throws, so the next attach or loadUrl can
        // build a fresh view; clearing the handler also drops queued scripts and flushes.
        try {
            webView.destroy();
            AppLogger.logClass("destroy webView success");
        } catch (Error e) {
            AppLogger.logClass("destroy webView Error：" + e.toString());
        } catch (Throwable e) {
            AppLogger.logClass("destroy webView Throwable：" + e.toString());
        } finally {
            eventSink.listener = null;
            if (container != null) {
                container.removeView(webView);
            }
            jsBridge.detach();
            jsBridge = null;
            webView = null;
            helper = null;
            ready = false;
            container = null;
            handler.removeCallbacksAndMessages(null);
        }
    }

    public void attach(ViewGroup parent) {
        // The container is stored even when null. A null parent never creates a view, but an
        // existing view is then only removed from its old parent.
        container = parent;

        if (!ensureWebView(parent != null)) return;

        if (webView.getLayoutParams() == null) {
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            webView.setLayoutParams(lp);
        }

        addViewTo(webView, parent, null, 0);
    }

    /**
     * An index of -1 appends at the end, and a view already in target is left alone; any exception
     * while moving is printed and swallowed.
     */
    public static void addViewTo(View view, ViewGroup target, ViewGroup.LayoutParams lp, int index) {
        if (view == null) return;

        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent == target) return;
        try {
            if (parent != null) {
                parent.removeView(view);
            }

            if (target != null) {
                if (lp != null) {
                    if (index != -1) {
                        target.addView(view, index, lp);
                    } else {
                        target.addView(view, lp);
                    }
                } else {
                    if (index != -1) {
                        target.addView(view, index);
                    } else {
                        target.addView(view);
                    }
                }
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    @Override
    public void sendToJs(String type, String data) {
        // Dropped until the page is ready. data is inserted unquoted, so it must already be a
        // JavaScript expression such as JSON, while type is wrapped in single quotes.
        if (!ready) return;

        String str = "javascript:window.comm_type_get('" + type + "'," + data + ");";

        AppLogger.logH5("toH5:" + str);
        if (webView != null) {
            // Off the main thread the script goes through throttled message 1; on the main thread
            // it loads at once, bypassing the batching.
            if (Looper.getMainLooper() != Looper.myLooper()) {
                handler.obtainMessage(1, str).sendToTarget();
            } else {
                webView.loadUrl(str);
            }
        }
    }

    @Override
    public void onReceivedTitle(WebView v, String title) {
        AppLogger.logH5("onReceivedTitle:" + title);
    }

    @Override
    public void onPageStarted(WebView v, String url, Bitmap favicon) {
        AppLogger.logH5("onPageStarted:" + url);
        lastError = "";
    }

    @Override
    public void receiveFromJs(String type, String data) {
        // Bridge calls arrive on a WebView background thread, hence the Handler hop for "runjs",
        // which is echoed back to the page as comm_type_get('runjs', data). Every other type is
        // parsed as JSON and passed to eventSink.
        AppLogger.logH5("fromH5:" + type + "," + data);

        if (type.equals("runjs")) {
            if (webView != null) {
                String str = "javascript:window.comm_type_get('" + type + "'," + data + ");";
                handler.obtainMessage(2, str).sendToTarget();
            }
            return;
        }

        eventSink.deliver(type, new JsonWrapper().parse(data));
    }

    @Override
    public void onReceivedError(WebView v, int code, String describ, String url) {
        AppLogger.logH5("onReceivedError:" + code + "." + describ + "," + url);
        // Remembering the failed URL makes the onPageFinished that follows the error return early,
        // so an error page never reports ready.
        lastError = url;
        if (callback != null) {
            Message msg = Message.obtain(handler, MSG_ERROR, this);
            callback.handleMessage(msg);
            msg.recycle();
        }
    }

    @Override
    public void onFullscreenExit() {
    }

    @Override
    public void onFullscreenEnter(View view) {
        container.addView(view);
    }

    @Override
    public void logMessage(String data) {
        AppLogger.logH5(data);
    }

    @Override
    public void onPageFinished(WebView v, String url) {
        AppLogger.logH5("onPageFinished:" + url);
        if (TextUtils.isEmpty(url) || url.equals(BLANK_URL)) {
            return;
        }

        if (TextUtils.equals(url, lastError)) {
            return;
        }

        if (!TextUtils.equals(url, pendingUrl)) {
            return;
        }

        eventSink.listener = this;
        v.loadUrl("javascript:window.AcJs_get = function(type,JsonStr){if(window.android!=undefined){window.android.AcJs_get(type,JsonStr);}}");

        // ready is set only when a callback is present. MSG_READY is delivered synchronously here
        // rather than through handler, and the Message is recycled afterwards.
        if (callback != null) {
            ready = true;
            Message msg = Message.obtain(handler, MSG_READY, this);
            callback.handleMessage(msg);
            msg.recycle();
        }
    }
}
