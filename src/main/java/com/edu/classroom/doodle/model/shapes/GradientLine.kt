/*
 * Fills a stroke as a band whose width and alpha change along its length. drawStroke samples a
 * smooth curve through the points, three at a time, via addGradientSegments. drawGradientStrokes
 * then pushes each sample sideways by half its width to build an outer and an inner edge, and
 * fills the quad between each pair of neighbouring samples with gradientPaint. It starts a new
 * LinearGradient wherever the path turns sharply. scaleX and scaleY are shared state written by
 * drawStroke and drawDot, so addGradientSegments gives page-scaled results only after one of those
 * has run.
 */
package com.edu.classroom.doodle.model.shapes

import android.content.Context
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Shader
import com.edu.classroom.doodle.convert.DisplayUtil
import com.edu.classroom.doodle.host.DoodleHost
import com.edu.classroom.doodle.model.DoodleConfig
import kotlin.math.abs
import kotlin.math.floor
import kotlin.math.max
import kotlin.math.min
import kotlin.math.sqrt

class GradientLine(private val doodleBridge: DoodleHost) {
    /**
     * Pixels per page unit, computed as page size / 10000; both stay 0 until drawStroke or drawDot
     * sets them.
     */
    private var scaleX = 0f
    private var scaleY = 0f
    private val context: Context = DoodleConfig.get().context
    private val fillPaint: Paint by lazy { Paint().apply { style = Paint.Style.FILL } }
    private val gradientPaint: Paint by lazy { Paint().apply { style = Paint.Style.FILL } }
    private val strokePaint: Paint by lazy { Paint().apply { style = Paint.Style.STROKE; strokeWidth = 0.5f } }

    /**
     * Samples the quadratic curve that runs from the midpoint of start and control to the midpoint
     * of control and end, with control as its bend point. The samples are appended to outList, and
     * the method always returns true.
     */
    private fun addGradientSegments(start: GradientLinePoint,
                                    control: GradientLinePoint,
                                    end: GradientLinePoint,
                                    outList: MutableList<GradientLinePoint>): Boolean {

        // Widths are averaged over each half of the curve and converted from dp to px. Only the
        // pressure widths s and e get the pad factor below; rS and rE do not.
        var s = DisplayUtil.dipToPx(context, (start.width + control.width) / 2f)
        var e = DisplayUtil.dipToPx(context, (end.width + control.width) / 2f)
        var rS = DisplayUtil.dipToPx(context, (start.rawWidth + control.rawWidth) / 2f)
        var rE = DisplayUtil.dipToPx(context, (end.rawWidth + control.rawWidth) / 2f)

        if (DoodleConfig.get().isPad) {
            s *= 1.5f
            e *= 1.5f
        }

        // adjustX and adjustY add an offset of 0 here, so the coordinates are only scaled into
        // pixels.
        val x0 = adjustX(start.x, 0f) * scaleX
        val y0 = adjustY(start.y, 0f) * scaleY
        val x1 = adjustX(control.x, 0f) * scaleX
        val y1 = adjustY(control.y, 0f) * scaleY
        val x2 = adjustX(end.x, 0f) * scaleX
        val y2 = adjustY(end.y, 0f) * scaleY

        // These are the power-form coefficients of the curve: at t = 0 the point is (x0 + x1) / 2,
        // and at t = 1, b0 + b1 + b2 equals (x1 + x2) / 2.
        val b0x = (x0 + x1) / 2
        val b1x = x1 - x0
        val b2x = (x0 - 2.0f * x1 + x2) / 2

        val b0y = (y0 + y1) / 2
        val b1y = y1 - y0
        val b2y = (y0 - 2.0f * y1 + y2) / 2

        // Alpha is interpolated between the outer points, start and end, not between the midpoints
        // the curve runs between.
        val aS = start.alpha
        val aE = end.alpha

        // The sample count comes from the Manhattan length of both legs. For example, a total of
        // 200 px gives floor(170) / 20 = 8.5, so j runs from 0 to 8 (9 samples). A total under
        // about 1.18 px gives 0 samples.
        val dist = (floor(((abs(x0 - x1) + abs(y0 - y1) + abs(x2 - x1) + abs(y2 - y1)) * 0.85f).toDouble()) / STEP_COUNT).toFloat()

        var j = 0
        // t covers [0, 1) and never reaches 1, because the curve's end is the start of the next
        // window's curve.
        while (j < dist) {
            val t = j / dist
            // Each sample gets end's timestamp, pressure 0, and width and raw width interpolated
            // linearly by t.
            outList.add(GradientLinePoint(b1x * t + b0x + b2x * t * t,
                                          b1y * t + b0y + b2y * t * t,
                                          end.ts, 0f, s + (e - s) * t,
                                          aS + (aE - aS) * t,
                                          0f, rS + (rE - rS) * t))
            j++
        }
        return true
    }

