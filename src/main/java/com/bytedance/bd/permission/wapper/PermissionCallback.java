/*
 * The two outcomes PermissionRequester reports for one request.
 */
package com.bytedance.bd.permission.wapper;

/**
 * Told whether the permissions asked for were granted (all of them) or denied (those refused).
 */
public interface PermissionCallback {
    void onGranted(String... permissions);

    void onDenied(String... permissions);
}
