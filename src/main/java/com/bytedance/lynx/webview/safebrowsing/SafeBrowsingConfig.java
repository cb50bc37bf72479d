/*
 * Holds process-wide safe-browsing settings as static state: an enable flag, a JSON callback and a
 * whitelist URL matcher. The flag is an AtomicBoolean that starts true, while the callback and the
 * matcher are replaced and used under the class lock.
 */
package com.bytedance.lynx.webview.safebrowsing;

import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

/**
 * 安全浏览服务的配置类.
 */
public class SafeBrowsingConfig {
    private static AtomicBoolean enabled;
    private static JsonCallback callback;
    private static UrlMatcher matcher;

    static {
        enabled = new AtomicBoolean(true);
    }

    public static boolean isEnabled() {
        return enabled.get();
    }

    /**
     * The unlocked null check is a fast path. The check is repeated under the lock because
     * setMatcher may clear the matcher in between. With no matcher, no URL is whitelisted.
     */
    public static boolean matchesBlocklist(String url) {
        if (matcher == null) {
            return false;
        }
        synchronized (SafeBrowsingConfig.class) {
            return matcher != null && matcher.matches(url);
        }
    }

    public static void notifyCallback(JSONObject json) {
        // The callback runs while the class lock is held, so setCallback, setMatcher and locked
        // matcher checks wait until it returns.
        synchronized (SafeBrowsingConfig.class) {
            if (callback == null) {
                return;
            }
            callback.accept(json);
        }
    }

    /**
     * 设置是否启用安全浏览服务.
     * @param rhs true 表示启用
     */
    public static void setEnabled(boolean rhs) {
        enabled.set(rhs);
    }

    /**
     * 注册一个回调函数.
     * @param l 如果传入 null 则表示想要取消这个回调
     */
    public static void setCallback(JsonCallback l) {
        synchronized (SafeBrowsingConfig.class) {
            callback = l;
        }
    }

    /**
     * 设置一个 URL 白名单匹配器, 被匹配成功的 URL 会直接当做安全 URL 通过.
     */
    public static void setMatcher(UrlMatcher rhs) {
        synchronized (SafeBrowsingConfig.class) {
            matcher = rhs;
        }
    }
}
