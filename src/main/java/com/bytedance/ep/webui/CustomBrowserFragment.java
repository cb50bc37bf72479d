/*
 * Hosts a WebView in an inflated layout and adds three features on top of it: APK downloads
 * started by the page, with progress shown in an in-page text bar; HTML5 full-screen video moved
 * into a dedicated frame; and a share mode that hands the page to a registered dependency and then
 * closes the activity. onCreateView binds the views that the download listener, custom-view
 * listener and share handler use later, and onActivityCreated reads the options from the fragment
 * arguments. mDownloadUrl links the download path to the lifecycle: onResume reattaches the
 * main-thread listener or closes the page, and onPause detaches it. Resume state and the
 * user-visible hint together decide when visibility events are sent to the page.
 */
package com.bytedance.ep.webui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bytedance.common.utility.p;
import com.bytedance.common.utility.q;
import com.bytedance.ep.appconfig.AppConfig;
import com.bytedance.ep.i_web.IWebService;
import com.bytedance.ep.utils.DependencyCenter;
import com.bytedance.ep.web.BaseBrowserFragment;
import com.bytedance.ep.web.view.CrashGuardWebView;
import com.bytedance.ep.webui.l.DependencyCenterRegistry;
import com.bytedance.ep.webui.l.WebUiMarker;
import com.bytedance.ies.uikit.layout.FullscreenVideoFrame;
import com.bytedance.sdk.bridge.js.spec.JsbridgeEventHelper;
import com.bytedance.hybrid.offline.OfflineCache;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.sdk.bridge.js.WebViewBridgeHelper;
import com.bytedance.sdk.bridge.n.webview.WebUrlTracker;
import com.bytedance.seclink.core.SecLinkFacade;
import com.ss.android.socialbase.appdownloader.AppDownloader;
import com.ss.android.socialbase.appdownloader.AppTaskBuilder;
import com.ss.android.socialbase.downloader.depend.AbsDownloadListener;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements OnClickListener so that it can handle clicks on the share button bound in
 * onCreateView.
 */
public class CustomBrowserFragment extends DefaultBrowserFragment implements View.OnClickListener {
    private static final String TAG = "CustomBrowserFragment";
    /**
     * URL of the most recent APK download passed to addNewDownloadTask. onDestroy sets it to "".
     * onResume reads a non-empty value that has no DownloadInfo as a download whose record is
     * gone, and closes the page.
     */
    private String mDownloadUrl;
    private TextView mToastTv;
    private ViewGroup mCustomViewLayoutContainer;
    /**
     * Set from the "bundle_user_webview_title" argument. While it is false, onTitleUpdated ignores
     * every title the page reports.
     */
    boolean mUseReceivedTitle = false;
    /**
     * Share mode comes from the "share_mode" argument and makes onPageFinished show the share
     * button. mAlreadyShare is set once a dependency has handled the share, so that a later
     * onResume finishes the activity.
     */
    private boolean mShareMode;
    private boolean mAlreadyShare;

    @Override
    public void onDestroy() {
        super.onDestroy();
        mDownloadUrl = "";
    }

    /**
     * While this is false, onShowCustomView ignores every full-screen request from the page.
     */
    private boolean mAllowVideo = true;

    private void handleDownload(String url, String userAgent, String mimeType) {
        // Only URLs that contain ".apk" anywhere, including in a query string, start a download.
        // Other downloads offered by the page are dropped without any message.
        if (getActivity() == null || TextUtils.isEmpty(url) || !url.contains(".apk")) {
            return;
        }
        addNewDownloadTask(url);
    }

    private void addNewDownloadTask(String downloadUrl) {
        if (getActivity() == null) {
            return;
        }
        mDownloadUrl = downloadUrl;
        // The id comes from the context and the URL, so the same URL gives the same id. A repeated
        // request for a running download therefore only reattaches the listener and does not start
        // a second task.
        int downloadId = AppDownloader.getInstance().getDownloadId(getActivity(), mDownloadUrl);
        // 恢复监听
        if (Downloader.getInstance(getActivity()).isDownloading(downloadId)) {
            Downloader.getInstance(getActivity()).setMainThreadListener(downloadId, mMainThreadListener);
        } else {
            // When nothing is running for this id, a new task is queued with the main-thread
            // listener and tagged with the "web_download" extra.
            AppTaskBuilder task = new AppTaskBuilder(getActivity(), mDownloadUrl);
            task.mainThreadListener(mMainThreadListener);
            task.extra("web_download");
            AppDownloader.getInstance().addDownloadTask(task);
        }
    }

