/*
 * Reads and writes a window's display-cutout mode across Android versions. From P the LayoutParams
 * field is used directly, on 8.1 (O_MR1) the same public field is reached by reflection, and older
 * versions are left alone. applyCutoutMode edits the window's own LayoutParams and then assigns
 * them back so the window picks up the change.
 */
package com.bytedance.ep.p.util

import android.os.Build
import android.util.Log
import android.view.Window
import android.view.WindowManager

import kotlin.jvm.JvmField

object NotchCompat {

    /**
     * Values match the platform's LAYOUT_IN_DISPLAY_CUTOUT_MODE_DEFAULT and
     * LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES.
     */
    @JvmField
    val MODE_DEFAULT = 0

    @JvmField
    val MODE_SHORT_EDGES = 1

    fun getCutoutMode(attr: WindowManager.LayoutParams): Int {
        return when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.P -> attr.layoutInDisplayCutoutMode
            Build.VERSION.SDK_INT == Build.VERSION_CODES.O_MR1 -> {
                // A failed lookup or a non-Int value ends as null, which the elvis below turns
                // into MODE_DEFAULT.
                try {
                    val field = attr.javaClass.getField("layoutInDisplayCutoutMode")
                    val layoutInDisplayCutoutMode = field?.get(attr)
                    if (layoutInDisplayCutoutMode is Int) {
                        layoutInDisplayCutoutMode
                    } else null
                } catch (e: Exception) {
                    Log.d("NotchCompat", "getLayoutInDisplayCutoutMode failed: $e")
                    null
                } ?: MODE_DEFAULT
            }
            else -> MODE_DEFAULT
        }
    }

    fun setCutoutMode(attr: WindowManager.LayoutParams, layoutInDisplayCutoutMode: Int) {
        when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.P -> {
                attr.layoutInDisplayCutoutMode = layoutInDisplayCutoutMode
            }
            Build.VERSION.SDK_INT == Build.VERSION_CODES.O_MR1 -> {
                try {
                    val field = attr.javaClass.getField("layoutInDisplayCutoutMode")
                    field?.set(attr, layoutInDisplayCutoutMode)
                } catch (e: Exception) {
                    Log.d("NotchCompat", "setLayoutInDisplayCutoutMode failed: $e")
                }
            }
            else -> {}
        }
    }

    fun applyCutoutMode(window: Window, mode: Int) {
        val attrs = window.attributes
        setCutoutMode(attrs, mode)
        // Reassigning the attributes pushes the edited params to the window; without it the change
        // to attrs is not applied.
        window.attributes = window.attributes
    }

}
