/*
 * Buffers incoming whiteboard actions per board and releases them on a dedicated HandlerThread in
 * timed batches, splitting short runs of strokes into up to 14 time-spaced pieces so they appear
 * progressively. Actions enter through addScheduleActions, which sorts them and arms a
 * MSG_SCHEDULE_LINE_LEAVE message. scheduleActions then cuts a batch by server-time window, and
 * scheduleNowActionsVersion2 either hands it straight to DoodleExecutor or passes split pieces to
 * scheduleSplitLines, whose MSG_SCHEDULE_LINE_ENTER chain drains pendingSplitActions one piece per
 * tick before looping back to LEAVE. It also keeps one DoodleHandler per board, records board use
 * order, and evicts boards once the total packet count in drawBridge.operationMap reaches
 * PACKET_LIMIT.
 */
package com.edu.classroom.doodle.controller

import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.HandlerThread
import android.os.Message
import android.text.TextUtils
import android.view.MotionEvent
import com.edu.classroom.doodle.convert.DoodleExecutor
import com.edu.classroom.doodle.convert.LogRelay
import com.edu.classroom.doodle.host.TouchDoodleHost
import com.edu.classroom.doodle.model.OrderedKey
import com.edu.classroom.doodle.model.action.BaseAction
import com.edu.classroom.doodle.model.action.StrokeAction
import edu.drariza.board.ActionType
import java.util.ArrayList
import java.util.HashMap
import java.util.LinkedList
import java.util.concurrent.ConcurrentHashMap
import kotlin.math.min

private const val TAG = "doodle_DoodleDrawController"
private const val MSG_REFRESH = 1
private const val MSG_SCHEDULE_LINE_LEAVE = 2
private const val MSG_SCHEDULE_LINE_ENTER = 3
/**
 * Delay before the first LEAVE message when addScheduleActions finds the chain idle.
 */
private const val UPDATE_PAGE_INTERVAL_FIRST_IN = 200L
/**
 * Threshold on packetCount at which checkPacketCountLimit reports and evicts a board.
 */
private const val PACKET_LIMIT = 10000

/**
 *
 * 共享白板绘制控制器
 */
class DoodleDrawController(private val drawBridge: TouchDoodleHost) {

    /**
     * A cached total: countPackets resyncs it from operationMap, and checkPacketCountLimit adds
     * one per call in between.
     */
    private var packetCount = 0 //当前全部白板的总笔画量
    private val doodleHandlerMap: HashMap<String, DoodleHandler> by lazy {
        HashMap<String, DoodleHandler>()
    }

    /**
     * Board being drawn; touch events, refreshes and the primary resize go only to this handler.
     */
    internal var currentHandler: DoodleHandler? = null
    private val handlerThread = HandlerThread("doodle_draw")
    /**
     * Assigned in init; its messages run one at a time on handlerThread, so scheduleActions and
     * scheduleSplitLineActions never overlap when triggered by messages.
     */
    internal lateinit var drawHandler: Handler
    /**
     * Oldest access sits at index 0: switchBoard moves a touched entry to the end, and
     * checkPacketCountLimit evicts index 0.
     */
    private val boardHistory = mutableListOf<OrderedKey>() // 黑板缓存，按访问时间排序
    // ----- 缓冲发包部分 -----
    private val readyToScheduleMap: HashMap<String, MutableList<BaseAction>> by lazy {
        // Pending actions keyed by shapeId, kept sorted; only the entry for drawBridge.roomId is
        // ever drained.
        HashMap<String, MutableList<BaseAction>>()
    }
    /**
     * True while the LEAVE/ENTER message chain is live; addScheduleActions starts a new chain only
     * when this is false, and scheduleActions clears it when it finds nothing to send.
     */
    private var scheduling = false

    /**
     * An empty array used only as a monitor for readyToScheduleMap and scheduling.
     */
    private val scheduleLock: ByteArray = byteArrayOf()

