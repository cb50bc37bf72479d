/*
 * Replays remote stroke points on the cursor at a controlled pace. handlePacketData decodes bytes
 * on a pool thread, and each stroke's points are checked for staleness and arrival rate, then
 * inserted into the queue by timestamp under queueLock. A 16 ms Rx interval runs tick, which
 * advances a playback clock by 16 * speed ms and keeps it at most 800 ms behind the newest queued
 * point. Tick waits until 800 ms of points are buffered, then sends due points, or an interpolated
 * one, to the host's CursorController. The timer starts on enqueue and stops when the queue
 * empties, and reset clears all of this state.
 */
package com.edu.classroom.doodle.controller

import android.graphics.Color
import com.edu.classroom.doodle.host.TouchDoodleHost
import com.edu.classroom.doodle.convert.DoodleExecutor
import com.edu.classroom.doodle.convert.LogRelay
import com.edu.classroom.doodle.convert.decodePacketList
import com.edu.classroom.doodle.model.DoodleItem
import com.edu.classroom.doodle.model.action.BaseAction
import com.edu.classroom.doodle.model.action.StrokeAction2
import com.edu.classroom.doodle.view.CursorController
import edu.drariza.board.Point
import io.reactivex.disposables.Disposable
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import java.util.LinkedList
import java.util.concurrent.TimeUnit

class PointQueueProcessor(private val drawBridge: TouchDoodleHost) {

    // 重置后多长时间内限制入队频率
    private val STALL_TIMEOUT = 3000

    // 定时器间隔
    private val INTERVAL_MS = 16L

    // 平滑缓冲区大小（时间跨度）
    private val BUFFER_TIME_MS = INTERVAL_MS * 50

    // 笔迹绘制队列
    private val pointQueue = LinkedList<Point>()

    // 动画定时器
    private var timerDisposable: Disposable? = null

    // 状态变量
    private var playbackTime = 0L
    /**
     * Time of the last stroke arrival, accepted or throttled. It drives the rate limit in
     * enqueuePoints.
     */
    private var lastUpdateTime = 0L
    /**
     * Set by reset and opens the window in which arrivals are rate limited. It stays 0 until the
     * first reset, so no limit applies before then.
     */
    private var lastFlushTime = 0L
    /**
     * Last point sent to the cursor, real or interpolated. It is null until the first draw after a
     * reset, which also blocks interpolation.
     */
    private var lastPoint: Point? = null
    /**
     * A point closer than half of this (8 ms) after lastPoint is removed without being drawn.
     */
    private var delayMs = INTERVAL_MS
    /**
     * Scales the clock advance, the drain lookahead and the arrival rate limit. A value of 0
     * pauses tick.
     */
    private var speed = 1.0f
    private var penColor = 0
    /**
     * Used only as a monitor for pointQueue and for the clock rebase.
     */
    private val queueLock = ByteArray(0)
    /**
     * False until the queue spans BUFFER_TIME_MS. Meanwhile tick advances the clock but draws
     * nothing.
     */
    private var started = false

    private fun processEvents(tag: String, items: List<DoodleItem>?) {
        if (items.isNullOrEmpty()) {
            return
        }
        items.forEach {
            processEvent(it, tag)
        }
    }

    private fun processEvent(event: DoodleItem, tag: String) {
        if (event.tag != tag) {
            return
        }
        event.strokes?.forEach {
            processDoodleItem(it)
        }
    }

    /**
     * Prefixes # to the stroke colour string. A parse failure falls back to a fixed colour instead
     * of throwing.
     */
    private fun getParseColorSafe(color: String): Int {
        val c = runCatching {
            Color.parseColor("#$color")
        }.getOrElse {
            Color.parseColor("#FD3042")
        }
        return c
    }

    private fun enqueueEvent(tag: String, doodleEvent: DoodleItem) {
        val items = arrayListOf<DoodleItem>()
        items.add(doodleEvent)
        processEvents(doodleEvent.tag, items)
    }

