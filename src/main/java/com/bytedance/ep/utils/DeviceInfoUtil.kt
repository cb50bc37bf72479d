/*
 * Reads device facts from Build constants, display metrics and window insets to answer brand,
 * tablet, screen-size, navigation-bar and notch questions. Brand checks lowercase getDeviceBrand()
 * before comparing with the constants. hasNotch picks a check by SDK level first, and otherwise
 * picks a private vendor probe by brand. The probes use reflection, a package feature flag, a
 * system property or the framework cutout resource, and the reflective and resource probes catch
 * exceptions and return false. The visible-frame getters read the decor view's visible display
 * frame and fall back to system display metrics when the activity, window or decor view is
 * missing.
 */
package com.bytedance.ep.utils

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Point
import android.graphics.Rect
import android.os.Build
import android.text.TextUtils
import android.util.DisplayMetrics
import android.view.View
import android.view.WindowManager
import androidx.annotation.RequiresApi

object DeviceInfoUtil {

    /**
     * Lowercase brand strings compared against the lowercased Build.BRAND. isHuawei instead looks
     * for HUAWEI as a substring of Build.MANUFACTURER without lowercasing it.
     */
    const val HUAWEI = "huawei"
    const val VIVO = "vivo"
    const val SMARTISAN = "smartisan"
    const val XIAOMI = "xiaomi"
    const val OPPO = "oppo"
    const val HONOR = "honor"

    /**
     * 是否是谷歌
     * @return
     */
    @JvmStatic
    fun isGoogle(): Boolean {
        // Lowercasing lets "Google" and "google" both match.
        val deviceBrand = getDeviceBrand().lowercase()

        return deviceBrand == "google" || deviceBrand == "android"
    }

    /**
     * A null MANUFACTURER gives false through the elvis. The substring test is case-sensitive.
     */
    @JvmStatic
    fun isHuawei() = Build.MANUFACTURER?.contains(HUAWEI) ?: false

