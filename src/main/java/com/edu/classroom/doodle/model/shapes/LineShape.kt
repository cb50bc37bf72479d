/*
 * Draws one line shape from a segment action: a main segment between the first two points, plus
 * one extra segment for each entry in the stroke list. Stored coordinates are scaled by page width
 * or height over 10000 when drawing and when hit-testing. When a parent is set, draw and hitTest
 * hand off to it; otherwise both require isValid. drawPreview skips both the parent and the
 * drawable check, and draws only while dirty.
 */
package com.edu.classroom.doodle.model.shapes

import android.graphics.Canvas
import com.edu.classroom.doodle.host.DoodleHost
import com.edu.classroom.doodle.convert.DisplayUtil
import com.edu.classroom.doodle.model.DoodleConfig
import com.edu.classroom.doodle.model.action.SegmentAction
import com.edu.classroom.doodle.model.action.StrokeAction

class LineShape(action: SegmentAction, doodleBridge: DoodleHost) : BaseShape(
    action.index,
    action.timestamp,
    action.groupId,
    parseColorOrDefault(action.color),
    scaleToScreen(action.width),
    doodleBridge
) {
    /**
     * Only the first two entries are used, as the main segment's endpoints.
     */
    private val points: List<StrokeAction.Point2>
    /**
     * Each entry's first two points form one extra segment; any later points are ignored.
     */
    private val strokes: List<StrokeAction.PointList2>

    init {
        this.points = action.lines
        this.strokes = action.verticalLineList
    }

    private fun drawStrokes(canvas: Canvas) {
        if (!isValid) {
            return
        }

        // Draw the main line
        drawSegment(canvas, this.points[0], this.points[1])

        // Draw any vertical line segments
        val iterator: Iterator<StrokeAction.PointList2> = this.strokes.iterator()
        while (iterator.hasNext()) {
            val strokeSegment : StrokeAction.PointList2 = iterator.next()
            if (strokeSegment.points.size >= 2) {
                drawSegment(canvas, strokeSegment.points[0], strokeSegment.points[1])
            }
        }
    }

    /**
     * Each coordinate is scaled to pixels: for example, x=2500 on a page 1200 wide gives
     * 1200*2500/10000 = 300.
     */
    private fun drawSegment(canvas: Canvas, point1: StrokeAction.Point2, point2: StrokeAction.Point2) {
        val canvasWidth = board.config.pageWidth
        val canvasHeight = board.config.pageHeight

        canvas.drawLine(
            canvasWidth * point1.x / 10000.0f,
            canvasHeight * point1.y / 10000.0f,
            canvasWidth * point2.x / 10000.0f,
            canvasHeight * point2.y / 10000.0f,
            this.paint
        )
    }

    /**
     * False when the main line has fewer than two points, when there are no extra strokes at all,
     * or when any stroke has fewer than two points.
     */
    private val isValid: Boolean
        get() {
            if (this.points.size < 2) {
                return false
            }
            if (this.strokes.isEmpty()) {
                return false
            }
            val iterator = this.strokes.iterator()
            while (iterator.hasNext()) {
                if (iterator.next().points.size < 2) {
                    return false
                }
            }
            return true
        }

    /**
     * Draft shapes are never hit. Only the main segment is tested against the touch area; the
     * extra strokes do not count.
     */
    override fun hitTest(pointX: Float, pointY: Float, radiusX: Float, radiusY: Float): Boolean {
        if (isDraft) {
            return false
        }
        if (parent != null) {
            return parent!!.hitTest(pointX, pointY, radiusX, radiusY)
        }
        if (!isValid) {
            return false
        }
        val canvasWidth = board.config.pageWidth
        val canvasHeight = board.config.pageHeight

        return segmentsIntersect(
            pointX,
            pointY,
            radiusX,
            radiusY,
            (canvasWidth * points[0].x / 10000.0f),
            (canvasHeight * points[0].y / 10000.0f),
            (canvasWidth * points[1].x / 10000.0f),
            (canvasHeight * points[1].y / 10000.0f)
        )
    }

    override fun initPaint() {
        super.initPaint()
        // This runs after super.initPaint, so this width replaces whatever the base set. It is
        // computed from the render mode and the stroke width.
        val newWidth = DisplayUtil.getStrokeWidth(DoodleConfig.get().context, renderMode, strokeWidth)
        paint.strokeWidth = newWidth.toFloat()
    }

    override fun draw(canvas: Canvas?) {
        if (!isDrawable) {
            return
        }
        if (canvas == null) {
            return
        }

        // A shape with a parent draws nothing itself; the parent's draw is called instead.
        if (parent != null) {
            parent!!.draw(canvas)
        } else {
            drawStrokes(canvas)
        }
    }

    override fun drawPreview(canvas: Canvas?) {
        if (canvas == null) {
            return
        }
        if (dirty) {
            drawStrokes(canvas)
        }
    }
}