    // 用于记录待发包的直线
    private var pendingSplitActions: MutableList<BaseAction>? = null

    /**
     * The thread must be started before its looper can back drawHandler.
     */
    init {
        handlerThread.start()
        drawHandler = object : Handler(handlerThread.looper) {
            override fun dispatchMessage(msg: Message) {
                // No callback is attached, so the superclass call has no effect here and the
                // switch on msg.what does the work.
                super.dispatchMessage(msg)
                when (msg.what) {
                    MSG_REFRESH -> {
                        // Drops refreshes queued behind this one, so a burst of postRefresh calls
                        // yields one refresh.
                        drawHandler.removeMessages(MSG_REFRESH)
                        // msg.obj carries the force flag from postRefresh; a missing or
                        // non-Boolean value means false.
                        currentHandler?.refresh(msg.obj as? Boolean ?: false)
                    }
                    MSG_SCHEDULE_LINE_LEAVE -> {
                        scheduleActions()
                    }
                    MSG_SCHEDULE_LINE_ENTER -> {
                        scheduleSplitLineActions()
                    }
                }
            }
        }
        // Makes sure the default board handler exists from construction and queues its first
        // redraw.
        if (currentHandler == null) {
            currentHandler = defaultHandler()
            currentHandler?.scheduleRedraw()
        }
    }

    // ----- 缓冲发包部分 -----
    /**
     *
     * 将一条直线按时间拆分为最多14段，每段作为单独的包
     * 每段的服务器时间从 startTime 起按 splitTime 均分（参数为负时取首尾点的时间戳）
     *
     */
    private fun splitLineAction(lineAction: StrokeAction, splitTime: Long, startTime: Long): MutableList<BaseAction> {
        // Cuts the stroke into min(points-1, 14) pieces, each a clone with its own point window
        // and a serverTime spread over splitTime from startTime. Example: 5 points, splitTime 100,
        // startTime 0 gives 4 pieces, a time step of 25 and a point step of 1, so serverTimes are
        // 25, 50, 75, 100. Fewer than 2 points yields an empty list.
        val result = mutableListOf<BaseAction>()
        val length = lineAction.points.size
        if (length < 2) {
            return result
        }
        val endPoint = lineAction.endPoint
        val points = lineAction.points;
        // A negative startTime falls back to the first point's timestamp, and a negative splitTime
        // to the span up to the last point's timestamp.
        val realStartTime = if (startTime < 0) points[0].timestamp else startTime;
        val realSplitTime = if (splitTime < 0) {
            points[points.size - 1].timestamp - realStartTime;
        } else {
            splitTime
        }

        val splitLineNum = min(length - 1, 14)
        // Integer division drops the remainder: 100 ms over 14 pieces gives a 7 ms step, so the
        // last piece lands at start+98, not start+100.
        val splitTimeInterval = realSplitTime / splitLineNum
        // Also integer division, so leftover points go to the last piece: 20 points give a step of
        // 19/14 = 1, and the last window runs from index 13 to the end.
        val splitPointInterval = (length - 1) / splitLineNum

        //将endpoint加入到list中以确认最后补点
        points.add(0, endPoint)

        // Inserting the end point at index 0 shifts every original point up by one, which the
        // window bounds below account for.
        for (i in 0 until splitLineNum) {
            val cloneOne: StrokeAction
            try {
                cloneOne = lineAction.clone()
            } catch (e: CloneNotSupportedException) {
                LogRelay.log(TAG, "splitVersion2LineAction: Exception in clone Line Action ,schedule packet actions")
                continue
            }

            // Piece i is stamped at the end of its time slot, so the first piece is one step after
            // the start.
            cloneOne.serverTime = realStartTime + (i + 1) * splitTimeInterval
            //构建用于add的subList
            val subListTemp = ArrayList<StrokeAction.Point2>()
            if (i == splitLineNum - 1) {//最后一段取到条线的最后一个点
                // The list now holds length+1 entries, so this bound reaches the stroke's final
                // point.
                subListTemp.addAll(points.subList(i * splitPointInterval, length + 1))
            } else {
                // The extra point makes consecutive windows overlap, so each piece starts from a
                // point already in the previous piece; with a step of 1, piece 0 takes entries 0–2
                // and piece 1 entries 1–3.
                subListTemp.addAll(points.subList(i * splitPointInterval, (i + 1) * splitPointInterval + 2))
            }
            // Built only for the log line below.
            val stringBuilder = StringBuilder()
            subListTemp.forEach { point->
                stringBuilder.append("(").append(point.x).append(",").append(point.y).append(",")
                    .append(point.timestamp).append(")")
            }

            //第一个点作为这一段的endPoint
            if (subListTemp.isNotEmpty()){
                // The window's first entry becomes the piece's endPoint and the rest its points.
                val first = subListTemp.removeAt(0)
                LogRelay.log(TAG, "splitVersion2LineAction: point list $stringBuilder")
                cloneOne.endPoint = first
                cloneOne.points = subListTemp
                result.add(cloneOne)
            }

        }
        return result;
    }

