/*
 * Turns the user's pen and control actions into board packets and submits them through a
 * ShapeDrawer, using one background HandlerThread for all timing. enqueueSendAction queues raw
 * actions under sendLock and posts a flush about 20 ms later; flushPendingActions converts them
 * with handleOriginActions, hands the results to the host's pages and moves the raw actions on for
 * a network pass. sendLocalActions converts those actions again, queues one packet per board in
 * pendingTracesByBoard and resubmits, per pass, until no board has anything left. Trace actions
 * take a separate route: a 200 ms batch that is submitted through submitPassPackets. Each pass
 * keeps its own pair of carried point actions so a stroke split across batches continues, and
 * setDoodleInfoConfig must run before any packet is built because mDoodleInfoConfig is lateinit.
 */
package com.edu.classroom.doodle.controller

import android.os.Handler
import android.os.HandlerThread
import android.os.Message
import android.text.TextUtils
import com.edu.classroom.doodle.callback.IdListCallback
import com.edu.classroom.doodle.callback.ShapeDrawer
import com.edu.classroom.doodle.host.PagedDoodleHost
import com.edu.classroom.doodle.convert.LogRelay
import com.edu.classroom.doodle.convert.toBoardAction
import com.edu.classroom.doodle.model.DoodleConfig
import com.edu.classroom.doodle.model.DoodleSendPacket
import com.edu.classroom.doodle.model.DoodleSendPacketList
import com.edu.classroom.doodle.model.action.BaseAction
import com.edu.classroom.doodle.model.action.DisplayAction
import com.edu.classroom.doodle.model.action.RedoAction
import com.edu.classroom.doodle.model.action.StrokeAction
import com.edu.classroom.doodle.model.action.StrokeAction2
import com.edu.classroom.doodle.model.action.UndoAction
import com.edu.classroom.doodle.model.senderaction.DownSendAction
import com.edu.classroom.doodle.model.senderaction.HideSendAction
import com.edu.classroom.doodle.model.senderaction.MoveSendAction
import com.edu.classroom.doodle.model.senderaction.SendAction
import com.edu.classroom.doodle.model.senderaction.SendActionType
import com.edu.classroom.doodle.model.senderaction.SendContentAction
import com.edu.classroom.doodle.model.senderaction.SendLabelAction
import com.edu.classroom.doodle.model.senderaction.SendPointAction
import com.edu.classroom.doodle.model.senderaction.TraceAction
import com.edu.classroom.doodle.model.senderaction.UpSendAction
import com.edu.classroom.doodle.out.DoodleInfo
import edu.drariza.board.Action
import edu.drariza.board.ActionType
import edu.drariza.board.Point
import edu.drariza.board.Trace
import edu.drariza.board.TraceType
import edu.drariza.board.Visible

/**
 * Every call into the host, the sender and the lazily built lists comes through this instance; the
 * handler's messages run on SendThread, while the enqueue methods run on the caller's thread.
 */
class DoodleSendManager(private val sendBridge: PagedDoodleHost) {

    // Cached configuration passed from the host.
    private lateinit var mDoodleInfoConfig: DoodleInfo
    /**
     * Nullable: when no sender is set, packets are built and queued but nothing is submitted.
     */
    private var doodleSender: ShapeDrawer? = null

    // Last point actions of an unfinished stroke, kept between batches.
    private var pendingStartActionLocal: SendPointAction? = null
    /**
     * For the local pass, pendingStartActionLocal holds the newest point of the open stroke and
     * pendingStartAction holds the one before it; handleOriginActions puts both back at the head
     * of the next batch.
     */
    private var pendingStartAction: SendPointAction? = null
    /**
     * The same newest and previous pair, kept for the remote pass that flushPendingActions runs,
     * so the two passes never share carried points.
     */
    private var lastSendAction: SendPointAction? = null
    private var prevSendAction: SendPointAction? = null

    /**
     * Allows only one checkSendLastBoardAction submission in flight; the callback of that
     * submission clears it.
     */
    @Volatile private var isSending = false
    /**
     * True while a MSG_TYPE_LOCAL_FLUSH is pending or running; flushPendingActions posts a new one
     * only when it is false.
     */
    @Volatile private var isLocalSending = false
    /**
     * Merges bursts of enqueueSendAction calls into one delayed MSG_TYPE_FLUSH.
     */
    @Volatile private var flushScheduled = false
    @Volatile private var hasPendingActions = false