    /**
     * Lists with fewer than two samples draw nothing. For each sample, one outer and one inner
     * edge point is always added before any continue, so outLine and inLine stay index-aligned
     * with list.
     */
    private fun drawGradientStrokes(canvas: Canvas, path: Path, list: List<GradientLinePoint>?) {

        if (list == null || list.size < 2) return

        val outLine = arrayListOf<GradientLinePoint>()
        val inLine = arrayListOf<GradientLinePoint>()

        // <开始序号，渐变对象>
        val segmentShaders = linkedMapOf<Int, LinearGradient?>()
        var shaderStart = list.first()
        var shaderStartIndex = 0

        for (index in list.indices) {
            // The direction at each sample runs from its previous to its next sample, clamped to
            // the sample itself at either end of the list.
            val topIndex = if (index <= 0) 0 else index - 1
            val bottomIndex = if (index >= list.size - 1) list.size - 1 else index + 1

            val topCoord = list[topIndex]
            val bottomCoord = list[bottomIndex]
            val boldCoord = list[index]

            val dx = bottomCoord.x - topCoord.x
            val dy = bottomCoord.y - topCoord.y

            var len = sqrt((dx * dx + dy * dy).toDouble())
            val halfWidth = boldCoord.width / 2
            // Identical neighbours give a zero length; 0.01 avoids dividing by zero, which would
            // produce infinite offsets.
            if (len == 0.0) len = 0.01
            val ratio = halfWidth / len
            // Rotating (dx, dy) by 90 degrees and scaling it to halfWidth gives the outer offset;
            // the inner offset is its mirror.
            var outX = -(dy * ratio).toFloat()
            var outY = (dx * ratio).toFloat()
            var inX = -outX
            var inY = -outY

            if (index > 0) {
                val preIndex = index - 1
                val preOutDx = outLine[preIndex].x - boldCoord.x
                val preOutDy = outLine[preIndex].y - boldCoord.y
                val preInDx = inLine[preIndex].x - boldCoord.x
                val preInDy = inLine[preIndex].y - boldCoord.y

                // If the previous outer point lies ahead of this sample along the travel
                // direction, the new outer point is collapsed onto it. This keeps the edge from
                // folding back and producing crossed quads. The inner edge is handled the same
                // way.
                if (preOutDx * dx + preOutDy * dy > 0.0f) {
                    outX = preOutDx
                    outY = preOutDy
                }
                if (dx * preInDx + dy * preInDy > 0.0f) {
                    inX = preInDx
                    inY = preInDy
                }
            }
            outLine.add(GradientLinePoint(boldCoord.x + outX,
                                          boldCoord.y + outY,
                                          boldCoord.ts,
                                          boldCoord.pressure,
                                          boldCoord.width,
                                          boldCoord.alpha,
                                          0f,
                                          boldCoord.rawWidth))
            inLine.add(GradientLinePoint(boldCoord.x + inX, boldCoord.y + inY,
                                         boldCoord.ts, boldCoord.pressure, boldCoord.width,
                                         boldCoord.alpha, 0f, boldCoord.rawWidth))


            // The second-to-last sample always closes the current gradient run, so every run,
            // including the first at index 0, gets a shader.
            if (index == list.size - 2) {

                val shader = LinearGradient(shaderStart.x,
                                            shaderStart.y,
                                            boldCoord.x,
                                            boldCoord.y,
                                            withAlpha(shaderStart.alpha, gradientPaint.color),
                                            withAlpha(boldCoord.alpha, gradientPaint.color),
                                            Shader.TileMode.CLAMP)
                segmentShaders[shaderStartIndex] = shader

            } else {

                val shaderDx = boldCoord.x - shaderStart.x
                val shaderDy = boldCoord.y - shaderStart.y
                val nextDx = bottomCoord.x - boldCoord.x
                val nextDy = bottomCoord.y - boldCoord.y

                // If this sample sits on the run start or on the next sample, no direction exists;
                // the current run is kept open.
                if ((shaderDx == 0f && shaderDy == 0f) || (nextDx == 0f && nextDy == 0f)) {
                    continue
                }

                val preDist = (abs(shaderDx) + abs(shaderDy)) * 0.85f

                val nextDist = (abs(nextDx) + abs(nextDy)) * 0.85f

                if (preDist == 0f || nextDist == 0f) {
                    continue
                }

                // Each vector is divided by 0.85 times its Manhattan length, not its true length.
                // For example, straight-ahead horizontal gives about 1.38, a straight diagonal
                // about 0.69, and a right angle 0. Below 0.5 counts as a sharp turn.
                val dotMul =
                    shaderDx / preDist * (nextDx / nextDist) + shaderDy / preDist * (nextDy / nextDist)

                if (dotMul < 0.5f) {

                    val shader = LinearGradient(shaderStart.x,
                                                shaderStart.y,
                                                boldCoord.x,
                                                boldCoord.y,
                                                withAlpha(shaderStart.alpha, gradientPaint.color),
                                                withAlpha(boldCoord.alpha, gradientPaint.color),
                                                Shader.TileMode.CLAMP)

                    segmentShaders[shaderStartIndex] = shader

                    // The turn point ends one run and begins the next, so neighbouring gradients
                    // meet at the same alpha.
                    shaderStart = boldCoord
                    shaderStartIndex = index
                }
            }
        }

        // Each quad spans samples index and index + 1. The map holds a shader only at run-start
        // indices; for other indices drawPath gets null and gradientPaint keeps the shader from
        // the last run start. This depends on the quads being drawn in order.
        for (index in 0 until outLine.size - 1) {
            path.reset()
            path.moveTo(outLine[index].x, outLine[index].y)
            path.lineTo(outLine[index + 1].x, outLine[index + 1].y)
            path.lineTo(inLine[index + 1].x, inLine[index + 1].y)
            path.lineTo(inLine[index].x, inLine[index].y)
            path.lineTo(outLine[index].x, outLine[index].y)
            drawPath(canvas, path, segmentShaders[index])
        }
    }