    /**
     * Maps board id to inner lists whose sizes are summed to count packets; the map is owned by
     * drawBridge and shared.
     */
    private fun getOperatorPacket(): ConcurrentHashMap<String, ConcurrentHashMap<String, LinkedList<Int>>> {
        return drawBridge.operationMap
    }

    /**
     * 检测包序问题
     * @param roomId
     * 1. 从 operationMap 中统计该白板的包数
     * 2. 若包数>0 则上报乱序程度
     */
    private fun monitorPacketOutOfOrder(roomId: String) {
        // Reports outOfOrderCount per packet scaled by 10000: 3 out of 600 packets gives 50.
        // Nothing is reported if the board has no entry, no packets or no handler.
        getOperatorPacket()[roomId]?.let {map->
            var packetCount = 0
            map.values.forEach { packetCount += it.size }
            LogRelay.log(TAG, "monitorPacketOutOfOrder: doodleId=$roomId, packetCount $packetCount")
            if (packetCount > 0) {
                findHandler(roomId)?.let { handler ->
                    val outOfOrderDegree: Int = (handler.outOfOrderCount * 1.0f / packetCount * 10000).toInt()
                    val extra = Bundle().apply { putString("board_id", roomId);putInt("out_of_order_degree", outOfOrderDegree) }
                    LogRelay.reportEvent("out_of_order_degree", extra)
                }
            }
        }
    }

    /**
     * Runs on the drawHandler thread via LEAVE and drains only drawBridge.roomId's buffer. Every
     * non-empty batch ends in scheduleNowActionsVersion2, which always posts the next LEAVE or
     * ENTER message, so the chain continues until the buffer is empty.
     */
    internal fun scheduleActions() {
        synchronized(scheduleLock) {
            val actionList = readyToScheduleMap[drawBridge.roomId]
            if (null == actionList || actionList.size == 0) {
                // Ending the chain here lets the next addScheduleActions start a new one.
                scheduling = false
                LogRelay.log(TAG, "scheduleActions: actionList null or empty")
                return
            }
            LogRelay.log(TAG, "scheduleActions: begin, size=" + actionList.size + ", time=" + System.currentTimeMillis())
            scheduling = true;
            //分包的时候要注意线上直线的分包策略
            val filterActions = ArrayList<BaseAction>()

            // With 30 or fewer, the batch is the first action plus those within 180 ms of it:
            // times 1000, 1100, 1179, 1180 take the first three and leave 1180. The scan stops at
            // the first miss, so it relies on the buffer's sort order.
            if (actionList.size <= 30) {
                val lastTemp = actionList.removeAt(0)
                val iterator = actionList.iterator();

                filterActions.add(lastTemp)
                val serTime = lastTemp.serverTime;
                while (iterator.hasNext()) {
                    val tempAction = iterator.next();
                    if (tempAction.serverTime < serTime + 180) {
                        filterActions.add(tempAction)
                        iterator.remove()
                    } else {
                        break
                    }
                }
            } else {
                //超过30个 强制刷入
                filterActions.addAll(actionList)
                LogRelay.log(TAG, "scheduleActions: action size more than 30, force send all")
                actionList.clear()
            }

            scheduleNowActionsVersion2(filterActions)

        }

    }