    /**
     * An empty array used only as a monitor; it guards sendBaseActions, the local conversion in
     * sendLocalActions and the packet filtering in flushBoardTraces.
     */
    private val sendLock = ByteArray(0)
    /**
     * Raw actions from a remote pass that ended in an incomplete stroke; the next
     * flushPendingActions puts them in front of its new batch.
     */
    private val pendingActions = ArrayList<SendAction>()
    /**
     * Local pass counterpart of pendingActions: actions kept when handleOriginActions returned
     * false, prepended on the next sendLocalActions.
     */
    private val readyToSendActions: MutableList<SendAction> by lazy(DoodleSendManagerReadyToSendActionsClosure2)
    /**
     * Raw actions that have been through the remote pass and are waiting for sendLocalActions to
     * turn them into packets.
     */
    private val toRemoteBaseActions: MutableList<SendAction> by lazy(DoodleSendManagerToRemoteBaseActionsClosure2)
    private val magicCalligraphy: MagicCalligraphyPreprocessor by lazy(DoodleSendManagerMagicCalligraphyClosure2)
    /**
     * The newest down or move per action userId, which checkSendLastBoardAction resends as a
     * closing stroke.
     */
    private val lastActionByDoodle = HashMap<String, SendPointAction>()
    /**
     * Per board, a packet id maps to SUCCESS, FAIL or SENDING; sendCallback and flushBoardTraces
     * write it, and flushBoardTraces reads it to decide what to resubmit.
     */
    private val packetStatusByBoard = HashMap<String, MutableMap<Int, Int>>()
    /**
     * Inbox filled by enqueueSendAction and drained in full by flushPendingActions, both under
     * sendLock.
     */
    private val sendBaseActions: MutableList<SendAction> by lazy(DoodleSendManagerSendBaseActionsClosure2)

    private var sendThread: SendThread? = null
    /**
     * Delay before each MSG_TYPE_LOCAL_FLUSH; it moves between 200 ms and 20000 ms as sends
     * succeed, fail or pile up.
     */
    private var sendIntervalMs = 200L
    private val sendCallback = object : IdListCallback {
        // Counts consecutive failures only, because onSendSuccess puts it back to zero.
        private var errorCount = 0
        // In this callback, onSendFailed reports failed packets. After more than 10 failures in a
        // row, sending is throttled and the local interval rises from 200 ms to 20000 ms.
        override fun onSendFailed(boardId: String, packetIds: List<Int>) {
            errorCount++
            if (errorCount > 10) {
                sendBridge.config.setSendThrottled(true)
                sendIntervalMs = 20000L
            }
            // The status map for a board is created on first use, so a board that has never had a
            // reply has no map yet.
            val statusMap = packetStatusByBoard[boardId] ?: HashMap()
            packetStatusByBoard[boardId] = statusMap
            packetIds.forEach { packetId ->
                statusMap[packetId] = TRACE_SEND_STATUS_FAIL
            }
            LogRelay.log(TAG, "sendLocal: error doodleId $boardId")
        }

        // A single success puts the failure count, the interval and the throttle flag back to
        // normal, whatever came before.
        override fun onSendSuccess(boardId: String, packetIds: List<Int>) {
            val statusMap = packetStatusByBoard[boardId] ?: HashMap<Int, Int>().also {
                packetStatusByBoard[boardId] = it
            }
            packetIds.forEach { packetId ->
                statusMap[packetId] = TRACE_SEND_STATUS_SUCCESS
            }
            errorCount = 0
            sendIntervalMs = 200L
            sendBridge.config.setSendThrottled(false)
            LogRelay.log(TAG, "sendLocal: success doodleId $boardId")
        }
    }
    /**
     * Packets waiting to be submitted, keyed by board; sendLocalActions appends to it and
     * flushBoardTraces removes entries.
     */
    private val pendingTracesByBoard = HashMap<String, MutableList<DoodleSendPacket>>()

    // Trace batching state; queued traces are flushed 200 ms after scheduling.
    private val sendTraceActions: MutableList<TraceAction> by lazy(DoodleSendManagerSendTraceActionsClosure2)
    /**
     * Guards sendTraceActions separately from sendLock, so trace batching never waits on the
     * stroke pipeline.
     */
    private val traceLock = ByteArray(0)
    /**
     * Set when a MSG_TYPE_TRACE is posted and cleared once the batch is drained, or when sending
     * is disabled.
     */
    private var traceFlushScheduled = false
    /**
     * Trace packets report to this listener, not to sendCallback, so they leave no mark in
     * packetStatusByBoard and no effect on the interval.
     */
    private val traceSendCallback: IdListCallback = TraceErrorListener()

    fun getSendBridge(): PagedDoodleHost = sendBridge

    /**
     * Must be called before any conversion or flush, since every packet reads owner, ownerName and
     * id from the stored DoodleInfo.
     */
    fun setDoodleInfoConfig(doodleInfoConfig: DoodleInfo, sender: ShapeDrawer?) {
        mDoodleInfoConfig = doodleInfoConfig
        doodleSender = sender
    }

    /**
     * True for down, move and up; handleOriginActions sends every other type through the Display,
     * Undo or Redo branch.
     */
    private fun isPointAction(action: SendAction?): Boolean {
        if (action == null) {
            return false
        }
        val type = action.type
        return type == SendActionType.SEND_ACTION_DOWN ||
                type == SendActionType.SEND_ACTION_MOVE ||
                type == SendActionType.SEND_ACTION_UP
    }

    private fun isDownOrMove(action: SendAction?): Boolean {
        if (action == null) {
            return false
        }
        val type = action.type
        return type == SendActionType.SEND_ACTION_DOWN ||
                type == SendActionType.SEND_ACTION_MOVE
    }

    /**
     * Actions whose toBoardAction returns null are dropped, so the output can be shorter than the
     * input.
     */
    private fun toBoardActions(list: List<BaseAction>): List<Action> {
        val convertedActions = ArrayList<Action>()
        for (original in list) {
            val converted = original.toBoardAction()
            if (converted != null) {
                convertedActions.add(converted)
            }
        }
        return convertedActions
    }

