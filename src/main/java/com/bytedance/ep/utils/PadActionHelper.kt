/*
 * Sizes the screen and views and steers activity orientation, with most work done only when
 * checkIsHuaweiPad passes. getRealScreenSize measures the display and caches width and height in
 * shared fields. The size getters reuse that cache, measuring only while either field is zero, and
 * turn it into orientation-relative or absolute values. The margin and padding helpers build on
 * getScreenWidthPx. updateRotation records the current orientation in sOrientation, and
 * setOrientation(Activity, Boolean) later applies the value last recorded there, which is portrait
 * until then.
 */
package com.bytedance.ep.utils

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.graphics.Point
import android.os.Build
import android.util.DisplayMetrics
import android.view.Display
import android.view.Surface
import android.view.View
import android.view.WindowManager
import com.bytedance.common.utility.UIUtils

object PadActionHelper {

    val TAG: String = PadActionHelper::class.java.simpleName
    /**
     * Sentinel that makes setOrientation(Activity, Boolean) return without touching the activity.
     */
    private val INVALID_ORIENTATION: Int = Integer.MIN_VALUE
    /**
     * Last orientation recorded by updateRotation; volatile so a value written on one thread is
     * seen when setOrientation reads it on another.
     */
    @Volatile
    private var sOrientation: Int = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT

    /**
     * Cached display size from the last getRealScreenSize call; zero in either field means not yet
     * measured and makes the size getters measure first.
     */
    private var sScreenWidth = 0
    private var sScreenHeight = 0


    fun checkIsHuaweiPad(context: Context?): Boolean {
        // A null context yields false; otherwise both the vendor check and the pad check must
        // hold.
        return context?.run { DeviceInfoUtil.isHuawei() && DeviceInfoUtil.isPad(this) } ?: false;
    }

    /**
     * get ratio margin
     * @param context
     * @param ratioWidth ratioWidth
     * @param ratioHeight ratioHeight
     */
    fun getRatioMarginForVideo(context: Context?, ratioWidth: Int, ratioHeight: Int): Int {
        context?.run {
            // ratioWidth must be nonzero. Integer math runs left to right: for a landscape
            // 2000x1200 screen with ratioWidth 4 and ratioHeight 3, 1200*3/4 = 900, and
            // (2000-900)/2 = 550. A negative result is returned as is.
            return ((getScreenWidthPx(context) - getScreenHeightPx(context) * ratioHeight / ratioWidth) / 2)
        }
        return 0
    }


