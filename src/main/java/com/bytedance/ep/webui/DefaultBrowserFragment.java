/*
 * Abstract fragment that hosts a WebView, loads a target URL taken from its arguments, and
 * switches cookie handling per host. onCreate reads the URL and options from the arguments and
 * appends common request parameters to the URL. onActivityCreated runs init once; init installs a
 * URL interceptor and then notifies WebUiRegistry listeners. onProvideWebView builds a
 * CrashGuardWebView with a link strategy when none exists yet and adds it to the layout's
 * container. URL rewriting, the user agent and request headers come from the registry's
 * WebUiDependency when one is registered; otherwise the inputs pass through unchanged.
 */
package com.bytedance.ep.webui;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.bytedance.article.common.monitor.stack.ExceptionMonitor;
import com.bytedance.ep.i_web.IWebService;
import com.bytedance.ep.utils.log.Logger;
import com.bytedance.ep.web.BaseBrowserFragment;
import com.bytedance.ep.web.BaseChromeClient;
import com.bytedance.ep.web.util.JsExecutor;
import com.bytedance.ep.web.view.CrashGuardWebView;
import com.bytedance.frameworks.baselib.network.http.util.UriUtils;
import com.bytedance.seclink.core.SecLinkFacade;
import com.bytedance.seclink.core.strategy.SecLinkStrategy;

import java.net.URI;
import java.util.List;
import java.util.Map;
import java.util.Set;

public abstract class DefaultBrowserFragment extends BaseBrowserFragment {
    /**
     * Target URL with common parameters appended; it stays empty until onCreate finds arguments,
     * and getTargetUrl returns it.
     */
    private String uri = "";
    public static final String BUNDLE_URL = "bundle_url";
    public static final String BUNDLE_LOAD_NO_CACHE = "bundle_load_no_cache";
    public static final String BUNDLE_HIDE_PROGRESSBAR = "disable_progressbar";
    public static final String BUNDLE_USE_DAY_NIGHT = "bundle_use_day_night";

    public static final String BUNDLE_ENABLE_APP_CACHE = "bundle_enable_app_cache";
    public static final String BUNDLE_SHARE_MODE = "share_mode";
    public static final String DEFAULT_SCENE = "deeplink";

    /**
     * Read from the "tag" argument and may end up null when that key is absent; init passes "" to
     * the listeners in that case.
     */
    private String tag = "";

    /**
     * Makes init run only once per WebView; onProvideWebView clears it when it builds a new view,
     * so that view is initialized again.
     */
    private boolean hasInit = false;

    // whether hide the progressbar
    protected boolean mHideProgressBar = false;

    /**
     * Assigned only when onProvideWebView creates a WebView, so the interceptor must null-check
     * it.
     */
    protected SecLinkStrategy secLinkStrategy = null;
    /**
     * Taken from the "bundle_scene" argument and passed to SecLinkFacade.createStrategy, so it
     * must be set before the WebView is built.
     */
    protected String mScene = DEFAULT_SCENE;

    private String buildCommonParam(String url) {
        if (url == null) {
            return url;
        }
        Map<String, String> reqParams = com.ss.android.common.params.CommonParamsProvider.getInstance().getCommonParams(false);
        if (reqParams != null && !reqParams.isEmpty()) {
            reqParams.remove("oaid");
            reqParams.remove("open_uuid");
            reqParams.remove("openudid");
            reqParams.remove("mac_address");
            IWebService iWebService = com.bytedance.news.common.service.manager.ServiceManager.getService(IWebService.class);
            if (iWebService != null && !iWebService.isCommonParamsSafeHost(url)) {
                return url;
            }
            reqParams.remove("_rticket");
            String urlParam = "";
            Set<String> queryParam = null; //url 自身的query param
            Uri uri = Uri.parse(url);
            // Opaque URIs such as "mailto:x" cannot list query parameters, so queryParam stays
            // null and no key is skipped.
            if (!uri.isOpaque()) {
                queryParam = uri.getQueryParameterNames();
            }
            for (String key : reqParams.keySet()) {
                if (queryParam != null && queryParam.contains(key)) {
                    continue; //去掉url自身的query param
                }

                if (!TextUtils.isEmpty(urlParam)) {
                    urlParam += "&";
                }
                urlParam += key + "=" + reqParams.get(key);
            }
            // Uses '&' when the URL already has a query and '?' otherwise.
            if (url.indexOf('?') >= 0) {
                url += "&" + urlParam;
            } else {
                url += "?" + urlParam;
            }
        }
        return url;
    }

    public DefaultBrowserFragment() {
    }

    protected int getLayoutId() {
        return WebuiLayoutIds.webLayoutId;
    }

    @Override
    public String getTargetUrl() {
        return uri;
    }

    @Override
    protected String getUserAgent(String defaultUA) {
        // The dependency's resolvePath rewrites the default user agent; without a dependency the
        // default is used.
        final WebUiDependency dependency = WebUiRegistry.INSTANCE.getDependency();
        if (dependency == null) {
            return defaultUA;
        } else {
            return dependency.resolvePath(defaultUA);
        }
    }

    @Override
    public WebView getWebview() {
        return super.getWebview();
    }

