/*
 * Draws a laser-pointer trail straight onto a transparent FrameLayout from timestamped points.
 * onPoint inserts each point into a time-ordered list under a lock, sets the cursor open or
 * closed, and then arms a close timer and a frame timer. Each frame tick advances a playback clock
 * by one frame interval and drops points older than the history duration. When the list runs
 * empty, the frame timer stops. onDraw copies the list, draws the trail with fading alpha and
 * width, and then a dot at the latest point. The close timer, scaled by speed, closes the cursor
 * and clears everything after a quiet period.
 */
package com.edu.classroom.doodle.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Path
import android.widget.FrameLayout
import com.edu.classroom.doodle.host.DoodleHost
import com.edu.classroom.doodle.model.DoodleConfig
import com.edu.classroom.doodle.model.shapes.GradientLine
import com.edu.classroom.doodle.model.shapes.GradientLinePoint
import edu.drariza.board.Point
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.LinkedList
import java.util.concurrent.TimeUnit

// 画板激光笔显示的容器,直接绘制
class DoodleCursorContainer(
    context: Context,
    owner: String,
    doodleBridge: DoodleHost
) : FrameLayout(context), CursorController {
    private var penColor = 0
    var doodleBridge: DoodleHost
    private val cursorPath by lazy { Path() }
    private val historyDuration = DoodleConfig.get().duration
    private val baseWidth = DoodleConfig.get().strokeWidth
    private val closeDelay = 3000L
    private var speed = 1.0f
    /**
     * Empty array used only as the monitor that guards points.
     */
    private val lock = ByteArray(0)
    private var cursorStatus = CursorStatus.STATUS_CLOSE
    /**
     * Playback clock in point-timestamp units; it jumps to the newest point's ts in onPoint and
     * grows by frameInterval on each trim.
     */
    private var elapsedTime = 0L
    private val frameInterval = 32L
    private val points = LinkedList<GradientLinePoint>()
    private var currentShape: GradientLinePoint? = null
    private val lineDrawer: GradientLine by lazy {
        GradientLine(this.doodleBridge)
    }
    private var updateTimer: Disposable? = null
    private var closeTimer: Disposable? = null
    /**
     * Timestamp of the last end-of-stroke point; only later points reopen the cursor.
     */
    private var lastClearTs: Long = 0

    init {
        this.doodleBridge = doodleBridge
        setBackgroundColor(Color.TRANSPARENT)
        clipChildren = false
    }

    /**
     * A negative speed is clamped to 0, and at 0 scheduleClose arms nothing, so the cursor never
     * auto-closes.
     */
    override fun setSpeed(speed: Float) {
        this.speed = speed
        if (this.speed < 0) {
            this.speed = 0.0f
        }
    }

    override fun onPoint(penColor: Int, point: Point) {
        this.penColor = penColor
        synchronized(lock) {
            // A repeated timestamp is dropped, and returning here also skips re-arming both
            // timers.
            val existed = points.find { i -> i.ts == point.ts }
            if (existed != null) {
                return  // already added
            }
            // Position 2 ends the stroke; the pending close is cancelled, but scheduleClose below
            // arms a fresh one.
            if (point.position == 2) {
                // 激光笔手指需要结尾加上可见的一个小点
                cursorStatus = CursorStatus.STATUS_CLOSE
                closeTimer?.dispose()
                lastClearTs = point.ts
            } else if (point.ts > lastClearTs) {
                // 如果该点的时间在上次UP消息时间之前,就认为是一条旧消息,则不需要显示
                cursorStatus = CursorStatus.STATUS_OPEN
            }
            addPoint(point)
            // The list stays sorted, so the last element is the newest point even after an
            // out-of-order insert.
            currentShape = points.lastOrNull()
            currentShape?.let { elapsedTime = it.ts }
        }
        scheduleClose()
        scheduleFrame()
    }

    override fun clear() {
        cursorStatus = CursorStatus.STATUS_CLOSE
        lastClearTs = 0L

        synchronized(lock) {
            points.clear()
        }

        currentShape = null
        reset2()
    }

    /**
     * Example: timestamps [10, 20, 30] plus a new 25 give first later point 30 at index 2, so the
     * list becomes [10, 20, 25, 30].
     */
    fun addPoint(point: Point) {
        // an out-of-order point is inserted before the first point that is later than it
        var insertPos = points.size
        if (points.size > 0 && points.last.ts > point.ts) {
            val existed = points.find { i -> i.ts > point.ts }
            val pos = if (existed != null) {
                points.indexOf(existed)
            } else {
                points.size
            }
            insertPos = pos
        }
        points.add(
            insertPos, GradientLinePoint(
                point.x.toFloat(), point.y.toFloat(), point.ts, point.pressure.toFloat(),
                baseWidth, 1.0f, 0.0f, baseWidth
            )
        )

    }

    /**
     * Disposing the frame timer lets scheduleFrame start a new one on the next point.
     */
    fun reset2() {
        synchronized(lock) { points.clear() }
        invalidate()
        updateTimer?.dispose()
    }


    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        // Drawing works on a copy so the lock is not held while the canvas is painted.
        val ps = synchronized(lock) {
            points.toList()
        }
        if (ps.isNotEmpty()) {
            drawPoints(canvas, ps)
        }
        if (ps.isEmpty() && cursorStatus == CursorStatus.STATUS_CLOSE) {
            return
        }
        drawCursor(canvas)
    }

    private fun drawPoints(canvas: Canvas?, ps: List<GradientLinePoint>) {

        val n = ps.size
        var m = 0
        ps.forEach {
            val k = m++
            if (k < 0) {
                throw ArithmeticException("Index overflow has happened.")
            }
            // Example: n = 4 gives alpha 0, 0.25, 0.5, 0.75 from oldest to newest, and width is
            // scaled by the same k/n.
            val step = k.toFloat() / n
            it.alpha = step
            it.width = it.rawWidth * k / n
        }
        canvas?.run {
            cursorPath.reset()
            lineDrawer.drawStroke(this, cursorPath, ps, penColor)
        }
    }

    private fun drawCursor(canvas: Canvas?) {
        val shape = currentShape ?: return
        if (canvas == null) {
            return
        }
        // Once closed, the dot stays only while its width, as last set by drawPoints, is at least
        // a fifth of its raw width.
        if (cursorStatus != CursorStatus.STATUS_CLOSE || shape.width / shape.rawWidth >= 0.2) {
            lineDrawer.drawDot(
                canvas,
                cursorPath,
                shape,
                penColor,
                cursorStatus == CursorStatus.STATUS_CLOSE
            )
        }
    }

    private fun scheduleClose() {
        if (speed <= 0) {
            return
        }
        // Example: speed 2 gives 1500 ms and speed 0.5 gives 6000 ms.
        val delay = (closeDelay / speed).toLong()
        closeTimer?.dispose()
        closeTimer = io.reactivex.Observable.timer(delay, TimeUnit.MILLISECONDS)
               .subscribeOn(Schedulers.io())
               .observeOn(AndroidSchedulers.mainThread())
               .subscribe(
                    {
                        // Speed may drop to 0 while the timer waits, which cancels the close.
                        if (speed <= 0) {
                            return@subscribe
                        }
                        cursorStatus = CursorStatus.STATUS_CLOSE
                        reset2()
                    }
                )
    }

    private fun scheduleFrame() {
        // Only one interval runs at a time; a new one starts only when none exists or the old one
        // was disposed.
        if (updateTimer == null || updateTimer != null && updateTimer?.isDisposed == true) {
            updateTimer = io.reactivex.Observable.interval(frameInterval, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        trimHistory()
                    }
                )
            // Trims at once instead of waiting a full frame interval for the first tick.
            trimHistory()
        }
    }

    private fun trimHistory() {
        // Example: newest ts 1000 with a 500 history gives elapsed 1032 after one tick, so points
        // with ts below 532 are removed.
        elapsedTime += frameInterval
        synchronized(lock) {
            while (points.isNotEmpty() && elapsedTime - points.first.ts > historyDuration) {
                points.remove()
            }
        }
        // An empty list stops the frame timer through reset2; otherwise only a redraw is
        // requested.
        if (points.isEmpty()) {
            reset2()
        } else {
            invalidate()
        }
    }

}
