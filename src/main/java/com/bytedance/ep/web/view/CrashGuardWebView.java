/*
 * Wraps most WebView operations of SafeWebView in try/catch so a failing call is reported through
 * EnsureManager.ensureNotReachHere instead of crashing. Query methods return a fallback value when
 * they fail, and void methods simply do nothing further. Calls to super pass through SafeWebView
 * first, so failures in its secLinkStrategy handling of canGoBack, goBack and loadUrl are caught
 * here too. Most wrappers catch Exception only; onTouchEvent and setOverScrollMode catch
 * Throwable, which includes Errors.
 */
package com.bytedance.ep.web.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.view.MotionEvent;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebViewClient;

import com.bytedance.services.apm.api.EnsureManager;

import java.util.Map;

/**
 * 保护WebView
 */
public class CrashGuardWebView extends SafeWebView {

    public CrashGuardWebView(Context context) {
        super(context);
    }

    @Override
    public boolean canGoBack() {
        try {
            return super.canGoBack();
        } catch (Exception e) {
            EnsureManager.ensureNotReachHere(e);
            return false;
        }
    }

    @Override
    public boolean canGoBackOrForward(int steps) {
        try {
            return super.canGoBackOrForward(steps);
        } catch (Exception e) {
            EnsureManager.ensureNotReachHere(e);
            return false;
        }
    }

    @Override
    public boolean canGoForward() {
        try {
            return super.canGoForward();
        } catch (Exception e) {
            EnsureManager.ensureNotReachHere(e);
            return false;
        }
    }

    @Override
    public void clearCache(boolean includeDiskFiles) {
        try {
            super.clearCache(includeDiskFiles);
        } catch (Exception e) {
            EnsureManager.ensureNotReachHere(e);
        }
    }

    @Override
    public void clearFormData() {
        try {
            super.clearFormData();
        } catch (Exception e) {
            EnsureManager.ensureNotReachHere(e);
        }
    }

    @Override
    public void clearHistory() {
        try {
            super.clearHistory();
        } catch (Exception e) {
            EnsureManager.ensureNotReachHere(e);
        }
    }

    @Override
    public void computeScroll() {
        try {
            super.computeScroll();
        } catch (Exception e) {
            EnsureManager.ensureNotReachHere(e);
        }
    }

    @Override
    public int getContentHeight() {
        // Falls back to 1 rather than 0 on failure.
        try {
            return super.getContentHeight();
        } catch (Exception e) {
            EnsureManager.ensureNotReachHere(e);
            return 1;
        }
    }

    @Override
    public String getOriginalUrl() {
        try {
            return super.getOriginalUrl();
        } catch (Exception e) {
            EnsureManager.ensureNotReachHere(e);
            return null;
        }
    }

    @Override
    public int getProgress() {
        // Falls back to 100, so a failing progress query reads as a completed load.
        try {
            return super.getProgress();
        } catch (Exception e) {
            EnsureManager.ensureNotReachHere(e);
            return 100;
        }
    }

    @Override
    public String getUrl() {
        // Returns null on failure, the same value as a WebView with no page.
        try {
            return super.getUrl();
        } catch (Exception e) {
            EnsureManager.ensureNotReachHere(e);
            return null;
        }
    }

    @Override
    public void goBack() {
        try {
            super.goBack();
        } catch (Exception e) {
            EnsureManager.ensureNotReachHere(e);
        }
    }

    @Override
    public void goBackOrForward(int steps) {
        try {
            super.goBackOrForward(steps);
        } catch (Exception e) {
            EnsureManager.ensureNotReachHere(e);
        }
    }

    @Override
    public void goForward() {
        try {
            super.goForward();
        } catch (Exception e) {
            EnsureManager.ensureNotReachHere(e);
        }
    }

    @Override
    public void loadData(String data, String mimeType, String encoding) {
        try {
            super.loadData(data, mimeType, encoding);
        } catch (Exception e) {
            EnsureManager.ensureNotReachHere(e, "mimeType : " + mimeType + "|encoding : " + encoding);
        }
    }

    @Override
    public void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
        try {
            super.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
        } catch (Exception e) {
            EnsureManager.ensureNotReachHere(e, "|baseUrl:" + baseUrl + "|data:" + data + "|mimeType:" + mimeType + "|encoding:" + encoding + "|historyUrl:" + historyUrl);
        }
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    @Override
    public void loadUrl(String url, Map<String, String> additionalHttpHeaders) {
        // The URL is reported after normalizeUrl, so the report shows what was actually passed to
        // super.
        try {
            url = normalizeUrl(url);
            super.loadUrl(url, additionalHttpHeaders);
        } catch (Exception e) {
            EnsureManager.ensureNotReachHere(e, url);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        try {
            return super.onTouchEvent(event);
        } catch (Throwable e) {
            EnsureManager.ensureNotReachHere(e);
        }
        return false;
    }

    @Override
    public void postUrl(String url, byte[] postData) {
        try {
            url = normalizeUrl(url);
            super.postUrl(url, postData);
        } catch (Exception e) {
            EnsureManager.ensureNotReachHere(e, url);
        }
    }

    @Override
    public void reload() {
        try {
            super.reload();
        } catch (Exception e) {
            EnsureManager.ensureNotReachHere(e);
        }
    }

    @Override
    public void setBackgroundColor(int color) {
        try {
            super.setBackgroundColor(color);
        } catch (Exception e) {
            EnsureManager.ensureNotReachHere(e, "color : " + color);
        }
    }

    @Override
    public void setDownloadListener(DownloadListener listener) {
        try {
            super.setDownloadListener(listener);
        } catch (Exception e) {
            EnsureManager.ensureNotReachHere(e);
        }
    }

    @Override
    public void setNetworkAvailable(boolean networkUp) {
        try {
            super.setNetworkAvailable(networkUp);
        } catch (Exception e) {
            EnsureManager.ensureNotReachHere(e, "networkUp : " + String.valueOf(networkUp));
        }
    }

    @Override
    public void setOverScrollMode(int mode) {
        try {
            super.setOverScrollMode(mode);
        } catch (Throwable e) {
            EnsureManager.ensureNotReachHere(e, "mode : " + mode);
        }
    }

    @Override
    public void setWebChromeClient(WebChromeClient client) {
        try {
            super.setWebChromeClient(client);
        } catch (Exception e) {
            EnsureManager.ensureNotReachHere(e);
        }
    }

    @Override
    public void setWebViewClient(WebViewClient client) {
        try {
            super.setWebViewClient(client);
        } catch (Exception e) {
            EnsureManager.ensureNotReachHere(e);
        }
    }

    @Override
    public void stopLoading() {
        try {
            super.stopLoading();
        } catch (Exception e) {
            EnsureManager.ensureNotReachHere(e);
        }
    }

    @Override
    public void loadUrl(String url) {
        try {
            url = normalizeUrl(url);
            super.loadUrl(url);
        } catch (Exception e) {
            EnsureManager.ensureNotReachHere(e, url);
        }
    }

    /**
     * Returns its argument unchanged; rewriting of URLs happens in SafeWebView when a strategy is
     * set.
     */
    private String normalizeUrl(String url) {
        return url;
    }
}
