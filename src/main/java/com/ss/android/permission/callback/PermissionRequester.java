/*
 * Declares two varargs calls that take permission names to be requested.
 */
package com.ss.android.permission.callback;

public interface PermissionRequester {
    void requestDeniedPermissions(String... permissions);

    void requestPermissions(String... permissions);
}
