/*
 * A top bar with a close button, a title, a progress area and an optional more button. Callers
 * register callbacks with setResultListeners and showMoreButton. The click listeners installed
 * once in init look up the callbacks on each click, so later changes or nulls take effect without
 * re-registering. setShowType must be called before updateProgress, which reads showType to decide
 * whether progress appears in its own area or replaces the title text.
 */
package com.bytedance.ep.m_homework.widget

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.style.TextAppearanceSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.bytedance.ep.m_homework.R.style as HomeworkStyleRes
import com.bytedance.ep.m_homework.R.id as IdRes2
import com.bytedance.ep.m_homework.R.layout as LayoutRes2
import com.bytedance.ep.m_homework.R.string as StringRes2
import com.bytedance.ep.uikit.widget.DebouncedClickListener

class HomeworkTitleView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    /**
     * These callbacks start null and are invoked with a safe call, so a click before they are set
     * does nothing.
     */
    private var onCloseClick: (() -> Unit)? = null
    private var onAnswerResultClick: (() -> Unit)? = null
    private var onMoreBtnClick: (() -> Unit)? = null

    private lateinit var homeworkTitleTv: TextView
    private lateinit var homeworkScheduleTv: TextView
    private lateinit var homeworkScheduleLayout: View
    private lateinit var titleClose: ImageView
    private lateinit var homeworkMoreBtn: View

    /**
     * 1 shows progress in the separate schedule area; any other value moves it into the title.
     */
    private var showType: Int = 1


    init {
        initView(context)
        initClickListeners()

    }

    private fun initClickListeners() {
        titleClose.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View) {
                onCloseClick?.invoke()
            }
        })
        homeworkScheduleLayout.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View) {
                onAnswerResultClick?.invoke()
            }
        })
        homeworkMoreBtn.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View) {
                onMoreBtnClick?.invoke()
            }
        })
    }

    private fun initView(context: Context) {
        val view = LayoutInflater.from(context).inflate(LayoutRes2.homework_detail_title_view_layout, this)
        titleClose = view.findViewById(IdRes2.homework_title_close_iv)
        homeworkTitleTv = view.findViewById(IdRes2.homework_title_tv)
        homeworkScheduleTv = view.findViewById(IdRes2.homework_right_schedule_tv)
        homeworkScheduleLayout = view.findViewById(IdRes2.homework_right_schedule_layout)
        homeworkMoreBtn = view.findViewById(IdRes2.homework_more_btn)
    }

    /**
     * Clearing the callback as well means a click does nothing, even if the button is made visible
     * again, until showMoreButton sets a new one.
     */
    fun hideMoreBtn(){
        homeworkMoreBtn.visibility = View.GONE
        onMoreBtnClick = null
    }

    fun updateProgress(total: Int, finished: Int, titleStatus: Int) {
        val scheduleText = "$finished/$total"
        val spannableAnswered =
            SpannableString(scheduleText)
        // The span boundaries follow the digit count of finished. For finished 3 and total 10 the
        // text is 3/10 and endOfSubstring is 1, so the bold style covers 0 to 1, the slash style 1
        // to 2 and the total style 2 to 4.
        val endOfSubstring = finished.toString().length
        spannableAnswered.setSpan(
            TextAppearanceSpan(context,
                HomeworkStyleRes.homework_progress_text_bold_style),
            0,
            endOfSubstring,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )
        spannableAnswered.setSpan(
            TextAppearanceSpan(context,
                HomeworkStyleRes.homework_slash_text_style),
            endOfSubstring,
            endOfSubstring + 1,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )
        spannableAnswered.setSpan(
            TextAppearanceSpan(context,
                HomeworkStyleRes.homework_progress_total_num_text_style),
            endOfSubstring + 1,
            spannableAnswered.length,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )
        // Any titleStatus other than 1 selects the homework_ongoing string.
        if (titleStatus == 1) {
            homeworkTitleTv.text = resources.getString(StringRes2.homework_completed)
        } else {
            homeworkTitleTv.text = resources.getString(StringRes2.homework_ongoing)
        }
        if (showType == 1) {
            homeworkScheduleLayout.visibility = View.VISIBLE
            homeworkScheduleTv.text = spannableAnswered
            // This hides the more button on every showType 1 update, so a button shown earlier by
            // showMoreButton disappears again.
            homeworkMoreBtn.visibility = View.GONE
        } else {
            homeworkScheduleLayout.visibility = View.GONE
            //进度区域隐藏后，移除其点击事件
            homeworkScheduleLayout.setOnClickListener(null)
            // This is the same homeworkTitleTv found in initView, so the progress text overwrites
            // the status string set just above.
            findViewById<TextView>(IdRes2.homework_title_tv).text = spannableAnswered
        }
    }

    fun setResultListeners(onCloseClick: (() -> Unit)? , onAnswerResultClick: () -> Unit){
        this.onCloseClick  = onCloseClick
        this.onAnswerResultClick = onAnswerResultClick
    }

    fun showMoreButton(onMoreBtnClick: () -> Unit){
        this.onMoreBtnClick = onMoreBtnClick
        homeworkMoreBtn.visibility = View.VISIBLE
    }

    fun setShowType(showType:Int){
        this.showType = showType
    }
}
