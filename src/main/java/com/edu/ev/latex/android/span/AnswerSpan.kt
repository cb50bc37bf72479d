/*
 * Replacement span for one blank in a question. getSize reserves the blank's width and line
 * height, and draw fills that box according to dataType. NONE draws an underline or the
 * placeholder from QuestionParseUtil.blankForType, STRING draws text and DRAWABLE draws an image.
 * VIEW draws nothing itself but moves a real child view over the box through its margins.
 * setViewData switches to VIEW and clears cachedWidth so the next getSize measures the view again.
 * horizontalPadding pads the content on both sides, contentHeight pads it above and below, and a
 * non-zero maxWidthProvider caps the width.
 */
package com.edu.ev.latex.android.span

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.Path
import android.graphics.drawable.Drawable
import android.text.style.ReplacementSpan
import android.view.View
import android.view.ViewGroup
import com.bytedance.image.zoom.widget.ZoomTags
import com.edu.ev.latex.android.QuestionParseUtil
import com.edu.ev.latex.android.data.AnswerDataType
import com.edu.ev.latex.android.data.AnswerUnderlineType
import com.edu.ev.latex.android.data.AnswerViewData

/**
 * 填空板
 */
class AnswerSpan(
    val answerBean: AnswerBean,
    private val defaultWidth: Int,
    private val maxWidthProvider: () -> Int,
    private val contentHeight: Float = 0F,
    private val horizontalPadding: Float = 0F
) : ReplacementSpan() {
    private var viewData: AnswerViewData? = null
    private var drawable: Drawable? = null

    private var textColor: Int? = null
    private var textSize: Float? = null
    private var text: String? = null

    var underlineVisible: Boolean = false

    var showText: Boolean = true

    var alignment: Alignment

    /**
     * Width reported by getSize; it starts at defaultWidth and is replaced when a view or the
     * placeholder text is measured.
     */
    private var spanWidth: Int = 0
    private var spanHeight: Int = 0
    private var dataType: AnswerDataType = AnswerDataType.NONE
    private var underlineOffset: Int = 6 //px
    /**
     * While positive, getSize returns it at once and skips all measurement.
     */
    private var cachedWidth = 0

    /**
     * Choosing DASHED_LINE creates the dash paint and path first, which drawUnderline relies on
     * when it uses them without null checks.
     */
    var underlineType: AnswerUnderlineType = AnswerUnderlineType.LINE
        set(value) {
            if (value == AnswerUnderlineType.DASHED_LINE) {
                if (dashPaint == null) {
                    initDashEffect()
                }
            }
            field = value
        }

    private var dashPaint: Paint? = null
    private var dashPath: Path? = null

    init {
        showText = true
        underlineOffset = 6  //px
        underlineType = AnswerUnderlineType.LINE
        dataType = AnswerDataType.NONE
        spanWidth = defaultWidth
        alignment = Alignment.CENTER
        Paint().apply {
            color = Color.RED
            style = Paint.Style.STROKE
        }
        if (viewData != null) {
            dataType = AnswerDataType.VIEW
        }
    }

    private fun drawText(canvas: Canvas, y: Int, paint: Paint) {
        canvas.drawText(
            QuestionParseUtil.blankForType(answerBean.type),
            0F,
            y.toFloat(),
            paint
        )
    }

    /**
     * Puts the line at the font's descent below the baseline y, plus yOffset.
     */
    private fun drawLineBelow(canvas: Canvas, paint: Paint, width: Int, y: Int, yOffset: Float = 0f) {
        val fontMetricsInt = paint.fontMetricsInt
        val lineY = y + fontMetricsInt.descent + yOffset
        drawUnderline(canvas, paint, width, 0F, lineY)
    }

    private fun drawUnderline(
        canvas: Canvas,
        paint: Paint,
        width: Int,
        xOffset: Float,
        yOffset: Float
    ) {
        if (underlineType == AnswerUnderlineType.DASHED_LINE) {
            // The dashed line takes the caller's paint color, so it matches a solid line drawn
            // with the same paint.
            dashPaint?.color = paint.color
            dashPath?.let {
                it.reset()
                it.moveTo(xOffset, yOffset)
                it.lineTo(xOffset + width, yOffset)
            }
            canvas.drawPath(dashPath!!, dashPaint!!)
        } else {
            canvas.drawLine(
                xOffset,
                yOffset,
                xOffset + width,
                yOffset,
                paint
            )
        }
    }

    private fun initDashEffect() {
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = 2f
        // Dashes are 10px long with 2px gaps, drawn with a 2px stroke.
        val intervals = floatArrayOf(10f, 2f)
        paint.pathEffect = DashPathEffect(intervals, 0f)
        dashPaint = paint
        dashPath = Path()
    }

    fun setViewData(answerViewData: AnswerViewData) {
        cachedWidth = 0
        this.viewData = answerViewData
        this.dataType = AnswerDataType.VIEW
    }

    // The span keeps no answer index; the question view hands it over and nothing is done.
    fun doNothing(index: Int) {
    }

    // The offset stays fixed; the value is ignored.
    fun setUnderlineOffset(offset: Int) {
    }

    private fun measureView() {
        viewData?.run {
            // Wrap-content views and views with no stored size take their measured size, or 0 once
            // the view reference is cleared, and are marked wrap-content from then on.
            if (isWrapContent || height == 0 || width == 0) {
                isWrapContent = true
                height = view.get()?.measuredHeight ?: 0
                width = view.get()?.measuredWidth ?: 0
            }

            // The + 1 keeps the span one pixel wider than the view plus padding, after truncation
            // to Int.
            spanWidth = ((width).toFloat() + horizontalPadding * 2).toInt() + 1
            spanHeight = (height + contentHeight * 2).toInt()

            // When capped, the view width shrinks to fit inside the padding: width 300 and padding
            // 10 give 321, so with a maximum of 200 the span is 200 and the view 180.
            if (maxWidthProvider() != 0 && spanWidth >= maxWidthProvider()) {
                spanWidth = maxWidthProvider()
                width = (spanWidth - horizontalPadding * 2f).toInt()
            }
        }
    }

    private fun layoutView(view: View, width: Int, height: Int, left: Int, top: Int) {

        // The cast means the view's parent must use MarginLayoutParams; views without layout
        // params are left alone.
        view.layoutParams?.run {
            val params = this as ViewGroup.MarginLayoutParams
            // Wrap-content views keep their own size, and only their position is set here.
            if (viewData?.isWrapContent != true) {
                params.width = width
                params.height = height
            }
            params.leftMargin = left
            params.topMargin = top
            view.setTag(ZoomTags.zoomIn, true)
            view.requestLayout()
        }
    }

    private fun positionView(left: Int, top: Int) {
        viewData?.view?.get()?.let {
            // marginTop from the view data is added on top of the aligned y.
            layoutView(it, viewData!!.width, viewData!!.height, left, top + viewData!!.marginTop)
        }
    }

    override fun draw(
        canvas: Canvas,
        text: CharSequence,
        start: Int,
        end: Int,
        x: Float,
        top: Int,
        y: Int,
        bottom: Int,
        paint: Paint
    ) {
        // Height of the line box the span sits in; alignment places content within it.
        val unit = (bottom - top)


        when (dataType) {
            AnswerDataType.VIEW -> {
                // The view is positioned on every draw, so it follows the text when the layout
                // moves or reflows.
                val view = viewData ?: return
                val realY = when (alignment) {
                    Alignment.CENTER -> {
                        // Centers the view in the line box: top 0, bottom 100 and view height 40
                        // give y 30.
                        top + (unit - view.height) / 2F
                    }
                    Alignment.TOP -> {
                        top + contentHeight
                    }
                    Alignment.BOTTOM -> {
                        bottom - contentHeight - view.height
                    }
                }
                positionView((horizontalPadding + x).toInt(), realY.toInt())
            }
            AnswerDataType.DRAWABLE -> {
                canvas.save()
                // Translating by x plus the left padding lets the content below draw from x 0.
                canvas.translate(horizontalPadding + x, 0F)
                drawable?.let {
                    // Centers the drawable vertically in the line box; the underline sits
                    // underlineOffset pixels below it.
                    val top2 = top + (unit - it.intrinsicHeight) / 2
                    val bottom2 = top2 + it.intrinsicHeight
                    it.setBounds(0, top2, it.intrinsicWidth, bottom2)
                    it.draw(canvas)

                    if (underlineVisible) {
                        drawUnderline(
                            canvas,
                            paint,
                            it.intrinsicWidth,
                            0F,
                            (bottom2 + underlineOffset).toFloat()
                        )
                    }
                }
                canvas.restore()
            }
            AnswerDataType.STRING -> {
                canvas.save()
                canvas.translate(horizontalPadding + x, 0F)
                val colorBAK: Int = paint.color
                val textSizBAK = paint.textSize
                textColor?.let { paint.color = it }
                textSize?.let { paint.textSize = it }
                canvas.drawText(this.text!!, 0F, y.toFloat(), paint)
                paint.color = colorBAK
                paint.textSize = textSizBAK

                if (underlineVisible) {
                    // The underline spans the whole reserved width, padding included, not just the
                    // text.
                    drawLineBelow(canvas, paint, spanWidth, y)
                }
                canvas.restore()
            }
            AnswerDataType.NONE -> {
                canvas.save()
                canvas.translate(horizontalPadding + x, 0F)
                // An underline replaces the placeholder text; the text shows only when no
                // underline is wanted.
                if (underlineVisible) {
                    drawLineBelow(canvas, paint, spanWidth, y)
                } else if (showText) {
                    drawText(canvas, y, paint)
                }
                canvas.restore()
            }
        }
    }

    override fun getSize(
        paint: Paint,
        text: CharSequence,
        start: Int,
        end: Int,
        fontMetrics: Paint.FontMetricsInt?
    ): Int {
        if (cachedWidth > 0) {
            return cachedWidth
        }

        // Views are measured only here, so spanWidth and spanHeight reflect the view only after
        // getSize has run.
        if (dataType == AnswerDataType.VIEW && viewData != null) {
            measureView()
        }

        if (null != fontMetrics) {
            // 获取字体指标
            val fmPaint = paint.fontMetricsInt
            val fontHeight = fmPaint.bottom - fmPaint.top

            // 如果 spanHeight 为 0，使用字体高度
            if (spanHeight == 0) {
                spanHeight = fontHeight
            }

            // Each branch makes descent minus ascent equal spanHeight, so the line grows to fit
            // the blank.
            when (alignment) {
                Alignment.CENTER -> {
                    // Keeps the blank's middle at the font's middle: font top -40, bottom 10 and
                    // spanHeight 100 give ascent -65 and descent 35, both centered on -15.
                    fontMetrics.ascent = -(spanHeight / 2 + (fontHeight / 2 - fmPaint.bottom))
                    fontMetrics.descent = (spanHeight / 2 - (fontHeight / 2 - fmPaint.bottom))
                }
                Alignment.TOP -> {
                    // Uses the incoming metrics' top rather than the paint's, so the blank hangs
                    // from the line's top edge, shifted up by contentHeight.
                    fontMetrics.ascent = fontMetrics.top - contentHeight.toInt()
                    fontMetrics.descent = fontMetrics.top + spanHeight - contentHeight.toInt()
                }
                Alignment.BOTTOM -> {
                    // Aligns the blank's bottom with the font bottom pushed down by contentHeight,
                    // extending spanHeight upward.
                    fontMetrics.ascent = -(spanHeight - fmPaint.bottom) + contentHeight.toInt()
                    fontMetrics.descent = fmPaint.bottom + contentHeight.toInt()
                }
            }

            // Setting top and bottom as well stops the line from reserving extra font space beyond
            // the blank.
            fontMetrics.top = fontMetrics.ascent
            fontMetrics.bottom = fontMetrics.descent
        }

        // Only a NONE blank is sized from its content here; STRING and DRAWABLE keep the current
        // spanWidth.
        if (dataType == AnswerDataType.NONE) {
            if (showText) {
                val answerText = QuestionParseUtil.blankForType(answerBean.type)
                val width = paint.measureText(answerText, 0, answerText.length)
                spanWidth = (width.toInt() + horizontalPadding * 2).toInt()
            } else {
                spanWidth = defaultWidth
            }
        }

        return spanWidth
    }

}