    /**
     * Gives the raw batch and the host page width and height to the lazily created preprocessor;
     * what the preprocessor does with them is up to it.
     */
    private fun sendBatch(list: List<SendAction>) {
        val startTime = sendBridge.config.pageWidth
        val packageCode = sendBridge.config.pageHeight
        val batcher = magicCalligraphy
        batcher.preprocessActions(list, startTime, packageCode)
    }

    /**
     * The thread is created on the first enqueueSendAction, and its handler exists only after
     * onLooperPrepared, so getHandler can still return null just after this call.
     */
    private fun ensureSendThread() {
        if (this.sendThread == null) {
            val thread = SendThread("doodle_send_thread", this)
            thread.start()
            this.sendThread = thread
        }
    }

    /**
     * Scaled coordinates are cut to integers by toInt, so 12.9 becomes 12; sequence becomes the
     * point time and strokeIndex its position.
     */
    private fun toPoint(action: TraceAction): Point {
        val builder = Point.Builder()
            .x(action.scaleX.toInt())
            .y(action.scaleY.toInt())
        val result = builder
            .ts(action.sequence)
            .position(action.strokeIndex)
            .build()
        return result
    }

    /**
     * Submits the packets queued for one board, skipping those already confirmed or in flight,
     * then throttles if too many packets are queued overall.
     */
    private fun flushBoardTraces(boardId: String) {
        val traces = this.pendingTracesByBoard[boardId]
        val statusMap = this.packetStatusByBoard[boardId]
        // Filtering needs a status map for the board; until sendCallback has answered once for it,
        // every queued packet is submitted on each call.
        if (statusMap != null && traces != null) {
            if (!traces.isEmpty()) {
                synchronized(this.sendLock) {
                    val iterator = traces.iterator()
                    while (iterator.hasNext()) {
                        val trace = iterator.next()
                        val packetId = trace.packetId
                        val status = statusMap[packetId]
                        // Packets marked SUCCESS or SENDING are dropped from the queue; the rest
                        // are marked SENDING here and submitted below, so a packet seen again in
                        // the next pass is removed.
                        if (status != null &&
                            (status == TRACE_SEND_STATUS_SUCCESS || status == TRACE_SEND_STATUS_SENDING)
                        ) {
                            iterator.remove()
                        } else {
                            statusMap[packetId] = TRACE_SEND_STATUS_SENDING
                        }
                    }
                }
            }
        }

        // A copy goes into the packet list so later removals from the queue do not change what was
        // handed to the sender.
        if (traces != null && !traces.isEmpty()) {
            val packets = ArrayList<DoodleSendPacket>()
            packets.addAll(traces)
            val packetList = DoodleSendPacketList(
                this.mDoodleInfoConfig.id,
                this.sendBridge.sessionId,
                boardId,
                this.mDoodleInfoConfig.owner,
                packets
            )
            // The false flag separates this path from checkSendLastBoardAction, which passes true.
            doodleSender?.submitPackets(packetList, false, sendCallback)
        }

        var total = 0
        for (list in this.pendingTracesByBoard.values) {
            total += list.size
        }
        // Counts queued packets across all boards; with 100 or more, the next passes wait 20000 ms
        // until a success sets the interval back.
        if (total >= 100) {
            this.sendIntervalMs = 20000L
            this.sendBridge.config.setSendThrottled(true)
        }
    }

    /**
     * Returns null for an empty action list, so callers never submit an empty packet.
     */
    private fun buildDoodleTrace(boardId: String, actions: List<Action>): DoodleSendPacket? {
        if (actions.isEmpty()) {
            return null
        }
        // force=true is passed to the host's nextMaxPacketId when the packet id is chosen.
        // buildPacketFromActions passes false.
        val packetId = nextPacketId(boardId, true)
        val packet = DoodleSendPacket(
            boardId,
            packetId,
            this.mDoodleInfoConfig.owner,
            this.mDoodleInfoConfig.ownerName,
            actions.toMutableList(),
            2
        )
        return packet
    }

    /**
     * The map key is the action's userId, even though the local name says board.
     */
    private fun recordLastAction(action: SendAction) {
        val boardId = action.userId
        if (action is DownSendAction) {
            lastActionByDoodle[boardId] = action
        } else if (action is MoveSendAction) {
            lastActionByDoodle[boardId] = action
        } else if (action is UpSendAction && !action.isConfirmed()) {
            lastActionByDoodle.remove(boardId)
        }
    }

