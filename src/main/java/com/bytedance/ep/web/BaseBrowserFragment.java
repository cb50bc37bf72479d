/*
 * Abstract fragment that hosts a WebView supplied by a subclass and connects it to a JS bridge,
 * URL routing and a progress bar. onCreate builds the chrome client, a WeakHandler and the
 * progress-hide runnable, and onViewCreated asks the subclass for the progress bar and WebView.
 * init(), which needs that WebView, configures settings, creates the IesJsBridge, flushes bridges
 * queued by addExtraJsBridge and loads getTargetUrl(). The inner view and chrome clients turn page
 * events into calls on the subclass hooks, the optional PageLoadListener and the interceptors, and
 * drive mIsLoading and a delayed progress-bar hide. onDestroy releases the bridge, listener and
 * WebView and drops queued handler work.
 */
package com.bytedance.ep.web;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.DownloadListener;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.annotation.MainThread;
import androidx.annotation.Nullable;

import com.bytedance.article.common.monitor.stack.ExceptionMonitor;
import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.collection.WeakHandler;
import com.bytedance.ep.utils.ChannelUtil;
import com.bytedance.ep.web.config.JsMessageHandler;
import com.bytedance.ep.web.e.WebScriptRunner;
import com.bytedance.ep.web.scheme.SchemeRouter;
import com.bytedance.ep.web.util.JsExecutor;
import com.bytedance.ep.web.util.WebUtils;
import com.bytedance.ep.web.view.WebSettingsConfigurator;
import com.bytedance.hybrid.jsbridge.core.BaseWebViewClient;
import com.bytedance.hybrid.jsbridge.core.IesJsBridge;
import com.bytedance.hybrid.jsbridge.core.JsBridgeHandler;
import com.bytedance.hybrid.offline.OfflineCache;
import com.bytedance.ies.uikit.base.AbsFragment;
import com.bytedance.ies.uikit.layout.FullscreenVideoFrame;
import com.bytedance.sdk.bridge.js.WebViewBridgeHelper;
import com.bytedance.sdk.bridge.n.webview.WebUrlTracker;
import com.bytedance.webcompat.MediaPlaybackCompat;
import com.bytedance.webcompat.WebViewCompat;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 通用webview页面
 */
public abstract class BaseBrowserFragment extends AbsFragment implements WeakHandler.IHandler {

    private static final boolean USE_ANIMATION = false;
    static final String TAG = "BaseBrowserFragment";
    private WebView mWebview;
    protected Activity mContext;
    protected Handler mHandler;
    private BrowserWebChromeClient mWebChromeClient;
    private JsMessageHandler mJsMessageHandler;
    private boolean mIsLoading = false;
    private ProgressBar mProgressBar;
    private SchemeRouter mUrlBridge;
    private Runnable mHideCallback;
    private PageLoadListener mPageLoadListener;
    private UrlLoadingInterceptor mUrlLoadingIntercepter;
    private WebRequestInterceptor mWebRequestInterceptor;
    private JsbInterceptor jsbIntercepter;
    protected WebScriptRunner mConsoleMessageHandler;
    /**
     * Only ever set to true, in doUpdateVisitedHistory.
     */
    private boolean mHasVisitedHistory = false;
    private IesJsBridge mIesJsBridge;
    /**
     * Both flags off, which init maps to WebSettings.LOAD_DEFAULT.
     */
    private CacheOption cacheOption = new CacheOption(false, false);
    /**
     * Holds bridges added before init has created mIesJsBridge; init registers them and then
     * clears the map.
     */
    private HashMap<String, JsBridgeHandler> mPendingExtraJsBridge = new HashMap<>();
    /**
     * Handed to the bridge in init as its bridge script and as the JS-side method that receives
     * messages from the app.
     */
    public static final String JSBRIDGE_JS = "javascript:JSBridge";
    public static final String HANDLE_MESSAGE_METHOD = "_handleMessageFromApp";
    /**
     * An exit from the full-screen video frame goes to the chrome client's onHideCustomView, which
     * passes it to the subclass's CustomViewListener; before onCreate the client is null and the
     * exit is ignored.
     */
    protected FullscreenVideoFrame.FullscreenListener mFullScreenVideoFrameListener = new FullscreenVideoFrame.FullscreenListener() {
        @Override
        public void onExitFullscreen() {
            if (mWebChromeClient != null) {
                mWebChromeClient.onHideCustomView();
            }
        }
    };
    /**
     * Set when a load fails and reset at each page start.
     */
    private boolean isReceivedError;