    /**
     * Submits a copy of the current room's buffer to the handler of its first action's shapeId;
     * the buffer itself is left unchanged.
     */
    private fun scheduleCurrentForce() {
        synchronized(scheduleLock) {
            val actionList = readyToScheduleMap[drawBridge.roomId]
            if (null == actionList || actionList.size == 0) {
                return
            }
            val cloneList = ArrayList(actionList)
            val handler = findHandler(actionList[0].shapeId)
            if (null != handler) {
                handler.submitReceivedActions(cloneList, false)
                LogRelay.log(TAG, "scheduleCurrentForce: action size=" + cloneList.size
                        + ", firstActionTime=" + cloneList[0].serverTime)
            }

        }
    }

    /**
     * 立即调度一批包：满足条件的直线拆分后定时发出，其余直接分发
     *
     */
    private fun scheduleNowActionsVersion2(current: List<BaseAction>) {
        // Sends a batch either directly or as split pieces. Several actions are split only when
        // all are strokes with an endPoint and there are at most 3; each then gets a 100 ms slot
        // starting at 0, 110 and 220 ms. The pieces' serverTimes are overwritten with these
        // relative values, and their differences become the ENTER delays: two 15-point strokes
        // yield pieces at 7…98 and 117…208, with a 19 ms gap between the two strokes.
        LogRelay.log(TAG, "scheduleNowActionsVersion2: actionSize=" + current.size + ", time " + System.currentTimeMillis())

        //多个包
        if (current.size > 1) {

            // 全部为直线
            var isStroke = true;
            for (action in current) {
                if (action.type != ActionType.ActionType_Stroke) {
                    isStroke = false
                    break
                }
            }
            // 全部为直线，但是有两端点
            var strokeIsDoublePoint = false;
            if (isStroke) {
                for (action in current) {
                    // A null endPoint marks a two-endpoint line, which is never split.
                    if ((action as StrokeAction).endPoint == null) {
                        strokeIsDoublePoint = true;
                        break;
                    }
                }

            }
            if ((!isStroke)|| strokeIsDoublePoint || current.size > 3) {//存在非直线、两端点直线或超过3个包时直接分发
                DoodleExecutor.getInst().executor.execute(
                        Runnable {
                            val handler = findHandler(current[0].shapeId)
                            if (null != handler) {
                                handler.submitReceivedActions(current, false)
                                LogRelay.log(TAG, "scheduleNowActionsVersion2: real distribute action 1, actionSize=" + current.size
                                        + ", firstActionTime=" + current[0].serverTime)
                            }
                        }
                )
                // The actions are submitted on the executor while the next batch is fetched 190 ms
                // later on drawHandler.
                drawHandler.sendMessageDelayed(Message.obtain(drawHandler, MSG_SCHEDULE_LINE_LEAVE), 190)
            } else {
                val scheList = ArrayList<BaseAction>()
                val first = current[0] as StrokeAction
                val second = current[1] as StrokeAction
                var thirdAction: StrokeAction? = null;
                if (current.size == 3) {
                    thirdAction = current[2] as StrokeAction
                }
                scheList.addAll(splitLineAction(first, 100, 0))
                scheList.addAll(splitLineAction(second, 100, 110))
                if (null != thirdAction) {
                    scheList.addAll(splitLineAction(thirdAction, 100, 220))
                }

                // A -1 first delay is clamped to 0 by Handler, so the first piece goes out at
                // once.
                scheduleSplitLines(scheList, -1L)
            }
        }

        //单包
        if (current.size == 1) {
            val actionOne = current[0];
            if (actionOne is StrokeAction) {

                val scheList = ArrayList<BaseAction>()
                val endPoint = actionOne.endPoint;
                val length = actionOne.points.size;

                var splitSchedule = 0L
                // A two-endpoint line of exactly 2 points is sent whole with a zero first delay;
                // any other stroke is split.
                if (endPoint == null && length == 2) { //2端点line
                    scheList.add(actionOne)
                } else {
                    // Splits over 185 ms starting 200 ms before its own serverTime, and the first
                    // piece waits 185/count ms, for example 13 ms for 14 pieces.
                    scheList.addAll(splitLineAction(actionOne, 185, actionOne.serverTime - 200))

                    if (scheList.size > 0) {
                        splitSchedule = 185L / scheList.size
                    }
                }

                scheduleSplitLines(scheList, splitSchedule)
            } else {
                DoodleExecutor.getInst().executor.execute(Runnable {
                    val handler = findHandler(current[0].shapeId)
                    if (null != handler) {
                        handler.submitReceivedActions(current, false)
                        LogRelay.log(TAG, "scheduleNowActionsVersion2: real distribute action 2, actionSize=" + current.size
                                        + ", one nonLineActionTime=" + actionOne.serverTime+", currentTime "+ System.currentTimeMillis())
                    }
                })
                drawHandler.sendMessageDelayed(Message.obtain(drawHandler, MSG_SCHEDULE_LINE_LEAVE), 190)
            }

        }

    }

