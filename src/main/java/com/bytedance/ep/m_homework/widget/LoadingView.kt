/*
 * Builds, in code, an overlay with a dark rounded panel holding a spinner or icon above a text
 * label, and switches it between loading, done and failure states. The init block builds the view
 * tree once and assigns the three lateinit views that every state method then changes. showDone
 * and showFailure each post a removal from the parent 1000 ms later, while showLoadingState leaves
 * the overlay attached. Taps on the overlay are consumed so views beneath it can't be reached.
 */
package com.bytedance.ep.m_homework.widget

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.bytedance.ep.m_homework.R.color as ColorRes2
import com.bytedance.ep.m_homework.R.drawable as DrawableRes2
import com.bytedance.ep.m_homework.R.string as StringRes2
import com.bytedance.ep.uikit.base.UiUtils

class LoadingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Assigned in buildLayout while init runs; the state methods only toggle their visibility,
     * drawable and text.
     */
    private lateinit var loadingImage: ImageView
    private lateinit var loadingText: TextView
    private lateinit var loadingProgress: ProgressBar

    init {
        buildLayout()
        // Being clickable with a no-op listener makes the overlay consume touches instead of
        // passing them to the views behind it.
        isClickable = true
        setOnClickListener(::ignoreClick)
    }

    private fun buildLayout() {
        // The backdrop is a fixed 106x84 dp panel centered in the overlay; the content column
        // below is a sibling with the same center, drawn on top of it.
        addView(View(context).apply {
            background = GradientDrawable().apply {
                cornerRadius = UiUtils.dp2pxF(8f)
                // (255 * 0.8f).toInt() gives 204, so the panel is black at about 80% opacity with
                // 8 dp corners.
                setColor(Color.argb((255 * 0.8f).toInt(), 0, 0, 0))
            }
        }, LayoutParams(UiUtils.dp2px(106), UiUtils.dp2px(84), Gravity.CENTER))

        addView(LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER_HORIZONTAL

            loadingProgress = ProgressBar(context).apply {
                indeterminateDrawable = UiUtils.getDrawable(this, DrawableRes2.progressIndicator)
            }
            addView(loadingProgress, FrameLayout.LayoutParams(UiUtils.dp2px(24), UiUtils.dp2px(24)))

            // Starts visible with no drawable, so it still takes a 24x24 dp slot until
            // showLoadingState hides it.
            loadingImage = ImageView(context)
            addView(loadingImage, UiUtils.dp2px(24), UiUtils.dp2px(24))

            loadingText = TextView(context).apply {
                text = context.getString(StringRes2.loadingHint)
                setTextColor(UiUtils.getColor(this@LoadingView, ColorRes2.loadingTextColor))
                textSize = 16f
            }

            // The 4 dp top margin is kept because the column converts these margin-capable params
            // into its own LinearLayout params.
            addView(loadingText, FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                topMargin = UiUtils.dp2px(4)
            })

        }, LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER))
    }

    private fun ignoreClick(view: View) {
        // do nothing
    }

    /**
     * Removes this view from whatever ViewGroup holds it; if it has no parent by then, nothing
     * happens.
     */
    private fun View.detachFromParent() {
        (parent as? ViewGroup)?.removeView(this)
    }

    /**
     * Shows the finished state with the done icon and text, then detaches after 1000 ms.
     */
    fun showDone() {
        loadingImage.visibility = VISIBLE
        loadingImage.setImageDrawable(UiUtils.getDrawable(this, DrawableRes2.doneIcon))
        loadingProgress.visibility = GONE
        loadingText.text = context.getString(StringRes2.doneHint)
        // Nothing cancels this posted removal, so calling showLoadingState within the 1000 ms does
        // not stop the overlay from being removed.
        postDelayed({
            detachFromParent()
        }, 1000)
    }

    /**
     * Has no timer: the overlay stays attached in this state until something removes it.
     */
    fun showLoadingState() {
        loadingImage.visibility = GONE
        loadingProgress.visibility = VISIBLE
        loadingText.text = context.getString(StringRes2.loadingHint)
    }

    fun showFailure() {
        loadingImage.visibility = VISIBLE
        loadingImage.setImageDrawable(UiUtils.getDrawable(this, DrawableRes2.failureIcon))
        loadingProgress.visibility = GONE
        loadingText.text = context.getString(StringRes2.failureHint)
        postDelayed({
            detachFromParentQuietly()
        }, 1000)
    }

    /**
     * Same removal as detachFromParent, used by the failure path.
     */
    private fun View.detachFromParentQuietly() {
        (parent as? ViewGroup)?.removeView(this)
    }
}