    fun drawStroke(canvas: Canvas, path: Path, pointList: List<GradientLinePoint>, color: Int) {
        // At least two points are needed, because the closing window below reads pointList[size -
        // 2].
        if (pointList.isEmpty() || pointList.size < 2) {
            return
        }
        gradientPaint.color = color

        // Page coordinates are on a 0–10000 scale; for example, page width 2000 gives scaleX =
        // 0.2.
        scaleX = doodleBridge.config.pageWidth / 10000f
        scaleY = doodleBridge.config.pageHeight / 10000f

        val list = mutableListOf<GradientLinePoint>()

        // Each consecutive triple produces one curve piece, so n points give n - 2 pieces plus the
        // closing one below.
        for (index in 2 until pointList.size) {
            val p1 = pointList[index - 2]
            val p2 = pointList[index - 1]
            val p3 = pointList[index]
            addGradientSegments(p1, p2, p3, list)
        }
        var last = pointList.last()
        // Repeating the last point as control and end makes the final piece finish exactly on the
        // last point, because the midpoint of last and last is last.
        addGradientSegments(pointList[pointList.size - 2], last, last, list)
        if (list.isEmpty()) {
            return
        }

        drawGradientStrokes(canvas, path, list)
    }

    /**
     * A null shader leaves the paint's current shader in place. The path is reset after drawing,
     * so callers can reuse one Path object.
     */
    fun drawPath(canvas: Canvas?, path: Path, shader: LinearGradient?) {
        if (shader != null) {
            gradientPaint.shader = shader
        }
        canvas?.drawPath(path, gradientPaint)
        path.reset()
    }

    /**
     * Draws a filled circle at the scaled point. The diameter is either the pressure width or the
     * raw width in px, and the radius gets 1 px extra. No pad factor is applied here.
     */
    fun drawDot(canvas: Canvas, path: Path, lastPoint: GradientLinePoint, color: Int, fromWidth: Boolean) {
        fillPaint.color = color

        scaleX = doodleBridge.config.pageWidth / 10000f
        scaleY = doodleBridge.config.pageHeight / 10000f

        val adjustX = lastPoint.x * scaleX
        val adjustY = lastPoint.y * scaleY
        val side = DisplayUtil.dipToPx(context, if (fromWidth) lastPoint.width else lastPoint.rawWidth)
        path.reset()
        path.addCircle(adjustX, adjustY, side / 2 + 1, Path.Direction.CCW)
        canvas.drawPath(path, fillPaint)
    }

    /**
     * Alpha 0..1 is turned into a byte, clamped to 0..255, and placed over the colour's RGB. For
     * example, 0.5 truncates to 127, giving 0x7F in the top byte. The two parts never overlap, so
     * + acts like a bitwise or.
     */
    fun withAlpha(alpha: Float, color: Int) = (min(255, max(0, (alpha * 255).toInt())) shl 24) + (0xFFFFFF and color)

    /**
     * 坐标y偏移
     */
    protected fun adjustY(y: Float, ext: Float) = y + ext

    /**
     * 坐标x偏移
     */
    protected fun adjustX(x: Float, ext: Float) = x + ext

    companion object {
        private const val STEP_COUNT = 20
    }

}
