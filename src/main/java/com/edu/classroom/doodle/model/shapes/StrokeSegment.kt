/*
 * Turns a run of stroke points into outline subpaths appended to paths owned by the caller. draw
 * pairs each point with the next one, or pairs lastPoint with the only point, and builds one
 * outline per pair into both path and savePath. It then optionally fills path onto the canvas with
 * the paint given through setPaint, which has to be called first.
 */
package com.edu.classroom.doodle.model.shapes

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import com.edu.classroom.doodle.host.DoodleHost
import com.edu.classroom.doodle.model.action.StrokeAction.Point2

class StrokeSegment constructor(private val lastPoint: Point2,
                                val points: List<Point2>, private val doodleBridge: DoodleHost?) {

    private var paint: Paint? = null

    // 用两点各自半径围成的外框拼出一段闭合路径
    private fun buildSegment(p1: Point2, p2: Point2, path: Path, savePath: Path, scaleX: Int,
                             scaleY: Int) {
        // Positions and per-point radii are scaled by the page width or height and divided by
        // 10000.
        val x1 = p1.x.times(scaleX) / 10000f
        val y1 = p1.y.times(scaleY) / 10000f
        val x2 = p2.x.times(scaleX) / 10000f
        val y2 = p2.y.times(scaleY) / 10000f
        val r1x = p1.radiusX.times(scaleX) / 10000f
        val r1y = p1.radiusY.times(scaleY) / 10000f
        val r2x = p2.radiusX.times(scaleX) / 10000f
        val r2y = p2.radiusY.times(scaleY) / 10000f
        val points = ArrayList<PointF>()
        val x11 = x1 - r1x
        val x21 = x2 - r2x
        val y11 = y1 - r1y
        val y21 = y2 - r2y
        val x12 = x1 + r1x
        val x22 = x2 + r2x
        val y12 = y1 + r1y
        val y22 = y2 + r2y
        // Each side of the outline comes from whichever point's box reaches further in that
        // direction, taken in the order left, top, right, bottom. For example, scaled points (0,0)
        // and (10,0), both with radius 1, take the left side from the first box and the other
        // three sides from the second.
        if (x11 < x21) {
            points.add(PointF(x11, y12))
            points.add(PointF(x11, y11))
        } else {
            points.add(PointF(x21, y22))
            points.add(PointF(x21, y21))
        }
        if (y11 < y21) {
            points.add(PointF(x11, y11))
            points.add(PointF(x12, y11))
        } else {
            points.add(PointF(x21, y21))
            points.add(PointF(x22, y21))
        }
        if (x12 > x22) {
            points.add(PointF(x12, y11))
            points.add(PointF(x12, y12))
        } else {
            points.add(PointF(x22, y21))
            points.add(PointF(x22, y22))
        }
        if (y12 > y22) {
            points.add(PointF(x12, y12))
            points.add(PointF(x11, y12))
        } else {
            points.add(PointF(x22, y22))
            points.add(PointF(x21, y22))
        }
        // moveTo starts a new subpath for every pair, and path and savePath get identical
        // geometry.
        points.forEachIndexed { index, point ->
            if (index == 0) {
                path.moveTo(point.x, point.y)
                savePath.moveTo(point.x, point.y)
            } else {
                path.lineTo(point.x, point.y)
                savePath.lineTo(point.x, point.y)
            }
        }
        path.lineTo(points.last().x, points.last().y)
        savePath.lineTo(points.last().x, points.last().y)
    }

    fun draw(canvas: Canvas?, path: Path, showOnCanvas: Boolean, savePath: Path) {
        // Without a host nothing is built or drawn.
        doodleBridge ?: return
        if (paint == null) {
            throw IllegalStateException("must set paint first")
        }
        val scaleX = doodleBridge.config.pageWidth
        val scaleY = doodleBridge.config.pageHeight
        // A single point is joined to lastPoint; an empty list builds nothing.
        if (points.size == 1) {
            buildSegment(lastPoint, points[0], path, savePath, scaleX, scaleY)
        } else if (points.size > 1) {
            for (i in 1 until points.size) {
                buildSegment(points[i - 1], points[i], path, savePath, scaleX, scaleY)
            }
        }
        // The whole path passed in is filled, including outlines appended by earlier calls.
        if (showOnCanvas) {
            paint?.let { canvas?.drawPath(path, it) }
        }
    }

    fun setPaint(paint: Paint?) {
        this.paint = paint
    }
}
