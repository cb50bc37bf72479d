/*
 * Defines the contract for a dialog implementation and the fluent builder that collects its
 * settings. Callers chain the setters on DialogBuilder, each of which stores one value and returns
 * the same builder, then call build. build hands the builder and the optional themed context to
 * the delegate returned by UiConfig.get().getDialog(). That delegate reads the builder's public
 * getters to produce a DialogFragment. Button listeners receive the DialogDelegate, so a click
 * handler can call dismiss or reach the title view.
 */
package com.drariza.scene.base.dialog

import android.content.Context
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.drariza.scene.base.UiConfig
import com.edu.classroom.ui.framework.theme.ThemedContext

interface DialogDelegate {

    fun getTitleView(): TextView?

    fun createFragment(builder: DialogBuilder, themedContext: ThemedContext?): DialogFragment

    fun dismiss()

    /**
     * Setters are private, so values change only through the chained set methods. cancelable and
     * canceledOnTouchOutside default to true, and every other setting defaults to null.
     */
    class DialogBuilder(val context: Context,
                        private val themedContext: ThemedContext? = null) {

        var title: String? = null
            private set

        var description: CharSequence? = null
            private set

        var cancelable = true
            private set

        var canceledOnTouchOutside = true
            private set

        var leftText: String? = null
            private set
        var leftColor: Int? = null
            private set
        var leftListener: DialogActionListener? = null
            private set

        var rightText: String? = null
            private set

        var rightColor: Int? = null
            private set

        var rightListener: DialogActionListener? = null
            private set

        var callback: DialogCallback? = null
            private set

        // Each call asks UiConfig for the current delegate and passes this builder with the stored
        // themed context. The delegate decides how these fields become a DialogFragment.
        fun build() = UiConfig.get().getDialog().createFragment(this, themedContext)

        /**
         * 设置 Dialog 的回调.
         */
        fun setCallback(listener: DialogCallback): DialogBuilder {
            this.callback = listener
            return this
        }

        /**
         * 设置 Dialog 是否能被取消.
         */
        fun setCancelable(cancelable: Boolean): DialogBuilder {
            this.cancelable = cancelable
            return this
        }

        fun setDescription(description: CharSequence): DialogBuilder {
            this.description = description
            return this
        }

        fun setCanceledOnTouchOutside(canceledOnTouchOutside: Boolean): DialogBuilder {
            this.canceledOnTouchOutside = canceledOnTouchOutside
            return this
        }

        // The value is stored as given, and turning it into a color is left to the delegate.
        fun setLeftColor(resId: Int): DialogBuilder {
            this.leftColor = resId
            return this
        }

        fun setLeftText(leftText: String): DialogBuilder {
            this.leftText = leftText
            return this
        }

        fun setLeftListener(listener: DialogActionListener): DialogBuilder {
            this.leftListener = listener
            return this
        }

        fun setRightColor(resId: Int): DialogBuilder {
            this.rightColor = resId
            return this
        }

        fun setRightText(rightText: String): DialogBuilder {
            this.rightText = rightText
            return this
        }

        fun setRightListener(listener: DialogActionListener): DialogBuilder {
            this.rightListener = listener
            return this
        }

        fun setTitle(title: String): DialogBuilder {
            this.title = title
            return this
        }
    }

    /**
     * This has a single method, so a Kotlin lambda can be passed to setLeftListener or
     * setRightListener.
     */
    fun interface DialogActionListener {

        fun onClick(dialog: DialogDelegate)
    }
}
