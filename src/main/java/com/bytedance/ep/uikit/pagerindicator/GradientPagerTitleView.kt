/*
 * Pager tab title that changes its color, size and weight as the pager moves between tabs.
 * onSelected and onDeselected set the end state, which is the color and, when textBoldEnable is
 * set, a bold or normal typeface. onEnter and onLeave blend between the two colors and the two
 * sizes by the scroll fraction when gradientColorEnable or textScaleEnable is set. The getContent
 * methods report the text box to an indicator: the horizontal edges are the padded view bounds,
 * and the vertical edges are centered on the font's line height.
 */
package com.bytedance.ep.uikit.pagerindicator

import android.content.Context
import android.graphics.Rect
import android.graphics.Typeface
import android.text.TextUtils
import android.util.TypedValue
import androidx.annotation.ColorInt
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.bytedance.ep.res.ColorRes2
import com.bytedance.ep.uikit.base.UiUtils
import com.bytedance.ep.utils.ColorGradientUtil

class GradientPagerTitleView constructor(context: Context) : AppCompatTextView(context, null),
    PagerTitle {
    /**
     * Kotlin runs init blocks and property initializers in declaration order, so initTextView runs
     * before the fields below are set and must not read them.
     */
    init {
        initTextView()
    }

    var normalTextSize = 16f
    var selectTextSize = 20f
    @ColorInt
    var normalTextColor: Int = ContextCompat.getColor(context, ColorRes2.textNormal)
    @ColorInt
    var selectedTextColor: Int = ContextCompat.getColor(context, ColorRes2.textSelected)

    var gradientColorEnable: Boolean = false
    var textScaleEnable: Boolean = false
    var textBoldEnable: Boolean = false

    private fun initTextView() {
        setSingleLine()
        ellipsize = TextUtils.TruncateAt.END
    }

    private fun updateTextSize(leaveFraction: Float, entering: Boolean) {
        // Sizes are kept in dp and converted on each call, so a change to the size fields takes
        // effect on the next scroll step.
        val selectSize = UiUtils.dpToPx(selectTextSize)
        val normalSize = UiUtils.dpToPx(normalTextSize)

        // Example: if dpToPx gives 40 for select and 32 for normal, a fraction of 0.25 gives
        // leaveSize 40 - 0.25 * 8 = 38 (truncated to Int) and enterSize 40 + 32 - 38 = 34; the two
        // always sum to select + normal.
        val leaveSize =
            (selectSize - leaveFraction * (selectSize - normalSize)).toInt()
        val enterSize =
            selectSize + normalSize - leaveSize

        // onEnter (entering) gets leaveSize, which goes from select toward normal as the fraction
        // grows; onLeave gets enterSize, which goes from normal toward select.
        if (!entering) {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, enterSize)
        } else {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, leaveSize.toFloat())
        }
    }

    override fun onDeselected(index: Int, count: Int) {
        isSelected = false
        setTextColor(normalTextColor)
        if (textBoldEnable) setTypeface(Typeface.DEFAULT, Typeface.NORMAL)
    }

    override fun onLeave(index: Int, count: Int, leavePercent: Float, leftToRight: Boolean) {
        // The color arguments are in the opposite order from onEnter, so for the same fraction the
        // two tabs blend as mirror images.
        if (gradientColorEnable) {
            setTextColor(
                ColorGradientUtil.gradientColor(
                    normalTextColor,
                    selectedTextColor,
                    leavePercent
                )
            )
        }
        if (textScaleEnable) updateTextSize(leavePercent, false)
    }

    override fun onSelected(index: Int, count: Int) {
        isSelected = true
        setTextColor(selectedTextColor)
        if (textBoldEnable) setTypeface(Typeface.DEFAULT, Typeface.BOLD)

    }

    override fun onEnter(index: Int, count: Int, enterPercent: Float, leftToRight: Boolean) {
        if (gradientColorEnable) {
            setTextColor(
                ColorGradientUtil.gradientColor(
                    selectedTextColor,
                    normalTextColor,
                    enterPercent
                )
            )
        }
        if (textScaleEnable) updateTextSize(enterPercent, true)
    }

    /**
     * Example: a height of 100 and a font line height of 30 give a bottom of 50 + 15 = 65 here and
     * a top of 50 - 15 = 35 in getContentTop.
     */
    override fun getContentBottom(): Int {
        val metrics = paint.getFontMetrics()
        val contentHeight = metrics.bottom - metrics.top
        return (getHeight() / 2 + contentHeight / 2).toInt()
    }

    /**
     * The result is the padded left edge of the view in parent coordinates, whatever the width of
     * the text.
     */
    override fun getContentLeft(): Int {
        val bound = Rect();
        paint.getTextBounds(text.toString(), 0, text.length, bound);
        val contentWidth: Int = bound.width()
        return getLeft() + paddingLeft
    }

    /**
     * Mirrors getContentLeft and returns the padded right edge in parent coordinates.
     */
    override fun getContentRight(): Int {
        val bound = Rect();
        paint.getTextBounds(text.toString(), 0, text.length, bound);
        val contentWidth: Int = bound.width()
        return getRight() - paddingRight
    }

    override fun getContentTop(): Int {
        val metrics = paint.getFontMetrics()
        val contentHeight = metrics.bottom - metrics.top
        return (getHeight() / 2 - contentHeight / 2).toInt()
    }

}
