/*
 * Turns a stroke's normalized points into Android Path geometry, paints it, and answers rectangle
 * hit tests against the same geometry. The constructor copies the points. draw then chains
 * addCurveSegment over consecutive point triples to sample quadratic curves into pixel-space
 * ShapePoints. It passes those samples to drawFilledStroke, drawOutlineStroke or drawPolyline,
 * depending on the current mode and the final segment's start width, and every path is also
 * appended to a caller-supplied save path. addCurveSegment widens the shared bounds rectangle,
 * which hitTest uses as a quick reject before it tests segments of the lazily built sampledPoints
 * cache, and identity callbacks go to the host's painter only for the owner.
 */
package com.edu.classroom.doodle.model.shapes

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import com.edu.classroom.doodle.convert.DisplayUtil
import com.edu.classroom.doodle.convert.LogRelay
import com.edu.classroom.doodle.convert.RectFPool
import com.edu.classroom.doodle.host.DoodleHost
import com.edu.classroom.doodle.model.DoodleConfig
import com.edu.classroom.doodle.model.action.StrokeAction
import com.edu.classroom.doodle.view.DoodlePainter
import com.edu.classroom.doodle.view.IdentityType
import kotlin.math.sqrt

/**
 * Holds one stroke chunk: points whose coordinates are later scaled by page size / 10000, an
 * optional prev point that comes before points[0], and the host that supplies page size, room id
 * and the identity painter. A null id, type or owner becomes an empty string.
 */