    /**
     * Builds a short stroke out of one cached point: three copies of it at the same position,
     * marked as down, up and a head point.
     */
    private fun buildLastBoardAction(action: SendPointAction): BaseAction {
        val points = ArrayList<StrokeAction.Point2>()
        val move = StrokeAction.Point2(
            action.x,
            action.y,
            action.sequence,
            action.angle,
            action.scaledPressure,
            action.pressure,
            0x1
        )
        points.add(move)

        val up = StrokeAction.Point2(
            action.x,
            action.y,
            action.sequence,
            action.angle,
            action.scaledPressure,
            action.pressure,
            0x2
        )
        points.add(up)

        // The head point is marked as a down (1) only when the cached action was a down; otherwise
        // it gets 0.
        val index = if (action is DownSendAction) 0x1 else 0x0
        val last = StrokeAction.Point2(
            action.x,
            action.y,
            action.sequence,
            action.angle,
            action.scaledPressure,
            action.pressure,
            index
        )
        // Trace id 0 and the fixed width, colour and label match the strokes made in
        // handleOriginActions.
        val boardAction = StrokeAction(
            action.timestamp,
            action.payload ?: "",
            action.userId,
            action.sessionId,
            0x0L,
            this.mDoodleInfoConfig.owner,
            action.sequence,
            points,
            last,
            2
        )
        boardAction.setLabel(this.mDoodleInfoConfig.ownerName)
        boardAction.setStrokeWidth(5f)
        boardAction.setColor(DoodleConfig.get().penColor)
        return boardAction
    }

    /**
     * Each record becomes a Trace action; its ts comes from serverTime, which holds the sequence,
     * and its seq_id from the record's timestamp.
     */
    private fun traceRecordsToActions(records: List<StrokeAction2>): List<Action> {
        val actions = ArrayList<Action>()
        for (record in records) {
            val builder = Trace.Builder()
            val trace = builder.trace_type(record.traceType)
                .color(record.color)
                .points(record.pointList)
                .sampling_interval(200)
                .build()

            val action = Action.Builder()
                .action(ActionType.ActionType_Trace.value)
                .ts(record.serverTime.toString())
                .seq_id(record.timestamp.toString())
                .trace(trace)
                .build()

            actions.add(action)
        }
        return actions
    }

    /**
     * Opens a new record with the current pen colour and the action's first point; the caller
     * appends further points that share its timestamp.
     */
    private fun newTraceRecord(traceAction: TraceAction): StrokeAction2 {
        val record = StrokeAction2(
            traceAction.traceType,
            DoodleConfig.get().penColor,
            null
        )
        record.timestamp = traceAction.timestamp
        record.serverTime = traceAction.sequence
        record.addPoint(toPoint(traceAction))
        return record
    }

    /**
     * Packet ids are taken from the host's nextMaxPacketId for the board. The force flag is passed through
     * unchanged.
     */
    private fun nextPacketId(boardId: String, force: Boolean): Int {
        return this.sendBridge.nextMaxPacketId(boardId, force)
    }

    /**
     * The packet id comes from the first action's userId, but the packet is labelled with boardId;
     * any exception is reported and turns into a null packet.
     */
    private fun buildPacketFromActions(boardId: String, actions: List<BaseAction>): DoodleSendPacket? {
        try {
            if (actions.isEmpty()) {
                return null
            }
            val boardActions = ArrayList<Action>()
            for (action in actions) {
                val converted = action.toBoardAction()
                if (converted != null) {
                    boardActions.add(converted)
                }
            }
            val doodleId = actions[0].userId
            val packetId = nextPacketId(doodleId, false)
            return DoodleSendPacket(
                boardId,
                packetId,
                this.mDoodleInfoConfig.owner,
                this.mDoodleInfoConfig.ownerName,
                boardActions,
                2
            )
        } catch (e: Exception) {
            LogRelay.reportException("send_local_fail", e, null)
            return null
        }
    }

