/*
 * Draws and hit-tests one straight dashed line built from a DashLineAction. Only the first two
 * entries of the action's lines are used; their coordinates are divided by 10000 and multiplied by
 * the board's page width or height each time they are drawn or tested. The dash pattern is built
 * once at construction from the action's segments. When a parent shape is set, drawing and hit
 * testing go to it instead. Drafts never hit, and preview drawing happens only while the shape is
 * dirty.
 */
package com.edu.classroom.doodle.model.shapes

import android.content.Context
import android.graphics.Canvas
import android.graphics.DashPathEffect
import com.edu.classroom.doodle.convert.DisplayUtil
import com.edu.classroom.doodle.host.DoodleHost
import com.edu.classroom.doodle.model.DoodleConfig
import com.edu.classroom.doodle.model.action.DashLineAction
import com.edu.classroom.doodle.model.action.StrokeAction.Point2

/**
 * Doodle流程中的虚线类型对象
 */
class DashLine(action: DashLineAction, doodleBridge: DoodleHost) : BaseShape(action.index,
                                                                             action.timestamp,
                                                                             action.groupId,
                                                                             parseColorOrDefault(action.color),
                                                                             scaleToScreen(
                                                                                    action.width),
                                                                             doodleBridge) {

    private val dashIntervals = action.segments

    private val points = action.lines

    /**
     * Converts one dash interval to pixels: it is divided by 10000, passed through scaleToScreen,
     * converted by dipToPx and multiplied by 0.2. For example, 500 becomes 0.05 before the screen
     * and pixel conversion.
     */
    private val dashScaler = { i: Int ->
        DisplayUtil.dipToPx(appContext, scaleToScreen(i / 10000.0f)) * 0.2f
    }

    init {
        // DashPathEffect needs at least two intervals, so with fewer segments pathEffect is set to
        // null and the line is drawn solid.
        paint.pathEffect = if (dashIntervals.size >= 2) {
            DashPathEffect(dashIntervals.map(dashScaler).toFloatArray(), 0.0f)
        } else {
            null
        }
    }

    /**
     * This getter has no backing field, so the init block can use it through dashScaler even
     * though it is declared after the init block.
     */
    private val appContext: Context
        get() = DoodleConfig.get().context

    /**
     * 线段数据是否完全
     */
    private val hasEnoughPoints: Boolean
        get() = points.size >= 2

    override fun hitTest(x1: Float, y1: Float, x2: Float, y2: Float): Boolean {
        if (isDraft) {
            return false
        }
        // A parent's result is returned as is, even when it is false; the line's own points are
        // checked only when there is no parent.
        return parent?.hitTest(x1, y1, x2, y2) ?: when {
            !hasEnoughPoints -> false
            else -> {
                val xScale = board.config.pageWidth.toFloat()
                val yScale = board.config.pageHeight.toFloat()
                // Only the first two points form the tested segment. For example, with page width
                // 2000, a point x of 5000 maps to 5000 * 2000 / 10000 = 1000.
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
        // The width depends on renderMode and the screen-scaled strokeWidth. It is assigned after
        // super.initPaint, so this is the value left on the paint.
        paint.strokeWidth = DisplayUtil.getStrokeWidth(appContext, renderMode, strokeWidth)
    }


    /**
     * 绘制小线段
     *
     * @param point1 第一个端点位置
     * @param point2 第二个端点位置
     */
    private fun drawSegment(canvas: Canvas, point1: Point2, point2: Point2) {
        val xScale = board.config.pageWidth.toFloat()
        val yScale = board.config.pageHeight.toFloat()
        canvas.drawLine(point1.x * xScale / 10000f,
                        point1.y * yScale / 10000f,
                        point2.x * xScale / 10000f,
                        point2.y * yScale / 10000f,
                        paint)
    }

    /**
     *  具体执行的画线环节
     */
    private fun drawDashLine(canvas: Canvas) {
        // Any points after the second are ignored. With fewer than two points, nothing is drawn.
        if (!hasEnoughPoints) return
        drawSegment(canvas, points[0], points[1])
    }

    /**
     * 绘图方法
     */
    override fun draw(canvas: Canvas?) {
        // A shape with a parent draws nothing of its own and lets the parent render.
        if (!isDrawable || canvas == null) return
        val p = parent
        if (p != null) {
            p.draw(canvas)
        } else {
            drawDashLine(canvas)
        }
    }

    override fun drawPreview(canvas: Canvas?) {
        // Preview skips the isDrawable and parent checks that draw applies and only needs the
        // dirty flag.
        if (canvas != null && dirty) {
            drawDashLine(canvas)
        }
    }
}
