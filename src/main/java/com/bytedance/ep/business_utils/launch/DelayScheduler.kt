/*
 * Releases DelayedTask objects from the tasks map in timed waves on its own handler thread,
 * choosing each task's wave by its adjustDelayLevel. init starts the thread, and 5 s later a base
 * message fixes baseTime, releases the first-refresh level and queues one message per later level
 * at baseTime plus 3, 6, 12 and 27 s. Each level message walks the task map and calls dispatchTask
 * for the tasks that match. Within a level, a shared per-level counter spaces tasks 100 ms apart:
 * the first dispatched runs at once, and the rest come back as tag messages that scheduleDelayer
 * looks up and starts.
 */
package com.bytedance.ep.business_utils.launch

import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.os.Message
import android.os.SystemClock
import com.bytedance.ep.utils.log.Logger
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicLong
import kotlin.jvm.JvmStatic

object DelayScheduler : Handler.Callback {
    private val TAG = DelayScheduler::class.java.simpleName
    /**
     * Message codes: MSG_BASE starts the timeline, MSG_BASE + 1 carries one task's tag, and the
     * four level codes below follow; all must stay distinct because handleMessage switches on
     * them.
     */
    private const val MSG_BASE = 98
    /**
     * Spacing in ms between tasks of one level; a task given slot n is planned at its level's base
     * time plus n * 100.
     */
    private const val DELAY_INTERVAL = 100L

    private const val MSG_3S = MSG_BASE + 3
    private const val MSG_6S = MSG_BASE + 4
    private const val MSG_12S = MSG_BASE + 5
    private const val MSG_27S = MSG_BASE + 6

    /**
     * Bound to the task_delayer thread and assigned only by init, so dispatchTask and
     * handleMessage need init first, except for a slot-0 task, which starts without touching it.
     */
    private lateinit var handler: Handler

    /**
     * Per-level slot counters; getAndIncrement in dispatchTask hands each task its position, and
     * nothing here resets them.
     */
    private val count0 = AtomicInteger(0)
    private val count3s = AtomicInteger(0)
    private val count6s = AtomicInteger(0)
    private val count12s = AtomicInteger(0)
    private val count27s = AtomicInteger(0)

    /**
     * Per-level time of the last pushed-back slot, used to keep late tasks 100 ms apart instead of
     * firing together.
     */
    private val lastMoveTime0 = AtomicLong(0L)
    private val lastMoveTime3s = AtomicLong(0L)
    private val lastMoveTime6s = AtomicLong(0L)
    private val lastMoveTime12s = AtomicLong(0L)
    private val lastMoveTime27s = AtomicLong(0L)

    //以feed第一次刷新时刻开始计算
    private var baseTime = SystemClock.uptimeMillis()
    /**
     * Absolute uptime marks for the later levels; updateBaseTime recomputes them together with
     * baseTime, and handleMessage uses them as message times.
     */
    private var time3s = baseTime + 3 * 1000
    private var time6s = baseTime + 6 * 1000
    private var time12s = baseTime + 12 * 1000
    private var time27s = baseTime + 27 * 1000

    /**
     * Tasks keyed by tag; tag messages carry only the tag, so a task that is not in this map when
     * its message arrives is dropped with an interrupt log.
     */
    private val tasks = ConcurrentHashMap<String, DelayedTask>()
    private var startTime = 0L
    /**
     * Last level released; read by DelayTaskLogger from other threads, hence volatile, and null
     * until the first level fires.
     */
    @Volatile
    private var currentLevel: DelayLevel? = null
    /**
     * Guards the base message so levels are queued once per init; init sets it back to false.
     */
    @Volatile
    private var started = false

    /**
     * Id of the task_delayer thread, 0 until init; DelayedTask compares it with the current thread
     * to tell whether it is running there.
     */
    private var threadId: Long = 0

    /**
     * Ms since init; before init startTime is 0, so this returns plain uptime.
     */
    val elapsedTime: Long
        get() = SystemClock.uptimeMillis() - startTime

    fun getCurrentLevel(): DelayLevel? {
        return currentLevel
    }

    fun getThreadId(): Long {
        return threadId
    }