    /**
     * 将拆分后的直线包按目标间隔定时逐个发出
     * 之前未发完的包先交给执行器处理
     */
    private fun scheduleSplitLines(scheduleList: MutableList<BaseAction>, splitSchedule: Long) {
        // An empty list just re-arms LEAVE, keeping the chain alive.
        if (scheduleList.isNullOrEmpty()) {
            drawHandler.sendMessageDelayed(Message.obtain(drawHandler, MSG_SCHEDULE_LINE_LEAVE), 190)
            return
        }

        // Pieces still unsent from the previous batch are copied and handed, together with the new
        // list, to ScheduleSplitLineRunnable on the executor.
        if (null != pendingSplitActions && pendingSplitActions!!.isNotEmpty()) {
            LogRelay.log(TAG, "scheduleSplitLineActions: previous actionListSize=" + pendingSplitActions!!.size + ", firstActionTime=" + pendingSplitActions!![0].serverTime+", currentTime=" +System.currentTimeMillis())
            var previousScheduleList: MutableList<BaseAction> = ArrayList(pendingSplitActions!!)
            DoodleExecutor.getInst().executor.execute(ScheduleSplitLineRunnable(previousScheduleList, this, scheduleList))
        }

        // From here the ENTER chain drains the new list.
        pendingSplitActions = scheduleList;

        //所有拆分包都一起分发
        if (Build.VERSION.SDK_INT <= 19) {
            // On API 19 and below, all pieces are submitted at once and the shared list is
            // emptied, so no ENTER message drains it piece by piece.
            LogRelay.log(TAG, "scheduleSplitLineActions: version under 4, distribute all")
            val allScheduleReal = ArrayList(scheduleList)
            scheduleList.clear()
            DoodleExecutor.getInst().executor.execute(Runnable {
                val handler = findHandler(allScheduleReal[0].shapeId)
                if (null != handler) {
                    handler.submitReceivedActions(allScheduleReal, false)
                    LogRelay.log(TAG, "scheduleSplitLineActions: real distribute action 3, actionSize=" + scheduleList.size)
                }
            })

            drawHandler.sendMessageDelayed(Message.obtain(drawHandler, MSG_SCHEDULE_LINE_LEAVE), 190)
            return
        }
        // TODO 这个逻辑要再确认下 那个是提出的逻辑
        if (scheduleList.size > 0) {
            // The first piece is sent after splitSchedule ms; later delays come from
            // scheduleSplitLineActions.
            drawHandler.sendMessageDelayed(drawHandler.obtainMessage(MSG_SCHEDULE_LINE_ENTER), splitSchedule)
        } else {
            drawHandler.sendMessageDelayed(Message.obtain(drawHandler, MSG_SCHEDULE_LINE_LEAVE), 190)
        }
    }