    // 在主线程监听下载状态，Toast提示
    private AbsDownloadListener mMainThreadListener = new AbsDownloadListener() {

        @Override
        public void onProgress(DownloadInfo downloadInfo) {
            // Every callback begins with this guard, because the downloader may report after the
            // activity has gone or before onCreateView has bound the text bar.
            if (getActivity() == null || getActivity().isFinishing() || mToastTv == null) {
                return;
            }
            super.onProgress(downloadInfo);
            long currentBytes = downloadInfo.getCurBytes();
            long totalBytes = downloadInfo.getTotalBytes();
            // The percentage is computed in double and then truncated. For example, 512 of 2048
            // bytes gives 25. While the total is still 0, the update is skipped so there is no
            // division by zero.
            if (totalBytes != 0) {
                mToastTv.setText(getString(WebuiStrings.downloadProgress, (int) (currentBytes * 1.0 / totalBytes * 100.0)));
                mToastTv.setVisibility(View.VISIBLE);
                // The click handler is cleared here because a paused state earlier may have left a
                // resume handler on the bar.
                mToastTv.setOnClickListener(null);
            }
        }

        @Override
        public void onStart(DownloadInfo downloadInfo) {
            if (getActivity() == null || getActivity().isFinishing() || mToastTv == null) {
                return;
            }
            super.onStart(downloadInfo);
            mToastTv.setText(WebuiStrings.downloadStarted);
            mToastTv.setVisibility(View.VISIBLE);
            mToastTv.setOnClickListener(null);
        }

        @Override
        public void onFailed(DownloadInfo downloadInfo, BaseException e) {
            if (getActivity() == null || getActivity().isFinishing() || mToastTv == null) {
                return;
            }
            super.onFailed(downloadInfo, e);
            // A failed download shows its message for 2000 ms, then hides the bar and finishes the
            // activity through showToastAndFinish.
            showToastAndFinish(getString(WebuiStrings.downloadFailed), 2000);
        }

        @Override
        public void onPause(DownloadInfo downloadInfo) {
            if (getActivity() == null || getActivity().isFinishing() || mToastTv == null) {
                return;
            }
            super.onPause(downloadInfo);
            mToastTv.setText(WebuiStrings.downloadPaused);
            // In the paused state, tapping the bar resumes the task when the downloader allows it.
            // Otherwise it passes the same URL to addNewDownloadTask, which reattaches to a
            // running task or queues a new one.
            mToastTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int downloadId = AppDownloader.getInstance().getDownloadId(getContext(), mDownloadUrl);
                    if (Downloader.getInstance(getContext()).canResume(downloadId)) {
                        Downloader.getInstance(getContext()).resume(downloadId);
                    } else {
                        addNewDownloadTask(mDownloadUrl);
                    }
                }
            });
            mToastTv.setVisibility(View.VISIBLE);
        }

        @Override
        public void onCanceled(DownloadInfo downloadInfo) {
            if (getActivity() == null || getActivity().isFinishing() || mToastTv == null) {
                return;
            }
            super.onCanceled(downloadInfo);
            mToastTv.setText(WebuiStrings.downloadCanceled);
            mToastTv.setVisibility(View.VISIBLE);
            mToastTv.setOnClickListener(null);
            // A canceled download leaves its message on screen for one second before the activity
            // closes.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    finishPage();
                }
            }, 1000);
        }

        @Override
        public void onSuccessed(DownloadInfo downloadInfo) {
            if (getActivity() == null || getActivity().isFinishing() || mToastTv == null) {
                return;
            }
            super.onSuccessed(downloadInfo);
            mToastTv.setText(WebuiStrings.downloadSucceeded);
            mToastTv.setVisibility(View.VISIBLE);
            mToastTv.setOnClickListener(null);
            // A finished download also waits one second and then closes the page. The success text
            // stays visible until then.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    finishPage();
                }
            }, 1000);
        }
    };

    /**
     * The null check is needed because the delayed runnables that call this can run after the
     * fragment has been detached.
     */
    private void finishPage() {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    private View mBtnShare;
    /**
     * State of the full-screen video. While mCustomView is non-null, a page view is shown inside
     * mCustomViewLayout, and mCustomViewCallback is the callback that must be told when it is
     * hidden.
     */
    FullscreenVideoFrame mCustomViewLayout;
    View mCustomView;
    WebChromeClient.CustomViewCallback mCustomViewCallback;

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Clicks are acted on only while the button is enabled.
        if (id == WebuiViewIds.btnShare && mBtnShare.isEnabled()) {
            // The scrollbar is turned off before the page is handed over. The handover then waits
            // 200 ms below Android M and 50 ms from M onward.
            getWebview().setVerticalScrollBarEnabled(false);
            long delay = Build.VERSION.SDK_INT < Build.VERSION_CODES.M ? 200 : 50;
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    final Activity activity = getActivity();
                    if (activity == null) {
                        return;
                    }
                    WebUiDependency dependency = WebUiRegistry.INSTANCE.getDependency();
                    if (dependency != null) {
                        // mAlreadyShare is set only when a dependency is registered, but the
                        // activity is finished either way once the delay has passed.
                        dependency.handleLoad(CustomBrowserFragment.this, getWebview());
                        mAlreadyShare = true;
                    }
                    if (!activity.isFinishing()) {
                        activity.finish();
                    }
                }
            }, delay);
        }
    }

    private String uri = "";
    private boolean enableHardwareAccelerate = true;
    private boolean mEnableAppCache = false;
    private boolean mLoadNoCache = false;
    private boolean mHasResumed = false;
    private boolean mEnableVideoWindowFullscreen = false;

    /**
     * A single fixed marker instance. onActivityCreated registers it in the WebView's
     * DependencyCenter under the WebUiMarker class.
     */
    private final WebUiMarker mNotificationBridgeListener = new WebUiMarker(){};

    @Override
    protected boolean shouldShowProgressBar() {
        // The progress bar is shown unless the inherited mHideProgressBar flag is set.
        return !mHideProgressBar;
    }

    @Override
    protected int getLayoutId() {
        return WebuiLayoutIds.fragmentLayoutId;
    }

    @Override
    public boolean enableHwAccelerate() {
        return enableHardwareAccelerate;
    }

    @Override
    public DownloadListener getDownloadListener() {
        // Each call returns a new listener. It forwards downloads only while WebUiRegistry is
        // enabled at the moment the download starts.
        return new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
                if (WebUiRegistry.INSTANCE.isEnabled()) {
                    handleDownload(url, userAgent, mimeType);
                }
            }
        };
    }

    @Override
    public BaseBrowserFragment.CacheOption getCacheOption() {
        // Built from the two argument flags. Both are false unless the arguments set them.
        return new BaseBrowserFragment.CacheOption(mLoadNoCache, mEnableAppCache);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated without attaching it to the container. The views looked up here
        // must exist in it, because the video frame and the share button are used without null
        // checks.
        View contentView = inflater.inflate(getLayoutId(), container, false);
        mToastTv = contentView.findViewById(WebuiViewIds.toastText);
        mCustomViewLayoutContainer = contentView.findViewById(WebuiViewIds.customViewLayoutContainer);
        mCustomViewLayout = contentView.findViewById(WebuiViewIds.customViewLayout);
        mCustomViewLayout.setListener(mFullScreenVideoFrameListener);

        mBtnShare = contentView.findViewById(WebuiViewIds.btnShare);
        mBtnShare.setOnClickListener(this);
        return contentView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mContext = getActivity();
        Bundle arguments = getArguments();
        if (arguments != null) {
            // Defaults when an argument is missing: hardware acceleration on, app cache off,
            // no-cache loading off, page titles ignored, share mode off. The same defaults apply
            // when there are no arguments at all.
            enableHardwareAccelerate = arguments.getBoolean("bundle_hw_acceleration", true);
            mEnableAppCache = arguments.getBoolean("bundle_enable_app_cache", false);
            mLoadNoCache = arguments.getBoolean("bundle_load_no_cache", false);
            mUseReceivedTitle = arguments.getBoolean("bundle_user_webview_title", false);
            mShareMode = arguments.getBoolean("share_mode");
        }
        // The registry may have no DependencyCenter for this WebView, and in that case the marker
        // is not registered.
        DependencyCenter center = DependencyCenterRegistry.INSTANCE.getCenter(getWebview());
        if (center != null) {
            center.addDependency(WebUiMarker.class, mNotificationBridgeListener);
        }
    }

    @Override
    public BaseBrowserFragment.CustomViewListener getCustomViewListener() {
        return new BaseBrowserFragment.CustomViewListener() {

            @Override
            public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
                if (!mAllowVideo) {
                    return;
                }
                // Only one custom view is shown at a time. A second request is dismissed at once
                // through its own callback, and the view already shown is kept.
                if (mCustomView != null) {
                    callback.onCustomViewHidden();
                } else {
                    Activity activity = getActivity();
                    mCustomViewCallback = callback;
                    mCustomViewLayout.addView(view);
                    mCustomView = view;
                    // With window full-screen enabled, the frame is moved to the activity's
                    // content root so that it covers the whole window. onHideCustomView moves it
                    // back to mCustomViewLayoutContainer.
                    if (mEnableVideoWindowFullscreen && activity != null) {
                        safeAddToParentView((ViewGroup) (activity.findViewById(android.R.id.content)), mCustomViewLayout);
                    }
                    q.m(activity, true);
                    mCustomViewLayout.setVisibility(View.VISIBLE);
                    mCustomViewLayout.requestFocus();
                }
            }

            @Override
            public void onHideCustomView() {
                // A hide request when nothing is shown only drops the stored callback.
                if (mCustomView == null) {
                    mCustomViewCallback = null;
                    return;
                }
                mCustomViewLayout.setVisibility(View.GONE);
                mCustomViewLayout.removeView(mCustomView);
                // The frame goes back to its layout container before mCustomView is cleared and
                // the page's callback is told that the view is hidden.
                safeAddToParentView(mCustomViewLayoutContainer, mCustomViewLayout);
                q.m(getActivity(), false);
                mCustomView = null;
                mCustomViewCallback.onCustomViewHidden();
            }
        };
    }

    private void safeAddToParentView(ViewGroup container, View child) {
        // Nothing is done when the child already sits in this container. Otherwise the child is
        // first removed from its old parent, because Android does not allow a view with a parent
        // to be added to another ViewGroup.
        if (child == null || container == null || child.getParent() == container) {
            return;
        }
        ViewParent oldParent = child.getParent();
        if (oldParent instanceof ViewGroup) {
            ((ViewGroup) oldParent).removeView(child);
        }
        container.addView(child);
    }

    @Override
    public WebView onProvideWebView() {
        // An existing WebView is reused. A new one is a CrashGuardWebView whose SecLink strategy
        // is built for the inherited scene and also stored in the inherited secLinkStrategy field.
        WebView webView = getWebview();
        if (webView == null) {
            CrashGuardWebView crashGuardWebView = new CrashGuardWebView(getActivity());
            webView = crashGuardWebView;

            crashGuardWebView.setSecLinkStrategy(
                    secLinkStrategy = SecLinkFacade.createStrategy(webView, mScene));
        }
        webView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // This needs getView() to be non-null, so it only works after onCreateView has returned.
        ViewGroup container = getView().findViewById(WebuiViewIds.webviewContainer);
        container.addView(webView, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        return webView;
    }

    @Override
    public ProgressBar onProvideProgressBar() {
        return (ProgressBar) getView().findViewById(WebuiViewIds.progressBar);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Coming back after a share has been handed over closes the activity.
        if (mShareMode && mAlreadyShare) {
            final Activity activity = getActivity();
            if (activity != null) {
                activity.finish();
            }
        }
        if (WebUiRegistry.INSTANCE.isEnabled()) {
            // The id is looked up even when mDownloadUrl is empty, but only a non-empty URL whose
            // download record is missing closes the page.
            final int downloadId = AppDownloader.getInstance().getDownloadId(getContext(), mDownloadUrl);
            DownloadInfo downloadInfo = Downloader.getInstance(getContext()).getDownloadInfo(downloadId);

            if (!TextUtils.isEmpty(mDownloadUrl) && downloadInfo == null) {
                finishPage();
                return;
            }

            // A download still running reports to this fragment's text bar again after a pause.
            if (Downloader.getInstance(getContext()).isDownloading(downloadId)) {
                Downloader.getInstance(getContext()).setMainThreadListener(downloadId, mMainThreadListener);
            }
        }
        // Paired with onPause, so that a visible page sends a visible event on each resume and an
        // invisible event on each pause.
        if (getUserVisibleHint()) {
            onPageVisibilityChanged(true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The listener is detached while paused, so progress callbacks stop updating the text bar
        // until onResume reattaches it.
        final int downloadId = AppDownloader.getInstance().getDownloadId(getContext(), mDownloadUrl);
        Downloader.getInstance(getContext()).setMainThreadListener(downloadId, null);
        if (getUserVisibleHint()) {
            onPageVisibilityChanged(false);
        }
    }

    void onRightIconClick() {
        // Tells the page through the JS bridge that the right-hand title button was clicked.
        JsbridgeEventHelper.sendEvent("view.onRightButtonClicked", null, getWebview());
    }

    @Override
    protected String getAppScheme() {
        return AppConfig.INSTANCE.getPlatform();
    }

    @Override
    protected String getAppVersionName() {
        return AppConfig.INSTANCE.getVersionName();
    }

    @Override
    protected List<String> getSafeHostList() {
        // When IWebService is not available, this returns an empty host list and
        // getWebOfflineCache returns null.
        IWebService service = ServiceManager.getService(IWebService.class);
        if (service == null) {
            return new ArrayList<>();
        }
        return service.getSafeHost();
    }

    @Override
    protected OfflineCache getWebOfflineCache() {
        IWebService service = ServiceManager.getService(IWebService.class);
        if (service == null) {
            return null;
        }
        return service.getOfflineCache();
    }

    @Override
    public void onTitleUpdated(String title) {
        if (!mUseReceivedTitle) {
            return;
        }
        // The title "about:blank" is never shown. Titles are applied only when the hosting
        // activity is a BrowserActivity.
        if (mContext == null || p.f(title) || TextUtils.equals(title, "about:blank")) {
            return;
        }
        if (mContext instanceof BrowserActivity) {
            ((BrowserActivity) mContext).setTitle(title);
        }
    }

    /**
     * This is read in onShowCustomView, so it must be set before the page asks to show full-screen
     * video.
     */
    public void setEnableVideoWindowFullscreen(boolean enable) {
        mEnableVideoWindowFullscreen = enable;
    }

    @Override
    protected void onPageStarted(WebView view, String url, Bitmap favicon) {
        // The start URL is recorded only when the WebView implements WebUrlTracker.
        if (view instanceof WebUrlTracker) {
            ((WebUrlTracker) view).setPageStartUrl(url);
        }
    }

    @Override
    protected void onPageFinished() {
        // In share mode the share button appears once the page has finished loading.
        if (mShareMode) {
            mBtnShare.setVisibility(View.VISIBLE);
        }
    }

    // 首次变为可见时不派发可见事件
    private boolean mFirstVisible = true;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // A repeated value is ignored so that no duplicate events are sent. Events are dispatched
        // here only while the fragment is resumed; otherwise onResume and onPause send them.
        if (isVisibleToUser == getUserVisibleHint()) {
            return;
        }
        super.setUserVisibleHint(isVisibleToUser);
        boolean isResumed = isResumed();
        if (isResumed) {
            onPageVisibilityChanged(isVisibleToUser);
        }
    }

    private void onPageVisibilityChanged(boolean isVisible) {
        if (isVisible) {
            // The first time the page becomes visible, no event is sent. For example: resume while
            // visible sends nothing, pause sends "invisible", and the next resume sends "visible".
            // Invisible events are sent every time.
            if (mFirstVisible) {
                mFirstVisible = false;
            } else {
                sendJsEvent("visible", null);
                JsbridgeEventHelper.sendEvent("view.onPageVisible", null, getWebview());
            }
        } else {
            sendJsEvent("invisible", null);
            JsbridgeEventHelper.sendEvent("view.onPageInvisible", null, getWebview());
        }
    }

    /**
     * Nothing is shown, and the page is not closed, if the text bar was never bound.
     */
    private void showToastAndFinish(final String message, long delay) {
        if (mToastTv == null) {
            return;
        }
        mToastTv.setText(message);
        mToastTv.setVisibility(View.VISIBLE);
        // After the delay the bar is hidden and the activity is finished.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mToastTv.setVisibility(View.GONE);
                finishPage();
            }
        }, delay);
    }

    /**
     * Set to the activity in onActivityCreated and read by onTitleUpdated to set the window title.
     */
    Context mContext;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both visibility events are registered with the "protected" level when the fragment is
        // created, before onPageVisibilityChanged can send them.
        WebViewBridgeHelper.registerEvent("view.onPageInvisible", "protected");
        WebViewBridgeHelper.registerEvent("view.onPageVisible", "protected");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removes the DependencyCenter that onActivityCreated used for this WebView, undoing the
        // marker registration.
        DependencyCenterRegistry.INSTANCE.removeCenter(getWebview());
    }
}
