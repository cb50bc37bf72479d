/*
 * Hands out cookies for outgoing requests whose host is on a configured share list. shareCookie
 * checks the request host against the list from getShareCookieHostList. It then tries three
 * sources in order: the WebView CookieManager entry for the main cookie host, the same store for
 * the backup host, and the CookieHandler queried with a URI built for the backup host. All lookups
 * read the NetworkConfig given at construction and run under a lock on this instance.
 */
package com.bytedance.ep.basenetwork_ttnet.core;

import android.text.TextUtils;
import android.webkit.CookieManager;

import com.bytedance.ep.network.config.NetworkConfig;
import com.bytedance.frameworks.baselib.network.http.NetworkParams;
import com.bytedance.ttnet.config.AppConfig;

import java.net.CookieHandler;

import java.net.URI;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class TtnetCookieProvider implements NetworkParams.CookieShareInterceptor {

    private NetworkConfig config;

    public TtnetCookieProvider(NetworkConfig config) {
        if (config != null) {
            this.config = config;
        }
    }

    @Override
    public List<String> shareCookie(CookieManager manager, CookieHandler handler, URI uri) {
        // Returns null without touching any cookie store when an input is missing or no main
        // cookie host is configured.
        if (manager == null || uri == null || config == null || TextUtils.isEmpty(config.getCookieHost())) {
            return null;
        }
        String host = null;
        synchronized (this) {
            List<String> shareHosts = getShareCookieHostList(this.config.getCookieHost());
            try {
                host = uri.getHost();
            } catch (Exception exception) {
                host = null;
            }
            // A null or empty host, or one outside the share list, falls through to the null
            // return at the end.
            if (!TextUtils.isEmpty(host) && endsWithAny(host, shareHosts)) {
                List<String> cookies = new ArrayList<>();
                String mainCookie = manager.getCookie(this.config.getCookieHost());
                if (!TextUtils.isEmpty(mainCookie)) {
                    cookies.add(mainCookie);
                }
                // The backup host is asked only when the main host produced no cookie string.
                if (cookies.isEmpty()) {
                    String immediateCookie = manager.getCookie(this.config.getBackupCookieHost());
                    if (!TextUtils.isEmpty(immediateCookie)) {
                        cookies.add(immediateCookie);
                    }
                }
                if (cookies.isEmpty() && handler != null) {
                    try {
                        String completeEndpoint = uri.getScheme() + "://" + this.config.getBackupCookieHost();
                        Map<String, List<String>> combinedHeaders = handler.get(URI.create(completeEndpoint), new LinkedHashMap<String, List<String>>());
                        if (combinedHeaders != null && !combinedHeaders.isEmpty()) {
                            cookies = combinedHeaders.get("Cookie");
                        }
                    } catch (Throwable t) {
                        t.printStackTrace();
                    }
                }
                return cookies;
            }

        }
        // Null here means the host was not eligible for sharing.
        return null;
    }

    @Override
    public List<String> getShareCookieHostList(String cookieManagerKey) {
        if (TextUtils.isEmpty(cookieManagerKey)) {
            return null;
        }
        // The lookup key is the configured cookie host, not the argument, which is only checked
        // for emptiness. The config's own share hosts are used when AppConfig gives null or an
        // empty list.
        List<String> shareHosts = AppConfig.getInstance(this.config.getContextHolder().getContext()).getShareCookieHostList(this.config.getCookieHost());
        if (shareHosts == null || shareHosts.isEmpty()) {
            shareHosts = this.config.getShareCookieHosts();
        }
        return shareHosts;
    }

    /**
     * Matches str exactly or as a subdomain, ignoring one leading dot. With entry ".example.com",
     * both "api.example.com" and "example.com" match, but "badexample.com" does not.
     */
    private boolean endsWithAny(String str, List<String> endsWithArray) {
        if (TextUtils.isEmpty(str) || endsWithArray == null || endsWithArray.isEmpty()) {
            return false;
        }
        for (String aimedStr : endsWithArray) {
            if (TextUtils.isEmpty(aimedStr)) {
                continue;
            }
            String domain = aimedStr.startsWith(".") ? aimedStr.substring(1) : aimedStr;
            if (domain.isEmpty()) {
                continue;
            }
            if (str.equals(domain) || str.endsWith("." + domain)) {
                return true;
            }
        }
        return false;
    }
}
