/*
 * Renders a structured question as LaTeX text and lays real answer views over the placeholder
 * spans inside it. setQuestion turns the model into a render string. setLaTexView then installs a
 * parse interceptor that sorts the parsed spans by start offset, numbers the answer slots in text
 * order and binds each slot to an AnswerViewData from the supplied AnswerViewProvider. Those views
 * are cached in answerViews by slot index and placed in an overlay FrameLayout above questionView.
 * A resize of any answer view schedules a debounced re-set of the saved spannable, and the style
 * setters push their values into every AnswerSpan in replacementSpans.
 */
package com.bytedance.em.question.interaction

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.text.Spannable
import android.text.style.CharacterStyle
import android.text.style.ReplacementSpan
import android.util.AttributeSet
import android.util.SparseArray
import android.util.TypedValue
import android.view.View
import android.widget.FrameLayout

import com.edu.ev.latex.android.LaTeXtView
import com.edu.ev.latex.android.QuestionParseUtil
import com.edu.ev.latex.android.data.AnswerUnderlineType
import com.edu.ev.latex.android.data.AnswerViewData
import com.edu.ev.latex.android.data.QuestionAnswerModel
import com.edu.ev.latex.android.data.StructQuestionModel
import com.edu.ev.latex.android.span.Alignment
import com.edu.ev.latex.android.span.AnswerImageSpan
import com.edu.ev.latex.android.span.AnswerSpan

import kotlin.jvm.JvmOverloads

/**
  *    可交互LaTex渲染库
 *
  *    注意：
 *    1.本View尽量放在Item中，View无状态保存功能
 *
  *    使用说明：
 *    1.设置渲染的html：[setQuestion] 如果你想设置输入控件或其他控制，可以直接使用[getQuestionView]设置[LaTeXtView]
 *    2.获取子题：[getQuestionAnswers]
 *    3.父子题控制：使用 [setWidthWrapMode] 进行宽度控制
 */
