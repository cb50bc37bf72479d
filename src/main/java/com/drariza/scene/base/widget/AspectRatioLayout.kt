/*
 * Keeps a ConstraintLayout's shape within a width-to-height ratio range and lets a listener watch
 * its touch events. The ratio bounds come from styled attributes, and onMeasure swaps in defaults
 * for any bound that is zero. Measuring subtracts margins from the offered size, then shrinks
 * width or height into range before measuring children with exact sizes.
 */
package com.drariza.scene.base.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.MarginLayoutParamsCompat
import com.drariza.scene.base.AspectRatioLayoutAttrs
import kotlin.jvm.JvmOverloads
import kotlin.math.ceil

class AspectRatioLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr) {



    /**
     * Width divided by height; zero means unset until the first onMeasure replaces it.
     */
    private var maxRatio: Float = 0F
    private var minRatio: Float = 0F

    interface DispatchTouchEventListener {
        /**
         * 返回false不截断，触摸事件继续传递下去
         * 返回true消费掉
         */
        fun isTouchAccepted(): Boolean

        fun dispatchTouchEvent(event: MotionEvent?)
    }

    var dispatchTouchEventListener: DispatchTouchEventListener? = null

    /**
     * Missing attributes read as 0F, which onMeasure treats as unset.
     */
    init {
        context.obtainStyledAttributes(attrs, AspectRatioLayoutAttrs.attrs).run {
            maxRatio = getFloat(AspectRatioLayoutAttrs.maxRatio, 0F)
            minRatio = getFloat(AspectRatioLayoutAttrs.minRatio, 0F)
            recycle()
        }

    }

    /**
     * Children handle the event first, and their result is returned unchanged. A DOWN they
     * consumed reaches the listener only if isTouchAccepted returns true. Every other event always
     * reaches the listener.
     */
    override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
        val value = super.dispatchTouchEvent(event)

        if (event?.action == MotionEvent.ACTION_DOWN) {
            if (value) {
                if (dispatchTouchEventListener?.isTouchAccepted() != true) {
                    return value
                }
            }
            dispatchTouchEventListener?.dispatchTouchEvent(event)
        } else {
            dispatchTouchEventListener?.dispatchTouchEvent(event)
        }

        return value
    }

    fun getAvailableHeight(measureSpec: Int): Float {
        // Subtracts top and bottom margins from the spec's size, counting zero when the params
        // carry no margins.
        return MeasureSpec.getSize(measureSpec).toFloat() - ((layoutParams as? MarginLayoutParams)?.topMargin ?: 0) - ((layoutParams as? MarginLayoutParams)?.bottomMargin ?: 0)
    }

    fun getAvailableWidth(measureSpec: Int): Float {
        return MeasureSpec.getSize(measureSpec).toFloat() - ((layoutParams as? MarginLayoutParams)?.let { MarginLayoutParamsCompat.getMarginStart(it) } ?: 0) - ((layoutParams as? MarginLayoutParams)?.let { MarginLayoutParamsCompat.getMarginEnd(it) } ?: 0)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Setting the fields keeps these defaults for every later measure.
        if (maxRatio == 0F) {
            maxRatio = 13F/7.5F
        }

        if (minRatio == 0F) {
            minRatio = 16F/9F
        }
        val maxDesignHeight = getAvailableHeight(heightMeasureSpec)
        val maxDesignWidth = getAvailableWidth(widthMeasureSpec)

        var desiredHeight = maxDesignHeight
        var desiredWidth = maxDesignWidth
        // With 2000 by 1000 available, the ratio 2.0 is above about 1.733, so width becomes
        // ceil(1733.3) = 1734. With 1000 by 1000, 1.0 is below about 1.778, so height becomes
        // ceil(562.5) = 563.
        when {
            desiredWidth / desiredHeight > maxRatio -> {
                desiredWidth = desiredHeight * maxRatio
            }
            desiredWidth / desiredHeight < minRatio -> {
                desiredHeight = desiredWidth / minRatio
            }
        }
        // EXACTLY specs are passed whatever mode the parent used, so children are measured against
        // the clamped size.
        super.onMeasure(
            MeasureSpec.makeMeasureSpec(ceil(desiredWidth).toInt(), MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec(ceil(desiredHeight).toInt(), MeasureSpec.EXACTLY)
        )
    }


}
