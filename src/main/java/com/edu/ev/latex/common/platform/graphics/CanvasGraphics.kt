/*
 * Implements Graphics on an Android Canvas, keeping the logical scale in a ScaleStack instead of
 * the canvas matrix. Each draw call multiplies coordinates, sizes and text size by the current
 * scale before passing them to the canvas. translate is scaled too, while rotate goes straight to
 * the canvas. save and restore must be paired, since they push and pop both the canvas state and
 * the scale stack. Fill operations switch the shared paint to FILL and then put back the previous
 * style; otherwise the paint stays in STROKE. A canvas must be attached before any call that draws
 * or transforms.
 */
package com.edu.ev.latex.common.platform.graphics

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import com.edu.ev.latex.common.DefaultStyles
import com.edu.ev.latex.common.platform.font.Font
import com.edu.ev.latex.common.platform.geom.BoundingBox
import com.edu.ev.latex.common.platform.geom.Line
import com.edu.ev.latex.common.platform.geom.RoundRect

/**
 * Canvas
 */
internal class CanvasGraphics : Graphics {

    private var canvas: Canvas? = null

    /**
     * Holds a single saved level, set by saveStyle and put back by restoreStyle.
     */
    private var savedStyle: Paint.Style? = null

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    private val backupPaint = Paint()

    /**
     * scale() records factors only here; the canvas matrix receives translations and rotations but
     * no scaling from this class.
     */
    private val scale = ScaleStack()

    /**
     * Argb color
     */
    override var color: GraphicsColor = DefaultStyles.defaultColor
        set(value) {
            field = value
            paint.color = value.argb
        }

    /**
     * Font type
     */
    override var font: Font = Font("Serif", 0, 10)
        set(value) {
            field = value
            paint.typeface = value.typeface
            // Text size uses the smaller of the two scales, for example size 10 with scales 2 and
            // 3 gives 20; drawText recomputes it because the scale may change afterwards.
            paint.textSize = scale.scaleByMinimum(value.size.toFloat())
        }


    constructor() {
        // The default style is stroke; fill is switched on only for the duration of a fill call.
        paint.style = Paint.Style.STROKE
        paint.isSubpixelText = true
        paint.isAntiAlias = true
        paint.isLinearText = true
        backupPaint.set(paint)
    }

    constructor(canvas: Canvas) : this() {
        attachCanvas(canvas)
    }

    fun attachCanvas(canvas: Canvas) {
        this.canvas = canvas
    }

    private fun useFillStyle() {
        paint.style = Paint.Style.FILL
    }

    /**
     * Sets and gets the stroke styles
     */
    override var strokeStyle: StrokeStyle? = null
        set(value) {
            field = value
            value?.let {
                // Width and miter limit are scaled once, when the style is assigned, for example
                // width 0.5 at horizontal scale 4 becomes 2 px; a later scale change does not
                // update them.
                paint.strokeWidth = (it.width * getHorizontalScale()).toFloat()
                paint.strokeMiter = (it.miterLimit * getHorizontalScale()).toFloat()
                paint.strokeCap = it.getCap()
                paint.strokeJoin = it.getJoin()
            }
        }

    private fun endDraw() {
        restoreStyle()
    }

    private fun ensureMinimumSize(rectangle: RectF): RectF {
        // A side thinner than 1 px but above 0 is widened to exactly 1 px about its centre, for
        // example top 10.2 and bottom 10.6 become 9.9 and 10.9; zero or negative extents are left
        // unchanged.
        if (rectangle.bottom - rectangle.top < 1f && rectangle.bottom - rectangle.top > 0) {
            val centerY = rectangle.centerY()
            rectangle.top = centerY - 0.5f
            rectangle.bottom = centerY + 0.5f
        }
        if (rectangle.right - rectangle.left < 1f && rectangle.right - rectangle.left > 0) {
            val centerX = rectangle.centerX()
            rectangle.left = centerX - 0.5f
            rectangle.right = centerX + 0.5f
        }
        return rectangle
    }

    private fun saveAndFill() {
        saveStyle()
        useFillStyle()
    }

    private fun restoreStyle() {
        this.paint.style = this.savedStyle
    }

    private fun saveStyle() {
        paint.style.also { this.savedStyle = it }
    }

