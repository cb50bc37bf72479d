/*
 * Hosts a pager of sub-question fragments for one question, under a drag bar that resizes the
 * whole layout. bindQuestion has to run first. It stores the question, page type and height
 * callback, and on its first call it builds the adapter and registers this layout as the pager's
 * page listener. Dragging the bar changes layoutParams.height within fixed bounds and passes each
 * accepted delta to the callback. Page selections go to the sub-question listener, while the
 * adapter tracks which page is primary.
 */
package com.bytedance.ep.m_homework.widget

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.viewpager.widget.ViewPager
import com.bytedance.common.utility.UIUtils
import com.bytedance.ep.m_homework.R
import com.bytedance.ep.m_homework.listener.SetPrimaryListener
import com.bytedance.ep.m_homework.listener.SubQuestionPageListener
import com.bytedance.ep.m_homework.model.Question
import com.bytedance.ep.m_homework.ui.HomeworkSubQuestionFragment
import com.bytedance.ep.m_homework.utils.HomeworkAnswerStore
import com.bytedance.ep.m_homework.utils.HomeworkReporter
import com.bytedance.ep.m_homework.utils.HomeworkUtils
import com.bytedance.ep.uikit.base.UiUtils
import com.bytedance.ep.uikit.widget.TouchAreaExpander
import com.bytedance.ies.uikit.viewpager.SwipeControlledViewPager

class SubQuestionLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : ConstraintLayout(context, attrs, defStyle), ViewPager.OnPageChangeListener {
    private lateinit var subQuestionViewPager: SwipeControlledViewPager
    private lateinit var touchBarLayout: View
    private lateinit var touchBarView: View
    private var adapter: SubQuestionPagerAdapter? = null

    private var subQuestionListener: SubQuestionPageListener? = null
    private var pageSelectedListener: ((Int) -> Unit)? = null
    private var questionIndex: Int = 0
    private var pageType: Int = 0
    /**
     * Raw screen Y of the previous touch event, so each move measures its delta from the event
     * before it.
     */
    private var lastTouchY: Int = 0
    private lateinit var currentQuestion: Question

    /**
     * Suggested height of 35% of the screen height; for example, a 2000 px screen gives 700.
     */
    val defHeight = (UIUtils.getScreenHeight(context) * 0.35).toInt()
    private var minHeight = UiUtils.dp2px(34)
    /**
     * Upper drag bound, which leaves 130dp of the screen height uncovered.
     */
    private var maxHeight = (UIUtils.getScreenHeight(context) - UIUtils.dip2Px(context, 130f)).toInt()

    init {
        initView(context)
        setBackgroundColor(UiUtils.getColor(this, android.R.color.transparent))
    }

