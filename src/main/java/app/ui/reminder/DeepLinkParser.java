/*
 * Parses the URL once with Uri.parse and keeps its scheme, host and path for the getters; query
 * lookups go to the kept Uri.
 */
package app.ui.reminder;

import android.net.Uri;

public class DeepLinkParser {

    private String scheme;
    private String host;
    private String path;
    private Uri uri;

    public DeepLinkParser(String url) {
        Uri uri = Uri.parse(url);
        scheme = uri.getScheme();
        host = uri.getHost();
        path = uri.getPath();
        this.uri = uri;
    }


    public String getHost() {
        return host;
    }


    public String getPath() {
        return path;
    }


    public String getQueryParam(String key) {
        if (key == null) {
            return null;
        }
        String paramValue = uri.getQueryParameter(key);
        // A key absent from the query gives an empty string; only a null key gives null.
        return paramValue == null ? "" : paramValue;
    }

}
