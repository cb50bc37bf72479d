/*
 * Draws an arrow from an ArrowAction as one main line plus at most two extra head segments. All
 * points are divided by 10000 and multiplied by the board's page size when drawn or tested.
 * Nothing is drawn or hit unless the main line has two points and there are at least two head
 * segments, each with two points. Hit testing looks only at the main line. Like drawing, it defers
 * to the parent shape when one is set, and preview drawing happens only while the shape is dirty.
 */
package com.edu.classroom.doodle.model.shapes

import android.graphics.Canvas
import android.graphics.Paint
import com.edu.classroom.doodle.convert.DisplayUtil
import com.edu.classroom.doodle.host.DoodleHost
import com.edu.classroom.doodle.model.DoodleConfig
import com.edu.classroom.doodle.model.action.ArrowAction
import com.edu.classroom.doodle.model.action.StrokeAction.Point2

class MultiLine(action: ArrowAction, doodleBridge: DoodleHost) : BaseShape(action.index,
                                                                           action.timestamp,
                                                                           action.groupId,
                                                                           parseColorOrDefault(action.color),
                                                                           scaleToScreen(
                                                                                  action.width),
                                                                           doodleBridge) {

    /**
     * The first two entries form the main line; any others are ignored.
     */
    private val points = action.lines

    /**
     * These hold the head segments; only the first two are drawn.
     */
    private val segments = action.arrowPoints

    /**
     * 绘制小线段
     *
     * @param point1 第一个端点位置
     * @param point2 第二个端点位置
     */
    private fun drawSegment(canvas: Canvas, point1: Point2, point2: Point2) {
        // For example, on a 1000 px wide page, x = 2500 lands at 2500 * 1000 / 10000 = 250.
        val xScale = board.config.pageWidth.toFloat()
        val yScale = board.config.pageHeight.toFloat()
        canvas.drawLine(point1.x * xScale / 10000f,
                        point1.y * yScale / 10000f,
                        point2.x * xScale / 10000f,
                        point2.y * yScale / 10000f,
                        paint)
    }

    private fun drawLines(canvas: Canvas) {

        // If any part of the arrow is incomplete, nothing is drawn at all, including the main
        // line.
        if (!hasValidPoints()) return

        // 先画主线
        drawSegment(canvas, points[0], points[1])
        drawExtraSegments(canvas)
    }

    /**
     * 绘制n个附加线段， 属于箭头
     */
    private fun drawExtraSegments(canvas: Canvas) {
        var iter = 0
        for (segment in segments) {
            // iter is compared before it is incremented, so segments 0 and 1 are drawn and the
            // third one returns. That makes the main line plus two heads, three lines in all.
            if (iter++ >= 2) return // 不允许超过3条线段
            if (segment.points.size >= 2) {
                drawSegment(canvas, segment.points[0], segment.points[1])
            }
        }
    }

    /**
     * 线段数据是否完全
     */
    private fun hasValidPoints(): Boolean {

        // Both the main line and at least two head segments must be present before anything is
        // drawn or hit.
        if (points.size < 2) {
            return false
        }

        if (segments.size < 2) {
            return false
        }

        // return inside the inline forEach exits hasValidPoints itself. Every segment is checked,
        // so a short third segment blocks drawing even though it would never be drawn.
        segments.forEach {
            if (it.points.size < 2) {
                return false
            }
        }

        return true
    }


    /**
     * 命中检测
     */
    override fun hitTest(x1: Float, y1: Float, x2: Float, y2: Float): Boolean {
        if (isDraft) {
            return false
        }
        // A parent's result is returned as is; only with no parent is the main line tested. The
        // head segments are never hit-tested.
        return parent?.hitTest(x1, y1, x2, y2) ?: when {
            !hasValidPoints() -> false
            else -> {
                val xScale = board.config.pageWidth.toFloat()
                val yScale = board.config.pageHeight.toFloat()
                segmentsIntersect(x1, y1, x2, y2,
                                  points[0].x * xScale / 10000f,
                                  points[0].y * yScale / 10000f,
                                  points[1].x * xScale / 10000f,
                                  points[1].y * yScale / 10000f)
            }
        }
    }

    override fun initPaint() {
        super.initPaint()
        // Round caps extend each line end by half the stroke width. Stroke width is set last from
        // renderMode and the screen-scaled strokeWidth.
        paint.style = Paint.Style.FILL_AND_STROKE
        paint.strokeCap = Paint.Cap.ROUND
        paint.strokeWidth = DisplayUtil.getStrokeWidth(
                DoodleConfig.get().context, renderMode, strokeWidth)
    }

    /**
     * 绘图方法
     */
    override fun draw(canvas: Canvas?) {
        // With a parent set, the parent renders and this shape draws nothing of its own.
        if (!isDrawable || canvas == null) return
        val p = parent
        if (p != null) {
            p.draw(canvas)
        } else {
            drawLines(canvas)
        }
    }

    override fun drawPreview(canvas: Canvas?) {
        // Preview ignores isDrawable and the parent and only requires the dirty flag.
        if (canvas != null && dirty) {
            drawLines(canvas)
        }
    }
}