    /**
     * Converts the raw actions that belong to the room user into board actions in output, carrying
     * the last two stroke points between calls. Returns false, with the carried actions removed
     * again, when the batch ends in a run too short to form a stroke, so the caller can keep the
     * batch and retry it with more input.
     */
    private fun handleOriginActions(
        pendingSendActions: MutableList<SendAction>,
        output: MutableList<BaseAction>,
        forLocal: Boolean
    ): Boolean {
        val prevAction: SendPointAction?
        val lastAction: SendPointAction?
        if (forLocal) {
            prevAction = this.pendingStartActionLocal
            lastAction = this.pendingStartAction
        } else {
            prevAction = this.lastSendAction
            lastAction = this.prevSendAction
        }

        // Because each carried action is inserted at index 0, the older one ends up first: [older,
        // newer, batch...]. extraCount records how many to remove before returning.
        var extraCount = 0
        if (prevAction != null) {
            pendingSendActions.add(0, prevAction)
            extraCount++
        }
        if (lastAction != null) {
            pendingSendActions.add(0, lastAction)
            extraCount++
        }

        // Actions from any other userId are skipped and stay in the list untouched.
        val userId = this.sendBridge.roomId
        val total = pendingSendActions.size
        var index = 0
        outer@ while (index < total) {
            val current = pendingSendActions[index]
            if (!TextUtils.equals(current.userId, userId)) {
                index++
                continue
            }
            // A non-point action ends any open stroke, so the carried points are cleared before it
            // is converted.
            if (!isPointAction(current)) {
                if (forLocal) {
                    this.pendingStartActionLocal = null
                    this.pendingStartAction = null
                } else {
                    this.lastSendAction = null
                    this.prevSendAction = null
                }

                val boardAction: BaseAction?
                if (current is HideSendAction) {
                    boardAction = DisplayAction(
                        current.timestamp,
                        current.userId,
                        current.sessionId,
                        0x0L,
                        this.mDoodleInfoConfig.owner,
                        current.sequence,
                        current.targetId,
                        current.targetTime,
                        Visible.Visible_Hide.value,
                        2
                    )
                } else if (current is SendContentAction) {
                    boardAction = UndoAction(
                        current.timestamp,
                        current.userId,
                        current.sessionId,
                        0x0L,
                        this.mDoodleInfoConfig.owner,
                        current.sequence,
                        current.content,
                        current.index,
                        2
                    )
                } else if (current is SendLabelAction) {
                    boardAction = RedoAction(
                        current.timestamp,
                        current.userId,
                        current.sessionId,
                        0x0L,
                        this.mDoodleInfoConfig.owner,
                        current.sequence,
                        current.label,
                        current.count,
                        2
                    )
                } else {
                    boardAction = null
                }
                if (boardAction != null) {
                    output.add(boardAction)
                }
                index++
                continue
            }
            val currentPoint = current as? SendPointAction ?: continue
            // A lone up, outside any run, closes the previous stroke in output when the two
            // timestamps match; either way the carried points are cleared.
            if (!isDownOrMove(currentPoint)) {
                if (output.size > 0 && output[output.size - 1].timestamp == current.timestamp) {
                    val previous = output[output.size - 1]
                    if (previous is StrokeAction && previous.timestamp == current.timestamp) {
                        val point = StrokeAction.Point2(
                            currentPoint.x,
                            currentPoint.y,
                            currentPoint.sequence,
                            currentPoint.angle,
                            currentPoint.scaledPressure,
                            currentPoint.pressure,
                            0x0
                        )
                        previous.addPoint(point)
                        // The index is set after the point is added, but the list holds the same
                        // object, so the stored point ends with index 2.
                        point.index = 0x2
                    }
                }
                if (forLocal) {
                    this.pendingStartActionLocal = null
                    this.pendingStartAction = null
                } else {
                    this.lastSendAction = null
                    this.prevSendAction = null
                }
                index++
                continue
            }
            // Gathers one run of downs and moves from index on, ending with an up if the run has
            // one; cursor comes to rest on the last item that belongs to the run.
            val strokePoints = ArrayList<StrokeAction.Point2>()
            var cursor = index
            // Index of the last down/move point taken into the stroke.
            var lastStrokeIndex = index
            while (true) {
                if (cursor >= total) {
                    cursor = lastStrokeIndex
                    break
                }
                val item = pendingSendActions[cursor]
                // On an up, its point is added with index 2; on any other type the run just ends.
                // cursor steps back so the outer loop goes on from that item.
                if (!isDownOrMove(item)) {
                    if (item.type == SendActionType.SEND_ACTION_UP) {
                        val pointAction = item as? SendPointAction ?: continue
                        val point = StrokeAction.Point2(
                            pointAction.x,
                            pointAction.y,
                            pointAction.sequence,
                            pointAction.angle,
                            pointAction.scaledPressure,
                            pointAction.pressure,
                            0x2
                        )
                        strokePoints.add(point)
                    }
                    cursor--
                    break
                }
                val pointAction = item as? SendPointAction
                if (pointAction != null) {
                    val point = StrokeAction.Point2(
                        pointAction.x,
                        pointAction.y,
                        pointAction.sequence,
                        pointAction.angle,
                        pointAction.scaledPressure,
                        pointAction.pressure,
                        0x0
                    )
                    strokePoints.add(point)
                    // A down is added twice as the same object, and setting the index after the
                    // first add makes both entries 1; with the head removed later, the copy still
                    // begins the stroke.
                    if (item.type == SendActionType.SEND_ACTION_DOWN) {
                        point.index = 0x1
                        strokePoints.add(point)
                    }
                    // A down starts the carried pair again; a move shifts newest to previous, so
                    // after down, m1, m2 the pair is (m1, m2).
                    if (pointAction.type == SendActionType.SEND_ACTION_DOWN) {
                        if (forLocal) {
                            this.pendingStartActionLocal = pointAction
                            this.pendingStartAction = null
                        } else {
                            this.lastSendAction = pointAction
                            this.prevSendAction = null
                        }
                    } else if (forLocal) {
                        this.pendingStartAction = this.pendingStartActionLocal
                        this.pendingStartActionLocal = pointAction
                    } else {
                        this.prevSendAction = this.lastSendAction
                        this.lastSendAction = pointAction
                    }
                    lastStrokeIndex = cursor
                    cursor++
                }
            }

            // Three points are the minimum: a down alone gives two entries. Down plus one move
            // gives three; the first entry is removed as head and the other two are the stroke's
            // points.
            if (strokePoints.size >= 0x3) {
                val head = strokePoints.removeAt(0)
                val record = StrokeAction(
                    currentPoint.timestamp,
                    currentPoint.payload ?: "",
                    currentPoint.userId,
                    currentPoint.sessionId,
                    0x0L,
                    this.mDoodleInfoConfig.owner,
                    currentPoint.sequence,
                    strokePoints,
                    head,
                    2
                )
                record.setLabel(this.mDoodleInfoConfig.ownerName)
                record.setStrokeWidth(5f)
                record.setColor(DoodleConfig.get().penColor)
                output.add(record)
            } else {
                LogRelay.log(TAG, "handleOriginAction: i = $cursor j = $total")
                // Too few points at the very end of the batch means the stroke may still grow, so
                // processing stops and the caller keeps the actions; a short run in mid batch is
                // logged and skipped.
                if (cursor == total - 1) {
                    if (extraCount > 0) {
                        pendingSendActions.removeAt(0)
                    }
                    if (extraCount > 0x1) {
                        pendingSendActions.removeAt(0)
                    }
                    return false
                }
                LogRelay.log(TAG, "handleOriginAction: only one point ")
            }

            index = cursor
            index++
            continue@outer
        }
        // The carried actions are removed again so the caller never forwards them a second time.
        if (extraCount > 0) {
            pendingSendActions.removeAt(0)
        }
        if (extraCount > 0x1) {
            pendingSendActions.removeAt(0)
        }
        return true
    }