class DoodleStroke(
        id: String?,
        type: String?,
        points: List<StrokeAction.Point2>?,
        prev: StrokeAction.Point2?,
        doodleBridge: DoodleHost,
        owner: String?,
        baseWidthPx: Float
) {
    /**
     * Taken from the DoodleConfig singleton and used by addCurveSegment to convert point widths
     * from dp to px.
     */
    private val context: Context = DoodleConfig.get().context
    /**
     * Public and mutable. draw reads it under lock, but hasCurvePoint, isLineSegment,
     * drawQuadratic, appendCurvePoints and hitTest read it without locking.
     */
    val points: MutableList<StrokeAction.Point2> = ArrayList()
    /**
     * A zero-length array used only as a monitor object; init and draw synchronize on it.
     */
    private val lock = ByteArray(0)//点集合的同步锁
    /**
     * When non-null, the first curve segment starts from this point, and the plain two-point
     * straight-line shortcut in draw and hitTest is not taken.
     */
    private val prevPoint: StrokeAction.Point2?//上一个点位的数据
    private val sampledPoints: MutableList<ShapePoint> = ArrayList()

    /**
     * Replaced through setPaint; the drawing code dereferences it with !! wherever the canvas is
     * actually painted.
     */
    private var paint: Paint? = Paint()
    /**
     * Pixel-space box that starts as RectF() with all edges at zero and is only ever widened by
     * addCurveSegment; hitTest uses it as a quick reject.
     */
    private val bounds: RectF = RectF()
    /**
     * shapeId and shapeType are passed unchanged to every onIdentityShow call.
     */
    private var shapeId: String = ""
    private var shapeType: String = ""

    private val bridge: DoodleHost = doodleBridge
    /**
     * May be null; every identity callback checks it first.
     */
    private val reporter: DoodlePainter? = doodleBridge.getIdentityPainter()
    /**
     * Compared with bridge.getRoomId() in isOwner to decide whether identity callbacks are sent.
     */
    private val ownerId: String = owner ?: ""

    /**
     * Overwritten from DoodleConfig strokeColor at every draw. Value 1 selects outline rendering
     * and spacing-divided sampling; value 0 selects filled rendering with point skipping.
     * hitTest's sampling uses whatever value was last set.
     */
    private var mode: Int = 0
    /**
     * In mode 1, a curve's approximate pixel length is divided by this to get its sample count: 95
     * px / 10 floors to 9.
     */
    private var segmentSpacing = 10
    /**
     * Combined with baseWidth by DisplayUtil.getStrokeWidth to give strokeWidth; it stays 0 until
     * setWidthLevel is called.
     */
    private var widthLevel: Int = 0
    private val baseWidth: Float = baseWidthPx
    /**
     * Used only by the STROKE-style paths (drawPolyline, the straight two-point line and
     * drawQuadratic). The filled and outline styles use per-sample pressure instead.
     */
    private var strokeWidth: Float = 0f


    init {
        synchronized(lock) {
            // points must be non-null, because !! throws NullPointerException otherwise; its
            // elements are added to this instance's own list.
            this.points?.addAll(points!!)
        }
        prevPoint = prev
        shapeId = id ?: ""
        shapeType = type ?: ""

        //设置笔宽
        strokeWidth = DisplayUtil.getStrokeWidth(com.edu.classroom.doodle.model.DoodleConfig.get().context, widthLevel, baseWidth)
    }

    /**
     * Linear scan that returns true at the first point whose index is 2; an empty list gives
     * false.
     */
    fun hasCurvePoint(): Boolean {
        for (point in points!!) {
            if (point.index == 2) {
                return true
            }
        }
        return false
    }

    /**
     * True only for exactly two points with index 1 then index 2 whose coordinates differ under
     * exact float comparison; (5,5) to (5,5) gives false.
     */
    fun isLineSegment(): Boolean {
        if (points!!.size != 2) {
            return false
        }

        val start2 = points[0]
        val end2 = points[1]
        return (start2.x != end2.x || start2.y != end2.y) &&
                start2.index == 1 &&
                end2.index == 2
    }

    /**
     * Returns orgX + w. addCurveSegment always passes 0, so coordinates pass through unchanged;
     * offsetY below works the same way.
     */
    protected fun offsetX(orgX: Float, w: Float): Float {
        return orgX + w
    }

    protected fun offsetY(orgY: Float, h: Float): Float {
        return orgY + h
    }

    /**
     * Builds the same segment chain as draw, but writes into the given list (hitTest passes
     * sampledPoints) and discards the width flag. It reads points[0] and points[1]
     * unconditionally, so it needs at least two points, which hitTest checks before calling. It
     * also widens bounds.
     */
    private fun appendCurvePoints(points: MutableList<ShapePoint>) {
        val start1 = prevPoint
        val start2 = this@DoodleStroke.points!![0]
        val end2 = this@DoodleStroke.points[1]

        // The leading segment from prevPoint exists only for a continuing chunk. It runs from the
        // midpoint of prevPoint and points[0] to the midpoint of points[0] and points[1].
        if (start1 != null && start2 != null && end2 != null) {
            // The end is mirrored through end2. For start2 (100,100) and end2 (200,100) the mirror
            // is (300,100), so the curve ends at the midpoint of ctrl and mirror, (200,100), which
            // lands exactly on the final point. The timestamp + 1 places the synthetic point after
            // end2.
            if (end2.index == 2) {
                addCurveSegment(
                        start1,
                        start2,
                        StrokeAction.Point2(
                                2 * end2.x - start2.x,
                                2 * end2.y - start2.y,
                                end2.timestamp + 1L,
                                end2.pressure,
                                end2.width,
                                end2.size,
                                2
                        ),
                        points
                )
            } else {
                addCurveSegment(start1, start2, end2, points)
            }
        }

        // These are the middle segments. For four points, i = 2 gives (0,1,2), and the tail below
        // adds (1,2,3). Each segment starts at the midpoint where the previous one ended, so the
        // joints are continuous.
        for (i in 2 until this@DoodleStroke.points.size - 1) {
            val p1 = this@DoodleStroke.points[i - 2]
            val p2 = this@DoodleStroke.points[i - 1]
            val p3 = this@DoodleStroke.points[i]


            addCurveSegment(p1, p2, p3, points)
        }

        // The tail segment needs three points; with exactly two points, only the prevPoint segment
        // above is produced.
        if (this@DoodleStroke.points.size > 2) {
            if (this@DoodleStroke.points[this@DoodleStroke.points.size - 1].index == 2) {
                val p1 = this@DoodleStroke.points[this@DoodleStroke.points.size - 3]
                val p2 = this@DoodleStroke.points[this@DoodleStroke.points.size - 2]
                val p3 = this@DoodleStroke.points[this@DoodleStroke.points.size - 1]


                addCurveSegment(
                        p1,
                        p2,
                        StrokeAction.Point2(
                                2 * p3.x - p2.x,
                                2 * p3.y - p2.y,
                                p3.timestamp + 1L,
                                p3.pressure,
                                p3.width,
                                p3.size,
                                2
                        ),
                        points
                )
            } else {
                addCurveSegment(
                        this@DoodleStroke.points[this@DoodleStroke.points.size - 3],
                        this@DoodleStroke.points[this@DoodleStroke.points.size - 2],
                        this@DoodleStroke.points[this@DoodleStroke.points.size - 1],
                        points
                )
            }
        }
    }

    /**
     * Returns a pooled rect with sorted edges, so (20,5,10,10) gives left 10, top 5, right 20,
     * bottom 10; the caller must hand it back to RectFPool.recycle.
     */
    private fun normalizeRect(x1: Float, y1: Float, x2: Float, y2: Float): RectF {
        return RectFPool.obtain(
                if (x1 >= x2) x2 else x1,
                if (y1 >= y2) y2 else y1,
                if (x1 >= x2) x1 else x2,
                if (y1 >= y2) y1 else y2
        )
    }



    /**
     * Samples a quadratic Bézier with control point ctrl, running from the midpoint of start and
     * ctrl to the midpoint of ctrl and end. It appends pixel-space ShapePoints to quadPoints and
     * widens bounds. It returns whether the start width in px is positive; draw keeps only the
     * last call's result to choose between the width-aware styles and a plain polyline.
     */
    private fun addCurveSegment(start: StrokeAction.Point2, ctrl: StrokeAction.Point2, end: StrokeAction.Point2, quadPoints: MutableList<ShapePoint>): Boolean {
        var startPressX: Float
        var endPressX: Float
        //屏幕宽度
        val width = bridge.getConfig().pageWidth
        //屏幕高度
        val height = bridge.getConfig().pageHeight

        // Each end's width is the average of its point's width and the control width, converted
        // from dp to px; on a pad both are multiplied by 1.5.
        startPressX = DisplayUtil.dipToPx(context, (start.width + ctrl.width) / 2)
        endPressX = DisplayUtil.dipToPx(context, (end.width + ctrl.width) / 2)
        if (DoodleConfig.get().isPad){//pad
            startPressX *= 1.5f
            endPressX *= 1.5f
        }
        // Normalized coordinates are scaled by page size / 10000; x 5000 on a page 1080 wide gives
        // 540.
        var startX = offsetX(start.x, 0f) * width.toFloat() / 10000f
        var startY = offsetY(start.y, 0f) * height.toFloat() / 10000f
        var ctrlX = offsetX(ctrl.x, 0f) * width.toFloat() / 10000f
        var ctrlY = offsetY(ctrl.y, 0f) * height.toFloat() / 10000f
        var endX = offsetX(end.x, 0f) * width.toFloat() / 10000f
        var endY = offsetY(end.y, 0f) * height.toFloat() / 10000f

        //起始宽度是否大于0
        val hasWidth = startPressX > 0
        // The curve is x(t) = a + b·t + c·t², and likewise for y with e, f and g. At t = 0 it
        // equals (startX + ctrlX) / 2, and at t = 1 it equals a + b + c = (ctrlX + endX) / 2,
        // which is the midpoint Bézier described above.
        val a = (startX + ctrlX) / 2
        val b = (ctrlX - startX)
        val c = (startX - 2f * ctrlX + endX) / 2
        val e = (startY + ctrlY) / 2
        val f = (ctrlY - startY)
        val g = (startY - 2f * ctrlY + endY) / 2

        //计算点的个数
        val points = (Math.sqrt((startX - ctrlX) * (startX - ctrlX) + (startY - ctrlY).toDouble() * (startY - ctrlY)) +
                Math.sqrt((endX - ctrlX) * (endX - ctrlX) + (endY - ctrlY).toDouble() * (endY - ctrlY))).toFloat()
        // The two control-polygon legs approximate the curve length. Mode 1 floors length /
        // segmentSpacing; any other mode floors the length itself. Results of 1.1 or less become
        // 2, so there are always at least three samples and no division by zero. Legs of 30 and 40
        // px in mode 1 give count 7, which yields samples i = 0..7.
        val count = when (mode) {
            1 -> Math.floor(points.toDouble() / segmentSpacing)
            else -> Math.floor(points.toDouble())
        }.toFloat().let {
            if (it <= 1.1) {
                2f
            } else {
                it
            }
        }

        var first = true
        var i = 0
        // count is a floored whole number, so the inclusive bound lets the last sample reach t = 1
        // exactly, unless the skipping below steps past it.
        while (i.toFloat() <= count) {
            val param = i / count
            val x = a + b * param + c * param * param
            val y = e + f * param + g * param * param

            //画笔宽度在起点和终点宽度之间渐变
            val pressure = if (first) {
                first = false
                startPressX
            } else {
                // Width is interpolated linearly in t; with a start of 10 and an end of 20, t =
                // 0.5 gives 15. The first sample takes startPressX directly, which is the same
                // value at t = 0.
                startPressX + param * (endPressX - startPressX)
            }

            //更新边缘点的坐标
            if (x < bounds.left) {
                bounds.left = x
            }
            if (x > bounds.right) {
                bounds.right = x
            }
            if (y < bounds.top) {
                bounds.top = y
            }
            if (y > bounds.bottom) {
                bounds.bottom = y
            }

            // Every sample of one segment carries the end point's index and timestamp.
            quadPoints.add(ShapePoint(x, y, pressure, end.index, end.timestamp))
            //中心线样式时，跳过部分点
            if (mode == 0 && count > 20 && i.toFloat() < count - 3) {
                // With count 30 in mode 0, the samples taken are i = 0, 2, …, 26, then 28, 29 and
                // 30, which is 17 points. Full density resumes near the end so the segment still
                // finishes at t = 1.
                i++
            }
            i++
        }
        // Depends only on this segment's start width, not on the samples produced.
        return hasWidth
    }

    /**
     * True when the host's room id equals ownerId; it gates every identity callback.
     */
    private fun isOwner(): Boolean {
        return bridge.getRoomId() == ownerId
    }

    /**
     * Fallback used when the last segment's start width is not positive. It joins the samples with
     * straight lines of strokeWidth, and fewer than two samples draws nothing. quadPath is reset
     * at the first sample, while currentPath is only appended to, so it accumulates across calls.
     */
    private fun drawPolyline(
            parentCanvas: Canvas?,
            quadPath: Path,
            quadPoints: MutableList<ShapePoint>?,
            draw: Boolean,
            currentPath: Path
    ) {
        if (quadPoints == null || quadPoints.size < 2) {
            return
        }
        paint?.style = Paint.Style.STROKE
        //设置笔宽
        paint?.strokeWidth = strokeWidth

        var first = true
        for (point in quadPoints) {
            // The sample points are already in pixels because addCurveSegment scales them.
            // They are used here as they are.
            val x = point.x
            val y = point.y
            if (first) {
                quadPath.reset()
                quadPath.moveTo(x, y)
                currentPath.moveTo(x, y)
                first = false
            } else {
                quadPath.lineTo(x, y)
                currentPath.lineTo(x, y)
            }
        }

        //是否需要绘制到canvas
        if (draw) {
            parentCanvas?.drawPath(quadPath, paint!!)
        }
    }

    /**
     * For each pair of consecutive samples, builds a filled quadrilateral whose corners are offset
     * by half the sample width on each side of the segment. Each quad is appended to currentPath
     * and, when draw is true, painted immediately.
     */
    private fun drawFilledStroke(
            parentCanvas: Canvas?,
            quadPath: Path,
            quadPoints: MutableList<ShapePoint>?,
            draw: Boolean,
            isRedraw: Boolean,
            currentPath: Path
    ) {
        if (quadPoints == null || quadPoints.size < 2) {
            return
        }

        //屏幕宽度
        val width = bridge.getConfig().pageWidth
        //屏幕高度
        val height = bridge.getConfig().pageHeight

        paint?.style = Paint.Style.FILL

        //上一个点的坐标和宽度
        var x1 = 0.0
        var y1 = 0.0
        var width1 = 0.0
        //上一段终点两侧偏移点的坐标
        var x3 = -1f
        var y3 = -1f
        var x4 = -1f
        var y4 = -1f

        // Stays true until the first quad is built. That quad uses the segment's own start and end
        // offsets; every later quad joins the previous quad's end offsets to the current ones.
        var isSegmentContinues = true
        var startPoint = true

        for (i in quadPoints.indices) {
            //当前点的坐标
            val x0 = quadPoints[i].x.toDouble()
            val y0 = quadPoints[i].y.toDouble()
            val timestamp = quadPoints[i].timestamp
            val width0 = quadPoints[i].pressure.toDouble()

            //当前线需要用到的四个点
            var a1: Float
            var a2: Float
            var b1: Float
            var b2: Float
            var b3: Float
            var b4: Float
            var b5: Float
            var b6: Float
            if (startPoint) {
                //起始点，不做处理
                startPoint = false

                // Keeps x4 unchanged through the x4 = b5 assignment at the end of the loop.
                b5 = x4
            } else {
                // Sign of x0 - x1. Zero marks a vertical segment, where the slope below would
                // divide by zero.
                val vector = if (x0 < x1) -1 else if (x0 == x1) 0 else 1
                if (vector != 0) {
                    // dx is the slope, and (-dx, 1) / sqrt(dx² + 1) is the unit normal. For a
                    // horizontal segment, dx = 0, so a = (x1, y1 + w1/2), b1 = (x1, y1 - w1/2), b3
                    // = (x0, y0 - w0/2) and b5 = (x0, y0 + w0/2).
                    val dx = (y0 - y1) / (x0 - x1)
                    a1 = (x1 + width1 / 2 * -dx / sqrt(dx * dx + 1)).toFloat()
                    a2 = (y1 + width1 / 2 * 1 / sqrt(dx * dx + 1)).toFloat()
                    b1 = (x1 + width1 / 2 * dx / sqrt(dx * dx + 1)).toFloat()
                    b2 = (y1 + width1 / 2 * -1 / sqrt(dx * dx + 1)).toFloat()
                    b3 = (x0 + width0 / 2 * dx / sqrt(dx * dx + 1)).toFloat()
                    b4 = (y0 + width0 / 2 * -1 / sqrt(dx * dx + 1)).toFloat()
                    b5 = (x0 + width0 / 2 * -dx / sqrt(dx * dx + 1)).toFloat()
                    b6 = (y0 + width0 / 2 * 1 / sqrt(dx * dx + 1)).toFloat()
                } else {
                    // For a vertical segment the offsets are horizontal, ±width/2 on x.
                    a1 = (x1 + width1 / 2).toFloat()
                    a2 = y1.toFloat()
                    b1 = (x1 - width1 / 2).toFloat()
                    b2 = a2
                    b3 = (x0 - width0 / 2).toFloat()
                    b4 = y0.toFloat()
                    b5 = (x0 + width0 / 2).toFloat()
                    b6 = b4
                }

                if (isSegmentContinues) {
                    //第一段线，用前后两点的偏移点围成四边形
                    isSegmentContinues = false
                    quadPath.reset()

                    // The corner order a → b5 → b3 → b1, or its reverse, is chosen from the
                    // direction of travel. When both samples coincide, no branch matches, and
                    // quadPath stays empty for this pass.
                    if (x0 > x1) {
                        currentPath.moveTo(a1, a2)
                        currentPath.lineTo(b5, b6)
                        currentPath.lineTo(b3, b4)
                        currentPath.lineTo(b1, b2)
                        currentPath.lineTo(a1, a2)

                        quadPath.moveTo(a1, a2)
                        quadPath.lineTo(b5, b6)
                        quadPath.lineTo(b3, b4)
                        quadPath.lineTo(b1, b2)
                        quadPath.lineTo(a1, a2)

                    } else if (vector < 0) {
                        currentPath.moveTo(a1, a2)
                        currentPath.lineTo(b1, b2)
                        currentPath.lineTo(b3, b4)
                        currentPath.lineTo(b5, b6)
                        currentPath.lineTo(a1, a2)

                        quadPath.moveTo(a1, a2)
                        quadPath.lineTo(b1, b2)
                        quadPath.lineTo(b3, b4)
                        quadPath.lineTo(b5, b6)
                        quadPath.lineTo(a1, a2)

                    } else {
                        if (vector == 0) {
                            if (y0 > y1) {
                                currentPath.moveTo(a1, a2)
                                currentPath.lineTo(b1, b2)
                                currentPath.lineTo(b3, b4)
                                currentPath.lineTo(b5, b6)
                                currentPath.lineTo(a1, a2)

                                quadPath.moveTo(a1, a2)
                                quadPath.lineTo(b1, b2)
                                quadPath.lineTo(b3, b4)
                                quadPath.lineTo(b5, b6)
                                quadPath.lineTo(a1, a2)

                            } else if (y0 < y1) {
                                currentPath.moveTo(a1, a2)
                                currentPath.lineTo(b5, b6)
                                currentPath.lineTo(b3, b4)
                                currentPath.lineTo(b1, b2)
                                currentPath.lineTo(a1, a2)

                                quadPath.moveTo(a1, a2)
                                quadPath.lineTo(b5, b6)
                                quadPath.lineTo(b3, b4)
                                quadPath.lineTo(b1, b2)
                                quadPath.lineTo(a1, a2)

                            }
                        }
                    }
                } else {
                    //独立的线，画路径
                    val p1 = ShapePoint()
                    val p2 = ShapePoint()
                    val p3 = ShapePoint()
                    val p4 = ShapePoint()
                    quadPath.reset()
                    //比较上一段与当前段偏移点的纵坐标
                    if (y3 <= b4) {
                        p1.x = x3
                        p1.y = y3
                        if (y4 <= b4) {
                            p2.x = x4
                            p2.y = y4
                            p3.x = b3
                            p3.y = b4
                            p4.x = b5
                            p4.y = b6
                        } else {
                            p2.x = b3
                            p2.y = b4
                            p3.x = x4
                            p3.y = y4
                            p4.x = b5
                            p4.y = b6
                        }
                    } else {
                        p1.x = b3
                        p1.y = b4
                        if (b6 <= y3) {
                            p2.x = b5
                            p2.y = b6
                            p3.x = x3
                            p3.y = y3
                            p4.x = x4
                            p4.y = y4
                        } else {
                            p2.x = x3
                            p2.y = y3
                            p3.x = x4
                            p3.y = y4
                            p4.x = b5
                            p4.y = b6
                        }
                    }
                    //添加线的起始点
                    if (p1.x >= p2.x) {
                        quadPath.moveTo(p1.x, p1.y)
                        quadPath.lineTo(p2.x, p2.y)
                        currentPath.moveTo(p1.x, p1.y)
                        currentPath.lineTo(p2.x, p2.y)
                    } else {
                        quadPath.moveTo(p2.x, p2.y)
                        quadPath.lineTo(p1.x, p1.y)
                        currentPath.moveTo(p2.x, p2.y)
                        currentPath.lineTo(p1.x, p1.y)
                    }
                    //添加线的中点
                    if (p3.x < p4.x) {
                        quadPath.lineTo(p3.x, p3.y)
                        quadPath.lineTo(p4.x, p4.y)
                        currentPath.lineTo(p3.x, p3.y)
                        currentPath.lineTo(p4.x, p4.y)
                    } else {
                        quadPath.lineTo(p4.x, p4.y)
                        quadPath.lineTo(p3.x, p3.y)
                        currentPath.lineTo(p4.x, p4.y)
                        currentPath.lineTo(p3.x, p3.y)
                    }
                    //添加线的终点
                    if (p1.x >= p2.x) {
                        quadPath.lineTo(p1.x, p1.y)
                        currentPath.lineTo(p1.x, p1.y)
                    } else {
                        quadPath.lineTo(p2.x, p2.y)
                        currentPath.lineTo(p2.x, p2.y)
                    }
                }

                //是否需要绘制到canvas
                if (draw) {
                    // Painted once per quad, so a stroke issues one drawPath per sample pair.
                    parentCanvas?.drawPath(quadPath, paint!!)
                }
                // Reports every sample at its integer pixel position; this is skipped during
                // redraws and for non-owners.
                if (this.reporter != null && !isRedraw && isOwner()) {
                    this.reporter.onIdentityShow(
                            IdentityType.Draw,
                            this.shapeId,
                            this.shapeType,
                            paint!!.color,
                            x0.toInt(),
                            y0.toInt(),
                            timestamp
                    )
                }

                // Stores the current end offsets for the next quad; x4 is updated below on every
                // iteration.
                x3 = b3
                y3 = b4
                y4 = b6
            }

            // The current sample becomes the previous one for the next pass.
            x1 = x0
            y1 = y0
            width1 = width0
            x4 = b5
        }
    }

    /**
     * Computes two offset polylines, list1 and list2, on either side of the samples. It bridges
     * them to the previous chunk through outlineData, fills quads between consecutive offset pairs
     * into quadPath and currentPath, and paints them with a single drawPath.
     */
    private fun drawOutlineStroke(parentCanvas: Canvas?, quadPath: Path, quadPoints: MutableList<ShapePoint>?, draw: Boolean, isRedraw: Boolean, currentPath: Path, outlineData: ShapeSelection) {
        if (quadPoints == null || quadPoints.size < 2) {
            return
        }

        //线条两侧偏移点的坐标集合
        val list1: MutableList<ShapePoint> = ArrayList()
        val list2: MutableList<ShapePoint> = ArrayList()
        for (i in quadPoints.indices) {
            //求前一个点的序号
            val n1 = if (i <= 0) 0 else i - 1
            //求后一个点的序号
            val n2 = if (i >= quadPoints.size - 1) quadPoints.size - 1 else i + 1
            //获取前后两个点的信息，为了求切线
            val p1 = quadPoints[n1]
            // The indices are clamped, so the first sample uses samples 0 and 1 and the last uses
            // its predecessor and itself.
            val p2 = quadPoints[n2]
            //当前点的信息
            val p = quadPoints[i]
            //求切线
            val dx = p2.x - p1.x
            val dy = p2.y - p1.y
            val dis = Math.sqrt((dx * dx + dy * dy).toDouble())
            var ax: Float
            var ay: Float
            var bx: Float
            var by: Float
            // dis is zero only when both neighbours sit at the same place; this branch scales the
            // half width by 0.7 along signum(dx).
            if (dis == 0.0) {
                //起点
                val radius = p.pressure / 2
                ax = -(radius * Math.signum(dx) * 0.7).toFloat()
                ay = (radius * Math.signum(dx) * 0.7).toFloat()
                bx = -ax
                by = -ay
            } else {
                // (-dy, dx) / dis times half the pressure is a perpendicular of half the width.
                // Moving along +x with pressure 10 gives a = (0, 5) and b = (0, -5).
                ax = -(p.pressure / 2 * dy / dis).toFloat()
                ay = (p.pressure / 2 * dx / dis).toFloat()
                bx = -ax
                by = -ay
            }

            if (list1.size > 0) {
                //上一个偏移点相对当前点的向量
                val A1 = list1[list1.size - 1].x - p.x
                val B1 = list1[list1.size - 1].y - p.y
                val A2 = list2[list2.size - 1].x - p.x
                val B2 = list2[list2.size - 1].y - p.y

                //与切线夹角小于90度时沿用上一个偏移点，避免线条交叉
                if (A1 * dx + B1 * dy > 0) {
                    // A positive dot product means the previous offset point lies ahead along the
                    // tangent; reusing its vector keeps this side from stepping backward.
                    ax = A1
                    ay = B1
                }
                if (dx * A2 + dy * B2 > 0) {
                    bx = A2
                    by = B2
                }
            }

            val point1 = ShapePoint(p.x + ax, p.y + ay, p.pressure, p.type, p.timestamp)
            val point2 = ShapePoint(p.x + bx, p.y + by, p.pressure, p.type, p.timestamp)

            list1.add(
                    point1
            )
            list2.add(
                    point2
            )
        }
        if (outlineData.isSelecting && outlineData.points.size > 3) {
            // Prepends the four stored points from the previous chunk. list1 then begins with
            // stored0 and stored2, and list2 with stored1 and stored3, so the first quads bridge
            // the gap from the previous chunk's last two offset pairs.
            list1.add(0, outlineData.points[0])
            list2.add(0, outlineData.points[1])
            list1.add(1, outlineData.points[2])
            list2.add(1, outlineData.points[3])
        }
        outlineData.points.clear()
        //需要将当前的点的缩进记录
        outlineData.points.add(list1[list1.size - 2])
        outlineData.points.add(list2[list2.size - 2])
        outlineData.points.add(list1.last())
        outlineData.points.add(list2.last())

        quadPath.reset()
        // Each quad spans offset pair i to pair i+1, and the identity position is the midpoint of
        // pair n.
        for (i in 0 until list1.size - 1) {
            val n = i + 1
            quadPath.moveTo(list1[i].x, list1[i].y)
            quadPath.lineTo(list1[n].x, list1[n].y)
            quadPath.lineTo(list2[n].x, list2[n].y)
            quadPath.lineTo(list2[i].x, list2[i].y)
            quadPath.lineTo(list1[i].x, list1[i].y)
            currentPath.moveTo(list1[i].x, list1[i].y)
            currentPath.lineTo(list1[n].x, list1[n].y)
            currentPath.lineTo(list2[n].x, list2[n].y)
            currentPath.lineTo(list2[i].x, list2[i].y)
            currentPath.lineTo(list1[i].x, list1[i].y)

            if (this.reporter != null && !isRedraw && isOwner()) {
                //需要取得中心点坐标，相当于这个扇形区域的中间的直线
                this.reporter.onIdentityShow(IdentityType.Draw, this.shapeId, this.shapeType, paint!!.color, ((list1[n].x + list2[n].x) / 2).toInt(), ((list1[n].y + list2[n].y) / 2).toInt(), list1[n].timestamp)
            }
        }
        // The whole outline is painted once, after all quads are added.
        if (draw) {
            parentCanvas?.drawPath(quadPath, paint!!)
        }
    }

    /**
     * Main entry point. path is scratch that is reset for each piece, savePath accumulates all
     * geometry, and saveOutline carries the outline join state between chunks. With draw false,
     * savePath is still built and callbacks are still sent.
     */
    fun draw(
            parentCanvas: Canvas?,
            path: Path,
            draw: Boolean,
            isRedraw: Boolean,
            savePath: Path,
            saveOutline: ShapeSelection
    ) {
        if (points == null || points.size < 2) {
            // Fewer than two points reports "draw_line_fail" through LogRelay and draws nothing.
            LogRelay.reportException("draw_line_fail", Throwable("drawVersion2: draw line error ,no points"), null)
            return
        }

        //记录当前笔画的笔画样式
        mode = com.edu.classroom.doodle.model.DoodleConfig.get().strokeColor
        synchronized(lock) {
            // Takes the curve route unless this is a lone two-point chunk with no prevPoint.
            if (prevPoint != null || points.size != 2) {
                val quadPoints: MutableList<ShapePoint> = ArrayList()
                var hasLine = false
                //将点的集合转换为线集合，支持圆弧
                run {
                    // Same segment chain as appendCurvePoints. hasLine ends up holding the last
                    // call's result, so it reflects only the final segment's start width.
                    val start1 = prevPoint
                    val start2 = points[0]
                    val end2 = points[1]
                    if (start1 != null && start2 != null && end2 != null) {
                        if (end2.index == 2) {
                            hasLine = addCurveSegment(
                                    start1,
                                    start2,
                                    StrokeAction.Point2(
                                            2 * end2.x - start2.x,
                                            2 * end2.y - start2.y,
                                            end2.timestamp + 1L,
                                            end2.pressure,
                                            end2.width,
                                            end2.size,
                                            2
                                    ),
                                    quadPoints
                            )
                        } else {
                            hasLine = addCurveSegment(start1, start2, end2, quadPoints)
                        }
                    }
                    for (i in 2 until points.size - 1) {
                        val p1 = points[i - 2]
                        val p2 = points[i - 1]
                        val p3 = points[i]
                        hasLine = addCurveSegment(p1, p2, p3, quadPoints)
                    }
                    if (points.size > 2) {
                        if (points[points.size - 1].index == 2) {
                            val p1 = points[points.size - 3]
                            val p2 = points[points.size - 2]
                            val p3 = points[points.size - 1]
                            hasLine = addCurveSegment(
                                    p1,
                                    p2,
                                    StrokeAction.Point2(
                                            2 * p3.x - p2.x,
                                            2 * p3.y - p2.y,
                                            p3.timestamp + 1L,
                                            p3.pressure,
                                            p3.width,
                                            p3.size,
                                            2
                                    ),
                                    quadPoints
                            )
                        } else {
                            hasLine = addCurveSegment(
                                    points[points.size - 3],
                                    points[points.size - 2],
                                    points[points.size - 1],
                                    quadPoints
                            )
                        }
                    }
                }
                if (hasLine) {
                    when (mode) {
                        //空心样式 从点的集合生成线的集合
                        1 -> {
                            // Joining is assumed first, then cancelled when the stored end is
                            // older than prevPoint or the stored start is newer than points[0].
                            // For example, a stored end at timestamp 100 with prevPoint at 120
                            // disables the join.
                            saveOutline.isSelecting = true
                            if (!isRedraw) {
                                if (prevPoint != null && saveOutline.endPoint != null && saveOutline.endPoint!!.timestamp < prevPoint.timestamp) {
                                    saveOutline.isSelecting = false
                                }
                                if (saveOutline.startPoint != null && saveOutline.startPoint!!.timestamp > points[0].timestamp) {
                                    saveOutline.isSelecting = false
                                }
                                // The stored start and end are updated only on live draws; redraws
                                // leave them as they were.
                                saveOutline.endPoint = points[points.size - 1]
                                saveOutline.startPoint = points[0]
                            }
                            drawOutlineStroke(parentCanvas, path, quadPoints, draw, isRedraw, savePath, saveOutline)
                            if (points[points.size - 1].index == 2) {
                                // A final point with index 2 clears the join state after this
                                // chunk is drawn.
                                saveOutline.reset()
                            }
                        }
                        //中心线
                        0 -> drawFilledStroke(parentCanvas, path, quadPoints, draw, isRedraw, savePath)
                    }

                    // The end cap is a circle at the final point with radius 0.45 × the last
                    // sample's pressure, so pressure 20 gives radius 9. It is added to savePath
                    // even when draw is false, and onIdentityHide is sent to owners regardless of
                    // isRedraw.
                    if (points[points.size - 1].index == 2) {
                        val width = bridge.getConfig().pageWidth
                        val height = bridge.getConfig().pageHeight
                        // Draw a rounded end point slightly smaller than the end of the curve
                        val x1 = points[points.size - 1].x * width.toFloat() / 10000f
                        val y1 = points[points.size - 1].y * height.toFloat() / 10000f
                        val p = 0.9F * (quadPoints[quadPoints.size - 1].pressure)

                        if (draw) {
                            path.reset()
                            path.addCircle(x1, y1, p / 2, Path.Direction.CCW)
                            parentCanvas?.drawPath(path, paint!!)
                        }
                        savePath.addCircle(x1, y1, p / 2, Path.Direction.CCW)

                        if (this.reporter != null && isOwner()) {
                            this.reporter.onIdentityHide(IdentityType.Draw, this.shapeId)
                        }
                    }
                } else {
                    // Reached when the final segment's start width is not positive.
                    drawPolyline(parentCanvas, path, quadPoints, draw, savePath)
                }
            } else {
                // Only two points, so it's just a regular line without any handwriting style.
                val start = points[0]
                val end = points[1]
                val timestamp = end.timestamp
                //屏幕宽度
                val width = bridge.getConfig().pageWidth
                //屏幕高度
                val height = bridge.getConfig().pageHeight

                val x1 = start.x * width.toFloat() / 10000f
                val y1 = start.y * height.toFloat() / 10000f
                val x2 = end.x * width.toFloat() / 10000f
                val y2 = end.y * height.toFloat() / 10000f
                paint?.strokeWidth = strokeWidth
                paint?.style = Paint.Style.STROKE
                path.reset()
                path.moveTo(x1, y1)
                path.lineTo(x2, y2)
                savePath.moveTo(x1, y1)
                savePath.lineTo(x2, y2)

                //是否需要绘制到canvas
                if (draw) {
                    parentCanvas?.drawPath(path, paint!!)
                }


                if (this.reporter != null && !isRedraw && isOwner()) {
                    // The end point is shown and then immediately hidden, since a two-point chunk
                    // is complete in one call.
                    this.reporter.onIdentityShow(IdentityType.Draw, this.shapeId, this.shapeType, paint!!.color, x2.toInt(), y2.toInt(), timestamp)
                    this.reporter.onIdentityHide(IdentityType.Draw, this.shapeId)
                }
            }
        }
    }

    /**
     * Draws the points as a smoothed STROKE path. It runs a line from the first point to the
     * midpoint of the first two, then quadTo through each interior point ending at midpoints, then
     * a line to the last point. With three points this gives p0 → mid(p0,p1), a curve with control
     * p1 to mid(p1,p2), then a line to p2.
     */
    fun drawQuadratic(
            parentCanvas: Canvas?,
            path: Path,
            needAddCanvasFlag: Boolean,
            savePath: Path
    ) {
        //至少2个点
        if (points!!.size < 2) {
            return
        }

        val firstPoint = points[0]
        paint!!.strokeWidth = strokeWidth
        paint!!.style = Paint.Style.STROKE

        val width = bridge.getConfig().pageWidth
        val height = bridge.getConfig().pageHeight

        val x1 = firstPoint.x * width.toFloat() / 10000f
        val y1 = firstPoint.y * height.toFloat() / 10000f

        //只有两个点时直接画线
        if (points.size == 2) {
            // With two points the canvas gets drawPoint for identical coordinates and drawLine
            // otherwise; only savePath receives the line, and path is left untouched.
            val x2 = points[1].x * width.toFloat() / 10000f
            val y2 = points[1].y * height.toFloat() / 10000f

            if (needAddCanvasFlag && parentCanvas != null) {
                if (x1 == x2 && y1 == y2) {
                    parentCanvas.drawPoint(x2, y2, paint!!)
                } else {
                    parentCanvas.drawLine(x1, y1, x2, y2, paint!!)
                }
            }
            savePath.moveTo(x1, y1)
            savePath.lineTo(x2, y2)
        } else {
            val x1_x2_center = ((points[1].x * width.toFloat() / 10000f + x1) / 2)
            val y1_y2_center = ((points[1].y * height.toFloat() / 10000f + y1) / 2)

            path.reset()
            path.moveTo(x1, y1)
            path.lineTo(x1_x2_center, y1_y2_center)

            savePath.moveTo(x1, y1)
            savePath.lineTo(x1_x2_center, y1_y2_center)

            // For interior point i, the curve's control is point i and its end is the midpoint of
            // points i and i+1.
            for (i in 1 until points.size - 1) {
                val cx = points[i].x * width.toFloat() / 10000f
                val cy = points[i].y * height.toFloat() / 10000f
                val x = (points[i + 1].x * width.toFloat() / 10000f + cx) / 2
                val y = (points[i + 1].y * height.toFloat() / 10000f + cy) / 2
                path.quadTo(cx, cy, x, y)

                savePath.quadTo(cx, cy, x, y)
            }
            val ex = points[points.size - 1].x * width.toFloat() / 10000f
            val ey = points[points.size - 1].y * height.toFloat() / 10000f
            path.lineTo(ex, ey)
            savePath.lineTo(ex, ey)

            if (needAddCanvasFlag && parentCanvas != null) {
                parentCanvas.drawPath(path, paint!!)
            }
        }
    }

    fun setPaint(paint: Paint?) {
        // A null argument installs a fresh default Paint.
        this.paint = paint ?: Paint()
    }


    fun setWidthLevel(level: Int) {
        // strokeWidth is recomputed here; it is not otherwise updated when widthLevel changes.
        widthLevel = level

        //设置笔宽
        strokeWidth = DisplayUtil.getStrokeWidth(com.edu.classroom.doodle.model.DoodleConfig.get().context, widthLevel, baseWidth)
    }

    /**
     * 判断两个矩形是否相交
     */
    fun intersects(rectF1: RectF, rectF2: RectF): Boolean {
        // The comparisons are strict, so rectangles that only share an edge, such as right 10 and
        // left 10, do not intersect.
        return (rectF1.left < rectF2.right && rectF1.right > rectF2.left && rectF1.top < rectF2.bottom && rectF1.bottom > rectF2.top)
    }

    /**
     * 返回矩形区域是否与线条相交
     */
    fun hitTest(
            x: Float,
            y: Float,
            width: Float,
            height: Float
    ): Boolean {
        // Fewer than two points never hits. The arguments use the same normalized units as points,
        // and (x, y) and (width, height) are treated as two opposite corners.
        if (points!!.size < 2) {
            return false
        }
        val screenWidth = bridge.getConfig().pageWidth
        val screenHeight = bridge.getConfig().pageHeight

        // First check whether the rectangle intersects the line's bounding box; if not, quit.
        var maxX = x * screenWidth.toFloat() / 10000f
        // The corners are ordered so that minX ≤ maxX; the y pair is ordered the same way below.
        var minX = width * screenWidth.toFloat() / 10000f
        if (!(maxX >= minX)) {
            val tmp = maxX
            maxX = minX
            minX = tmp
        }
        var minY = y * screenHeight.toFloat() / 10000f
        var maxY = height * screenHeight.toFloat() / 10000f
        if (minY >= maxY) {
            val tmp = minY
            minY = maxY
            maxY = tmp
        }

        //如果宽度小于2，扩大一下宽度
        if (maxX - minX < 2) {
            // Zero-size queries are widened to at least 2 px; a point query at x 540 becomes
            // 539..541.
            minX -= 1
            maxX += 1
        }

        //如果高度小于2，扩大一下高度
        if (maxY - minY < 2) {
            maxY += 1
            minY -= 1
        }

        // The box comes from the pool and is passed to RectFPool.recycle on the way out.
        val box = RectFPool.obtain(
                minX,
                minY,
                maxX,
                maxY
        )
        // Mirrors draw's straight-line shortcut and tests the query against the single segment.
        if (points.size == 2 && prevPoint == null) {
            // There are only two points, so it's just a regular line without any handwriting style.
            val x1 = points[0].x * screenWidth.toFloat() / 10000f
            val y1 = points[0].y * screenHeight.toFloat() / 10000f
            val x2 = points[1].x * screenWidth.toFloat() / 10000f
            val y2 = points[1].y * screenHeight.toFloat() / 10000f
            RectFPool.recycle(box)
            return BaseShape.intersectsRect(box, x1, y1, x2, y2)
        }

        // bounds holds only what addCurveSegment has sampled so far, through draw or earlier hit
        // tests.
        if (!intersects(this.bounds, box)) {
            RectFPool.recycle(box)
            return false
        }

        // The sample cache is built on first use, and later calls reuse it as it was built.
        if (this.sampledPoints.size == 0) {
            //补全采样点
            this.appendCurvePoints(this.sampledPoints)
        }

        if (this.sampledPoints.size == 0) {
            return false
        }

        var prevX = this.sampledPoints[0].x
        var prevY = this.sampledPoints[0].y
        // Tests each consecutive sample pair's bounding box; the segment (10,10) to (20,5) gives
        // the box 10, 5, 20, 10.
        for (i in 1 until this.sampledPoints.size) {
            val x2 = this.sampledPoints[i].x
            val y2 = this.sampledPoints[i].y
            val box2 = normalizeRect(prevX, prevY, x2, y2)
            if (this.intersects(box2, box)) {
                RectFPool.recycle(box2)
                RectFPool.recycle(box)

                return true
            } else {
                RectFPool.recycle(box2)
            }

            prevX = x2
            prevY = y2
        }

        RectFPool.recycle(box)
        return false
    }
}
