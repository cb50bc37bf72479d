/*
 * Checks whether the running app holds every listed permission. Each one must pass the
 * package-manager grant check, and permissions that map to an app-op must also have that op
 * allowed. Below API 23 it returns true without checking anything.
 */
package com.bytedance.ep.utils.permission

import android.Manifest
import android.app.AppOpsManager
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.Process

class StandardPermissionChecker {

    /**
     * The varargs form delegates to the list overload, so both follow the same rules, and an empty
     * list yields true.
     */
    fun hasPermission(context: Context, vararg permissions: String): Boolean {
        return hasPermission(context, permissions.asList())
    }

    fun hasPermission(context: Context, permissions: List<String>): Boolean {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true
        }
        for (permission in permissions) {
            // WRITE_SETTINGS is not checked here
            if (permission == Manifest.permission.WRITE_SETTINGS) {
                continue
            }
            if (context.checkPermission(permission, Process.myPid(), Process.myUid()) == PackageManager.PERMISSION_DENIED) {
                return false
            }

            // A permission backed by an app-op must also be allowed by AppOpsManager
            val op = AppOpsManager.permissionToOp(permission)
            if (op == null || op.isEmpty()) {
                continue
            }

            val appOpsManager = context.getSystemService(AppOpsManager::class.java) as AppOpsManager
            // Any mode other than MODE_ALLOWED, such as MODE_IGNORED or MODE_DEFAULT, makes the
            // whole check return false.
            if (appOpsManager.noteProxyOp(op, context.packageName) != AppOpsManager.MODE_ALLOWED) {
                return false
            }
        }
        return true
    }
}
