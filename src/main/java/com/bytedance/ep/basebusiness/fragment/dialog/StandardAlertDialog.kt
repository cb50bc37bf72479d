/*
 * Builds a fixed-width alert dialog with a title, an optional message and two buttons, using
 * values stored by the setters. The setters only record fields. initContentView reads those fields
 * once, when the content view is built, so a setter takes effect only if it is called before then.
 * Empty texts fall back to the layout's own title text or to the default button strings. The color
 * fields hold resource ids, which are resolved into colors at build time.
 */
package com.bytedance.ep.basebusiness.fragment.dialog

import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import com.bytedance.ep.res.ErrorStrings
import com.bytedance.ep.res.IdResources
import com.bytedance.ep.res.LayoutRes2
import com.bytedance.ep.uikit.base.UiUtils
import com.bytedance.ep.utils.setViewWidth

class StandardAlertDialog : ImmersionDialogFragment() {
    private var title: CharSequence? = null
    private var content: CharSequence? = null
    private var positiveTextColor: Int? = null
    private var negativeTextColor: Int? = null
    private var positiveButtonText: CharSequence? = null
    private var negativeButtonText: CharSequence? = null
    private var positiveClick: (() -> Unit)? = null
    private var negativeClick: (() -> Unit)? = null
    private var negativeBtnNoShow: Boolean = false

    override fun getLayoutResId(): Int = LayoutRes2.standard_alert_dialog

    override fun initContentView(parent: FrameLayout) {
        // The width is fixed at 288dp converted to pixels, regardless of screen width.
        parent.setViewWidth(UiUtils.dpToPx(288).toInt())
        // An empty or null title leaves whatever text the layout already gives the title view.
        if (!TextUtils.isEmpty(title)) {
            parent.findViewById<TextView>(IdResources.title).text = title
        }
        if (!TextUtils.isEmpty(content)) {
            parent.findViewById<TextView>(IdResources.content).visibility = View.VISIBLE
            parent.findViewById<TextView>(IdResources.content).text = content
        } else {
            parent.findViewById<TextView>(IdResources.content).visibility = View.GONE
        }
        parent.findViewById<TextView>(IdResources.positive_button).text =
            if (TextUtils.isEmpty(positiveButtonText)) getText(ErrorStrings.default_positive_text) else positiveButtonText
        parent.findViewById<TextView>(IdResources.negative_button).text =
            if (TextUtils.isEmpty(negativeButtonText)) getText(ErrorStrings.default_negative_text) else negativeButtonText
        // The stored values are color resource ids, not colors, so they are resolved against the
        // context here. The context check skips coloring when the fragment has no context.
        if (positiveTextColor != null && context != null) {
            parent.findViewById<TextView>(IdResources.positive_button).setTextColor(
                ContextCompat.getColor(
                    requireContext(),
                    positiveTextColor!!
                )
            )
        }
        if (negativeTextColor != null && context != null) {
            parent.findViewById<TextView>(IdResources.negative_button).setTextColor(
                ContextCompat.getColor(
                    requireContext(),
                    negativeTextColor!!
                )
            )
        }
        // The positive button does not dismiss the dialog itself, so its listener must do that if
        // needed.
        parent.findViewById<TextView>(IdResources.positive_button).setOnClickListener {
            positiveClick?.invoke()
        }
        parent.findViewById<TextView>(IdResources.negative_button).setOnClickListener {
            // Dismissal is requested before the negative listener runs.
            dismissAllowingStateLoss()
            negativeClick?.invoke()
        }
        // The button divider is hidden together with the negative button.
        if (negativeBtnNoShow) {
            parent.findViewById<TextView>(IdResources.negative_button).visibility = View.GONE
            parent.findViewById<View>(IdResources.button_divider).visibility = View.GONE
        }
    }

    fun setTitle(title: CharSequence) {
        this.title = title
    }

    fun setContent(content: CharSequence) {
        this.content = content
    }

    /**
     * Passing an empty text keeps the default positive label but still installs the listener.
     */
    fun setPositiveButton(text: CharSequence, listener: () -> Unit) {
        positiveButtonText = text
        positiveClick = listener
    }

    fun setNegativeButton(text: CharSequence, listener: () -> Unit) {
        negativeButtonText = text
        negativeClick = listener
    }

    fun setNegativeBtnNotShow() {
        negativeBtnNoShow = true
    }

    /**
     * Takes a color resource id, which is only turned into a color in initContentView.
     */
    fun setPositiveTextColor(@ColorRes color: Int) {
        positiveTextColor = color
    }

    fun setNegativeTextColor(@ColorRes color: Int) {
        negativeTextColor = color
    }

    /**
     * Commits the add even after the host's state is saved, so the dialog can be lost if that
     * state is later restored.
     */
    fun showAllowingStateLoss(manager: FragmentManager, tag: String?) {
        val transition = manager.beginTransaction()
        transition.add(this, tag)
        transition.commitAllowingStateLoss()
    }
}
