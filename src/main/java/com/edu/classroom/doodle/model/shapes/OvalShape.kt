/*
 * Strokes an ellipse described by an EllipseAction's points, using the same box and rotation rules
 * as the picture shape. draw and drawPreview both go through drawEllipse, and draw defers to a
 * parent when one is set. hitTest scales the query rectangle the same way as the points and pads
 * it to at least 4 on each axis. It then tests each edge of the polygon the points form, closing
 * from the last point back to the first, before falling back to the base test.
 */
package com.edu.classroom.doodle.model.shapes

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import com.edu.classroom.doodle.convert.DisplayUtil
import com.edu.classroom.doodle.convert.RectFPool
import com.edu.classroom.doodle.host.DoodleHost
import com.edu.classroom.doodle.model.DoodleConfig
import com.edu.classroom.doodle.model.action.EllipseAction
import com.edu.classroom.doodle.model.action.StrokeAction.Point2
import kotlin.math.atan2
import kotlin.math.max
import kotlin.math.min
import kotlin.math.pow
import kotlin.math.sqrt

/**
 * 椭圆
 */
class OvalShape(action: EllipseAction, doodleBridge: DoodleHost) : BaseShape(action.index,
                                                                             action.timestamp,
                                                                             action.groupId,
                                                                             parseColorOrDefault(
                                                                                     action.color),
                                                                             scaleToScreen(
                                                                                     action.width),
                                                                             doodleBridge) {

    private val points: MutableList<Point2> = mutableListOf()

    /**
     * Reused on every draw rather than allocated each time.
     */
    private val bounds: RectF = RectF(0f, 0f, 0f, 0f)

    init {
        points.addAll(action.pointList)
        paint.isDither = true
        paint.style = Paint.Style.STROKE
        paint.strokeJoin = Paint.Join.ROUND
        paint.strokeCap = Paint.Cap.ROUND
        paint.color = this.color
        // The screen stroke width comes from DisplayUtil with the shape's renderMode, not from
        // strokeWidth directly.
        paint.strokeWidth = DisplayUtil.getStrokeWidth(DoodleConfig.get().context, renderMode, this.strokeWidth)
    }

    private fun drawEllipse(canvas: Canvas) {
        if (points.size < 4) return
        val w = (points[3].x - points[0].x) * scaleX
        val h = (points[3].y - points[0].y) * scaleY
        // Angle of the direction from point 0 to point 3; zero means an unrotated oval from point
        // 0 to point 2.
        val radians = atan2(h, w)
        if (radians == 0f) {
            bounds.set(
                    points[0].x * scaleX / 10000f,
                    points[0].y * scaleY / 10000f,
                    points[2].x * scaleX / 10000f,
                    points[2].y * scaleY / 10000f)
            canvas.drawOval(bounds, paint)
        } else {
            // The axes are the lengths from point 0 to point 3 and from point 0 to point 1. The
            // centre is the midpoint of points 0 and 2, and the canvas is rotated about it.
            val diaX = sqrt(w.pow(2f) + h.pow(2f))
            val diaY = sqrt(((points[1].x - points[0].x) * scaleX).toDouble().pow(
                    2.0).toFloat() + ((points[1].y - points[0].y) * scaleY).toDouble().pow(2.0).toFloat())
            val cx = (points[0].x + points[2].x) * scaleX / 2
            val cy = (points[0].y + points[2].y) * scaleY / 2
            bounds.set(
                    (cx - diaX / 2) / 10000f,
                    (cy - diaY / 2) / 10000f,
                    (cx + diaX / 2) / 10000f,
                    (cy + diaY / 2) / 10000f)
            canvas.save()
            canvas.rotate(Math.toDegrees(radians.toDouble()).toFloat(), bounds.centerX(),
                          bounds.centerY())
            canvas.drawOval(bounds, paint)
            canvas.restore()
        }
    }

    override fun hitTest(x1: Float, y1: Float, x2: Float, y2: Float): Boolean {
        // Draft shapes never count as hit.
        if (isDraft) return false
        // A parent answers for the whole group and receives the unscaled coordinates.
        if (parent != null) return parent!!.hitTest(x1, y1, x2, y2)
        val realX1 = x1 * scaleX / 10000f
        val realY1 = y1 * scaleY / 10000f
        val realX2 = x2 * scaleX / 10000f
        val realY2 = y2 * scaleY / 10000f
        var left = min(realX1, realX2)
        var right = max(realX1, realX2)
        var top = min(realY1, realY2)
        var bottom = max(realY1, realY2)
        // A thin query, for example one where x1 equals x2, grows to 4 wide (left minus 2, right
        // plus 2) so a click can still cross an edge.
        if (right - left < 4f) {
            left -= 2f
            right += 2f
        }
        if (bottom - top < 4f) {
            bottom += 2f
            top -= 2f
        }
        val another = RectFPool.obtain(left, top, right, bottom)
        points.forEachIndexed { index, _ ->
            val nextPoint = points[if (index + 1 == points.size) 0 else index + 1]
            if (intersectsRect(another,
                               points[index].x * scaleX / 10000f,
                               points[index].y * scaleY / 10000f,
                               nextPoint.x * scaleX / 10000f,
                               nextPoint.y * scaleY / 10000f)) {
                return true
            }
        }
        RectFPool.recycle(another)
        // The base test gets the scaled coordinates.
        return super.hitTest(realX1, realY1, realX2, realY2)
    }

    override fun draw(canvas: Canvas?) {
        if (canvas == null) return
        if (!isDrawable) return
        if (parent != null) {
            parent!!.draw(canvas)
        } else {
            drawEllipse(canvas)
        }
    }

    override fun drawPreview(canvas: Canvas?) {
        if (canvas == null || !dirty) return
        drawEllipse(canvas)
    }

    /**
     * Read from the board config on each access, so a change in page size applies to the next
     * draw.
     */
    private val scaleX: Int
        get() = board.config.pageWidth
    private val scaleY: Int
        get() = board.config.pageHeight
}