    /**
     * Runs on drawHandler via ENTER: removes and submits the head piece, then waits the difference
     * between the next piece's serverTime and this one's, e.g. pieces at 7 and 14 give a 7 ms
     * delay. Once the list is drained, LEAVE fetches the next batch 5 ms later.
     */
    internal fun scheduleSplitLineActions() {

        // TODO:  无论是否晚到都发送
        if (null != pendingSplitActions) {

            // An empty list is dropped to null and falls through to the LEAVE at the end.
            if (pendingSplitActions!!.isEmpty()) {
                pendingSplitActions = null;
            }

            if ( null != pendingSplitActions) {
                val splitAction = pendingSplitActions!!.removeAt(0)
                val pendingAction = ArrayList<BaseAction>()
                pendingAction.add(splitAction)
                DoodleExecutor.getInst().executor.execute(Runnable {
                    val handler = findHandler(pendingAction[0].shapeId)
                    if (null != handler) {
                        handler.submitReceivedActions(pendingAction, false)
                        LogRelay.log(TAG, "scheduleSplitLineActions: real distribute action 5 ,actionSize " + pendingAction.size+ ", actionTime=" + pendingAction[0].serverTime+", currentTime=" +System.currentTimeMillis())
                    }
                })
                LogRelay.log(TAG, "scheduleSplitLineActions: 2 ,size=" + pendingSplitActions!!.size)
                if (pendingSplitActions!!.isEmpty()) {
                    drawHandler.sendMessageDelayed(Message.obtain(drawHandler, MSG_SCHEDULE_LINE_LEAVE), 5)
                } else {
                    val scheduleTime = pendingSplitActions!![0].serverTime - pendingAction[0].serverTime
                    drawHandler.sendMessageDelayed(drawHandler.obtainMessage(MSG_SCHEDULE_LINE_ENTER), scheduleTime)
                }
                return
            }

        }
        drawHandler.sendMessageDelayed(Message.obtain(drawHandler, MSG_SCHEDULE_LINE_LEAVE), 5)
    }

    // ----- 缓冲发包部分 end-----
    /**
     * 切换黑板
     */
    fun switchBoard(pageId: String, boardId: String) {
        // Lets the outgoing board finish its pending work before the switch.
        currentHandler?.waitPendingFlush()

        currentHandler = getOrCreateHandler(boardId, pageId)
        // 当前缓存的包要刷新
        scheduleCurrentForce()
        LogRelay.log(TAG, "switchBoard: success, current paged rendered")

        //上报包序情况
        monitorPacketOutOfOrder(drawBridge.roomId)
        currentHandler?.scheduleRedraw()
        // 此处使用顺序列表来记住最早使用的白板
        // 规则：用访问时间排序，非LinkedHashMap。在访问已存在白板时，只记录和更新顺序。
        // 模拟LinkedHashMap顺序更改策略
        synchronized(boardHistory) {
            // Mimics LinkedHashMap access order: a known board moves to the end with a fresh
            // timestamp, and a new one is appended.
            val idx = boardHistory.withIndex().find { indexed ->
                TextUtils.equals(boardId, indexed.value.key)
            }?.index
            if (idx != null) {
                val entry = boardHistory.removeAt(idx)
                boardHistory.add(entry)
                entry.sequence = System.currentTimeMillis()
            } else {
                boardHistory.add(OrderedKey(boardId, System.currentTimeMillis()))
            }
        }
    }

