/*
 * A contract for a view that switches between loading, error and error-with-button states, can
 * hide itself, and exposes the View that callers attach.
 */
package com.bytedance.ep.uikit.widget.g

import android.graphics.drawable.Drawable
import android.view.View
import androidx.annotation.ColorInt

interface LoadingStateView {
    fun showLoading()
    fun showError(errorTips: String, drawable: Drawable?, onClick: () -> Unit)
    /**
     * In LoadingStateLayout, a null btnTextColor keeps the button's current color.
     */
    fun showErrorWithButton(errorTips: String, drawable: Drawable?, btnText: String, @ColorInt btnTextColor: Int? = null, onClick: () -> Unit)
    /**
     * Hides the view; does nothing unless it is visible.
     */
    fun hide()
    fun getLoadingView(): View
}
