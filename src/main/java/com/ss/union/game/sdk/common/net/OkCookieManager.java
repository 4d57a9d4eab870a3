/*
 * Static helpers that read, save and remove OkHttp cookies through the cookie store of the
 * NetClient singleton. Each call fetches the store again and, when it is null, does nothing and
 * returns null for reads or false for removals, so callers must handle those results. URLs arrive
 * as strings and are parsed with HttpUrl.parse on every call.
 */
package com.ss.union.game.sdk.common.net;

import com.bytedance.sdk.adnet.game.http.NetClient;
import com.bytedance.sdk.adnet.game.http.cookie.ICookieStore;
import okhttp3.Cookie;
import okhttp3.HttpUrl;

import java.util.List;

/**
 * Cookie管理类
 */
public class OkCookieManager {

    /**
     * 保存Cookie到指定Url
     */
    public static void saveCookie(String url, List<Cookie> cookies) {
        ICookieStore cookieStore = NetClient.getInstance().cookieStore();
        if (cookieStore != null) {
            // HttpUrl.parse returns null for a malformed URL, and that null is passed to the store
            // without a check.
            cookieStore.saveCookie(HttpUrl.parse(url), cookies);
        }
    }

    /**
     * 保存单个cookie到指定Url
     */
    public static void saveCookie(String url, Cookie cookie) {
        ICookieStore cookieStore = NetClient.getInstance().cookieStore();
        if (cookieStore != null) {
            cookieStore.saveCookie(HttpUrl.parse(url), cookie);
        }
    }

    /**
     * 读取指定Url的Cookie
     */
    public static List<Cookie> loadCookie(String url) {
        ICookieStore cookieStore = NetClient.getInstance().cookieStore();
        if (cookieStore != null) {
            return cookieStore.loadCookie(HttpUrl.parse(url));
        }
        // Null rather than an empty list when there is no store, unlike a store that simply has no
        // cookies.
        return null;
    }

    /**
     * 读取所有cookie
     */
    public static List<Cookie> getAllCookie() {
        ICookieStore cookieStore = NetClient.getInstance().cookieStore();
        if (cookieStore != null) {
            // Not tied to any URL, so nothing is parsed here.
            return cookieStore.getAllCookie();
        }
        return null;
    }

    /**
     * 读取指定Url的Cookie
     */
    public static List<Cookie> getCookie(String url) {
        ICookieStore cookieStore = NetClient.getInstance().cookieStore();
        if (cookieStore != null) {
            return cookieStore.getCookie(HttpUrl.parse(url));
        }
        return null;
    }

    /**
     * 移除指定Url的Cookie
     */
    public static boolean removeCookie(String url, Cookie cookie) {
        ICookieStore cookieStore = NetClient.getInstance().cookieStore();
        if (cookieStore != null) {
            return cookieStore.removeCookie(HttpUrl.parse(url), cookie);
        }
        // False here means no store was available, which callers cannot tell apart from the store
        // refusing the removal.
        return false;
    }

    /**
     * 移除指定Url的所有Cookie
     */
    public static boolean removeCookie(String url) {
        ICookieStore cookieStore = NetClient.getInstance().cookieStore();
        if (cookieStore != null) {
            return cookieStore.removeCookie(HttpUrl.parse(url));
        }
        return false;
    }

    //移除所有的cookie
    public static boolean removeAllCookie() {
        ICookieStore cookieStore = NetClient.getInstance().cookieStore();
        if (cookieStore != null) {
            return cookieStore.removeAllCookie();
        }
        return false;
    }
}
