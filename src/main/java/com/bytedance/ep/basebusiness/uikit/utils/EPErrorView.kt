/*
 * A horizontal error banner that inflates an error layout and shows one line of text: a grey
 * title, a full-width comma, then a main-colour retry part. Title and content come from XML
 * attributes and fall back to string resources when empty. Only the retry span runs the click
 * callback. That span reads the callback field at click time, so setOnErrorClickCallBack can be
 * called after construction.
 */
package com.bytedance.ep.basebusiness.uikit.utils

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import com.bytedance.ep.basebusiness.R
import com.bytedance.ep.uikit.widget.ClickSpanMovementMethod

class EPErrorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val errorTextView: TextView
    /**
     * A null value makes taps on the retry text do nothing.
     */
    private var errorClickCallback: (() -> Unit)? = null

    init {
        val rootView = LayoutInflater.from(context).inflate(R.layout.layout_error, this)
        errorTextView = rootView.findViewById<TextView>(R.id.homework_error_tv)

        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.EPErrorView)
        var errorContent = typedArray.getString(R.styleable.EPErrorView_e_error_content)
        var errorTitle = typedArray.getString(R.styleable.EPErrorView_e_error_title)
        if (TextUtils.isEmpty(errorContent)) {
            errorContent = context.getString(R.string.retry_hint)
        }
        if (TextUtils.isEmpty(errorTitle)) {
            errorTitle = context.getString(R.string.error_reason)
        }
        typedArray.recycle()

        // ClickableSpan taps only reach onClick when a span-aware movement method is installed.
        errorTextView.movementMethod = ClickSpanMovementMethod.getInstance()
        var spanText =
            SpannableString("${errorTitle}，${errorContent}")
        val titleLinkSpan =
            ErrorLinkSpan(
                context,
                R.color.color_9D9D9D
            )
        // The title span covers 0 up to the title length; for example, "Error" covers 0 to 5.
        spanText.setSpan(
            titleLinkSpan,
            0,
            errorTitle!!.length,
            Spannable.SPAN_EXCLUSIVE_INCLUSIVE
        )
        val errorContentLinkSpan =
            ErrorLinkSpan(
                context, R.color.base_color_main,
                {
                    errorClickCallback?.invoke()
                })
        // Starting at the title length means this span also covers the comma, not just the
        // content.
        spanText.setSpan(
            errorContentLinkSpan,
            errorTitle.length,
            spanText.length,
            Spannable.SPAN_EXCLUSIVE_INCLUSIVE
        )
        errorTextView.text = spanText
    }

    fun setOnErrorClickCallBack(callback: (() -> Unit)?) {
        errorClickCallback = callback
    }
}