    @Override
    protected void init() {
        // On each navigation, the link strategy sees the URL first. If the host fails
        // isCookieSafeHost while cookies are on, cookies are turned off and the URL is reloaded
        // without headers. If the host passes while cookies are off, they are turned back on and
        // the URL is reloaded with headers. In both cases the navigation is consumed. The reload
        // sees cookie state that already matches the host, so it returns false and the WebView
        // proceeds normally.
        setUrlLoadingIntercepter(new UrlLoadingInterceptor() {
            @Override
            public boolean shouldInterceptUrl(WebView view, String url) {
                // hook sec link
                if (secLinkStrategy != null) {
                    secLinkStrategy.onOverrideUrlLoading(url);
                }
                IWebService iWebService = com.bytedance.news.common.service.manager.ServiceManager.getService(IWebService.class);
                if (iWebService != null && !iWebService.isCookieSafeHost(url)) {
                    if (CookieManager.getInstance().acceptCookie()) {
                        CookieManager.getInstance().setAcceptCookie(false);
                        loadUrl(view, url, false);
                        return true;
                    }
                } else {
                    if (!CookieManager.getInstance().acceptCookie()) {
                        CookieManager.getInstance().setAcceptCookie(true);
                        loadUrl(view, url, true);
                        return true;
                    }
                }

                return false;
            }
        });
        super.init();
        // Runs after super.init(); a null tag becomes "".
        WebUiRegistry.INSTANCE.notifyListeners(tag == null ? "" : tag, this, getWebview());
    }

    @Override
    protected void onPageFinished() {
    }

    @Override
    protected boolean shouldShowProgressBar() {
        return !mHideProgressBar;
    }

    @Override
    public void onTitleUpdated(String title) {
    }

    @Override
    public void loadUrl(String url, boolean loadFromCache) {
        final WebUiDependency dependency = WebUiRegistry.INSTANCE.getDependency();
        // The dependency's resolveUrl rewrites every URL before the base class loads it.
        super.loadUrl(dependency == null ? url : dependency.resolveUrl(url), loadFromCache);
    }

    @Override
    public void loadUrl(WebView webView, String url, boolean loadFromCache) {
        // When loadFromCache is false, no extra headers are sent; the interceptor uses this for
        // hosts whose cookies are blocked.
        if (!loadFromCache) {
            JsExecutor.evaluateWithHeaders(webView, url, null);
        } else {
            final WebUiDependency dependency = WebUiRegistry.INSTANCE.getDependency();
            JsExecutor.evaluateWithHeaders(webView, url, dependency == null ? null : dependency.getHeaders(url));
        }
    }

    @Override
    public void syncCookieToWebView(String url, CookieManager cookieManager) {
        // Null URL or manager: nothing changes.
        if (url == null || cookieManager == null) {
            return;
        }
        try {
            IWebService iWebService = com.bytedance.news.common.service.manager.ServiceManager.getService(IWebService.class);
            // Blocked hosts get cookies turned off and receive no copied cookies.
            if (iWebService != null && !iWebService.isCookieSafeHost(url)) {
                cookieManager.setAcceptCookie(false);
                return;
            }
            cookieManager.setAcceptCookie(true);
            URI uri = UriUtils.createUri(url);
            // Copies the "Cookie" header values that the JVM default cookie handler holds for this
            // URI into the WebView store, one setCookie call per value.
            Map<String, List<String>> headers = java.net.CookieManager.getDefault().get(uri, null);
            if (headers != null && !headers.isEmpty() && headers.containsKey("Cookie")) {
                List<String> cookies = headers.get("Cookie");
                if (cookies != null) {
                    for (int i = 0; i < cookies.size(); i++) {
                        cookieManager.setCookie(url, cookies.get(i));
                    }
                }
                // API 22 and above persist with CookieManager.flush; older versions need
                // CookieSyncManager.sync.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                    CookieManager.getInstance().flush();
                } else {
                    CookieSyncManager.getInstance().sync();
                }
            }
        } catch (Throwable e) {
            Logger.e("sync_webview_cookie_exception", "url:$url", e);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards activity results to the chrome client, which is assumed to be a
        // BaseChromeClient.
        if (getWebChromClient() != null) {
            BaseChromeClient webChromeClient = (BaseChromeClient) getWebChromClient();
            webChromeClient.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // hasInit may have been cleared by onProvideWebView; init then runs again for the new
        // view.
        if (!hasInit) {
            init();
            hasInit = true;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Bundle args = getArguments();
        // Without arguments, uri stays "" and the other fields keep their defaults.
        if (args != null) {
            tag = args.getString("tag");
            uri = args.getString(BUNDLE_URL, "");
            // An empty URL is only reported, and processing continues with it.
            if (TextUtils.isEmpty(uri)) {
                ExceptionMonitor.reportMessage("target url should not be null");
            }
            uri = buildCommonParam(uri);
            mHideProgressBar = args.getBoolean(BUNDLE_HIDE_PROGRESSBAR, false);
            mScene = args.getString("bundle_scene", DEFAULT_SCENE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public ProgressBar onProvideProgressBar() {
        // Needs the view from onCreateView, since the bar is looked up in that layout.
        return getView().findViewById(WebuiViewIds.progressBarId);
    }

    @Override
    public WebView onProvideWebView() {
        // Reuses the existing WebView if there is one; only a newly created view gets a new link
        // strategy.
        WebView webview = getWebview();
        if (webview == null) {
            webview = new CrashGuardWebView(getActivity());
            secLinkStrategy = SecLinkFacade.createStrategy(webview, mScene);
            ((CrashGuardWebView) webview).setSecLinkStrategy(secLinkStrategy);
            hasInit = false; //adapt for  Multi browsers are called from a single Fragment
        }
        ((ViewGroup) getView().findViewById(WebuiViewIds.webContainerId))
                .addView(webview, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
        return webview;
    }
}
