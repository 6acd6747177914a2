/*
 * Exposes two methods to page JavaScript and forwards each one to a WebEventListener; once detach
 * clears the listener, later calls from the page are dropped.
 */
package web.bridge;

import android.webkit.JavascriptInterface;

import web.listener.WebEventListener;

/**
 * 只用于监听JS回调
 */
public class JsBridge {
    private WebEventListener listener;

    public JsBridge(WebEventListener listener) {
        this.listener = listener;
    }

    /**
     * Called from the window.AcJs_get shim that WebViewManager injects once the page finishes
     * loading.
     */
    @JavascriptInterface
    public void AcJs_get(String type, String data) {
        if (listener != null) {
            listener.receiveFromJs(type, data);
        }
    }

    @JavascriptInterface
    public void print(String data) {
        if (listener != null) {
            listener.logMessage(data);
        }
    }

    public void detach() {
        listener = null;
    }
}
