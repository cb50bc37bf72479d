/*
 * Subclass of WebView whose overrides call the superclass inside try/catch, so an exception from
 * the platform view becomes a fallback value instead of a crash: false for navigation checks, null
 * for URLs, 1 for content height, 100 for progress, and nothing for void calls. loadUrl and
 * postUrl first pass http and https URLs through AppConfig.filterWebViewUrl, while the loadData
 * variants are not rewritten. The constructor swaps the context through createCompatContext before
 * the view is built.
 */
package com.edu.classroom.base.webview;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.bytedance.common.utility.p;

import java.util.Map;

/**
 * {@link WebView} 的包装类，用于拦截危险的 API。
 */
public class SafeWebView extends WebView {
    /**
     * createCompatContext runs inside the super call because Java allows no statement before it.
     */
    public SafeWebView(Context context, AttributeSet attributeSet) {
        super(createCompatContext(context), attributeSet);
    }

    /**
     * Leaves the URL unchanged when the view has no context or the URL is not http or https, so
     * file, data and javascript URLs reach the superclass as given.
     */
    private String rewriteUrl(String url) {
        Context context = getContext();
        if (context == null || !isHttpUrl(url)) {
            return url;
        }
        return com.bytedance.ttnet.config.AppConfig.getInstance(context).filterWebViewUrl(url);
    }

    /**
     * Other API levels return the argument itself, so outside 21 and 22 the result is the same
     * object that was passed in.
     */
    public static Context createCompatContext(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            // API 21-22 get a fresh configuration context
            context = context.createConfigurationContext(new Configuration());
        }
        return context;
    }

    public static boolean isHttpUrl(String str) {
        if (p.f(str)) {
            return false;
        }
        return str.startsWith("http://") || str.startsWith("https://");
    }

    @Override
    public boolean canGoBack() {
        try {
            return super.canGoBack();
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public boolean canGoBackOrForward(int steps) {
        try {
            return super.canGoBackOrForward(steps);
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public boolean canGoForward() {
        try {
            return super.canGoForward();
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public void clearCache(boolean disk) {
        try {
            super.clearCache(disk);
        } catch (Exception e) {
        }
    }

    @Override
    public void clearFormData() {
        try {
            super.clearFormData();
        } catch (Exception e) {
        }
    }

    @Override
    public void clearHistory() {
        try {
            super.clearHistory();
        } catch (Exception e) {
        }
    }

    @Override
    public void computeScroll() {
        try {
            super.computeScroll();
        } catch (Exception e) {
        }
    }

    /**
     * Falls back to 1 rather than 0 when the superclass throws.
     */
    @Override
    public int getContentHeight() {
        try {
            return super.getContentHeight();
        } catch (Exception e) {
            return 1;
        }
    }

    /**
     * When the original URL is inline HTML data and the current URL is a file URL, the file URL is
     * returned instead; in every other case the original URL is returned, or null on exception.
     */
    @Override
    public String getOriginalUrl() {
        try {
            String originUrl = super.getOriginalUrl();
            if (originUrl != null && originUrl.startsWith("data:text/html")) {
                String url = super.getUrl();
                if (url != null && url.startsWith("file://")) {
                    return url;
                }
            }
            return originUrl;

        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Reports 100, the top of the progress range, when the superclass throws, so the load looks
     * finished.
     */
    @Override
    public int getProgress() {
        try {
            return super.getProgress();
        } catch (Exception e) {
            return 100;
        }
    }

    @Override
    public String getUrl() {
        try {
            return super.getUrl();
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public void goBack() {
        try {
            super.goBack();
        } catch (Exception e) {
        }
    }

    @Override
    public void goBackOrForward(int steps) {
        try {
            super.goBackOrForward(steps);
        } catch (Exception e) {
        }
    }

    @Override
    public void goForward() {
        try {
            super.goForward();
        } catch (Exception e) {
        }
    }

    @Override
    public void loadData(String data, String mimeType, String encoding) {
        try {
            super.loadData(data, mimeType, encoding);
        } catch (Exception e) {
        }
    }

    /**
     * Data loads bypass rewriteUrl, so baseUrl is passed through even when it is http.
     */
    @Override
    public void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
        try {
            super.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
        } catch (Exception e) {
        }
    }

    /**
     * Only the URL is rewritten; extraHeaders pass through unchanged.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    @Override
    public void loadUrl(String url, Map<String, String> extraHeaders) {
        try {
            super.loadUrl(rewriteUrl(url), extraHeaders);
        } catch (Exception e) {
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int ow, int oh) {
        try {
            super.onSizeChanged(w, h, ow, oh);
        } catch (Exception e) {
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Catches Throwable, wider than the other overrides, so errors as well as exceptions
        // during touch handling become false, meaning not consumed.
        try {
            return super.onTouchEvent(ev);
        } catch (Throwable e) {
            return false;
        }
    }

    @Override
    public void postUrl(String url, byte[] postData) {
        try {
            super.postUrl(rewriteUrl(url), postData);
        } catch (Exception e) {
        }
    }

    @Override
    public void reload() {
        try {
            super.reload();
        } catch (Exception e) {
        }
    }

    @Override
    public void setBackgroundColor(int color) {
        try {
            super.setBackgroundColor(color);
        } catch (Exception e) {
        }
    }

    @Override
    public void setDownloadListener(DownloadListener listener) {
        try {
            super.setDownloadListener(listener);
        } catch (Exception e) {
        }
    }

    @Override
    public void setNetworkAvailable(boolean networkUp) {
        try {
            super.setNetworkAvailable(networkUp);
        } catch (Exception e) {
        }
    }

    @Override
    public void setWebChromeClient(WebChromeClient client) {
        try {
            super.setWebChromeClient(client);
        } catch (Exception e) {
        }
    }

    @Override
    public void setWebViewClient(WebViewClient client) {
        try {
            super.setWebViewClient(client);
        } catch (Exception e) {
        }
    }

    @Override
    public void stopLoading() {
        try {
            super.stopLoading();
        } catch (Exception e) {
        }
    }

    @Override
    public void loadUrl(String url) {
        // Same rewrite as the two-argument form; an exception means the page simply does not load,
        // with no notification.
        try {
            super.loadUrl(rewriteUrl(url));
        } catch (Exception e) {
        }
    }
}