    /**
     * Only the room user's traces of known type are used; consecutive actions that share a
     * timestamp make one record, so timestamps 5, 5, 7 give records of two points and one point.
     */
    private fun traceActionsToActions(traceActions: List<TraceAction>): List<Action> {
        val records = ArrayList<StrokeAction2>()
        val userId = this.sendBridge.roomId
        var current: StrokeAction2? = null
        for (action in traceActions) {
            if (action.userId != userId || action.traceType === TraceType.Unknown) {
                continue
            }
            if (current == null) {
                current = newTraceRecord(action)
                records.add(current)
                continue
            }
            if (action.timestamp != current.timestamp) {
                current = newTraceRecord(action)
                records.add(current)
                continue
            }
            current.addPoint(toPoint(action))
        }
        return traceRecordsToActions(records)
    }

    /**
     * Sends the packets in one list through submitPassPackets; a null or empty list only logs and
     * returns.
     */
    private fun sendLocalTraces(boardId: String, traces: List<DoodleSendPacket>?) {
        LogRelay.log(TAG, "sendLocalTrace: begin")
        if (traces == null || traces.isEmpty()) {
            LogRelay.log(TAG, "sendLocalTrace: end list null")
            return
        }
        val packets = ArrayList<DoodleSendPacket>()
        packets.addAll(traces)
        val packetList = DoodleSendPacketList(
            this.mDoodleInfoConfig.id,
            this.sendBridge.sessionId,
            boardId,
            this.mDoodleInfoConfig.owner,
            packets
        )
        doodleSender?.submitPassPackets(packetList, traceSendCallback)
    }

    /**
     * Adds the action and updates the last-point cache under the lock, then makes sure the thread
     * exists and posts at most one flush 20 ms later.
     */
    fun enqueueSendAction(sendAction: SendAction) {
        synchronized(this.sendLock) {
            sendBaseActions.add(sendAction)
            recordLastAction(sendAction)
            this.hasPendingActions = true
        }
        ensureSendThread()
        val handler = this.sendThread?.getHandler()
        if (handler != null) {
            synchronized(this.sendLock) {
                // If the handler is not ready yet, nothing is posted here; onLooperPrepared posts
                // an immediate flush that picks up these actions.
                if (!this.flushScheduled) {
                    this.flushScheduled = true
                    handler.sendMessageDelayed(Message.obtain(handler, MSG_TYPE_FLUSH), 20L)
                }
            }
        }
    }

    /**
     * Dropped at once while sending is disabled. This method never starts the thread, so until
     * enqueueSendAction has created it, actions wait for the first posted trace message.
     */
    fun enqueueTraceAction(traceAction: TraceAction) {
        if (this.sendBridge.config.isSendDisabled()) {
            return
        }
        synchronized(this.traceLock) {
            sendTraceActions.add(traceAction)
        }
        val handler = this.sendThread?.getHandler()
        if (handler != null) {
            // The flag is read and set outside traceLock, so two callers at once may each post a
            // message; an extra pass finds the list empty and returns.
            if (this.traceFlushScheduled) {
                return
            }
            this.traceFlushScheduled = true
            synchronized(this.traceLock) {
                handler.sendMessageDelayed(Message.obtain(handler, MSG_TYPE_TRACE), 200L)
            }
        }
    }

    /**
     * Quitting leaves sendThread set, so ensureSendThread will not start a new thread after this
     * call.
     */
    fun stopSendThread() {
        try {
            this.sendThread?.quit()
        } catch (e: Exception) {
        }
    }