    @JvmStatic
    fun isPad(context: Context?): Boolean {
        // Masks the size bits out of the other screenLayout flags and requires LARGE or above,
        // which covers LARGE and XLARGE because the size constants grow in that order. A null
        // context gives false.
        return context != null && context.resources != null && context.resources.configuration != null && (context.resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE
    }

    /**
     * 获取可见区域的底部位置
     */
    fun getContentViewHeight(activity: Activity?): Int {
        // Returns the bottom edge of the window's visible display frame, which leaves out areas
        // covered by system windows such as an open soft keyboard. Without an activity, window or
        // decor view it returns the full system display height.
        return activity?.window?.decorView?.run {
            Rect().let {
                getWindowVisibleDisplayFrame(it)
                it.bottom
            }
        } ?: Resources.getSystem().displayMetrics.heightPixels
    }

    /**
     * 获取状态栏的高度
     */
    fun getContentViewTop(activity: Activity?): Int {
        // Top of the visible frame, which lies below the status bar when one is shown. Returns 0
        // when there is no activity, window or decor view.
        return activity?.window?.decorView?.run {
            Rect().let {
                getWindowVisibleDisplayFrame(it)
                it.top
            }
        } ?: 0
    }

    /**
     * 获取可见区域的右边界
     */
    fun getContentViewWidth(activity: Activity?): Int {
        // Right edge of the visible frame. Falls back to the system display width.
        return activity?.window?.decorView?.run {
            Rect().let {
                getWindowVisibleDisplayFrame(it)
                it.right
            }
        } ?: Resources.getSystem().displayMetrics.widthPixels
    }

    /**
     * 设备品牌
     */
    fun getDeviceBrand(): String {
        // Build.BRAND is platform-typed, so the elvis turns a null into an empty string before
        // callers lowercase it.
        return Build.BRAND ?: ""
    }

    fun getNavigationBarHeight(context: Context?): Int {
        context ?: return 0
        return context.run {
            // Looks up the framework dimen by name in the android package and converts it to
            // pixels. This is the resource size, whether or not a navigation bar is showing;
            // isNavigationBarShow answers that separately.
            resources.getDimensionPixelSize(resources.getIdentifier("navigation_bar_height", "dimen", "android"))
        }
    }

    /**
     * Hands the cutout rectangles to callback exactly once, either now or on the first inset pass.
     * Below API 27 it reports an empty list.
     */
    fun getNotchBoundingRects(view: View, callback: (List<Rect>) -> Unit) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O_MR1) {
            callback.invoke(emptyList())
        } else if (view.rootWindowInsets == null) {
            view.setOnApplyWindowInsetsListener { v, insets ->
                callback.invoke(NotchCompat.getBoundingRects(view))
                v.setOnApplyWindowInsetsListener(null)
                v.onApplyWindowInsets(insets)
            }
        } else {
            callback.invoke(NotchCompat.getBoundingRects(view))
        }
    }

    /**
     * 获取真实的高度，包括三键的高度
     */

    fun getRealScreenHeight(context: Context?): Int {
        // getRealMetrics counts system decorations, so this is the full panel height. A null
        // context returns 0. A missing window manager or a reading of 0 falls back to the system
        // display height.
        context ?: return 0
        return DisplayMetrics().let { displayMetrics ->
            val windowManager = (context.getSystemService(Context.WINDOW_SERVICE) as? WindowManager)
            windowManager?.run {
                defaultDisplay.getRealMetrics(displayMetrics)
                displayMetrics.heightPixels
            } ?: 0
        }.run { if (this > 0) this else Resources.getSystem().displayMetrics.heightPixels }
    }

    /**
     * 获取真实的宽度，包括三键的宽度
     */

    fun getRealScreenWidth(context: Context?): Int {
        // Unlike getRealScreenHeight, a null context here falls back to the system display width
        // instead of returning 0.
        context ?: return Resources.getSystem().displayMetrics.widthPixels
        return DisplayMetrics().let { displayMetrics ->
            val windowManager = (context.getSystemService(Context.WINDOW_SERVICE) as? WindowManager)
            windowManager?.run {
                defaultDisplay.getRealMetrics(displayMetrics)
                displayMetrics.widthPixels
            } ?: 0
        }.run { if (this > 0) this else Resources.getSystem().displayMetrics.widthPixels }
    }

    fun getSystemModel(): String = Build.MODEL

    fun getSystemVersion(): String = Build.VERSION.RELEASE

    /**
     * 是否oppo品牌
     */
    fun isOPPO(): Boolean {
        val deviceBrand = getDeviceBrand().lowercase()

        return deviceBrand == OPPO
    }

    fun isSmartisanos(): Boolean {
        val deviceBrand = getDeviceBrand().lowercase()

        return deviceBrand == SMARTISAN
    }

    /**
     * 是否vivo品牌
     */
    fun isVIVO(): Boolean {
        val deviceBrand = getDeviceBrand().lowercase()

        return deviceBrand == VIVO
    }

    /**
     * 是否小米品牌
     */
    fun isXiaomi(): Boolean {
        val deviceBrand = getDeviceBrand().lowercase()

        return deviceBrand == XIAOMI
    }

    fun hasNotch(context: Context?): Boolean {
        context ?: return false
        val deviceBrand = getDeviceBrand().lowercase()
        return when {
            // The first matching branch wins. Above API 27, the framework cutout config decides
            // for every brand. At or below API 27, a listed brand selects its vendor probe. The
            // last branch then catches API 27 exactly for unlisted brands. For example, an
            // unlisted brand on API 26 gets false.
            Build.VERSION.SDK_INT > Build.VERSION_CODES.O_MR1 -> hasNotchInP(context)
            TextUtils.equals(deviceBrand, HUAWEI) || TextUtils.equals(deviceBrand, HONOR) -> hasNotchInHuawei(context)
            TextUtils.equals(deviceBrand, OPPO) -> hasNotchInOppo(context)
            TextUtils.equals(deviceBrand, VIVO) -> hasNotchInVivo(context)
            TextUtils.equals(deviceBrand, SMARTISAN) -> hasNotchInSmartian(context)
            TextUtils.equals(deviceBrand, XIAOMI) -> hasNotchInXiaoMI(context)
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1 -> hasNotchInP(context)
            else -> false
        }
    }

    /**
     * 判断底部导航栏是否显示
     */
    @RequiresApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    fun isNavigationBarShow(activity: Activity?): Boolean {
        // Compares the display height without decorations to the real height and treats any
        // difference as a visible bottom navigation bar. Only the y axis is compared.
        activity ?: return false
        return activity.run {
            val display = windowManager.defaultDisplay
            val size = Point()
            val realSize = Point()
            display.getSize(size)
            display.getRealSize(realSize)
            realSize.y != size.y
        }
    }

    /**
     *  华为机型是否含有刘海屏
     */
    @Suppress("UNCHECKED_CAST")
    private fun hasNotchInHuawei(context: Context): Boolean {
        var ret = false
        try {
            val classLoader = context.classLoader
            // Loads the vendor helper class reflectively and calls its static no-argument method
            // with the class as receiver. If the class is absent or the call fails, the exception
            // is printed and ret stays false.
            val HwNotchSizeUtil = classLoader.loadClass("com.huawei.android.util.HwNotchSizeUtil") ?: return ret
            val get = HwNotchSizeUtil.getMethod("hasNotchInScreen") ?: return ret
            ret = get.invoke(HwNotchSizeUtil) as Boolean
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return ret
    }

    private fun hasNotchInOppo(context: Context): Boolean {
        // Asks the package manager whether the vendor feature string is declared on this device.
        return context.packageManager.hasSystemFeature("com.oppo.feature.screen.heteromorphism")
    }

    private fun hasNotchInP(context: Context): Boolean {
        return try {
            val resources = context.resources
            // Reads the framework string that holds the built-in display cutout spec. A missing
            // resource (id 0), an empty spec or any exception means no notch.
            val resourceId = resources.getIdentifier("config_mainBuiltInDisplayCutout", "string", "android")
            val spec = if (resourceId > 0) {
                resources.getString(resourceId)
            } else {
                null
            }

            spec?.isNotEmpty() ?: false
        } catch (e: Exception) {
            false
        }

    }

    private fun hasNotchInSmartian(context: Context): Boolean {
        var ret = false
        try {
            val classLoader = context.classLoader
            val DisplayUtilsSmt = classLoader.loadClass("smartisanos.api.DisplayUtilsSmt") ?: return ret
            val get = DisplayUtilsSmt.getMethod("isFeatureSupport", Int::class.java) ?: return ret
            // Calls the vendor's static feature query with the argument shown. On other ROMs the
            // class is missing, so loadClass throws and ret stays false.
            ret = get.invoke(DisplayUtilsSmt, 1) as Boolean
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return ret
    }

    @SuppressLint("PrivateApi")
    private fun hasNotchInVivo(context: Context): Boolean {
        var ret = false
        try {
            val classLoader = context.classLoader
            val FtFeature = classLoader.loadClass("android.util.FtFeature") ?: return ret
            val get = FtFeature.getMethod("isFeatureSupport", Int::class.java) ?: return ret
            // Follows the same reflective pattern with the flag value shown. Any failure is
            // printed and the result is false.
            ret = get.invoke(FtFeature, 0x00000020) as Boolean
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return ret
    }

    @SuppressLint("PrivateApi")
    private fun hasNotchInXiaoMI(context: Context): Boolean {
        // Reads the integer property through SystemPropertiesInvoke with 0 as the default. Only a
        // result of exactly 1 counts as a notch.
        return SystemPropertiesInvoke.getInt("ro.miui.notch", 0) == 1
    }
}