    fun addScheduleActions(list: List<BaseAction>) {
        synchronized(scheduleLock) {
            // The list must be non-empty, and the whole list is filed under its first action's
            // shapeId.
            val roomId = list[0].shapeId
            var readyList: MutableList<BaseAction>? = readyToScheduleMap[roomId]
            if (null == readyList) {
                readyList = ArrayList<BaseAction>()
                readyToScheduleMap[roomId] = readyList
            }

            readyList.addAll(list)
            // Uses BaseAction's natural ordering, on which scheduleActions' window scan depends.
            readyList.sort()
            LogRelay.log(TAG, "addScheduleActions: size=" + list.size + ", ready Actions size=" + readyList.size+", time="+System.currentTimeMillis())
            // Starts a chain only when none is running; new actions join the live chain otherwise.
            if (!scheduling) {
                scheduling = true
                LogRelay.log(TAG, "addScheduleActions: schedule actions first step, size=" + list.size)
                drawHandler.sendMessageDelayed(Message.obtain(drawHandler, MSG_SCHEDULE_LINE_LEAVE), UPDATE_PAGE_INTERVAL_FIRST_IN)

            }
        }
    }

    /**
     * 统计所有白板的图形操作包总数
     */
    fun countPackets(): Int {
        // Sums every inner list across all boards and resyncs the cached packetCount.
        var count = 0
        getOperatorPacket().entries.forEach { (_, item) ->
            item.values.forEach { list ->
                count += list.size
            }
        }
        packetCount = count
        return count
    }

    /**
     * 累加图形包总数，超过上限时上报并清理最早使用的白板
     */
    fun checkPacketCountLimit(currentBoardId: String) {
        // Each call adds one packet; at PACKET_LIMIT or above it reports, then evicts. Nothing is
        // evicted when the oldest board is the current one or the history is empty.
        packetCount++
        if (packetCount >= PACKET_LIMIT) {
            val extra = Bundle().apply { putString("board_id", currentBoardId); putInt("packet_size", packetCount) }
            Throwable("current packet=$packetCount, limit=$PACKET_LIMIT").let {
                LogRelay.reportException("packet_count_over_limit", it, extra)
            }
            // 执行删除清理操作
            synchronized(boardHistory) {
                if (boardHistory.isNotEmpty()) {
                    val oldest = boardHistory[0]
                    if (!TextUtils.equals(currentBoardId, oldest.key)) {
                        var deleted = true
                        synchronized(doodleHandlerMap) {
                            // When the oldest board has a handler, its handler and operations are
                            // removed and the total is recounted before dropping its history
                            // entry.
                            val ret = doodleHandlerMap.remove(oldest.key)
                            if (ret != null) {
                                // 执行清除操作
                                getOperatorPacket().remove(oldest.key)
                                // 重新计算图形总数
                                countPackets()
                                boardHistory.remove(oldest)
                                LogRelay.log(TAG, "checkPacketCountLimit: delete old board success")
                            } else {
                                deleted = false
                            }
                        }
                        // When the oldest board has no handler, everything but the current board's
                        // operations and handler is discarded, and the history restarts with only
                        // the current board.
                        if (!deleted) {
                            // 保持当前白板绘制，去掉其余所有白板绘制操作，不触发重绘
                            val operation = getOperatorPacket()[currentBoardId]
                            getOperatorPacket().clear()
                            if (operation != null) {
                                getOperatorPacket().put(currentBoardId, operation)
                            }
                            synchronized(doodleHandlerMap) {
                                val map = doodleHandlerMap[currentBoardId]
                                doodleHandlerMap.clear()
                                if (map != null) {
                                    doodleHandlerMap.put(currentBoardId, map)
                                }
                            }
                            boardHistory.clear()
                            boardHistory.add(OrderedKey(currentBoardId, System.currentTimeMillis()))
                            // 重新计算图形总数
                            countPackets()
                        }
                    } else {
                        LogRelay.log(TAG, "checkPacketCountLimit: delete old board fail,no unused board")
                    }
                } else {
                    LogRelay.log(TAG, "checkPacketCountLimit: delete old board fail,current no board")
                }
            }
        }
    }

