/*
 * A section header row built entirely in code, holding a 3dp by 14dp accent bar, a single-line
 * title taken from the title XML attribute, and an optional tag label appended on request.
 * onMeasure fixes the height at 30dp only when the parent leaves the height unconstrained.
 */
package com.bytedance.ep.m_homework.widget

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.bytedance.ep.m_homework.R.color as ColorRes2
import com.bytedance.ep.m_homework.R.drawable as DrawableRes2
import com.bytedance.ep.m_homework.R.styleable as HomeworkSectionTitleStyleable
import com.bytedance.ep.m_homework.R.string as StringRes2
import com.bytedance.ep.uikit.base.UiUtils

class HomeworkSectionTitle @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    private lateinit var titleTextView: TextView

    init {
        orientation = HORIZONTAL
        // initChildViews must run before the attributes are read, because it assigns
        // titleTextView, which the attribute block writes to.
        initChildViews()
        context.obtainStyledAttributes(attrs, HomeworkSectionTitleStyleable.HomeworkSectionTitle).also { array ->
            array.getString(HomeworkSectionTitleStyleable.HomeworkSectionTitle_title).also {
                titleTextView.text = it
            }
            // recycle releases the TypedArray once the title has been copied out.
            array.recycle()
        }
    }

    private fun initChildViews() {
        View(context).also {
            it.background =
                UiUtils.getDrawable(this, DrawableRes2.homework_section_title_icon_bg)
        }.also {
            val params = LayoutParams(UiUtils.dp2px(3), UiUtils.dp2px(14)).apply {
                gravity = Gravity.CENTER_VERTICAL
            }
            addView(it, params)
        }
        // The title is 16sp and single line. Font padding is turned off on the TextView itself,
        // even though that call sits inside the LayoutParams apply block.
        titleTextView = TextView(context).apply {
            textSize = 16f
            setSingleLine()
            setTextColor(UiUtils.getColor(this@HomeworkSectionTitle, ColorRes2.homework_section_title_text_color))
        }.also {
            val params = LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                leftMargin = UiUtils.dp2px(4)
                it.includeFontPadding = false
                gravity = Gravity.CENTER_VERTICAL
            }
            addView(it, params)
        }
    }

    /**
     * Every call appends a new tag after the existing children. Calling it twice shows two tags,
     * and nothing in this class removes one.
     */
    private fun addTagView(){
        TextView(context).also {
            it.textSize = 11f
            it.text =  context.getString(StringRes2.homework_detail_remedy_tag_text)
            val gradientDrawable = GradientDrawable()
            gradientDrawable.cornerRadius = UiUtils.dp2pxFloat(2f)
            gradientDrawable.setColor(Color.parseColor("#1AFF6800"))
            it.background = gradientDrawable
            it.setTextColor(Color.parseColor("#FF6800"))
            it.setPadding(UiUtils.dp2px(4),UiUtils.dp2px(2),UiUtils.dp2px(4),UiUtils.dp2px(2))
        }.also {
            val params = LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                leftMargin = UiUtils.dp2px(4)
                gravity = Gravity.CENTER_VERTICAL
            }
            addView(it,params)
        }
    }

    fun showTag(){
        addTagView()
    }


    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // getDefaultSize returns the spec's own size for EXACTLY and AT_MOST and the 30dp value
        // only for UNSPECIFIED. A parent that leaves the height open therefore gets a 30dp row.
        var heightMeasureSpec = heightMeasureSpec
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val height = UiUtils.dp2px(30)
        heightMeasureSpec =
            getDefaultSize(height, heightMeasureSpec)
        setMeasuredDimension(widthMeasureSpec, heightMeasureSpec)
    }
}