    protected abstract ProgressBar onProvideProgressBar();

    protected abstract WebView onProvideWebView();

    protected abstract String getTargetUrl();

    protected abstract void onPageFinished();

    protected abstract void onTitleUpdated(String title);

    protected abstract boolean shouldShowProgressBar();

    protected abstract String getUserAgent(String userAgent);

    protected abstract List<String> getSafeHostList();

    protected abstract String getAppScheme();

    protected abstract String getAppVersionName();

    protected abstract void onPageStarted(WebView mWebview, String url, Bitmap favicon);

    protected CustomViewListener getCustomViewListener() {
        return null;
    }

    protected boolean enableHwAccelerate() {
        return true;
    }

    protected WebChromeClient getWebChromClient() {
        return mWebChromeClient;
    }

    @Nullable
    protected Bitmap getCustomVideoPoster() {
        return null;
    }

    protected @Nullable
    WebScriptRunner getConsoleMessageHandler() {
        return null;
    }


    public void setOnPageLoadListener(PageLoadListener listener) {
        mPageLoadListener = listener;
    }

    public void setUrlLoadingIntercepter(UrlLoadingInterceptor intercepter) {
        mUrlLoadingIntercepter = intercepter;
    }

    public void setWebRequestInterceptor(WebRequestInterceptor interceptor) {
        mWebRequestInterceptor = interceptor;
    }

    /**
     * 在离线资源网络访问中使用
     */
    protected @Nullable
    OfflineCache getWebOfflineCache() {
        return null;
    }

    protected CacheOption getCacheOption() {
        return cacheOption;
    }

    public void setJsbIntercepter(JsbInterceptor jsbIntercepter) {
        this.jsbIntercepter = jsbIntercepter;
    }

    protected @Nullable
    DownloadListener getDownloadListener() {
        return null;
    }

    public boolean isLoading() {
        return mIsLoading;
    }

    protected String getDomReadyFlag() {
        return getAppScheme() + "://domReady";
    }

    /**
     * Created lazily with the current activity on first use, so init, the geolocation callbacks
     * and subclasses share one instance.
     */
    protected JsMessageHandler getJsMessageHandler() {
        if (mJsMessageHandler == null) {
            mJsMessageHandler = new JsMessageHandler(getActivity());
        }
        return mJsMessageHandler;
    }

    /**
     * Before init the handler is queued, and a second handler under the same name replaces the
     * first; after init it is registered with the bridge directly.
     */
    @MainThread
    public void addExtraJsBridge(String bridgeName,
                                 JsBridgeHandler jsBridgeHandler) {
        if (mIesJsBridge != null) {
            mIesJsBridge.registerBridge(bridgeName, jsBridgeHandler);
        } else {
            mPendingExtraJsBridge.put(bridgeName, jsBridgeHandler);
        }
    }


    protected WebView getWebview() {
        return mWebview;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Only set here, so the SchemeRouter built in init receives null if init runs before this
        // callback.
        mContext = getActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mWebChromeClient = new BrowserWebChromeClient();
        // The handler only carries the delayed progress-bar hide; handleMsg does nothing.
        mHandler = new WeakHandler(this);
        mHideCallback = new Runnable() {
            @Override
            public void run() {
                hideProgressBar();
            }
        };
    }

