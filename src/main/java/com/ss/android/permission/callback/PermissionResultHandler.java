/*
 * Callback that receives an activity, a task and two string arrays.
 */
package com.ss.android.permission.callback;

import android.app.Activity;

public interface PermissionResultHandler {
    void handlePermissionResult(Activity activity, PermissionTask permissionTask, String[] strArr, String[] strArr2);
}