    override fun drawRect(rectangle: BoundingBox) {
        val rectangleF = RectF(
            rectangle.x.toFloat(),
            rectangle.y.toFloat(),
            (rectangle.x + rectangle.width).toFloat(),
            (rectangle.y + rectangle.height).toFloat()
        ).let {
            // Scaling comes before the minimum-size check, so the 1 px floor is in device pixels.
            scale.transformRect(it)
        }.let {
            ensureMinimumSize(it)
        }
        // Uses the current paint style, so it draws an outline unless fillRect wrapped the call.
        canvas!!.drawRect(rectangleF, paint)
    }

    override fun drawText(text: String, x: Double, y: Double) {
        saveAndFill()
        paint.textSize = scale.scaleByMinimum(font.size.toFloat())
        this.canvas!!.drawText(
            text,
            0,
            text.length,
            scale.scaleX(x.toFloat()),
            scale.scaleY(y.toFloat()),
            paint
        )
        endDraw()
    }

    override fun scale(scaleX: Double, scaleY: Double) {
        val x: Float = scaleX.toFloat()
        val y: Float = scaleY.toFloat()
        // Multiplies the top stack entry by the given factors, so scales compound: scale(2,2) then
        // scale(3,1) gives 6 and 2.
        scale.setScale(x, y)
    }

    override fun drawRoundRect(rectangle: RoundRect) {
        val rectangleF = RectF(
            rectangle.x.toFloat(),
            rectangle.y.toFloat(),
            (rectangle.x + rectangle.width).toFloat(),
            (rectangle.y + rectangle.height).toFloat()
        )
        // Arc radii are scaled per axis, like the rectangle.
        canvas!!.drawRoundRect(
            scale.transformRect(rectangleF),
            scale.scaleX(rectangle.arcWidth.toFloat()),
            scale.scaleY(rectangle.arcHeight.toFloat()),
            paint
        )
    }

    override fun translate(x: Double, y: Double) {
        // Offsets are converted to pixels here because the canvas matrix carries no scale.
        val scaledX: Float = scale.scaleX(x.toFloat())
        val scaledY: Float = scale.scaleY(y.toFloat())
        this.canvas!!.translate(scaledX, scaledY)
    }

    override fun getHorizontalScale(): Double {
        return scale.scaleX.toDouble()
    }

    override fun getVerticalScale(): Double {
        return scale.scaleY.toDouble()
    }

    override fun rotate(angle: Double) {
        // The argument is in radians and Canvas.rotate takes degrees; the angle is not scaled.
        val angleDeg = Math.toDegrees(angle).toFloat()
        canvas!!.rotate(angleDeg)
    }

    override fun rotateAround(angle: Double, centerX: Double, centerY: Double) {
        // Translating, rotating and translating back rotates about the given point instead of the
        // origin.
        translate(centerX, centerY)
        rotate(angle)
        translate(-centerX, -centerY)
    }

    /**
     * Draw the path
     */
    override fun drawPath(path: AndroidGraphicsPath) {
        saveAndFill()
        // The path is scaled in place, so the caller's path object is changed.
        val scaledPath = scale.transformPath(path.path)
        canvas!!.drawPath(scaledPath, paint)
        endDraw()
    }

    override fun fillRect(rectangle: BoundingBox) {
        saveAndFill()
        // drawRect draws with the fill style set just before it.
        drawRect(rectangle)
        endDraw()
    }

    override fun restore() {
        // Must match an earlier save; pop also discards the top scale, which undoes any scale set
        // since that save.
        canvas!!.restore()
        scale.pop()
    }

    override fun drawLine(line: Line) {
        canvas!!.drawLine(
            scale.scaleX(line.x1.toFloat()),
            scale.scaleY(line.y1.toFloat()),
            scale.scaleX(line.x2.toFloat()),
            scale.scaleY(line.y2.toFloat()),
            paint
        )
    }

    /**
     * Changes the caller's paint: its text size is multiplied by the smaller scale and its color
     * is taken from this object's paint, which is why TextBox reapplies the size before each draw.
     */
    fun drawTextWithPaint(text: String, x: Int, y: Int, paint: Paint) {
        paint.textSize = scale.scaleByMinimum(paint.textSize)
        paint.color = this.paint.color
        canvas!!.drawText(text, scale.scaleX(x.toFloat()), scale.scaleY(y.toFloat()), paint)
    }

    override fun save() {
        canvas!!.save()
        // Pushes a copy of the current scale, so later scale calls affect only this level.
        scale.push()
    }
}
