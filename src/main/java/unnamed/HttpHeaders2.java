/*
 * Keeps request headers grouped per origin: each URL is cut down to scheme and authority before
 * use as a key, so all pages of one site share one header map. Callers add, replace, read or
 * remove entries through the URL-based methods, and getHeadersFor also creates an empty entry the
 * first time an origin is read.
 */
package unnamed;

import android.net.Uri;
import android.text.TextUtils;

import androidx.collection.ArrayMap;

import java.util.Map;

public class HttpHeaders2 {
    public final Map<String, Map<String, String>> headers;

    public HttpHeaders2() {
        headers = new ArrayMap<>();
    }

    public static HttpHeaders2 create() {
        return new HttpHeaders2();
    }

    @Override
    public String toString() {
        return "HttpHeaders{" + "mHeaders=" + headers + '}';
    }

    /**
     * Empty or null input comes back unchanged; otherwise path, query and fragment are dropped and
     * only the scheme and authority, joined by "://", remain, and a missing part is appended as
     * the text null.
     */
    private String extractOrigin(String url) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        Uri uri = Uri.parse(url);
        StringBuilder b = new StringBuilder();
        b.append(uri.getScheme()).append("://").append(uri.getAuthority());
        return b.toString();
    }

    /**
     * Merges one header into the origin's current map, creating that map when absent; a repeated
     * key overwrites the earlier value.
     */
    public void addHeader(String url, String k, String v) {
        if (url == null) {
            return;
        }
        url = extractOrigin(url);
        Map<String, Map<String, String>> headers = getHeaders();
        Map<String, String> headerS = headers.get(extractOrigin(url));
        if (headerS == null) {
            headerS = new ArrayMap<>();
        }
        headerS.put(k, v);
        headers.put(url, headerS);
    }

    /**
     * Replaces the origin's whole map with hs as passed, or with a new empty map when hs is null.
     */
    public void setHeaders(String url, Map<String, String> hs) {
        if (url == null) {
            return;
        }
        url = extractOrigin(url);
        Map<String, Map<String, String>> headers = getHeaders();
        if (hs == null) {
            hs = new ArrayMap<>();
        }
        headers.put(url, hs);
    }

    public Map<String, Map<String, String>> getHeaders() {
        return headers;
    }

    /**
     * Both branches return a map: a missing origin gets a fresh empty map stored under its key, so
     * writes to the returned map persist.
     */
    public Map<String, String> getHeadersFor(String url) {
        url = extractOrigin(url);
        if (headers.get(url) == null) {
            Map<String, String> header = new ArrayMap<>();
            headers.put(url, header);
            return header;
        }
        return headers.get(url);
    }

    /**
     * Going through getHeadersFor means checking an unknown origin stores an empty map for it and
     * reports true.
     */
    public boolean hasNoHeaders(String url) {
        url = extractOrigin(url);
        Map<String, String> headers = getHeadersFor(url);
        if (headers == null) {
            return true;
        }
        return headers.isEmpty();
    }

    /**
     * A null URL or an unknown origin leaves the store unchanged.
     */
    public void removeHeader(String url, String name) {
        if (url == null) {
            return;
        }
        url = extractOrigin(url);
        Map<String, Map<String, String>> headers = getHeaders();
        Map<String, String> headerS = headers.get(url);
        if (headerS != null) {
            headerS.remove(name);
        }
    }

}