    protected void init() {
        if (mWebview == null) {
            // With no WebView the host activity is closed unless it is the main activity, and
            // setup stops, so the bridge is never created and later addExtraJsBridge calls stay
            // queued.
            ExceptionMonitor.reportMessage("webview should not be null");
            Activity activity = getActivity();
            if (activity != null && !isMainActivity(activity)) {
                activity.finish();
            }
            return;
        }
        mWebview.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

        CookieManager cookieManager = CookieManager.getInstance();

        // Runs before any setting is applied and before the first load.
        syncCookieToWebView(getTargetUrl(), cookieManager);

        // WebSettings
        WebSettingsConfigurator configurator = WebSettingsConfigurator.create(getActivity());
        // Hardware layer use comes from the overridable enableHwAccelerate, which defaults to
        // true.
        configurator.setHardwareLayer(enableHwAccelerate());
        configurator.apply(mWebview);
        String ua = mWebview.getSettings().getUserAgentString();
        // The subclass receives the WebView's default user agent and returns the string to use, so
        // it can extend the default instead of replacing it.
        mWebview.getSettings().setUserAgentString(getUserAgent(ua));
        mWebview.setDownloadListener(getDownloadListener());
        // noCache wins over preferCache: (true, true) still gives LOAD_NO_CACHE, while (false,
        // true) gives LOAD_CACHE_ELSE_NETWORK.
        if (getCacheOption().noCache) {
            mWebview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        } else {
            mWebview.getSettings().setCacheMode(getCacheOption().preferCache ? WebSettings.LOAD_CACHE_ELSE_NETWORK : WebSettings.LOAD_DEFAULT);
        }

        // This is a static WebView setting, so it applies to every WebView in the process, not
        // just this one.
        WebView.setWebContentsDebuggingEnabled(ChannelUtil.isDebugEnable(getActivity()));

        // Fixes text zoom at 100 percent so page text does not follow the system font scale.
        mWebview.getSettings().setTextZoom(100);
        // When autoplay is supported the user-gesture requirement is turned off, so media can
        // start without a tap; otherwise a gesture is required.
        if (supportVideoAutoPlay()) {
            MediaPlaybackCompat.setMediaPlaybackGesture(mWebview.getSettings(), false);
        } else {
            MediaPlaybackCompat.setMediaPlaybackGesture(mWebview.getSettings(), true);
        }

        BrowserWebViewClient webViewClient = new BrowserWebViewClient();

        mUrlBridge = new SchemeRouter(mContext);

        IesJsBridge ksJsBridge = IesJsBridge.create(mWebview);
        ksJsBridge.setScheme(getAppScheme());
        ksJsBridge.setWebViewClient(webViewClient);
        ksJsBridge.setWebChromeClient(mWebChromeClient);
        ksJsBridge.setJsMessageHandler(getJsMessageHandler());
        ksJsBridge.setSafeHostList(getSafeHostList());

        mIesJsBridge = ksJsBridge;
        // The message handler gets the bridge before its public methods are read on the next line.
        getJsMessageHandler().setJsBridge(mIesJsBridge); // for communicate to iesjsbridge.
        ksJsBridge.setPublicMethods(getJsMessageHandler().getPublicMethods());
        ksJsBridge.setBridgeScript(JSBRIDGE_JS);
        ksJsBridge.setHandleMessageMethod(HANDLE_MESSAGE_METHOD);

        // Must follow the assignment of mIesJsBridge, because the flush does nothing while it is
        // null.
        handlePendingExtraJsBridge();

        if (loadUrlAtStartup()) {
            try {
                // Load failures are reported, not thrown, so the bridge binding below still
                // happens.
                loadUrl(mWebview, getTargetUrl(), true);
            } catch (Exception ex) {
                ExceptionMonitor.reportException(ex);
            }
        }
        // The bridge helper is bound to the WebView and its view client last, after the first load
        // has been started.
        WebViewBridgeHelper.BridgeWebHelper.bindWebView(mWebview, webViewClient);
    }

    private void handlePendingExtraJsBridge() {
        if (mIesJsBridge != null) {
            for (Map.Entry<String, JsBridgeHandler> jsBridgeHandlerEntry : mPendingExtraJsBridge.entrySet()) {
                mIesJsBridge.registerBridge(jsBridgeHandlerEntry.getKey(), jsBridgeHandlerEntry.getValue());
            }
            mPendingExtraJsBridge.clear();
        }
    }

    public void loadUrl(String url) {
        loadUrl(url, false);
    }

    /**
     * The URL goes through JsExecutor.evaluate, with errors reported rather than thrown; with
     * isClearHistory the history is cleared 1000 ms later on the WebView's own queue instead of
     * inline.
     */
    public void loadUrl(String url, boolean isClearHistory) {
        if (mWebview == null) {
            return;
        }

        try {
            JsExecutor.evaluate(mWebview, url);
        } catch (Exception ex) {
            ExceptionMonitor.reportException(ex);
        }
        if (isClearHistory) {
            mWebview.postDelayed(new Runnable() {
                @Override
                public void run() {
                    clearWebviewHistory();
                }
            }, 1000);
        }
    }

    /**
     * Unlike loadUrl(String, boolean), this overload does not read isClearHistory and schedules no
     * history clear; headers are passed as null.
     */
    public void loadUrl(WebView webview, String url, boolean isClearHistory) {
        JsExecutor.evaluateWithHeaders(webview, url, null);

    }

