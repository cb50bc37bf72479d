/*
 * Shared contract of the fragment and context strategies; PermissionBuilder.dispatch picks one and
 * passes every argument through in this order.
 */
package com.ss.android.permission;

import com.ss.android.permission.callback.PermissionResultHandler;

interface PermissionRequester {

    void request(boolean forced, boolean showRationale,
                 com.ss.android.permission.callback.PermissionRequester requester,
                 Runnable preRequest,
                 PermissionResultHandler rationaleBack,
                 PermissionResultHandler deniedBack,
                 Runnable postRequest,
                 String... permissions);
}