class InteractiveQuestionView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * 保存当前额问题mode
     */
    private var question: StructQuestionModel? = null

    /**
     * 保存latexTextView的renderText
     */
    private var latexText: String? = null

    /**
     * 保存latexTextView纯文本
     */
    private var spannableText: Spannable? = null

    /**
     * Created lazily by addAnswerView and holds every answer view, each tagged with its slot index
     * so removeAnswerView can find it.
     */
    private var overlayLayout: FrameLayout? = null

    /**
     * 装有占位Span的list
     */
    private val replacementSpans = mutableListOf<ReplacementSpan>()

    /**
     * answerView 缓存
     */
    private val answerViews = SparseArray<AnswerViewData>()

    /**
     * [LaTeXtView] 可以拿出来自定义
     */
    private val questionView = LaTeXtView(context)

    /**
     * Defaults to 60dp in pixels, for example 180px at density 3; an XML dimension can override
     * it.
     */
    var defaultAnswerWidth: Float
    /**
     * Null means not configured: init maps an XML value of 0 to null for both the answer color and
     * the answer size.
     */
    var answerTextColor: Int? = null
    var answerTextSize: Float? = null
    /**
     * Default to 2 raw pixels with no density scaling unless XML dimensions override them.
     */
    var contentMarginHorizontal: Float
    var contentMarginVertical: Float
    private var answerViewFactory: AnswerViewProvider? = null
    /**
     * Re-sets the last intercepted spannable so the answer spans are measured again after an
     * answer view resizes; scheduleRefresh posts it.
     */
    private val refreshRunnable = Runnable {
        spannableText?.let { questionView.setSpanText(it) }
    }

    /**
     * 是否显示下划线
     */
    var hasAnswerUnderline = false
        set(hasUnderline) {
            field = hasUnderline
            // Only AnswerSpan entries react; AnswerImageSpan entries in the same list are skipped.
            // invalidate redraws without parsing again.
            replacementSpans.forEach {
                if (it is AnswerSpan) {
                    it.underlineVisible = hasUnderline
                }
            }
            questionView.invalidate()
        }

    /**
     * 下划线的样式
     */
    var answerUnderlineType: AnswerUnderlineType = AnswerUnderlineType.LINE
        set(value) {
            field = value
            // Same rule as the underline flag: only AnswerSpan entries are updated, followed by a
            // redraw.
            replacementSpans.forEach {
                if (it is AnswerSpan) {
                    it.underlineType = value
                }
            }
            questionView.invalidate()
        }

    /**
     * 对齐方式
     */
    var alignment: Alignment = Alignment.CENTER
        set(value) {
            field = value
            // Alignment moves the spans, so the text is set again rather than only redrawn; before
            // the first parse spannableText is null and the value takes effect at the next parse.
            spannableText?.let {
                replacementSpans.forEach {
                    if (it is AnswerSpan) {
                        it.alignment = value
                    }
                }
                questionView.setLaTeXText(it)
            }
        }

    init {
        // Defaults are assigned before attributes are read, so a view built without attrs still
        // has a width and margins.
        defaultAnswerWidth = 60f * context.resources.displayMetrics.density
        contentMarginVertical = 2f
        contentMarginHorizontal = 2f
        attrs?.let {
            val ta = context.obtainStyledAttributes(attrs, R.styleable.InteractiveQuestionView, 0, 0)
            // getColor falls back to 0, and 0 becomes null, so an explicit fully transparent color
            // is also treated as unset.
            answerTextColor = ta.getColor(R.styleable.InteractiveQuestionView_answerTextColor, 0).let {  if (it == 0) null else it }
            answerTextSize = ta.getDimension(R.styleable.InteractiveQuestionView_answerTextSize, 0f).let { if (it == 0f) null else it }
            hasAnswerUnderline = ta.getBoolean(R.styleable.InteractiveQuestionView_hasAnswerUnderline, false)
            // Enum value 0 selects LINE and any other value selects DASHED_LINE; at this point
            // replacementSpans is empty, so the setters only store the value and redraw.
            answerUnderlineType = ta.getInt(R.styleable.InteractiveQuestionView_answerUnderlineType, 0).let { if (it == 0) AnswerUnderlineType.LINE else AnswerUnderlineType.DASHED_LINE }
            defaultAnswerWidth = ta.getDimension(R.styleable.InteractiveQuestionView_defaultAnswerWidth, 60f * context.resources.displayMetrics.density)
            contentMarginVertical = ta.getDimension(R.styleable.InteractiveQuestionView_contentMarginVertical, contentMarginVertical)
            contentMarginHorizontal = ta.getDimension(R.styleable.InteractiveQuestionView_contentMarginHorizontal, contentMarginHorizontal)
            val textColor: Int = ta.getColor(R.styleable.InteractiveQuestionView_android_textColor, Color.BLACK)
            val textSize: Float = ta.getDimension(R.styleable.InteractiveQuestionView_android_textSize, 0f)
            val typeface = Typeface.defaultFromStyle(ta.getInt(R.styleable.InteractiveQuestionView_android_textStyle, 0))
            questionView.typeface = typeface
            questionView.setTextColor(textColor)
            // A size of 0 means the attribute was absent, so LaTeXtView keeps its own text size.
            if (textSize != 0f) {
                questionView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
            }
            ta.recycle()
        }
        // questionView becomes the first child, so the overlay added later draws on top of it.
        addView(questionView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
    }

    /**
     * 设置可交互Html
     *
     * @param question html数据，参考可交互控件接口
     */
    fun setQuestion(question: StructQuestionModel, isGrading: Boolean = false, answerViewFactory: AnswerViewProvider? = null) {
        this.question = question
        // The factory must be stored before rendering because the parse interceptor calls
        // bindStyle, which reads it.
        this.answerViewFactory = answerViewFactory
        val renderHtml = QuestionParseUtil.renderQuestion(question, isGrading)
        latexText = renderHtml
        // If rendering returns null, the model and factory are still replaced but the shown text
        // stays as it was.
        renderHtml?.let { setLaTexView(it) }
    }

    private fun setLaTexView(latexText: String) {
        // Old overlay views and the index cache are dropped first so slot numbers from the
        // previous question cannot bind to stale views.
        overlayLayout?.run { removeAllViews() }
        answerViews.clear()
        questionView.apply {
            // Runs on the parsed text before display and must return it; the same text is also
            // kept in spannableText for later refreshes and alignment changes.
            parseInterceptor = {
                replacementSpans.clear()
                val charSequence = it
                val spans = charSequence.getSpans(0, charSequence.length, CharacterStyle::class.java)
                if (spans.size > 1) {
                    // 根据span位置排序
                    spans.sortWith { o1, o2 ->
                        val spanStart1 = charSequence.getSpanStart(o1)
                        // Sorting by start offset makes slot numbers follow text order: spans
                        // starting at 40 and 12 become slots 1 and 0.
                        val spanStart2 = charSequence.getSpanStart(o2)
                        return@sortWith spanStart1.compareTo(spanStart2)
                    }
                }
                var draweeIndex = 0
                spans.forEach { it ->
                    if (it is AnswerSpan) {
                        // Each AnswerSpan takes exactly one slot and receives the current
                        // alignment and underline settings before its view is bound.
                        it.doNothing(draweeIndex)
                        it.alignment = alignment
                        it.showText = false
                        it.underlineVisible = hasAnswerUnderline
                        it.underlineType = answerUnderlineType
                        replacementSpans.add(it)
                        bindStyle(it, draweeIndex, it.answerBean.id, it.answerBean.uId, it.answerBean.type)
                        draweeIndex++
                    } else if (it is AnswerImageSpan) {
                        // An image span covers getAnswerCount consecutive slots; with draweeIndex
                        // 2 and count 3 it binds slots 2 to 4, and the next span starts at 5.
                        // Regions returning null are skipped, but their slots are still used up.
                        it.setStartAnswerIndex(draweeIndex)
                        replacementSpans.add(it)
                        for (index in draweeIndex until (draweeIndex + it.getAnswerCount())) {
                            it.getAnswerRegion(index)?.let { region ->
                                bindStyle(it, index, region.id, region.uId, region.type)
                            }
                        }
                        draweeIndex += it.getAnswerCount()
                    }
                }
                spannableText = it

                it
            }
            // Setting the text runs the interceptor above, which binds the answer views.
            setLaTeXText(latexText)
        }
    }

    private fun attachAnswerData(data: AnswerViewData) {
        // A fixed size is used only when both width and height are non-zero; otherwise the view
        // wraps its content.
        val layoutParams = if (data.width != 0 && data.height != 0) {
            FrameLayout.LayoutParams(data.width, data.height)
        } else {
            FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        }
        // If the referenced view is already gone, nothing is attached.
        data.view.get()?.let { addAnswerView(it, layoutParams) }
    }

    private fun addAnswerView(view: View, layoutParams: FrameLayout.LayoutParams) {
        if (overlayLayout == null) {
            // The overlay is added after questionView and matches this view's size, so answer
            // views in it draw above the text.
            overlayLayout = FrameLayout(context)
            addView(overlayLayout, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        }
        // A view already in the overlay is not added twice.
        if (!containsChildView(view)) {
            overlayLayout?.addView(view, layoutParams)
        }
    }

    /**
     * Linear scan of the overlay's children; it expects overlayLayout to exist, which
     * addAnswerView ensures before calling it.
     */
    private fun containsChildView(v: View): Boolean {
        (0 until overlayLayout!!.childCount).forEach {
            if (overlayLayout!!.getChildAt(it) == v) return true
        }
        return false
    }

    private fun bindStyle(style: CharacterStyle, answerIndex: Int,  answerKey: String, uniqueId: Long, type: Int) {
        // A cached entry is reused, so parsing the same text again rebinds the spans to the
        // existing views. A stored null still counts as a miss, so the factory is asked again.
        var data = answerViews.get(answerIndex)
        if (data == null) {
            data = createAnswerData(answerIndex, answerKey, uniqueId, type, answerViewFactory)
            data?.let {
                // Any overlay child still tagged with this index is removed first, so one slot
                // never shows two views.
                removeAnswerView(answerIndex)
                attachAnswerData(it)
            }
            answerViews.put(answerIndex, data)
        }
        // Without data, the span is left with no view bound.
        if (data != null) {
            if (style is AnswerSpan) {
                style.setViewData(data)
            } else if (style is AnswerImageSpan) {
                style.setAnswerView(answerIndex,  data)
            }
        }
    }

    private fun createAnswerData(answerIndex: Int, answerKey: String, uniqueId: Long, type: Int, answerViewFactory: AnswerViewProvider?): AnswerViewData? {
        // Without a factory, no answer views exist and null is returned.
        answerViewFactory?.let {
            val data = it.provideAnswerView(answerKey, uniqueId, answerIndex, type)
            data?.view?.get()?.addOnLayoutChangeListener { v,
                                                           left,
                                                           top,
                                                           right,
                                                           bottom,
                                                           oldLeft,
                                                           oldTop,
                                                           oldRight,
                                                           oldBottom ->
                if (bottom - top != oldBottom - oldTop || right - left != oldRight - oldLeft) {
                    // Only a real size change triggers a refresh; moving the view without resizing
                    // it does not.
                    scheduleRefresh()
                }
                (v.getTag(R.id.tag_is_visible) as? Boolean)?.let {
                    // The view becomes visible on a layout pass once its visibility tag holds
                    // true.
                    if (it) v.visibility = View.VISIBLE
                }
            }
            // 答题View先隐藏，等待布局后再按标记显示
            data?.view?.get()?.apply {
                // The index tag links the overlay child back to its slot for removeAnswerView.
                setTag(R.id.tag_index, answerIndex)
                setTag(R.id.tag_is_visible, false)
                // INVISIBLE rather than GONE keeps the view measured and laid out, so the listener
                // above still fires.
                visibility = View.INVISIBLE
            }
            return data
        }
        return null
    }

    private fun scheduleRefresh() {
        // Removing the pending runnable first merges bursts of resizes: three resizes within 50 ms
        // give one refresh, 50 ms after the last.
        removeCallbacks(refreshRunnable)
        postDelayed(refreshRunnable, 50)
    }

    private fun removeAnswerView(answerIndex: Int) {
        overlayLayout?.let { layout ->
            (0 until layout.childCount).forEach { childIndex ->
                val child = layout.getChildAt(childIndex)
                child.getTag(R.id.tag_index)?.let {
                    // The tag is boxed, so == compares its value with answerIndex; only the first
                    // match is removed.
                    if (it == answerIndex) {
                        layout.removeView(child)
                        return
                    }
                }
            }
        }
    }

    /**
     * 获取题目所获取到的子题Id
     */
    fun getQuestionAnswers(): List<QuestionAnswerModel> = question?.answers ?: listOf()

    /**
     * 获取 [LaTeXtView]
     */
    fun getQuestionView(): LaTeXtView = questionView

    /**
     * 用于是否父控件用wrap_content的场景
     */
    fun setWidthWrapMode(value: Boolean) {
        questionView.setWidthWrapMode(value)
        if (value) {
            // layoutParams exists because init added questionView with explicit sizes.
            questionView.layoutParams.width = LayoutParams.WRAP_CONTENT
        } else {
            questionView.layoutParams.width = LayoutParams.MATCH_PARENT
        }
    }

    override fun onDetachedFromWindow() {
        // Only the span list and the factory are dropped; the cached answer views, the spannable
        // and the overlay stay in place.
        replacementSpans.clear()
        answerViewFactory = null
        super.onDetachedFromWindow()
    }
}
