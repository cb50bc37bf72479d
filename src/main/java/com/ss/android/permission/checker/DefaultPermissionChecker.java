/*
 * Checks each permission with ContextCompat and answers false as soon as one is missing.
 */
package com.ss.android.permission.checker;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

/**
 * Asks the system for each permission; all of them must be granted.
 */
public class DefaultPermissionChecker implements PermissionChecker {
    @Override
    public boolean hasPermissions(Context context, String... permissions) {
        // Stops at the first permission not granted, so the order only changes how many checks
        // run.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        // An empty list passes, since no permission was found missing.
        return true;
    }
}