    /**
     * Starts the task now or queues it on the handler at its slot time. The task's
     * adjustDelayLevel picks a counter, base time and last-move value, and the counter's old value
     * n is the slot. With n = 0 the task starts at once; otherwise a tag message is sent for base
     * + n * 100 ms, so the third task at the 3s level lands at time3s + 200.
     */
    private fun dispatchTask(task: DelayedTask, isAdjustDelayLevel: Boolean = false) {
        // An already dispatched task is logged with status -1 and skipped.
        if (task.dispatched.get()) {
            DelayTaskLogger.logTaskStatus(task, -1, "task has dispatched")
            return
        }
        var delayCount =
            AtomicInteger(0) //取到的count为当前任务的位置，为0就立即执行，有多个就延迟 count * interval
        //控制首页feed首次刷新操作开始计时的延迟
        var baseDelayTime = SystemClock.uptimeMillis()
        var lastMoveupTime = AtomicLong(0L)
        when (task.adjustDelayLevel) {
            DelayLevel.AFTER_FEED_FIRST_REFRESH -> {
                delayCount = count0
                baseDelayTime = baseTime
                lastMoveupTime = lastMoveTime0
            }

            DelayLevel.AFTER_FEED_FIRST_REFRESH_3S -> {
                delayCount = count3s
                baseDelayTime = time3s
                lastMoveupTime = lastMoveTime3s
            }

            DelayLevel.AFTER_FEED_FIRST_REFRESH_6S -> {
                delayCount = count6s
                baseDelayTime = time6s
                lastMoveupTime = lastMoveTime6s
            }
            DelayLevel.AFTER_FEED_FIRST_REFRESH_12S -> {
                delayCount = count12s
                baseDelayTime = time12s
                lastMoveupTime = lastMoveTime12s
            }
            DelayLevel.AFTER_FEED_FIRST_REFRESH_27S -> {
                delayCount = count27s
                baseDelayTime = time27s
                lastMoveupTime = lastMoveTime27s
            }
            else -> {
            }
        }
        // Reads and bumps the level counter in one atomic step, so concurrent dispatches still get
        // distinct slots.
        val curDelayCount = delayCount.getAndIncrement()
        Logger.d(TAG, "dispatchDelayTask task : ${task.tag} isAdjustDelayLevel:$isAdjustDelayLevel delayCount:$curDelayCount delayTaskStartTime:$baseDelayTime lastMoveupTime:$lastMoveupTime" )
        // 计数为0时不延迟，立即执行
        if (curDelayCount == 0) {
            DelayTaskLogger.logTaskStatus(task, 2, "case 1: task dispatch right now, delay count is 0")
            task.start()
            return
        }
        // 延迟逻辑
        // 当前时间已超过该任务的计划时间时，顺延到当前时间之后执行；否则按计划时间延时执行。
        if (isAdjustDelayLevel) {
            val curTime = SystemClock.uptimeMillis()
            val lastMoveupValue = lastMoveupTime.get()
            var delayCase = 0

            // Late when now is past the previous slot, base + (n - 1) * 100. For base 1000 and n =
            // 2 the threshold is 1100, so a call at 1150 is late and is pushed past now instead of
            // being sent for a time already gone.
            if (curTime > baseDelayTime + curDelayCount * DELAY_INTERVAL - DELAY_INTERVAL) {
                var moveTime: Long
                // If another late task at this level was moved within the last 100 ms, chain after
                // it: last 1120 and now 1150 give 1220; otherwise use now + 100.
                if (lastMoveupValue > 0 && curTime > lastMoveupValue && curTime - lastMoveupValue < DELAY_INTERVAL) {
                    moveTime = lastMoveupValue + DELAY_INTERVAL
                    delayCase = 1
                } else {
                    moveTime = curTime + DELAY_INTERVAL
                    delayCase = 2
                }
                handler.sendMessageAtTime(
                    handler.obtainMessage(MSG_BASE + 1, task.tag), moveTime
                )
                // Recorded so the next late task at this level lines up 100 ms after this one.
                lastMoveupTime.set(moveTime)
            } else {
                // On time: keep the planned slot.
                handler.sendMessageAtTime(
                    handler.obtainMessage(MSG_BASE + 1, task.tag),
                    baseDelayTime + curDelayCount * DELAY_INTERVAL
                )
                delayCase = 3
            }
            DelayTaskLogger.logTaskStatus(task, 2, "case 2-$delayCase: task dispatch delay: curTime:[${curTime}] delayTaskStartTime:[${baseDelayTime}] delayCount:[${curDelayCount}] delayCount:[${curDelayCount}] lastMoveTimeValue:[${lastMoveupValue}]")
        } else {
            // Default path: the slot time is used even if it is already past, in which case the
            // Looper delivers the message right away.
            handler.sendMessageAtTime(
                handler.obtainMessage(MSG_BASE + 1, task.tag),
                baseDelayTime + curDelayCount * DELAY_INTERVAL
            )
            DelayTaskLogger.logTaskStatus(task, 2, "case 3: task dispatch delay delayCount is $curDelayCount  delayTaskStartTime is $baseDelayTime")
        }
    }