    /**
     * Only a StrokeAction2 with at least one point is queued; other actions are ignored.
     */
    private fun processDoodleItem(it: BaseAction) {
        if (it is StrokeAction2) {
            if (it.pointList.isNullOrEmpty()) {
                return
            }
            enqueuePoints(it)
        }
    }

    private fun enqueuePoints(action: StrokeAction2) {
        val points = action.pointList
        // penColor is one field for the whole queue. Points drawn after this call use this
        // stroke's colour, and it is set even when the checks below drop the stroke.
        penColor = getParseColorSafe(action.color)
        // Drops strokes that start no more than 128 ms after the playback clock. For example, with
        // the clock at 1000, a first ts of 1100 is dropped and 1200 is kept.
        if (points.first().ts <= (playbackTime + INTERVAL_MS * 8)) {
            return
        }
        // Also drops strokes that start before the queue's oldest point.
        if (pointQueue.size > 0 && points.first()
                .ts < pointQueue.first.ts
        ) {
            return
        }
        val crtTime = System.currentTimeMillis()
        // Minimum gap between arrivals: 100 ms at speed 1, 50 ms at speed 2, and 100 ms when
        // paused.
        val minInterval = if (speed > 0) (100 / speed).toInt() else 100
        // Within 3 s after reset, a stroke that arrives sooner than minInterval after the previous
        // one is dropped. lastUpdateTime still moves, so a steady fast stream keeps being dropped.
        if ((crtTime - lastFlushTime) < STALL_TIMEOUT && (crtTime - lastUpdateTime) < minInterval) {
            lastUpdateTime = crtTime
            return
        }
        lastUpdateTime = crtTime
        synchronized(queueLock) {
            var index = pointQueue.size
            // A batch older than the queue tail goes before the first queued point with a later
            // ts. For example, a queue of 100, 200, 300 plus a batch of 250, 260 gives 100, 200,
            // 250, 260, 300. The batch itself is not sorted.
            if (pointQueue.size > 0 && pointQueue.last.ts > points[0].ts) {
                val p = pointQueue.find {it.ts > points.get(0).ts}
                if (p != null) {
                    index = pointQueue.indexOf(p)
                }
            }
            pointQueue.addAll(index, points)
        }
        // Starts playback only if no timer is already running.
        scheduleTimer()
    }

    /**
     * Runs only from tick under the lock, when nothing was drained and lastPoint exists, so the
     * queue is non-empty here. It skips when the next point is within 48 ms or at the same
     * position. The result replaces lastPoint, so repeated calls step toward the next point.
     */
    private fun interpolatePoint() {
        val upPoint = pointQueue.first
        val lowerInterval = playbackTime - lastPoint!!.ts
        val upperInterval = upPoint.ts - playbackTime
        if (upperInterval <= 3 * INTERVAL_MS) {
            return
        }
        if (lastPoint!!.x == upPoint.x && lastPoint!!.y == upPoint.y) {
            return
        }
        val interpolatePoint = Point.Builder().apply {
            // E.g. lower 10, upper 30, x values 0 and 100 give (0 + 1000) / 40 = 25.
            x = ((upperInterval * lastPoint!!.x + lowerInterval * upPoint.x) / (lowerInterval + upperInterval)).toInt()
            y = ((upperInterval * lastPoint!!.y + lowerInterval * upPoint.y) / (lowerInterval + upperInterval)).toInt()
            ts = playbackTime
            position = lastPoint!!.position
        }.build()
        lastPoint = interpolatePoint
        getCursorController()?.onPoint(penColor, lastPoint!!)
    }

    private fun getCursorController(): CursorController? {
        return drawBridge.getCursorController()
    }

