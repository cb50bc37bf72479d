/*
 * A full-size overlay that switches between a playing loading animation, an error message with an
 * optional image, and an error message with a button. init inflates the child views, applies the
 * styled tips text size and color, and makes the layout consume clicks. Each show method stops or
 * starts the loading animation, sets which children are visible, and then shows the whole layout.
 * hide stops the animation and removes the layout from view. Error taps run the caller's callback
 * through debounced listeners: showError puts the listener on the whole container, while
 * showErrorWithButton puts it on the button only.
 */
package com.bytedance.ep.uikit.widget.g

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.constraintlayout.widget.ConstraintLayout
import com.airbnb.lottie.LottieAnimationView
import com.bytedance.ep.res.ColorRes2
import com.bytedance.ep.res.LayoutIds
import com.bytedance.ep.res.RoundChildAttrs
import com.bytedance.ep.res.ViewIds
import com.bytedance.ep.uikit.base.UiUtils
import com.bytedance.ep.uikit.widget.DebouncedClickListener

class LoadingStateLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), LoadingStateView {

    init {
        LayoutInflater.from(context).inflate(LayoutIds.layout_loading_state, this, true)

        // The TypedArray must be recycled once read, which the code does after styling tips_text.
        val typeArray = context.obtainStyledAttributes(attrs, RoundChildAttrs.loading_state_layout, defStyleAttr, 0)
        // If the attribute is absent, the default is whatever UiUtils.toPx gives for 14;
        // getDimension returns a pixel value.
        val tipsTextSize = typeArray.getDimension(RoundChildAttrs.loading_state_layout_tipsTextSize, UiUtils.toPx(14f))
        @ColorInt val tipsTextColor = typeArray.getColor(RoundChildAttrs.loading_state_layout_tipsTextColor, Color.GRAY)
        findViewById<TextView>(ViewIds.tips_text).apply {
            // The unit is pixels because the size is already in pixels; the default unit (sp)
            // would scale it a second time.
            setTextSize(TypedValue.COMPLEX_UNIT_PX, tipsTextSize)
            setTextColor(tipsTextColor)
        }
        typeArray.recycle()

        // Makes the overlay consume touches, so views underneath do not react while it is shown.
        isClickable = true
        // A background set through XML or a style is kept; the color is only a fallback.
        if (background == null) {
            setBackgroundColor(UiUtils.getColor(this, ColorRes2.loading_background))
        }

        // Set in init, so adding this view to a FrameLayout without explicit params makes it fill
        // the parent. Params passed to addView replace these.
        layoutParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
    }

    override fun hide() {
        // Both INVISIBLE and GONE count as already hidden.
        if (this.visibility != View.VISIBLE) {
            return
        }
        findViewById<LottieAnimationView>(ViewIds.loading_lottie).cancelAnimation()
        findViewById<LottieAnimationView>(ViewIds.loading_lottie).visibility = View.GONE
        visibility = View.GONE
    }

    /**
     * extra_text is left as it is here; only showLoading hides it.
     */
    override fun showError(errorTips: String, drawable: Drawable?, onClick: () -> Unit) {
        findViewById<LottieAnimationView>(ViewIds.loading_lottie).cancelAnimation()
        findViewById<LottieAnimationView>(ViewIds.loading_lottie).visibility = View.GONE

        findViewById<ImageView>(ViewIds.error_image).setImageDrawable(drawable)
        findViewById<ImageView>(ViewIds.error_image).visibility = View.VISIBLE

        findViewById<TextView>(ViewIds.tips_text).text = errorTips
        findViewById<TextView>(ViewIds.tips_text).visibility = View.VISIBLE

        findViewById<TextView>(ViewIds.error_button).visibility = View.GONE
        // The whole container becomes the retry target, so a tap anywhere on the overlay runs
        // onClick.
        setOnClickListener(ContainerClickListener(onClick))

        visibility = View.VISIBLE
    }

    override fun showErrorWithButton(errorTips: String, drawable: Drawable?, btnText: String, @ColorInt btnTextColor: Int?, onClick: () -> Unit) {
        findViewById<LottieAnimationView>(ViewIds.loading_lottie).cancelAnimation()
        findViewById<LottieAnimationView>(ViewIds.loading_lottie).visibility = View.GONE

        findViewById<ImageView>(ViewIds.error_image).setImageDrawable(drawable)
        findViewById<ImageView>(ViewIds.error_image).visibility = View.VISIBLE

        findViewById<TextView>(ViewIds.tips_text).text = errorTips
        findViewById<TextView>(ViewIds.tips_text).visibility = View.VISIBLE

        findViewById<TextView>(ViewIds.error_button).text = btnText
        // A null color leaves the button with whatever color it already had, including one set by
        // an earlier call.
        btnTextColor?.let { findViewById<TextView>(ViewIds.error_button).setTextColor(it) }
        findViewById<TextView>(ViewIds.error_button).visibility = View.VISIBLE
        // Only the button gets this listener; an earlier container listener from showError is
        // cleared, and the container stays clickable so touches do not reach views beneath it.
        setOnClickListener(null)
        findViewById<TextView>(ViewIds.error_button).setOnClickListener(ButtonClickListener(onClick))

        visibility = View.VISIBLE
    }

    override fun showLoading() {
        // If the animation is already running, nothing is reset. hide cancels the animation, so
        // after hide this check lets the call through.
        if (findViewById<LottieAnimationView>(ViewIds.loading_lottie).isAnimating) {
            return
        }
        findViewById<LottieAnimationView>(ViewIds.loading_lottie).playAnimation()
        findViewById<LottieAnimationView>(ViewIds.loading_lottie).visibility = View.VISIBLE

        findViewById<ImageView>(ViewIds.error_image).visibility = View.GONE
        findViewById<TextView>(ViewIds.tips_text).visibility = View.GONE
        // Only showLoading hides extra_text; the error methods do not change it.
        findViewById<TextView>(ViewIds.extra_text).visibility = View.GONE
        findViewById<TextView>(ViewIds.error_button).visibility = View.GONE

        visibility = View.VISIBLE
    }

    fun setLoadingTipsTextColor(@ColorInt color: Int) {
        findViewById<TextView>(ViewIds.tips_text).setTextColor(color)
    }

    fun setTipsTextColor(color: Int) {
        findViewById<TextView>(ViewIds.tips_text).setTextColor(color)
    }

    fun setTipsTextSize(size: Float) {
        // The one-argument setTextSize takes sp, unlike the pixel size applied in init.
        findViewById<TextView>(ViewIds.tips_text).setTextSize(size)
    }

    override fun getLoadingView(): LoadingStateLayout {
        return this
    }

    /**
     * Debounced through DebouncedClickListener; used as the container listener by showError.
     */
    class ContainerClickListener(private val onClick: () -> Unit) : DebouncedClickListener() {
        override fun onDebouncedClick(v: View) {
            onClick.invoke()
        }

    }

    /**
     * Same behaviour as ContainerClickListener, but attached to error_button by
     * showErrorWithButton.
     */
    class ButtonClickListener(private val onClick: () -> Unit) : DebouncedClickListener() {
        override fun onDebouncedClick(v: View) {
            onClick.invoke()
        }

    }

}