    fun setISubQuestionListener(subQuestionListener: SubQuestionPageListener) {
        this.subQuestionListener = subQuestionListener
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun initView(context: Context) {
        val view = LayoutInflater.from(context).inflate(R.layout.homework_sub_question_layout, this, true)

        subQuestionViewPager = view.findViewById(R.id.homework_sub_question_detail_pager)
        touchBarLayout = view.findViewById<FrameLayout>(R.id.homework_sub_question_touch_layout)
        touchBarView = view.findViewById(R.id.homework_sub_question_touch_img)

        // 扩大 touchBarView 的点击区域
        TouchAreaExpander.expandTouchArea(touchBarView, UiUtils.dp2px(-20), UiUtils.dp2px(20), 0, 0)

        // Returns true, so every event is consumed. Down reports a click for currentQuestion,
        // which only bindQuestion assigns, so touches need that call to have run.
        touchBarLayout.setOnTouchListener { v, event ->
            val rawY = event.rawY.toInt()
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    // Missing item data is reported as type -1 with an empty id.
                    val questionType = currentQuestion.item?.itemType ?: -1
                    val questionId = currentQuestion.item?.itemId?.toString() ?: ""
                    HomeworkReporter.reportClick(
                        HomeworkAnswerStore.getStudentPaper()?.studentPaperIdStr ?: "",
                        pageType,
                        questionId,
                        questionType
                    )
                }

                MotionEvent.ACTION_MOVE -> {
                    // Dragging up gives a negative dy and grows the layout: at height 600, a
                    // finger moving from Y 1000 to 980 gives dy -20 and a target of 620.
                    val dy = rawY - lastTouchY
                    val targetHeight = layoutParams.height - dy
                    // 拖动后的高度需在最小与最大高度之间
                    if (targetHeight in (minHeight + 1)..<maxHeight) {
                        layoutParams = layoutParams.apply {
                            height = targetHeight
                        }
                        // Only accepted changes reach the callback, and it receives the raw delta
                        // rather than the new height.
                        pageSelectedListener?.invoke(dy)
                    }
                }

                else -> {

                }

            }
            // Set after the switch, so the first move is measured from the down position.
            lastTouchY = rawY
            true
        }
    }

    // 设置数据入口
    fun bindQuestion(
        questionIndex: Int,
        fragment: Fragment,
        pageType: Int,
        pageSelectedListener: ((Int) -> Unit)?
    ) {
        this.pageSelectedListener = pageSelectedListener
        this.questionIndex = questionIndex
        this.pageType = pageType
        // Throws if the store holds no question at this index.
        currentQuestion = HomeworkAnswerStore.getQuestion(questionIndex)!!
        // The adapter is built only once. Later calls update the fields above but keep the first
        // adapter's page count and question index.
        if (adapter == null) {
            val count = HomeworkUtils.getOptionOrSubQuestionCount(
                HomeworkAnswerStore.getQuestion(questionIndex)
            )
            val adapter = SubQuestionPagerAdapter(
                fragment.childFragmentManager,
                count,
                questionIndex
            )
            this@SubQuestionLayout.adapter = adapter
            subQuestionViewPager.adapter = adapter

            subQuestionViewPager.addOnPageChangeListener(this)
        }
    }

    /**
     * Gives 0 before any adapter exists, and -1 once an adapter exists but no page has become
     * primary yet.
     */
    fun getCurrentSubQuestionIndex() = adapter?.primaryIndex ?: 0
    fun setCurrentSubQuestion(index: Int) {
        if (this::subQuestionViewPager.isInitialized) {
            subQuestionViewPager.setCurrentItem(index)
        }
    }

    override fun onPageScrollStateChanged(state: Int) {}

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

    override fun onPageSelected(position: Int) {
        // Reports the layout's questionIndex together with the selected sub-question position.
        subQuestionListener?.onSubQuestionPageSelected(questionIndex, position)
    }

    /**
     * Being an inner class, getItem reads the layout's current pageType. The adapter's own
     * questionIndex shadows the layout's and keeps the value passed at construction.
     */
    private inner class SubQuestionPagerAdapter(manager: FragmentManager?, private val count: Int, private val questionIndex: Int) :
        FragmentStatePagerBase(manager) {
        var primaryIndex: Int = -1
            private set

        override fun getCount(): Int {
            return count
        }

        /**
         * Creates a new fragment on each call, identified only by its argument bundle.
         */
        override fun getItem(position: Int): Fragment {
            return HomeworkSubQuestionFragment().apply {
                arguments = Bundle().apply {
                    putInt("bundle_key_question_index", questionIndex)
                    putInt("bundle_key_sub_question_index", position)
                    putInt("page_type", pageType)
                }
            }
        }

        override fun setPrimaryItem(container: ViewGroup, position: Int, obj: Any) {
            super.setPrimaryItem(container, position, obj)
            // Acting only when the position changes and lies within 0 until count stops
            // onSetAsPrimary from firing again for the same page.
            if (primaryIndex != position && position in 0 until count) {
                primaryIndex = position

                (obj as? SetPrimaryListener)?.onSetAsPrimary(position)
            }
        }
    }
}
