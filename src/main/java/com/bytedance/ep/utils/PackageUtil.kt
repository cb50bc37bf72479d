/*
 * Reports whether a package is installed by asking the package manager for its info with no flags.
 * Any exception, including package not found, makes it return false.
 */
package com.bytedance.ep.utils

import android.content.Context
import android.content.pm.PackageInfo

object PackageUtil {

    /**
     * 判断包名是否安装
     */
    fun hasPackageInstalled(context: Context, packageName: String): Boolean {
        var packageInfo: PackageInfo? = null
        try {
            packageInfo = context.packageManager.getPackageInfo(packageName, 0)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return packageInfo != null
    }
}
