package com.bytedance.ep.m_chooser.impl.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ImageView
import com.bytedance.ep.m_chooser.ChooserDrawables
import com.bytedance.ep.m_chooser.ChooserIcons
import com.bytedance.ep.m_chooser.ChooserIds

/**
 * The chooser's title bar: a close (or back) button on the left over the bar's content; display
 * mode 1 is the dark one.
 */
class CommonTitleLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    private val leftImageView = ImageView(context).apply {
        id = ChooserIds.titleLeftImage
        setImageResource(ChooserIcons.backIcon)
        val padding = (12 * resources.displayMetrics.density).toInt()
        setPadding(padding, padding, padding, padding)
    }

    init {
        addView(leftImageView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.START or Gravity.CENTER_VERTICAL))
    }

    fun getLeftImageView(): ImageView = leftImageView

    fun applyDisplayMode(displayMode: Int) {
        if (displayMode == 1) {
            setBackgroundColor(resources.getColor(ChooserDrawables.title_background))
            leftImageView.setImageResource(ChooserIcons.backIconAlt)
        }
    }
}
