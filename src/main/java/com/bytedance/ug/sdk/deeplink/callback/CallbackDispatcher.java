/*
 * Routes SDK results to host callbacks on the main thread: each public method runs the callback
 * inline when already on the main thread and otherwise posts it through ThreadHelper. Clipboard
 * results go through the registered IDeepLinkDepend, and DeepLinkManager clears the clipboard only
 * when the host reports it dealt with them and a token is present.
 */
package com.bytedance.ug.sdk.deeplink.callback;

import android.content.ClipData;
import android.text.TextUtils;

import com.bytedance.ug.sdk.deeplink.CallBackForAppLink;
import com.bytedance.ug.sdk.deeplink.DeepLinkInfo;
import com.bytedance.ug.sdk.deeplink.DeepLinkManager;
import com.bytedance.ug.sdk.deeplink.DeepLinkRegistry;
import com.bytedance.ug.sdk.deeplink.IDeepLinkDepend;
import com.bytedance.ug.sdk.deeplink.util.ThreadHelper;

/**
 * 提供host回调的统一派发，内部做线程切换
 */
public class CallbackDispatcher {

    /**
     * 统一派发短链识别结果
     * 此方法会统一进行线程切换
     */
    public static void dispatchClipboard(final DeepLinkInfo info,
                                         final String schema,
                                         final String token,
                                         final ClipData clipData) {
        if (ThreadHelper.isMainThread()) {
            handleClipboard(info, clipData, schema, token);
        } else {
            ThreadHelper.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    handleClipboard(info, clipData, schema, token);
                }
            });
        }
    }

    /**
     * 统一派发applink回调
     * 此方法会统一进行线程切换
     */
    public static void dispatchSchema(final CallBackForAppLink callBackForAppLink,
                                      final String categoryUrl) {
        // A null callback makes the whole dispatch a no-op, so nothing is posted.
        if (callBackForAppLink == null) {
            return;
        }

        if (ThreadHelper.isMainThread()) {
            callBackForAppLink.dealWithSchema(categoryUrl);
        } else {
            ThreadHelper.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    callBackForAppLink.dealWithSchema(categoryUrl);
                }
            });
        }
    }

    // 处理剪切板通知
    private static void handleClipboard(final DeepLinkInfo info,
                                        final ClipData clipData,
                                        final String schema,
                                        final String token) {
        // The flag passed to the host is true when there is no info or when any of the app-link,
        // scheme or clipboard paths has already handled the link.
        boolean clipboard = info == null || info.isAppLinkHandled() || info.isSchemeHandled() || info.isClipboardHandled();

        IDeepLinkDepend depend = DeepLinkRegistry.getDeepLinkDepend();
        boolean dealt = depend != null && depend.dealWithClipboard(clipboard, schema);

        // Clearing needs both a host that returned true and a non-empty token; with no registered
        // depend, dealt stays false and the clipboard is kept.
        if (!dealt || TextUtils.isEmpty(token)) {
            return;
        }

        DeepLinkManager.getInstance().clearClipboard(token, clipData);
    }
}
