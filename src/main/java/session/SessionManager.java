package session;

import android.content.Context;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

/**
 * The cookies of the app's HTTP session, kept in memory: the passport and API servers set them, every
 * request to the app's servers sends them, and the web view and cookie-loaded images read them.
 */
public class SessionManager implements CookieJar {

    private static SessionManager instance;

    /**
     * Keyed by name only, so a cookie of the same name from any host replaces the stored one.
     */
    private final Map<String, Cookie> cookies = new LinkedHashMap<>();

    /**
     * context is not used; every caller shares one jar.
     */
    public static synchronized SessionManager getInstance(Context context) {
        if (instance == null) {
            instance = new SessionManager();
        }
        return instance;
    }

    @Override
    public synchronized void saveFromResponse(HttpUrl url, List<Cookie> list) {
        for (Cookie cookie : list) {
            cookies.put(cookie.name(), cookie);
        }
    }

    @Override
    public synchronized List<Cookie> loadForRequest(HttpUrl url) {
        List<Cookie> list = new ArrayList<>();
        for (Cookie cookie : cookies.values()) {
            // Each cookie is rebuilt with only its name, its value and this request's host, so all
            // stored cookies go with every request.
            list.add(new Cookie.Builder().name(cookie.name()).value(cookie.value()).domain(url.host()).build());
        }
        return list;
    }

    /**
     * The cookies as one header value, "name=value;name=value".
     */
    public synchronized String getCookies() {
        // Returns an empty string when no cookie is stored.
        StringBuilder sb = new StringBuilder();
        for (Cookie cookie : cookies.values()) {
            if (sb.length() > 0) {
                sb.append(';');
            }
            sb.append(cookie.name()).append('=').append(cookie.value());
        }
        return sb.toString();
    }

    public synchronized void clear() {
        cookies.clear();
    }
}
