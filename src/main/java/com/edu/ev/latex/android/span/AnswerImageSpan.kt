/*
 * Image span for a fill-in-the-blank picture: it draws the image through CustomImageSpan, then
 * paints or places each answer region on top of it. Regions come from the JSON in the
 * "data-answers" attribute. The converter turns their string coordinates into integer pixel
 * offsets from the span's left edge and top. Each region stands for one global answer index
 * counted from startIndex, so setStartAnswerIndex must run before the index lookups. After
 * setAnswerView, each draw moves that region's view into place through its margins, while DRAWABLE
 * and STRING regions are painted onto the canvas.
 */
package com.edu.ev.latex.android.span

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.view.ViewGroup
import com.bytedance.image.zoom.widget.ZoomTags
import com.edu.ev.latex.android.ImageType
import com.edu.ev.latex.android.data.AnswerDataType
import com.edu.ev.latex.android.data.AnswerViewData
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * 图片填空板
 * */
class AnswerImageSpan(
    drawable: ScaledBitmapDrawable,
    imgUrl: String,
    backupUrls:List<String>,
    attributes: HashMap<String, String>,
    private val converter: (String) -> Int,
    alignment:Int = 2
) : CustomImageSpan(drawable, imgUrl, backupUrls,ImageType.TAG, alignment) {

    /**
     * Global answer index of the first region; region i answers index startIndex + i.
     */
    private var startIndex = 0  //0 base
    private val list = ArrayList<AnswerRegion>()
    /**
     * Views for VIEW-mode regions, keyed by region id, so regions that share an id share one view.
     */
    private val viewMap=HashMap<String, AnswerViewData>()
    /**
     * With no regions this is startIndex - 1, so the range is empty and no index matches.
     */
    private fun getEndIndex(): Int {
        return startIndex + list.size - 1
    }

    init {
        // Without this attribute the span has no regions and every index lookup misses.
        attributes["data-answers"]?.let {
            val l = Gson().fromJson<ArrayList<AnswerRegion>>(it, object : TypeToken<ArrayList<AnswerRegion>>() {}.type)
            for( ans in l){
                // Fills the integer pixel fields once here, so draw never runs the converter
                // again.
                ans.region.apply {
                    x1 = converter(this.x)
                    y1 = converter(this.y)
                    width1 = converter(this.width)
                    height1 = converter(this.height)
                }
            }
            list.addAll(l)

        }

        Paint().apply {
            style = Paint.Style.STROKE//空心矩形
            color = Color.RED
        }

    }


    override fun draw(
        canvas: Canvas,
        text: CharSequence?,
        start: Int,
        end: Int,
        x: Float,
        top: Int,
        y: Int,
        bottom: Int,
        paint: Paint
    ) {
        super.draw(canvas, text, start, end, x, top, y, bottom, paint)

        // Region coordinates are relative to the span, so each box is shifted by the span's x and
        // top; for example x=20 and region.x1=30 gives a left edge of 50.
        list.forEach {
            val l = x + it.region.x1
            val t = top + it.region.y1
            val r = l + it.region.width1
            val b = t + it.region.height1
            val dataType=it.dataType ?: return@forEach
            when (dataType) {
                AnswerDataType.VIEW -> {
                    // A missing view, view reference or layout parameters skips just this
                    // answer.
                    val viewData=viewMap[it.id] ?: return@forEach
                    val view=viewData.view?.get() ?: return@forEach
                    val params = view.layoutParams ?: return@forEach
                    params as ViewGroup.MarginLayoutParams
                    params.leftMargin = l.toInt()
                    // Centers the view vertically in the region: t=100, b=160 and a measured
                    // height of 20 give a top margin of 120.
                    params.topMargin = (t+b-view.measuredHeight)/2
                    view.setTag(ZoomTags.zoomIn,true)
                    view.requestLayout()
                }
                AnswerDataType.DRAWABLE -> {
                    val drawable=it.drawable ?: return@forEach
                    // l2/2 and r2/2 center the drawable horizontally: l=10, r=110 and width 40
                    // give bounds from 50 to 90.
                    val l2=l+r-drawable.intrinsicWidth
                    val r2=r+l+drawable.intrinsicWidth
                    drawable.setBounds((l2/2).toInt(),(t+b-drawable.intrinsicHeight)/2,(r2/2).toInt(),(t+b+drawable.intrinsicHeight)/2)
                    drawable.draw(canvas)
                }
                AnswerDataType.STRING -> {
                    // The shared paint is saved here and restored after drawing, so the region's
                    // color and size do not carry over into later text.
                    val color=paint.color
                    val textSiz=paint.textSize
                    it.score?.let { c-> paint.color = c}
                    it.scale?.let { scale-> paint.textSize = scale }

                    it.text?.let { text->
                        val rect=Rect().apply { paint.getTextBounds(text,0,text.length,this) }

                        // The ascent is negative, so subtracting descent and ascent puts the
                        // baseline where the glyph box is centered between t and b.
                        canvas.drawText(text, (l+r-rect.width())/2, ((t+b-paint.fontMetricsInt.descent-paint.fontMetricsInt.ascent)/2).toFloat(),paint)
                    }
                    paint.color=color
                    paint.textSize = textSiz
                }
                else -> {
                }
            }
        }

    }

    fun containsAnswerIndex(index: Int): Boolean {
        return index in startIndex..getEndIndex()
    }

    fun getAnswerCount(): Int {
        return list.size
    }

    /**
     * Maps a global index to a list slot: with startIndex 3 and two regions, index 4 returns
     * list[1], and 5 returns null.
     */
    fun getAnswerRegion(index: Int): AnswerRegion? {
        return if (!containsAnswerIndex(index)) {
            null
        } else {
            list[index - startIndex]
        }
    }

    fun setStartAnswerIndex(index: Int) {
        startIndex = index
    }

    /**
     * Indices outside this span's range are ignored, so a caller can offer every view to every
     * span.
     */
    fun setAnswerView(index:Int,viewData:AnswerViewData){
        if (!containsAnswerIndex(index)){
            return
        }
        list[index-startIndex].apply {
            dataType=AnswerDataType.VIEW
            viewMap[id]=viewData
        }
    }
}
