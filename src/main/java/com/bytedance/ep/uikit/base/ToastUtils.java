/*
 * Shows short text messages through SnackBarHelper instead of a platform Toast, and does the
 * showing on the main thread. The public entry points resolve a string resource or drop empty
 * text, then pass everything to showToastInternal. When showToastInternal is called from another
 * thread, it posts the work to the main looper through the shared mainHandler. If the snack bar
 * cannot be shown, it reports a monitor message. A caller can store a ToastConfig in pendingToast
 * and replay it later with showPendingToast.
 */
package com.bytedance.ep.uikit.base;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.StringRes;

import com.bytedance.article.common.monitor.stack.ExceptionMonitor;
import com.bytedance.ep.res.DrawableResIds;
import com.bytedance.ep.uikit.base.toast.SnackBarHelper;
import com.bytedance.ep.uikit.base.slide.ActivityTracker;

/**
 * some Toast Utils.
 */
public class ToastUtils {
    /**
     * Holds a toast to be replayed later. A gravity of 0 or less takes the duration-only path.
     */
    public static class ToastConfig {
        String text;
        int gravity;
        long duration;
    }

    private static String logTag = "i";
    public static ToastConfig pendingToast;

    /**
     * Bound to the main looper when the class loads, so anything posted from any thread runs on
     * the UI thread.
     */
    private static Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void showPendingToast(final Context context) {
        // Off the main thread, this method re-posts itself and returns, so pendingToast is read
        // when the posted call runs, not now.
        if (Looper.getMainLooper() != Looper.myLooper()) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    showPendingToast(context);
                }
            });
            return;
        }
        if (pendingToast != null) {
            // Only a positive gravity is passed on; otherwise showToastWithDuration is used, which
            // passes gravity 0.
            if (pendingToast.gravity > 0) {
                showToastInternal(context, pendingToast.text, pendingToast.gravity, pendingToast.duration);
            } else {
                showToastWithDuration(context, pendingToast.text, pendingToast.duration);
            }
        }
    }

    public static void showToast(Context context, @StringRes int resId) {
        showToastWithGravity(context, resId, 0, 0);
    }

    public static void showToastWithGravity(Context context, @StringRes int resId, int gravity, long duration) {
        if (context == null) {
            return;
        }
        String text = null;
        // A resId of 0 or less leaves text null, and the null is still passed on rather than
        // rejected.
        if (resId > 0) {
            text = context.getString(resId);
        }
        showToastInternal(context, text, gravity, duration);
    }

    public static void showToast(final Context context, final String text) {
        // Unlike the resource overload, this one drops null or empty text before any thread
        // handling.
        if (TextUtils.isEmpty(text)) {
            return;
        }
        showToastInternal(context, text, 0, 0);
    }

    public static void showToastInternal(final Context context, final String text, final int gravity, final long duration) {
        // From another thread the call is posted to the main looper and this method returns at
        // once, so the message appears later.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    showToastWithDuration(context, text, duration);
                }
            });
            return;
        }
        // A false return from the helper means nothing was shown. The activity found for the
        // context and the text are then sent to the exception monitor.
        if (!SnackBarHelper.showSnackBarDefault(null, 0, text, duration, DrawableResIds.toastDefault, null, gravity, 17, false, 0)) {
            ExceptionMonitor.reportMessage(logTag + "toast show error!!!!! context = " + ActivityTracker.INSTANCE.findActivity(context) + ", content =" + text);
        }
    }

    public static void showToastWithDuration(Context context, String content, long duration) {
        showToastInternal(context, content, 0, duration);
    }
}
