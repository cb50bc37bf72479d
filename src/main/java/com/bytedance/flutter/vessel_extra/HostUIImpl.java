/*
 * Keeps at most one toast and one loading dialog at a time. Each show hides the previous one
 * first, and each hide cancels the current one and forgets it. Both fields are shared by all
 * callers of one instance.
 */
package com.bytedance.flutter.vessel_extra;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.widget.Toast;

import com.bytedance.flutter.vessel.host.api.IHostUIService;
import com.google.gson.JsonObject;

/**
 * Toasts and a loading dialog for the Flutter pages. A toast of 3 seconds or more ("duration" in
 * milliseconds) is a long one; the loading dialog needs a page (an activity) to show on.
 */
public class HostUIImpl implements IHostUIService {
    private Toast mToast;
    private ProgressDialog mLoading;

    @Override
    public void showToast(Context context, String content, int duration, JsonObject options) {
        hideToast(context, options);
        // 3000 ms or more gives LENGTH_LONG; anything shorter, such as 2999, 0 or a negative
        // value, gives LENGTH_SHORT. The exact duration is not kept.
        mToast = Toast.makeText(context, content, duration >= 3000 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
        mToast.show();
    }

    @Override
    public void hideToast(Context context, JsonObject options) {
        if (mToast != null) {
            mToast.cancel();
            mToast = null;
        }
    }

    @Override
    public void showLoading(Context context, JsonObject params) {
        // Without a live activity nothing happens, and an earlier dialog is not hidden either.
        if (!(context instanceof Activity) || ((Activity) context).isFinishing()) {
            return;
        }
        hideLoading(context, params);
        mLoading = new ProgressDialog(context);
        // Without params or a "title" entry, the dialog shows no message.
        mLoading.setMessage(params != null && params.has("title") ? params.get("title").getAsString() : null);
        // The back key cannot close it, so only hideLoading does.
        mLoading.setCancelable(false);
        mLoading.show();
    }

    @Override
    public void hideLoading(Context context, JsonObject params) {
        if (mLoading != null) {
            mLoading.dismiss();
            mLoading = null;
        }
    }
}