    private fun drainQueue(): Int {
        var pointCount = 0
        // Pops points that are due by the clock plus a lookahead of 20 * speed ms, for example 20
        // ms at speed 1.
        while (pointQueue.isNotEmpty() && pointQueue.first.ts <= playbackTime + (20 * speed).toLong()) {
            pointCount++
            val upPoint = pointQueue.first
            val upDelta = (lastPoint?.ts ?: 0L) + delayMs / 2

            // 与上个点相隔不足半个间隔的点不绘制
            if (lastPoint == null || upPoint.ts >= upDelta) {
                lastPoint = upPoint
                getCursorController()?.onPoint(penColor, lastPoint!!)
            }
            pointQueue.remove()
        }
        // The count includes points removed without drawing, so such ticks also skip
        // interpolation.
        return pointCount
    }

    private fun tick() {
        // While paused, the timer keeps firing but the clock stands still.
        if (speed <= 0) {
            return
        }
        playbackTime += (INTERVAL_MS * speed).toLong()

        // If the clock falls more than 800 ms behind the newest point, it jumps forward, and older
        // queued points become due at once.
        if (pointQueue.isNotEmpty() && playbackTime + BUFFER_TIME_MS < pointQueue.last.ts) {
            playbackTime = pointQueue.last.ts - BUFFER_TIME_MS
        }
        // Waits until the queue spans 800 ms, so drawing starts with a full buffer.
        if (!started) {
            if (pointQueue.size > 0) {
                if (pointQueue.last.ts >= pointQueue.first.ts + BUFFER_TIME_MS) {
                    started = true
                }
            }
            return
        }
        synchronized(queueLock) {
            if (pointQueue.isEmpty()) {
                return
            }
            // A zero clock, as after reset, is rebased to 800 ms behind the newest point.
            if (playbackTime == 0L) {
                playbackTime = pointQueue.last.ts - BUFFER_TIME_MS
            }

            // 绘制缓冲区中已到播放时间的点
            val drawCount = drainQueue()

            // 最近一个点和下一个点的插值绘制
            if (drawCount <= 0 && lastPoint != null) {
                interpolatePoint()
            }
            // Stopping here lets the next enqueue start a fresh timer with a rebased clock.
            if (pointQueue.isEmpty()) {
                stopTimer()
            }
        }
    }

    private fun scheduleTimer() {
        if (pointQueue.isEmpty()) {
            return
        }
        // A new timer starts only if none exists or the last one was disposed. It rebases the
        // clock and clears started, so playback buffers 800 ms again.
        if (timerDisposable == null || timerDisposable!!.isDisposed) {
            synchronized(queueLock) {
                playbackTime = pointQueue.last!!.ts - BUFFER_TIME_MS
            }
            started = false
            timerDisposable =
                Observable.interval(INTERVAL_MS, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io())
                    .subscribe { tick() }
        }
    }

    private fun stopTimer() {
        started = false
        timerDisposable?.dispose()
    }

    /**
     * Negative speeds become 0, which pauses playback, and the cursor controller receives the same
     * value.
     */
    fun setSpeed(speed: Float) {
        this.speed = if (speed < 0) 0f else speed
        getCursorController()?.setSpeed(this.speed)
    }

    fun handlePacketData(owner: String, packetListData: ByteArray) {
        val executor = DoodleExecutor.getInst()

        // Decoding and queueing run on the executor's pool, not on the caller's thread.
        executor.getThreadPool().execute {
            try {
                val items = decodePacketList(packetListData)
                if (items.isNullOrEmpty()) {
                    return@execute
                }
                items.forEach {
                    enqueueEvent(owner, it)
                }
            } catch (e: Exception) {
                // An exception stops the rest of this packet's items and is reported, not
                // rethrown.
                LogRelay.reportException("handle_trace_msg_fail", e, null)
            }
        }
    }

    /**
     * Clears the cursor, the queue and the timer. The 3 s rate-limit window then begins, and
     * setting lastUpdateTime to 0 lets the first stroke through.
     */
    fun reset() {
        getCursorController()?.clear()
        synchronized(queueLock) {
            pointQueue.clear()
            timerDisposable?.dispose()
        }
        playbackTime = 0L
        lastPoint = null
        started = false
        lastFlushTime = System.currentTimeMillis()
        lastUpdateTime = 0
    }
}
