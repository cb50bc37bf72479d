// Stand-in for the WebView monitor SDK (outside code): times each page load of a WebView that was given
// a config with monitoring on, and hands the result (duration, or the main page's error code) to the
// config's reporter when the page finishes. Obfuscated calls in the code mend to: j_2.T() getInstance;
// n() buildConfig; k(config) initConfig; a handleViewCreate; g handleViewAttach; v onLoadUrl; F onReload;
// f onGoBack; x onDestroy; e onPageStarted; p onPageFinished; o / m onReceivedError; A onReceivedHttpError;
// h_2 WebViewMonitorReporter; the config's d setReporter, f setWebViewKey, g setWebView, c setEnabled,
// b setReportDuration, e setReportHttpError.
package com.bytedance.android.monitor.webview;

import android.os.SystemClock;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;
import java.util.WeakHashMap;

public final class WebViewMonitorHelper {
    public static final String EVENT_PAGE_LOAD = "webview_page_load";
    private static final WebViewMonitorHelper INSTANCE = new WebViewMonitorHelper();

    private final Map<WebView, Config> configs = new WeakHashMap<>();
    private final Map<WebView, PageLoad> loads = new WeakHashMap<>();

    public static WebViewMonitorHelper getInstance() {
        return INSTANCE;
    }

    public Config buildConfig() {
        return new Config();
    }

    public synchronized void initConfig(Config config) {
        if (config.webView != null && config.enabled) {
            configs.put(config.webView, config);
        }
    }

    public void handleViewCreate(WebView view) {
    }

    public void handleViewAttach(WebView view) {
    }

    public void onLoadUrl(WebView view, String url) {
        startLoad(view, url);
    }

    public void onReload(WebView view) {
        startLoad(view, view == null ? null : view.getUrl());
    }

    public void onGoBack(WebView view) {
        startLoad(view, null);
    }

    public synchronized void onDestroy(WebView view) {
        configs.remove(view);
        loads.remove(view);
    }

    public synchronized void onPageStarted(WebView view, String url) {
        PageLoad load = loads.get(view);
        if (load == null || load.url != null && !load.url.equals(url)) {
            startLoad(view, url);
        }
    }

    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        failLoad(view, failingUrl, errorCode);
    }

    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        if (request != null && request.isForMainFrame()) {
            failLoad(view, request.getUrl().toString(), error == null ? -1 : error.getErrorCode());
        }
    }

    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse response) {
        Config config = configOf(view);
        if (config != null && config.reportHttpError && request != null && request.isForMainFrame()) {
            failLoad(view, request.getUrl().toString(), response == null ? -1 : response.getStatusCode());
        }
    }

    /** Reports the load that the page's start began, once. */
    public void onPageFinished(WebView view, String url) {
        Config config = configOf(view);
        PageLoad load;
        synchronized (this) {
            load = loads.remove(view);
        }
        if (config == null || load == null || config.reporter == null) {
            return;
        }
        JSONObject duration = new JSONObject();
        JSONObject extra = new JSONObject();
        try {
            if (config.reportDuration && load.status == 0) {
                duration.put("load_duration", SystemClock.uptimeMillis() - load.startMillis);
            }
            extra.put("url", url);
            extra.put("webview", config.webViewKey);
        } catch (JSONException ignored) {
        }
        config.reporter.monitorStatusAndDuration(EVENT_PAGE_LOAD, load.status, duration, extra);
    }

    private synchronized Config configOf(WebView view) {
        return configs.get(view);
    }

    private synchronized void startLoad(WebView view, String url) {
        if (view != null && configs.containsKey(view)) {
            loads.put(view, new PageLoad(url));
        }
    }

    private synchronized void failLoad(WebView view, String url, int code) {
        PageLoad load = loads.get(view);
        if (load != null && (load.url == null || load.url.equals(url))) {
            load.status = code == 0 ? -1 : code;
        }
    }

    private static final class PageLoad {
        final String url;
        final long startMillis = SystemClock.uptimeMillis();
        int status;

        PageLoad(String url) {
            this.url = url;
        }
    }

    public static final class Config {
        WebViewMonitorReporter reporter;
        String webViewKey;
        WebView webView;
        boolean enabled;
        boolean reportDuration;
        boolean reportHttpError;

        public Config setReporter(WebViewMonitorReporter reporter) {
            this.reporter = reporter;
            return this;
        }

        /** The name the WebView's reports are filed under. */
        public Config setWebViewKey(String webViewKey) {
            this.webViewKey = webViewKey;
            return this;
        }

        public Config setWebView(WebView webView) {
            this.webView = webView;
            return this;
        }

        public Config setEnabled(boolean enabled) {
            this.enabled = enabled;
            return this;
        }

        public Config setReportDuration(boolean reportDuration) {
            this.reportDuration = reportDuration;
            return this;
        }

        /** Whether an HTTP error status of the main page counts as the load's failure. */
        public Config setReportHttpError(boolean reportHttpError) {
            this.reportHttpError = reportHttpError;
            return this;
        }
    }
}
