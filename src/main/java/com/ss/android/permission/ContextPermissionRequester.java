/*
 * Decides a request from the current grant state alone, with no dialog or system prompt, and
 * reports the outcome through the requester callback.
 */
package com.ss.android.permission;

import android.content.Context;

import com.ss.android.permission.callback.PermissionResultHandler;

import java.util.List;

class ContextPermissionRequester implements PermissionRequester {

    private Context context;

    public ContextPermissionRequester(Context context) {
        this.context = context;
    }

    @Override
    public void request(boolean forced, boolean showRationale,
                        com.ss.android.permission.callback.PermissionRequester requester,
                        Runnable preRequest,
                        PermissionResultHandler rationaleBack,
                        PermissionResultHandler deniedBack,
                        Runnable postRequest,
                        String... permissions) {
        // With no context or callback there is nobody to report to, so the request ends silently.
        if (context == null || requester == null) {
            return;
        }
        List<String> denied = com.ss.android.permission.core.util.PermissionUtils.getDeniedPermissions(context, permissions);
        // Example: asking for CAMERA and RECORD_AUDIO with only CAMERA granted sends just
        // RECORD_AUDIO to requestPermissions, while with both granted the full array goes to
        // requestDeniedPermissions.
        if (denied.isEmpty()) {
            // 没有被拒绝的权限，全部授权
            requester.requestDeniedPermissions(permissions);
        } else {
            // 不能全部授权，只回调没权限的
            requester.requestPermissions(denied.toArray(new String[denied.size()]));
        }
    }

}
