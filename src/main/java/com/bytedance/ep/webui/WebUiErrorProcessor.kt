/*
 * Shows a centered error placeholder inside a container the caller supplies, and hides it again.
 * The view tree is built lazily on the first error show and reused afterwards. show() detaches the
 * tree from any other parent, sets the image and text by type and attaches it; a non-error call
 * only removes it from that same container. reset() detaches the tree, clears its click listener
 * and drops every cached view, so the next error show builds them again.
 */
package com.bytedance.ep.webui

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

class WebUiErrorProcessor : WebUiPlaceholder {

    private var rootView: View? = null
    private var tipView: TextView? = null
    private var errorImageView: ImageView? = null

    override fun reset() {
        rootView?.setOnClickListener(null)
        (rootView?.parent as? ViewGroup)?.removeView(rootView)
        rootView = null
        tipView = null
        errorImageView = null
    }

    override fun show(view: ViewGroup?, isErrorView: Boolean, type: Int) {
        val containerView = view ?: return
        if (rootView == null) {
            // A non-error call before any view exists has nothing to hide, so nothing is built.
            if (!isErrorView) {
                return
            }
            val context: Context = containerView.context
            val layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
            )

            layoutParams.gravity =
                    Gravity.CENTER
            // The bottom margin comes from a dimension resource and lifts the centered content up
            // by that amount.
            layoutParams.bottomMargin =
                    context.resources.getDimension(WebuiDrawableIds.placeholderId).toInt()

            // 容器视图
            val placeholderView = FrameLayout(context)
            placeholderView.addView(
                LayoutInflater.from(context)
                    .inflate(WebuiLayoutIds.progressLayoutId
                        , placeholderView, false)
                , layoutParams
            )
            placeholderView.layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            rootView = placeholderView

            tipView = placeholderView.findViewById(WebuiViewIds.tipTextId)
            errorImageView = placeholderView.findViewById(WebuiViewIds.errorImageId)
        }

        // A view may have only one parent, so it is detached from an earlier container before it
        // can be added to this one.
        if (rootView?.parent != containerView) {
            (rootView?.parent as? ViewGroup)?.removeView(rootView)
        }

        if (isErrorView) {
            when (type) {
                // Both of these type codes select the network-error text; every other type gets
                // the generic error text, and each case uses the same image.
                10000000, 10000001 -> {
                    errorImageView?.setImageResource(WebuiIconIds.loadingIconId)
                    tipView?.setText(WebuiStrings.networkErrorText)
                }
                else -> {
                    errorImageView?.setImageResource(WebuiIconIds.loadingIconId)
                    tipView?.setText(WebuiStrings.errorText)
                }
            }
            // This guard keeps repeated error calls from adding the same view twice, which would
            // throw.
            if (rootView?.parent == null) {
                containerView.addView(rootView)
            }
        } else {
            if (rootView?.parent == containerView) {
                containerView.removeView(rootView)
            }
        }
    }
}
