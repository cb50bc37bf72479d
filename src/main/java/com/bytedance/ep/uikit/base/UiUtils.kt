/*
 * Resource and unit helpers that read from the application context held by ContextSupplier. They
 * come with many aliases that reduce to a few calls. Float dp variants return toPx unrounded,
 * while the Int variants round. Colour and drawable variants go through ContextCompat with the
 * context they are passed.
 */
package com.bytedance.ep.uikit.base

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.TypedValue
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.bytedance.ep.utils.ContextSupplier

/**
 * Resource and size helpers of the shared UI kit: strings, colours and drawables by resource id, and
 * dp/sp to pixels by the application's display metrics.
 */
object UiUtils {
    /**
     * Fetched from ContextSupplier on each call, not stored.
     */
    private val context: Context
        get() = ContextSupplier.applicationContext

    @JvmStatic
    fun getString(id: Int): String = context.getString(id)

    @JvmStatic
    fun formatString(id: Int, vararg args: Any?): String = context.getString(id, *args)

    /**
     * Scales by display density; at density 2.0, 10f gives 20f.
     */
    @JvmStatic
    fun toPx(dp: Float): Float = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.resources.displayMetrics)

    /**
     * Scales by density and by the user's font scale, so sizes follow the font setting.
     */
    @JvmStatic
    fun sp(sp: Float): Float = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, context.resources.displayMetrics)

    @JvmStatic
    fun dpToPx(dp: Float): Float = toPx(dp)

    /**
     * Adds 0.5 and then truncates to round; at density 1.5, 3 gives 4.5 + 0.5 = 5.
     */
    @JvmStatic
    fun dpToPx(dp: Int): Int = (toPx(dp.toFloat()) + 0.5f).toInt()

    @JvmStatic
    fun dp(dp: Int): Int = dpToPx(dp)

    @JvmStatic
    fun dp2px(dp: Int): Int = dpToPx(dp)

    @JvmStatic
    fun dp2px(dp: Float): Float = toPx(dp)

    @JvmStatic
    fun dp2pxF(dp: Float): Float = toPx(dp)

    @JvmStatic
    fun dp2pxFloat(dp: Float): Float = toPx(dp)

    /**
     * Width and height come from the application's display metrics, not from any activity's
     * window.
     */
    @JvmStatic
    fun getScreenWidth(): Int = context.resources.displayMetrics.widthPixels

    @JvmStatic
    fun screenHeight(): Int = context.resources.displayMetrics.heightPixels

    @JvmStatic
    fun getColor(context: Context, id: Int): Int = ContextCompat.getColor(context, id)

    @JvmStatic
    fun getColor(view: View, id: Int): Int = getColor(view.context, id)

    /**
     * requireContext throws when the fragment is not attached.
     */
    @JvmStatic
    fun getColor(fragment: Fragment, id: Int): Int = getColor(fragment.requireContext(), id)

    @JvmStatic
    fun color(context: Context, id: Int): Int = getColor(context, id)

    @JvmStatic
    fun color(view: View, id: Int): Int = getColor(view, id)

    @JvmStatic
    fun getColorRes(fragment: Fragment, id: Int): Int = getColor(fragment, id)

    @JvmStatic
    fun getFragmentColor(fragment: Fragment, id: Int): Int = getColor(fragment, id)

    @JvmStatic
    fun getViewColor(view: View, id: Int): Int = getColor(view, id)

    @JvmStatic
    fun getDrawable(context: Context, id: Int): Drawable? = ContextCompat.getDrawable(context, id)

    @JvmStatic
    fun getDrawable(view: View, id: Int): Drawable? = getDrawable(view.context, id)

    @JvmStatic
    fun drawable(context: Context, id: Int): Drawable? = getDrawable(context, id)

    @JvmStatic
    fun drawable(view: View, id: Int): Drawable? = getDrawable(view, id)
}