    /**
     * Must run before any dispatch: records startTime, starts the task_delayer thread, stores its
     * id and handler, and schedules the base message 5 s later, which begins the level timeline.
     */
    @JvmStatic
    fun init() {
        started = false
        startTime = SystemClock.uptimeMillis()
        Handler(Looper.getMainLooper())
        val ht = HandlerThread("task_delayer")
        ht.start()
        threadId = ht.id
        this.handler = Handler(ht.looper, this)
        handler.sendEmptyMessageDelayed(MSG_BASE, 5 * 1000L) // 延迟5s去触发拨动基础延时
    }

    /**
     * Called when the base message arrives, so the 3s to 27s marks count from that moment, not
     * from object creation.
     */
    private fun updateBaseTime() {
        baseTime = SystemClock.uptimeMillis()
        time3s = baseTime + 3 * 1000
        time6s = baseTime + 6 * 1000
        time12s = baseTime + 12 * 1000
        time27s = baseTime + 27 * 1000
    }

    /**
     * Handles a tag message by looking the tag up in tasks and starting that task; a null tag, an
     * unknown tag or a throw is reported through logSchedulerInterrupt instead of reaching the
     * Looper.
     */
    private fun scheduleDelayer(msg: Message) {
        try {
            val tag: String = msg.obj?.toString() ?: run {
                DelayTaskLogger.logSchedulerInterrupt( "scheduleDelayer interrupt because msg.obj is null")
                return
            }
            val task: DelayedTask = tasks[tag] ?: run {
                DelayTaskLogger.logSchedulerInterrupt("scheduleDelayer interrupt because can't find task with tag $tag")
                return
            }
            task.start()
        } catch (tr: Throwable) {
            DelayTaskLogger.logSchedulerInterrupt("scheduleDelayer interrupt because $tr")
            Logger.e(TAG, "scheduleDelayer failed", tr)
        }
    }

    /**
     * Marks delayLevel as current, logs it and dispatches each mapped task whose adjustDelayLevel
     * matches; ConcurrentHashMap iteration tolerates changes to the map made meanwhile.
     */
    private fun tryScheduleLevelTask(delayLevel: DelayLevel) {
        Logger.d(TAG, "tryScheduleDelayTask delayLevel:" + delayLevel.ordinal)
        currentLevel = delayLevel
        DelayTaskLogger.logDelayLevel(delayLevel)
        for (task in tasks) {
            task.value ?: continue
            (if (task.value.adjustDelayLevel == delayLevel) task.value else null) ?: continue
            dispatchTask(task.value)
        }
    }

    /**
     * Runs on task_delayer; returning true tells Handler that the message was consumed.
     */
    override fun handleMessage(msg: Message): Boolean {
        when (msg.what) {
            MSG_BASE -> {
                if (!started) {
                    started = true
                    //todo 触发首页feed第一次刷新操作，即触发拨动延时
                    //feed首次刷新拨动
                    //所有延迟任务自动拨动
                    updateBaseTime()
                    // The first level is released immediately; later levels are queued at absolute
                    // uptimes, the same clock Handler uses.
                    tryScheduleLevelTask(DelayLevel.AFTER_FEED_FIRST_REFRESH)
                    handler.sendEmptyMessageAtTime(MSG_3S, time3s)
                    handler.sendEmptyMessageAtTime(MSG_6S, time6s)
                    handler.sendEmptyMessageAtTime(MSG_12S, time12s)
                    handler.sendEmptyMessageAtTime(MSG_27S, time27s)
                }
            }
            // The delayed slot of a single task.
            MSG_BASE + 1 -> scheduleDelayer(msg)
            MSG_3S -> {
                tryScheduleLevelTask(DelayLevel.AFTER_FEED_FIRST_REFRESH_3S)
            }
            MSG_6S -> {
                tryScheduleLevelTask(DelayLevel.AFTER_FEED_FIRST_REFRESH_6S)
            }
            MSG_12S -> {
                tryScheduleLevelTask(DelayLevel.AFTER_FEED_FIRST_REFRESH_12S)
            }
            MSG_27S -> {
                tryScheduleLevelTask(DelayLevel.AFTER_FEED_FIRST_REFRESH_27S)
            }
        }
        return true
    }
}
