/*
 * Rounded loading panel with a title and a spinning icon whose rotation runs only while loading is
 * on and the view is attached to a window. The constructor inflates the layout, rounds the corners
 * and reads the title attribute. After that, setLoading and the attach and detach callbacks start
 * or cancel one shared animator, so a loading view that is detached and reattached resumes
 * spinning.
 */
package com.bytedance.ep.uikit.widget

import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.TextView
import com.bytedance.ep.res.LayoutIds
import com.bytedance.ep.res.RoundChildAttrs
import com.bytedance.ep.res.ViewIds
import com.bytedance.ep.uikit.base.UiUtils

class DialogLoadingView : RoundChildFrameLayout {
    /**
     * Created on the first start or cancel, which comes after inflation, so the icon is looked up
     * only once the layout exists; 10000 one-second repeats cap a continuous spin at about 2.8
     * hours.
     */
    private val animator: ObjectAnimator by lazy {
        ObjectAnimator.ofFloat(findViewById<ImageView>(ViewIds.loading_icon), "rotation", 0F, 360F).apply {
            duration = 1000
            repeatCount = 10000
            repeatMode = ObjectAnimator.RESTART
            interpolator = LinearInterpolator()
        }
    }

    private var loading = false

    constructor(context: Context, attr: AttributeSet?): this(context, attr, 0)

    constructor(context: Context, attr: AttributeSet?, style: Int): super(context, attr, style) {
        inflate(context, LayoutIds.dialog_loading_view, this)
        setRoundRadius(UiUtils.dp(8))
        context.obtainStyledAttributes(
                attr,
                RoundChildAttrs.LoadingViewStyleable,
                style, 0).also { array ->
            setTitle(array.getString(RoundChildAttrs.loadingTitle))
            array.recycle()
        }
    }

    private fun stopAnimation() {
        animator.cancel()
    }

    private fun startAnimation() {
        if (loading && isAttachedToWindow) {
            animator.start()
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        startAnimation()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        stopAnimation()
    }

    fun setLoading(loading: Boolean) {
        // Repeated calls with the same value are ignored.
        if (this.loading != loading) {
            this.loading = loading
            if (loading) {
                startAnimation()
            } else {
                stopAnimation()
            }
        }
    }

    fun setTitle(title: String?) {
        findViewById<TextView>(ViewIds.title).text = title
    }
}
