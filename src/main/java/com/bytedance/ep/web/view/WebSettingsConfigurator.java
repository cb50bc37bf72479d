/*
 * Applies a fixed set of WebSettings to a WebView, with flags that all default to true and only
 * hardwareLayer changeable through a setter. apply holds the context weakly and does nothing once
 * it is gone or when the WebView or its settings are null. The JavaScript, zoom and software-layer
 * steps are wrapped so a failure is logged or passed to b.c while the remaining settings are still
 * applied; the later steps have no such guard.
 */
package com.bytedance.ep.web.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.core.view.ViewCompat;

import com.bytedance.article.common.monitor.stack.b;
import com.bytedance.common.utility.Logger;
import com.bytedance.webcompat.CookieCompat;
import com.bytedance.webcompat.MediaPlaybackCompat;
import com.bytedance.webcompat.WebViewCompat;

import java.lang.ref.WeakReference;

public class WebSettingsConfigurator {

    /**
     * Defaults stay in effect unless a setter changes them; only setHardwareLayer is provided.
     */
    private boolean javaScriptEnabled = true;
    private boolean supportZoom = true; // true 支持多指和双击操作，false 不支持
    private boolean wideViewPort = true;
    private boolean extraFlag = true;
    private boolean domStorageEnabled = true; // for webstorage

    private boolean fileAccessAllowed = true;
    private boolean networkImagesEnabled = true;
    private boolean hardwareLayer = true;


    private WeakReference<Context> contextRef;

    private WebSettingsConfigurator(Context context) {
        contextRef = new WeakReference<>(context);
    }

    public static WebSettingsConfigurator create(Context context) {
        return new WebSettingsConfigurator(context);
    }

    @SuppressLint("SetJavaScriptEnabled")
    public void apply(WebView webView) {

        // The context is only checked for presence; none of the settings read from it.
        Context context = contextRef.get();

        if (webView == null || context == null) {
            return;
        }

        WebSettings settings = webView.getSettings();
        if (settings == null) {
            return;
        }

        //设置是否支持javascript.
        try {
            settings.setJavaScriptEnabled(javaScriptEnabled);
        } catch (Exception e) {
            Logger.w("SSWebSettings", "setJavaScriptEnabled failed");
            b.c(e);
        }

        //设置单指多点双击操作(双击缩放 多点缩放)
        try {
            if (supportZoom) {
                // Built-in zoom is enabled for pinch and double-tap, while false is passed to
                // WebViewCompat.setZoomControlsVisible for the on-screen controls.
                settings.setSupportZoom(true);
                settings.setBuiltInZoomControls(true);

                WebViewCompat.setZoomControlsVisible(settings, false);
            } else {
                //设置是否支持缩放
                settings.setSupportZoom(false);
            }
        } catch (Throwable t) {
            b.c(t);
        }

        //设置页面自适应屏幕
        //html文件 根据一定规则来缩放比例 保证页面可见范围内 全部显示
        settings.setLoadWithOverviewMode(true);

        //设置 是否使用分辨率适应屏幕
        settings.setUseWideViewPort(wideViewPort);

        settings.setDomStorageEnabled(domStorageEnabled);

        //设置允许访问文件数据
        settings.setAllowFileAccess(fileAccessAllowed);
        //设置是否加载网络图片
        settings.setBlockNetworkImage(!networkImagesEnabled);
        //不使用硬件加速
        if (!hardwareLayer) {
            try {
                ViewCompat.setLayerType(webView, ViewCompat.LAYER_TYPE_SOFTWARE, null);
            } catch (Throwable t) {
                b.c(t);
            }
        }

        MediaPlaybackCompat.setMediaPlaybackGesture(webView.getSettings(), true);

        applyExtraFlag(webView, extraFlag);

        // Mixed content is allowed in compatibility mode, and third-party cookies are enabled
        // next, on every apply call.
        CookieCompat.setMixedContentPolicy(webView.getSettings(), WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);

        CookieCompat.setThirdPartyCookiesEnabled(webView, true);
    }

    private void applyExtraFlag(WebView webView, boolean extraFlag) {
    }

    /**
     * Returns this so it can be chained after create and before apply; it only affects later apply
     * calls.
     */
    public WebSettingsConfigurator setHardwareLayer(boolean enable) {
        hardwareLayer = enable;
        return this;
    }
}