    /**
     * Runs on SendThread for MSG_TYPE_LOCAL_FLUSH: converts the waiting raw actions into one
     * packet, submits one board's queue and posts the next pass while any board still has packets.
     */
    fun sendLocalActions() {
        LogRelay.log(TAG, "sendLocal: begin")
        // isLocalSending stays true until it is known whether another local send follows.
        var localSendScheduled = true
        this.isLocalSending = true
        val boardId = this.sendBridge.roomId

        if (toRemoteBaseActions.size > 0) {
            synchronized(this.sendLock) {
                val originActions = ArrayList<BaseAction>()
                val pendingSendActions = ArrayList<SendAction>()
                pendingSendActions.addAll(toRemoteBaseActions)
                if (readyToSendActions.size > 0) {
                    // Actions kept from an incomplete earlier pass go in front, so the stroke they
                    // started is built together with the new input.
                    pendingSendActions.addAll(0, readyToSendActions)
                    readyToSendActions.clear()
                }
                val handled = handleOriginActions(pendingSendActions, originActions, true)
                // An incomplete stroke stops the pass with no message posted; the actions wait in
                // readyToSendActions until flushPendingActions posts the next local flush.
                if (!handled) {
                    this.isLocalSending = false
                    readyToSendActions.addAll(0, pendingSendActions)
                    toRemoteBaseActions.clear()
                    return
                }
                toRemoteBaseActions.clear()

                if (originActions.size > 0) {
                    // The packet id comes from the first action's shapeId, but the packet is
                    // queued under roomId; the two keys can differ.
                    val doodleId = originActions[0].shapeId
                    val boardActions = toBoardActions(originActions)
                    val packet = buildDoodleTrace(doodleId, boardActions)
                    if (packet != null) {
                        var traces = this.pendingTracesByBoard[boardId]
                        if (traces == null) {
                            traces = ArrayList()
                            this.pendingTracesByBoard[boardId] = traces
                        }
                        traces.add(packet)
                    }
                }
            }
        }

        // The room's own board is preferred; otherwise the first other board found with packets is
        // flushed, one board per pass.
        val currentBoardTraces = this.pendingTracesByBoard[boardId]
        if (currentBoardTraces != null && currentBoardTraces.isNotEmpty()) {
            flushBoardTraces(boardId)
            val handler = this.sendThread?.getHandler()
            if (handler != null) {
                handler.sendMessageDelayed(Message.obtain(handler, MSG_TYPE_LOCAL_FLUSH), this.sendIntervalMs)
            }
        } else {
            var boardCount = 0
            for (key in this.pendingTracesByBoard.keys) {
                val values = this.pendingTracesByBoard[key]
                if (values != null && values.size > 0) {
                    flushBoardTraces(key)
                    val handler = this.sendThread?.getHandler()
                    if (handler != null) {
                        handler.sendMessageDelayed(Message.obtain(handler, MSG_TYPE_LOCAL_FLUSH), this.sendIntervalMs)
                    }
                    boardCount++
                    break
                }
            }
            // When no board had packets, no message is posted and isLocalSending is cleared below,
            // so the next flushPendingActions can start passes again.
            localSendScheduled = boardCount != 0
        }

        if (!localSendScheduled) {
            this.isLocalSending = false
        }
    }

    /**
     * Runs on SendThread for MSG_TYPE_TRACE: takes every queued trace action, builds one packet
     * under the first action's userId and submits it.
     */
    fun sendLocalTraceActions() {
        LogRelay.log(TAG, "sendLocalTrace: begin")
        if (sendTraceActions.isEmpty()) {
            return
        }
        synchronized(this.traceLock) {
            val pendingTraceActions = ArrayList<TraceAction>()
            if (sendTraceActions.size > 0) {
                pendingTraceActions.addAll(0, sendTraceActions)
                sendTraceActions.clear()
            }
            if (!pendingTraceActions.isEmpty()) {
                val boardId = pendingTraceActions[0].userId
                val boardActions = traceActionsToActions(pendingTraceActions)
                if (boardActions.isNotEmpty()) {
                    val packet = buildDoodleTrace(boardId, boardActions)
                    if (packet != null) {
                        sendLocalTraces(boardId, listOf(packet))
                    }
                }
                // The flag is cleared only when actions were taken; an empty list returns early
                // and leaves it set.
                this.traceFlushScheduled = false
            }
        }
    }

    /**
     * Resends the cached last point of a board as a closed stroke, with at most one submission in
     * flight, then clears every carried point so the next batch starts a fresh stroke.
     */
    fun checkSendLastBoardAction(doodleId: String) {
        LogRelay.log(TAG, "checkSendLastBoardAction begin")
        if (this.isSending) {
            LogRelay.log(TAG, "checkSendLastBoardAction end: isSending")
            return
        }
        val lastAction = this.lastActionByDoodle[doodleId]
        if (lastAction == null) {
            LogRelay.log(TAG, "checkSendLastBoardAction end: action null")
            return
        }
        // The same id is given to buildPacketFromActions as the board and used as the cached key;
        // that method then picks the packet id from the action's userId.
        val boardAction = buildLastBoardAction(lastAction)
        val packet = buildPacketFromActions(doodleId, listOf(boardAction))
        if (packet == null) {
            LogRelay.log(TAG, "checkSendLastBoardAction end: packet null")
            return
        }
        val packetList = DoodleSendPacketList(
            this.mDoodleInfoConfig.id,
            this.sendBridge.sessionId,
            doodleId,
            this.mDoodleInfoConfig.owner,
            listOf(packet)
        )
        val sender = this.doodleSender
        if (sender != null) {
            this.isSending = true
            sender.submitPackets(packetList, true, object : IdListCallback {
                override fun onSendFailed(boardId: String, packetIds: List<Int>) {
                    LogRelay.log(TAG, "checkSendLastBoardAction finish: fail")
                    isSending = false
                }

                override fun onSendSuccess(boardId: String, packetIds: List<Int>) {
                    LogRelay.log(TAG, "checkSendLastBoardAction finish: success")
                    // Only success forgets the cached point; after a failure a later call sends it
                    // again.
                    lastActionByDoodle.remove(boardId)
                    isSending = false
                }
            })
        }
        // These resets happen even when no sender is set or nothing was submitted.
        this.pendingStartActionLocal = null
        this.pendingStartAction = null
        this.lastSendAction = null
        this.prevSendAction = null
    }

