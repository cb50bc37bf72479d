/*
 * Lets an optional SecLinkStrategy veto back navigation, intercept goBack and rewrite URLs in both
 * loadUrl overloads. Without a strategy each of these falls through to plain WebView behaviour. It
 * also stores the page start URL for the WebUrlTracker interface.
 */
package com.bytedance.ep.web.view;

import android.content.Context;
import android.webkit.WebView;

import com.bytedance.sdk.bridge.n.webview.WebUrlTracker;
import com.bytedance.seclink.core.strategy.SecLinkStrategy;

import java.util.Map;

public class SafeWebView extends WebView implements WebUrlTracker {
    private String pageStartUrl = null;

    private SecLinkStrategy secLinkStrategy = null;

    public SafeWebView(Context context) {
        super(context);
    }

    /**
     * 设置安全链接策略，用于 canGoBack、goBack 和 loadUrl 的处理
     */
    public void setSecLinkStrategy(SecLinkStrategy secLinkStrategy) {
        // May be set or replaced at any time; each later call reads the current value, and null
        // restores plain WebView behaviour.
        this.secLinkStrategy = secLinkStrategy;
    }

    /**
     * 调整 canGoBack 并能够调用 secLinkCanGoBack判断是否可以回退
     */
    @Override
    public boolean canGoBack() {
        if (secLinkStrategy == null) {
            return super.canGoBack();
        }
        // Both must agree: the WebView needs history and the strategy must allow leaving the page.
        return super.canGoBack() && secLinkStrategy.canGoBack();
    }

    /**
     * 能够对返回再进行一次拦截
     */
    @Override
    public void goBack() {
        // A true result from handleGoBack means the strategy consumed the back action and the
        // history is not moved.
        if (secLinkStrategy != null && secLinkStrategy.handleGoBack()) {
            return;
        }
        super.goBack();
    }

    /**
     * 对 load url 进行 normalize
     */
    @Override
    public void loadUrl(String url) {
        // Only the two loadUrl overloads are rewritten; postUrl, loadData and loadDataWithBaseURL
        // pass through untouched.
        super.loadUrl(secLinkStrategy != null ? secLinkStrategy.normalizeUrl(url) : url);
    }


    @Override
    public void loadUrl(String url, Map<String, String> additionalHttpHeaders) {
        super.loadUrl(secLinkStrategy != null ? secLinkStrategy.normalizeUrl(url) : url, additionalHttpHeaders);
    }

    /**
     * 设置页面的 start url
     */
    @Override
    public void setPageStartUrl(String pageStartUrl) {
        // Stored as given; getSafeUrl returns this value rather than the WebView's current URL.
        this.pageStartUrl = pageStartUrl;
    }

    /**
     * 返回 start url
     */
    @Override
    public String getSafeUrl() {
        return pageStartUrl;
    }
}
