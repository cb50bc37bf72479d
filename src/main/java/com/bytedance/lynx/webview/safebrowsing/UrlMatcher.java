package com.bytedance.lynx.webview.safebrowsing;

/**
 * A true result from matches makes scanUrl report the URL as "white" without asking the server.
 */
public interface UrlMatcher {
    /**
     * 判断一个 URL 是否在白名单内.
     * @return true 表示这个 URL 在白名单内
     */
    boolean matches(String url);
}