    /**
     * Runs on SendThread for MSG_TYPE_FLUSH: drains the inbox, preprocesses it, converts it for
     * the host pages and hands the raw actions to the local send pass.
     */
    fun flushPendingActions() {
        this.flushScheduled = true
        // The emptiness check runs outside the lock; an action added just after it still sets
        // hasPendingActions and posts its own flush.
        if (sendBaseActions.size <= 0 || !this.hasPendingActions) {
            this.flushScheduled = false
            return
        }
        val toProcess = ArrayList<SendAction>()
        synchronized(this.sendLock) {
            this.hasPendingActions = false
            toProcess.addAll(sendBaseActions)
            sendBaseActions.clear()
            this.flushScheduled = false
        }
        val originActions = ArrayList<BaseAction>()
        // Only the new batch is preprocessed; actions kept from an earlier call are prepended
        // afterwards, so they are not preprocessed twice.
        sendBatch(toProcess)
        if (this.pendingActions.size > 0) {
            toProcess.addAll(0, this.pendingActions)
            this.pendingActions.clear()
        }
        val handled = handleOriginActions(toProcess, originActions, false)
        if (!handled) {
            // Without a complete stroke, the whole batch, carried actions already removed, waits
            // for the next flush, and the host gets nothing this time.
            this.pendingActions.addAll(toProcess)
            return
        }
        // While sending is disabled, converted actions still reach the host pages but are not
        // queued for the network.
        if (!this.sendBridge.config.isSendDisabled()) {
            toRemoteBaseActions.addAll(toProcess)
        }
        // Posts a local pass only if none is pending, so the send rate follows sendIntervalMs and
        // not the input rate.
        if (!this.isLocalSending) {
            this.isLocalSending = true
            val handler = this.sendThread?.getHandler()
            if (handler != null) {
                handler.sendMessageDelayed(Message.obtain(handler, MSG_TYPE_LOCAL_FLUSH), this.sendIntervalMs)
            }
        }
        toProcess.clear()
        // The converted actions go to the host here, before any network result is known.
        if (originActions.size > 0) {
            this.sendBridge.appendPages(originActions)
        }
    }

    /**
     * Background worker that flushes batched actions and coordinates local
     * and trace sends on a dedicated handler.
     */
    class SendThread(
        name: String?,
        private val mDoodleSendManager: DoodleSendManager
    ) : HandlerThread(name) {

        /**
         * Null until onLooperPrepared runs on the new thread, which is why callers check
         * getHandler for null.
         */
        private var handler: Handler? = null

        fun getHandler(): Handler? {
            return this.handler
        }

        /**
         * The handler is built on this thread's looper, so all three message types run one after
         * another on SendThread.
         */
        override fun onLooperPrepared() {
            super.onLooperPrepared()
            val local = this
            val sender = object : Handler(local.getLooper()) {
                override fun handleMessage(msg: Message) {
                    super.handleMessage(msg)
                    if (msg.what == MSG_TYPE_FLUSH) {
                        local.mDoodleSendManager.flushPendingActions()
                    } else if (msg.what == MSG_TYPE_LOCAL_FLUSH) {
                        // While sending is disabled the pass is skipped and isLocalSending is
                        // cleared, so flushPendingActions can post a new pass later.
                        if (!local.mDoodleSendManager.getSendBridge().config.isSendDisabled()) {
                            local.mDoodleSendManager.sendLocalActions()
                        } else {
                            local.mDoodleSendManager.isLocalSending = false
                        }
                    } else if (msg.what == MSG_TYPE_TRACE) {
                        if (!local.mDoodleSendManager.getSendBridge().config.isSendDisabled()) {
                            local.mDoodleSendManager.sendLocalTraceActions()
                        } else {
                            // Clearing the flag lets a later enqueueTraceAction post a new trace
                            // message once sending is enabled again.
                            local.mDoodleSendManager.traceFlushScheduled = false
                        }
                    }
                }
            }
            local.handler = sender
            // The startup messages drain whatever was queued before the handler existed: an
            // immediate flush, then a local pass and a trace pass 200 ms later.
            sender.removeMessages(MSG_TYPE_FLUSH)
            Message.obtain(sender, MSG_TYPE_FLUSH).sendToTarget()
            sender.sendMessageDelayed(Message.obtain(sender, MSG_TYPE_LOCAL_FLUSH), 200L)
            sender.sendMessageDelayed(Message.obtain(sender, MSG_TYPE_TRACE), 200L)
        }
    }

    companion object {
        private const val TAG = "doodle_DoodleSendManager"

        /**
         * The what codes of the handler's messages; other codes are ignored.
         */
        private const val MSG_TYPE_FLUSH = 1
        private const val MSG_TYPE_LOCAL_FLUSH = 2
        private const val MSG_TYPE_TRACE = 3

        /**
         * Per-packet states kept in packetStatusByBoard; SENDING marks a packet that was submitted
         * but has not been answered yet.
         */
        private const val TRACE_SEND_STATUS_SUCCESS = 1
        private const val TRACE_SEND_STATUS_FAIL = 2
        private const val TRACE_SEND_STATUS_SENDING = 3
    }
}