    /**
     * Empty by default; init calls it with getTargetUrl() and the process-wide CookieManager.
     */
    public void syncCookieToWebView(String url, CookieManager cookieManager) {
    }

    @Override
    public void onPause() {
        super.onPause();

        try {
            // Both calls share one try, so if the first throws, the helper pause is skipped and
            // the exception is reported.
            WebViewCompat.pauseWebView(mWebview);
            WebViewHelper.pause(getActivity(), mWebview);
        } catch (Exception ex) {
            ExceptionMonitor.reportException(ex);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            WebViewCompat.resumeWebView(mWebview);
        } catch (Exception ex) {
            ExceptionMonitor.reportException(ex);
        }
        tryRefreshTheme();

    }

    /**
     * Runs on every resume; a null WebView makes the call throw, and that is caught and reported.
     */
    protected void tryRefreshTheme() {
        try {
            mWebview.setBackgroundColor(Color.WHITE);
        } catch (Exception e) {
            ExceptionMonitor.reportException(e);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The message handler, listener and bridge are released before the WebView is destroyed.
        if (mJsMessageHandler != null) {
            mJsMessageHandler.onDestroy();
        }
        if (mPageLoadListener != null) {
            mPageLoadListener.releaseListener();
        }
        if (mIesJsBridge != null) {
            mIesJsBridge.release();
        }

        try {
            WebViewHelper.destroy(mWebview);
        } catch (Exception ex) {
            ExceptionMonitor.reportException(ex);
        }
        if (mHandler != null) {
            // Passing null removes every pending callback and message, including a queued
            // hideProgressBar, so none runs after destroy.
            mHandler.removeCallbacksAndMessages(null);
        }

    }

    @Override
    public void handleMsg(Message msg) {

    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mProgressBar = onProvideProgressBar();
        if (mProgressBar != null) {
            mProgressBar.setVisibility(shouldShowProgressBar() ? View.VISIBLE : View.GONE);
        }

        try {
            // A failure is reported and leaves mWebview null, which init detects.
            mWebview = onProvideWebView();
        } catch (Exception ex) {
            ExceptionMonitor.reportException(ex, "webview init failed");
        }
    }

    protected boolean loadUrlAtStartup() {
        return true;
    }

    /**
     * Acts as a stop/reload toggle: while mIsLoading is true (set by any progress update, cleared
     * only by hideProgressBar) it stops, otherwise it reloads.
     */
    protected void refreshWeb() {
        try {
            if (mIsLoading) {
                mWebview.stopLoading();
            } else {
                mWebview.reload();
            }
        } catch (Exception e) {
            ExceptionMonitor.reportException(e);
        }
    }

    /**
     * Returns true when back was used to navigate the WebView's history, and false so the host
     * handles it, including when navigation throws.
     */
    public boolean onBackPressed() {
        try {
            if (mWebview != null && mWebview.canGoBack()) {
                mWebview.goBack();
                return true;
            }
        } catch (Exception ex) {
            ExceptionMonitor.reportException(ex);
        }
        return false;
    }

    private void updateProgress(int progress) {
        // Every progress callback marks the page as loading, even when there is no progress bar.
        mIsLoading = true;
        if (mProgressBar == null) {
            return;
        }
        mProgressBar.setProgress(progress);
        if (shouldShowProgressBar()) {
            // An already visible bar needs no change; for example, progress 30 then 60 sets
            // VISIBLE only on the first call.
            if (mProgressBar.getVisibility() == View.VISIBLE) {
                return;
            }

            mProgressBar.setVisibility(View.VISIBLE);
        } else {
            mProgressBar.setVisibility(View.GONE);
        }
    }

    private void hideProgressBar() {
        // Cleared before the null check so that refreshWeb goes back to reloading once loading
        // ends, even without a bar.
        mIsLoading = false;
        if (mProgressBar == null) {
            return;
        }
        if (mProgressBar.getVisibility() == View.VISIBLE) {
            if (!shouldShowProgressBar()) {
                return;
            }
            mProgressBar.setVisibility(View.GONE);
        }
    }

    private void hideDelayed() {
        if (mHandler == null) {
            return;
        }
        // Removing the pending callback first makes repeated calls, such as progress 100 followed
        // by an error, collapse into one hide 500 ms after the last call; before onCreate there is
        // no handler and nothing is scheduled.
        mHandler.removeCallbacks(mHideCallback);
        mHandler.postDelayed(mHideCallback, 500);
    }

    private void clearWebviewHistory() {
        if (mWebview != null) {
            try {
                mWebview.clearHistory();
            } catch (Exception ex) {
                ExceptionMonitor.reportException(ex);
            }
        }
    }


    /**
     * Both JS calls do nothing until init has created the bridge.
     */
    public void sendJsEvent(String eventName, JSONObject jsonObject) {
        if (mIesJsBridge != null) {
            mIesJsBridge.sendJsEvent(eventName, jsonObject);
        }
    }

    public void invokeJsCallback(String callbackId, JSONObject jsonObject) {
        if (mIesJsBridge != null) {
            mIesJsBridge.invokeJsCallback(callbackId, jsonObject);
        }
    }

    protected boolean supportVideoAutoPlay() {
        return true;
    }

    /**
     * Its container views are found by ContainerResIds.CONTAINER_ID in the fragment's view, and
     * releaseListener is called from onDestroy.
     */
    public interface PageLoadListener {
        void onPageStartedView(ViewGroup container);

        void onErrorView(ViewGroup container, int errorCode);

        void onTitleReceived(String title);

        void releaseListener();
    }

    /**
     * Consulted only for URLs that start with "http", before every other routing step.
     */
    public interface UrlLoadingInterceptor {
        boolean shouldInterceptUrl(WebView view, String url);
    }

    /**
     * Consulted for every non-null URL, after the URL interceptor and before the bridge's own
     * handling.
     */
    public interface JsbInterceptor {
        boolean interceptJsb(WebView view, String url);
    }

    /**
     * Notified of every resource request before the offline cache is asked; it does not affect the
     * response.
     */
    public interface WebRequestInterceptor {
        void onWebRequest(WebView view, String url);
    }

    private class BrowserWebViewClient extends BaseWebViewClient {

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            // Schedules the progress hide, hides the WebView and asks the listener to show its
            // error view in the container.
            hideDelayed();
            if (mWebview != null) {
                mWebview.setVisibility(View.GONE);
            }
            if (mPageLoadListener != null && getView() instanceof ViewGroup) {
                View v = getView().findViewById(ContainerResIds.CONTAINER_ID);
                //防止页面已经销毁时走到这里找不到container，空指针
                if (v instanceof ViewGroup) {
                    mPageLoadListener.onErrorView((ViewGroup) v, errorCode);
                }
            }
            isReceivedError = true;
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            if (mWebRequestInterceptor != null) {
                mWebRequestInterceptor.onWebRequest(view, url);
            }
            // When an offline cache is provided, its result is returned as is and the base client
            // is not asked; a null result lets the WebView load normally.
            OfflineCache offlineCache = getWebOfflineCache();
            if (offlineCache != null) {
                return offlineCache.interceptRequest(url);
            }
            return super.shouldInterceptRequest(view, url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            if (url == null) {
                return false;
            }
            if (url.startsWith("http") && mUrlLoadingIntercepter != null && mUrlLoadingIntercepter.shouldInterceptUrl(webView, url)) {
                return true;
            }
            if (jsbIntercepter != null && jsbIntercepter.interceptJsb(webView, url)) {
                return true;
            }
            if (super.shouldOverrideUrlLoading(webView, url)) {
                return true;
            }

            if (mUrlBridge != null && mUrlBridge.dispatch(url)) {
                return true;
            }
            return !url.startsWith("http");
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // Records the start URL when the WebView supports tracking, before any hook runs.
            if (view instanceof WebUrlTracker) {
                ((WebUrlTracker) view).setPageStartUrl(url);
            }
            BaseBrowserFragment.this.onPageStarted(view, url, favicon);
            super.onPageStarted(view, url, favicon);
            if (Logger.debug()) {
                Logger.v(TAG, "onPageStarted " + url);
            }
            // Makes the WebView visible again after an earlier onReceivedError hid it.
            if (mWebview != null) {
                mWebview.setVisibility(View.VISIBLE);
            }
            if (mPageLoadListener != null && getView() instanceof ViewGroup) {
                View v = getView().findViewById(ContainerResIds.CONTAINER_ID);
                //防止页面已经销毁时走到这里找不到container，空指针
                if (v instanceof ViewGroup) {
                    mPageLoadListener.onPageStartedView((ViewGroup) v);
                }
            }
            isReceivedError = false;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            if (Logger.debug()) {
                Logger.v(TAG, "onPageFinished " + url);
            }
            // The page title reaches the listener before the subclass's onPageFinished hook runs.
            if (mPageLoadListener != null) {
                mPageLoadListener.onTitleReceived(view.getTitle());
            }
            BaseBrowserFragment.this.onPageFinished();
            super.onPageFinished(view, url);
        }

        @Override
        public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
            if (Logger.debug()) {
                Logger.v(TAG, "doUpdateVisitedHistory " + view.getUrl() + " " + url + " " + isReload);
            }
            super.doUpdateVisitedHistory(view, url, isReload);
            mHasVisitedHistory = true;
        }

        @Override
        public void onLoadResource(WebView view, String url) {
            // In debug mode, logs only resource URLs that WebUtils does not treat as web URLs.
            if (Logger.debug() && !WebUtils.isWebUrl(url)) {
                Logger.d(TAG, "onLoadResource " + url);
            }
        }
    }