    /**
     * 获取屏幕真实尺寸 [宽, 高]，并缓存
     */
    fun getRealScreenSize(context: Context?): IntArray {
        // Stays [0, 0] for a null context, and the cache is left untouched in that case.
        val result = IntArray(2)
        if (context == null) {
            return result
        }
        val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val display = windowManager.defaultDisplay
        val dm = DisplayMetrics()
        // Starts from DisplayMetrics, whose values are kept below API 14 and when the reflective
        // lookup fails.
        display.getMetrics(dm)
        var w = dm.widthPixels
        var h = dm.heightPixels
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH && Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {//API 17 以下没有 getRealSize，通过反射获取
            // Any reflection failure is swallowed, leaving the DisplayMetrics width and height.
            try {
                w = Display::class.java.getMethod("getRawWidth").invoke(display) as Int
                h = Display::class.java.getMethod("getRawHeight").invoke(display) as Int
            } catch (e: Exception) {
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            val realSize = Point()
            display.getRealSize(realSize)
            w = realSize.x
            h = realSize.y
        }
        result[0] = w
        result[1] = h

        // Every measurement overwrites the cache, even when it was already filled.
        sScreenWidth = w
        sScreenHeight = h

        return result
    }

    /**
     * @param context
     * 返回屏幕绝对高度 高 > 宽
     */
    fun getScreenAbsHeightPx(context: Context): Int {
        if (sScreenHeight == 0 || sScreenWidth == 0)
            getRealScreenSize(context)
        // Larger side regardless of orientation, e.g. 1920 for a 1080x1920 or a 1920x1080 cache;
        // getScreenAbsWidthPx returns the smaller side the same way.
        return sScreenWidth.coerceAtLeast(sScreenHeight)
    }

    /**
     * @param context
     * 返回屏幕绝对宽度 宽 < 高
     */
    fun getScreenAbsWidthPx(context: Context): Int {
        if (sScreenHeight == 0 || sScreenWidth == 0)
            getRealScreenSize(context)
        return sScreenWidth.coerceAtMost(sScreenHeight)
    }


    /**
     * 返回高度(对于竖屏是长边，而对于横屏是短边)
     */
    fun getScreenHeightPx(context: Context): Int {
        if (sScreenHeight == 0 || sScreenWidth == 0)
            getRealScreenSize(context)
        //true 竖屏
        return if (isOrientationPortrait(context)) {
            // Portrait picks the longer cached side as height, landscape the shorter: with a
            // 1080x1920 cache that is 1920 in portrait and 1080 in landscape.
            sScreenWidth.coerceAtLeast(sScreenHeight)
        } else {
            sScreenWidth.coerceAtMost(sScreenHeight)
        }
    }

    /**
     * 返回宽度(对于竖屏是原本的宽度，而对于横屏是原本的长度)
     */
    fun getScreenWidthPx(context: Context): Int {
        if (sScreenHeight == 0 || sScreenWidth == 0)
            getRealScreenSize(context)
        //true 竖屏
        return if (isOrientationPortrait(context)) {
            // Mirror of getScreenHeightPx: portrait gives the shorter side as width, landscape the
            // longer.
            sScreenWidth.coerceAtMost(sScreenHeight)
        } else {
            sScreenWidth.coerceAtLeast(sScreenHeight)
        }
    }

    fun isOrientationPortrait(context: Context?): Boolean {
        // A null context counts as portrait; any other orientation value, including undefined,
        // counts as not portrait.
        if (context == null) {
            return true
        }
        val mConfiguration = context?.resources?.configuration
        return mConfiguration?.orientation == Configuration.ORIENTATION_PORTRAIT
    }

    fun setActivityOrientation(context: Context) {
        // Pads get UNSPECIFIED; setOrientation(Context, Int) applies a value only when the same
        // device check passes.
        if (checkIsHuaweiPad(context)) {
            setOrientation(context, ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
        } else {
            setOrientation(context, ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
        }
    }

    @SuppressLint("WrongConstant")
    fun setOrientation(activity: Activity) {
        // Delegates with onlyPortrait false, which applies the stored orientation and then hands
        // rotation to the user setting.
        setOrientation(activity, false)
    }

    /**
     * 设置View左右margin
     * @param ratioWidth 图片宽度
     * @param ratioHeight 图片高度
     */
    fun setViewMargin(view: View?, ratioWidth: Int, ratioHeight: Int) {
        view?.let {
            if (checkIsHuaweiPad(it.context)) {
                // ratioWidth 1 clears the side margins; otherwise each side gets the screen width
                // divided by ratioHeight, e.g. 2000/8 = 250 in landscape, so ratioHeight must be
                // nonzero. Views on other devices are left unchanged.
                if (ratioWidth == 1) {
                    UIUtils.updateLayoutMargin(it, 0, -3, 0, -3)
                } else {
                    val margin = getScreenWidthPx(it.context) / ratioHeight
                    UIUtils.updateLayoutMargin(it, margin, -3, margin, -3)
                }
            }
        }
    }

    /**
     * 设置View左右margin
     * @param ratioWidth 图片宽度
     * @param margin
     */
    fun setViewMarginByValue(view: View?, ratioWidth: Int, margin: Int) {
        view?.let {
            if (checkIsHuaweiPad(it.context)) {
                // Same rule as setViewMargin, but with the caller's margin instead of a computed
                // one.
                if (ratioWidth == 1) {
                    UIUtils.updateLayoutMargin(it, 0, -3, 0, -3)
                } else {
                    UIUtils.updateLayoutMargin(it, margin, -3, margin, -3)
                }
            }
        }
    }

    /**
     * 设置View左右padding
     * @param ratioWidth 图片宽度
     * @param ratioHeight 图片高度
     */
    fun setViewPadding(view: View?, ratioWidth: Int, ratioHeight: Int) {
        view?.let {
            if (checkIsHuaweiPad(it.context)) {
                //保存上下padding
                val paddingTop = view.paddingTop
                val paddingBottom = view.paddingBottom
                // The top and bottom padding read above are passed back, so only the sides change,
                // following the same ratio rule as setViewMargin.
                if (ratioWidth == 1) {
                    view.setPadding(0, paddingTop, 0, paddingBottom)
                } else {
                    val padding = getScreenWidthPx(it.context) / ratioHeight
                    view.setPadding(padding, paddingTop, padding, paddingBottom)
                }
            }
        }
    }

    fun updateRotation(activity: Activity) {
        // Other devices leave sOrientation unchanged.
        if (!checkIsHuaweiPad(activity)) {
            return
        }
        val currentDisplay = activity.windowManager.defaultDisplay
        val rotation = currentDisplay.rotation
        val metrics = DisplayMetrics()
        activity.windowManager.defaultDisplay.getMetrics(metrics)
        val width = metrics.widthPixels
        val height = metrics.heightPixels
        // The natural orientation is inferred from rotation and metrics: a tall view at 0 or 180
        // degrees, or a wide view at 90 or 270, means the device is naturally portrait.
        var orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        // if the device's natural orientation is portrait:
        if ((rotation == Surface.ROTATION_0
                || rotation == Surface.ROTATION_180)
                && height > width || (rotation == Surface.ROTATION_90
                        || rotation == Surface.ROTATION_270)
                && width > height
        ) {
            when (rotation) {
                Surface.ROTATION_0 -> orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                Surface.ROTATION_90 -> orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                Surface.ROTATION_180 -> orientation =
                    ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT
                Surface.ROTATION_270 -> orientation =
                    ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE
                else -> orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            }
            // otherwise the device's natural orientation is landscape:
        } else {
            // Naturally landscape: such a device turned 90 degrees is now upright, so ROTATION_90
            // maps to PORTRAIT and ROTATION_0 to LANDSCAPE.
            when (rotation) {
                Surface.ROTATION_0 -> orientation =
                    ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                Surface.ROTATION_90 -> orientation =
                    ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                Surface.ROTATION_180 -> orientation =
                    ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE
                Surface.ROTATION_270 -> orientation =
                    ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT
                else -> orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            }
        }
        sOrientation = orientation
    }

    fun setOrientation(activity: Activity, onlyPortrait: Boolean) {
        if (!checkIsHuaweiPad(activity)) {
            return
        }
        if (sOrientation == INVALID_ORIENTATION) {
            return
        }
        // With onlyPortrait, only a stored portrait or reverse portrait is applied.
        if (onlyPortrait
            && sOrientation != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            && sOrientation != ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT
        ) {
            return
        }
        // The stored orientation is requested first; when onlyPortrait is false it is at once
        // replaced by SCREEN_ORIENTATION_USER, so the activity follows the user's rotation setting
        // afterwards.
        activity.requestedOrientation = sOrientation
        if (!onlyPortrait) {
            activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_USER
        }
    }

    fun setOrientation(context: Context, requestedOrientation: Int) {
        if (!checkIsHuaweiPad(context)) {
            return
        }
        // Non-Activity contexts are ignored, since only an Activity takes a requested orientation.
        if (context is Activity) {
            context.requestedOrientation = requestedOrientation
        }
    }

}