    fun currentDoodleId(): String {
        // Lazily creates the default board; "#DEFAULT" is the fallback if no handler results.
        if (currentHandler == null) {
            currentHandler = defaultHandler()
        }
        return currentHandler?.doodleId ?: "#DEFAULT"
    }

    @Synchronized
    fun defaultHandler(): DoodleHandler? {
        // Also makes the default board current as a side effect, which callers rely on.
        currentHandler = getOrCreateHandler("#DEFAULT", "#DEFAULT_PAGE")
        return currentHandler
    }

    fun getOrCreateHandler(boardId: String, attachId: String): DoodleHandler? {
        // An empty id yields null; attachId is used only when a new handler is created.
        if (TextUtils.isEmpty(boardId)) {
            return null
        }
        var handler: DoodleHandler? = null
        if (doodleHandlerMap.containsKey(boardId)) {
            handler = doodleHandlerMap[boardId]
        }
        if (handler == null) {
            handler = DoodleHandler(boardId, attachId, drawBridge)
            doodleHandlerMap[boardId] = handler
        }
        return handler
    }

    fun findHandler(roomId: String?): DoodleHandler? {
        // Lookup only; never creates a handler.
        if (roomId.isNullOrEmpty()) {
            return null
        }
        return doodleHandlerMap[roomId]
    }

    fun postRefresh(force: Boolean) {
        // Delivered after 20 ms, with the force flag boxed into msg.obj.
        drawHandler.sendMessageDelayed(Message.obtain(drawHandler, MSG_REFRESH, force), 20)
    }

    fun handleReceived(doodleId: String, actions: List<BaseAction>, isCleared: Boolean, frequentUpdate: Boolean, flashScreen:Boolean) {
        // Unknown boards are created with drawBridge.sessionId as the attach id; actions go to
        // their board even when it is not current.
        var handler = doodleHandlerMap[doodleId]
        if (handler == null) {
            handler = getOrCreateHandler(doodleId, drawBridge.sessionId)
        }
        handler?.onReceived(actions, isCleared, frequentUpdate, flashScreen)
    }

    fun handleActions(actions: List<BaseAction>) {
        if (currentHandler == null) {
            currentHandler = defaultHandler()
            currentHandler?.scheduleRedraw()
        }
        // 只保留当前白板的操作
        val filter = ArrayList<BaseAction>()
        val currentId = drawBridge.roomId
        actions.forEach { act ->
            if (TextUtils.equals(act.shapeId, currentId))
                filter.add(act)
        }
        currentHandler?.onReceived(filter, false, false)
    }

    fun onTouchEvent(event: MotionEvent) {
        currentHandler?.onTouchEvent(event)
    }

    fun resize(fullWidth: Int, fullHeight: Int) {
        // The current board resizes with true and all others with false.
        currentHandler?.resizeShapes(fullWidth, fullHeight, true)
        synchronized(doodleHandlerMap) {
            doodleHandlerMap.entries.forEach { entry ->
                if (entry.value != currentHandler) {
                    entry.value.resizeShapes(fullWidth, fullHeight, false)
                }
            }
        }
    }

    fun release() {
        // Pending work on the current board is flushed before handlers are cleared and the
        // thread's looper quits.
        currentHandler?.waitPendingFlush()
        currentHandler = null
        synchronized(boardHistory) {
            doodleHandlerMap.clear()
        }
        handlerThread.quit()
        packetCount = 0
        synchronized(boardHistory) {
            boardHistory.clear()
        }
    }
}