    private class BrowserWebChromeClient extends BaseChromeClient {
        BrowserWebChromeClient() {
            super(BaseBrowserFragment.this);
        }

        @Nullable
        @Override
        public Bitmap getDefaultVideoPoster() {
            // A subclass poster takes precedence; otherwise the base client's default is used.
            Bitmap customVideoPoster = getCustomVideoPoster();
            if (customVideoPoster != null) {
                return customVideoPoster;
            } else {
                return super.getDefaultVideoPoster();
            }
        }

        @Override
        public void onReceivedTitle(WebView view, final String title) {
            super.onReceivedTitle(view, title);
            onTitleUpdated(title);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // Each change marks loading; at 100 the bar is hidden after the 500 ms delay, so the
            // full bar stays briefly on screen.
            updateProgress(newProgress);
            if (newProgress >= 100) {
                hideDelayed();
            }
        }

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            // Full-screen custom views are handled entirely by the CustomViewListener from
            // getCustomViewListener().
            getCustomViewListener().onShowCustomView(view, callback);
        }

        @Override
        public void onHideCustomView() {
            getCustomViewListener().onHideCustomView();
        }

        @Override
        public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
            // getJsMessageHandler creates the handler lazily, so this check always passes and may
            // create it here.
            if (getJsMessageHandler() != null) {
                getJsMessageHandler().onGeolocationPermissionsShowPrompt(origin, callback);
            }
        }

        @Override
        public void onGeolocationPermissionsHidePrompt() {
            if (getJsMessageHandler() != null) {
                getJsMessageHandler().onGeolocationPermissionsHidePrompt();
            }
        }

        @Override
        public void onConsoleMessage(String message, int lineNumber, String sourceID) {
            if (Logger.debug()) {
                Logger.d(TAG, message + " -- line " + lineNumber);
            }
            // The trimmed message is compared with getDomReadyFlag(); on a match the listener
            // receives an empty title.
            if (message != null && message.trim().equals(getDomReadyFlag()) && mPageLoadListener != null) {
                mPageLoadListener.onTitleReceived("");
            }

            // Every console message, the ready flag included, is passed on when a console handler
            // is supplied.
            if (getConsoleMessageHandler() != null) {
                getConsoleMessageHandler().execute(message);
            }
        }
    }

    /**
     * Read by init through getCacheOption(), which subclasses may override to return other flags.
     */
    public class CacheOption {
        private boolean noCache = false;
        private boolean preferCache = false;

        public CacheOption(boolean noCache, boolean preferCache) {
            this.noCache = noCache;
            this.preferCache = preferCache;
        }
    }

    /**
     * Compares only the last dot-separated segment of the local class name, ignoring case:
     * "ui.MainActivity" and "mainactivity" both match, while "MainActivityHost" does not.
     */
    private boolean isMainActivity(Activity activity) {
        String activityName = activity.getLocalClassName();
        String[] split = activityName.split("\\.");
        if (split != null && split.length >= 1) {
            activityName = split[split.length - 1];
        }
        if ("MainActivity".equalsIgnoreCase(activityName)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Receives show and hide of full-screen custom views from the chrome client, including exits
     * triggered through mFullScreenVideoFrameListener.
     */
    public interface CustomViewListener {
        void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback);

        void onHideCustomView();
    }
}
