/*
 * Wraps the window's display-cutout mode and the cutout geometry across API levels. On P and later
 * it calls the platform API directly, and on API 27 it reaches the same field and methods by
 * reflection. Below API 27 the getters return defaults and the setter does nothing. The mode
 * constants are resolved once when the object is initialised: from the platform on P and later,
 * and from fixed fallback values otherwise, so callers can pass them on any level.
 */
package com.bytedance.ep.utils

import android.graphics.Rect
import android.os.Build
import android.view.View
import android.view.Window
import android.view.WindowManager
import com.bytedance.ep.utils.log.Logger
import kotlin.jvm.JvmField

object NotchCompat {

    @JvmField
    val LAYOUT_IN_DISPLAY_CUTOUT_MODE_DEFAULT: Int

    @JvmField
    val LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES: Int

    @JvmField
    val LAYOUT_IN_DISPLAY_CUTOUT_MODE_NEVER: Int

    init {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            LAYOUT_IN_DISPLAY_CUTOUT_MODE_DEFAULT = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_DEFAULT
            LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
            LAYOUT_IN_DISPLAY_CUTOUT_MODE_NEVER = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_NEVER
        } else {
            LAYOUT_IN_DISPLAY_CUTOUT_MODE_DEFAULT = 0
            LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES = 1
            LAYOUT_IN_DISPLAY_CUTOUT_MODE_NEVER = 2
        }
    }

    /**
     * The window's current LayoutParams are changed in place and then assigned back, because a
     * window applies changed attributes only through its attributes setter.
     */
    fun applyLayoutInDisplayCutoutMode(window: Window, layoutInDisplayCutoutMode: Int) {
        val layoutParams = window.attributes
        setLayoutInDisplayCutoutMode(layoutParams, layoutInDisplayCutoutMode)
        window.attributes = window.attributes
    }

    fun getBoundingRects(view: View): List<Rect> {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // rootWindowInsets is null until the view is attached, and displayCutout is null when
            // there is no cutout. Both cases give an empty list.
            return view.rootWindowInsets?.displayCutout?.boundingRects ?: emptyList()
        } else if (Build.VERSION.SDK_INT == 27) {
            try {
                val windowInsets = view.rootWindowInsets
                windowInsets?.let { windowInsetsImpl ->
                    val displayCutout = windowInsetsImpl::class.java.getMethod("getDisplayCutout").invoke(windowInsetsImpl)
                    displayCutout?.let { displayCutoutImpl ->
                        val cutoutInsetsList = displayCutoutImpl::class.java.getMethod("getBoundingRects").invoke(displayCutoutImpl)
                        // A result that is not a List yields an empty list. The element type is
                        // not checked at runtime.
                        return cutoutInsetsList as? List<Rect> ?: emptyList()
                    }
                }
            } catch (e: Exception) {
                Logger.d("NotchCompat", "getBoundingRects failed: $e")
            }
        }
        return emptyList()
    }

    fun getLayoutInDisplayCutoutMode(attr: WindowManager.LayoutParams): Int {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return attr.layoutInDisplayCutoutMode
        }
        if (Build.VERSION.SDK_INT == 27) {
            try {
                val field = attr::class.java.getField("layoutInDisplayCutoutMode")
                // A field value that is not an Int, or any reflection failure, falls back to the
                // default mode.
                return field?.get(attr) as? Int ?: LAYOUT_IN_DISPLAY_CUTOUT_MODE_DEFAULT
            } catch (e: Exception) {
                Logger.d("NotchCompat", "getLayoutInDisplayCutoutMode failed: $e")
            }
        }
        return LAYOUT_IN_DISPLAY_CUTOUT_MODE_DEFAULT
    }

    fun setLayoutInDisplayCutoutMode(attr: WindowManager.LayoutParams, layoutInDisplayCutoutMode: Int) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            attr.layoutInDisplayCutoutMode = layoutInDisplayCutoutMode
        } else if (Build.VERSION.SDK_INT == 27) {
            try {
                val field = attr::class.java.getField("layoutInDisplayCutoutMode")
                field?.set(attr, layoutInDisplayCutoutMode)
            } catch (e: Exception) {
                Logger.d("NotchCompat", "setLayoutInDisplayCutoutMode failed: $e")
            }
        }
    }
}
