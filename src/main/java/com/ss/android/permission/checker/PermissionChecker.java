/*
 * Lets the permission check be swapped, for example for DefaultPermissionChecker.
 */
package com.ss.android.permission.checker;

import android.content.Context;

/**
 * Tells whether the app holds permissions.
 */
public interface PermissionChecker {
    boolean hasPermissions(Context context, String... permissions);
}
