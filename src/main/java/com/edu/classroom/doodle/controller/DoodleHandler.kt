package com.edu.classroom.doodle.controller

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Bundle
import android.os.SystemClock
import android.text.TextUtils
import android.view.MotionEvent
import com.edu.classroom.doodle.model.DoodleConfig
import com.edu.classroom.doodle.model.action.ArrowAction
import com.edu.classroom.doodle.model.action.BaseAction
import com.edu.classroom.doodle.model.action.CircleAction
import com.edu.classroom.doodle.model.action.DashLineAction
import com.edu.classroom.doodle.model.action.DisplayAction
import com.edu.classroom.doodle.model.action.EllipseAction
import com.edu.classroom.doodle.model.action.EraserTraceAction
import com.edu.classroom.doodle.model.action.StrokeAction
import com.edu.classroom.doodle.model.action.PictureAction
import com.edu.classroom.doodle.model.action.RectangleAction
import com.edu.classroom.doodle.model.action.RedoAction
import com.edu.classroom.doodle.model.action.ScaleAction
import com.edu.classroom.doodle.model.action.SegmentAction
import com.edu.classroom.doodle.model.action.TextAction
import com.edu.classroom.doodle.model.action.TriangleAction
import com.edu.classroom.doodle.model.action.UndoAction
import com.edu.classroom.doodle.model.operations.BaseOperation
import com.edu.classroom.doodle.model.operations.CleanOperation
import com.edu.classroom.doodle.model.operations.DrawOperation
import com.edu.classroom.doodle.model.operations.EraseOperation
import com.edu.classroom.doodle.model.operations.OperationType
import com.edu.classroom.doodle.model.operations.RedoOperation
import com.edu.classroom.doodle.model.operations.ScaleOperation
import com.edu.classroom.doodle.model.operations.ShapeOperation
import com.edu.classroom.doodle.model.operations.StrokeOperation
import com.edu.classroom.doodle.model.operations.UndoOperation
import com.edu.classroom.doodle.model.senderaction.DownSendAction
import com.edu.classroom.doodle.model.senderaction.EraserTraceSendAction
import com.edu.classroom.doodle.model.senderaction.HideSendAction
import com.edu.classroom.doodle.model.senderaction.MoveSendAction
import com.edu.classroom.doodle.model.senderaction.UpSendAction
import com.edu.classroom.doodle.model.shapes.BaseShape
import com.edu.classroom.doodle.model.shapes.CircleShape
import com.edu.classroom.doodle.model.shapes.DashLine
import com.edu.classroom.doodle.model.shapes.DoodleStroke
import com.edu.classroom.doodle.model.shapes.EraserShape
import com.edu.classroom.doodle.model.shapes.ImageShape
import com.edu.classroom.doodle.model.shapes.LineShape
import com.edu.classroom.doodle.model.shapes.MultiLine
import com.edu.classroom.doodle.model.shapes.OvalShape
import com.edu.classroom.doodle.model.shapes.PathShape
import com.edu.classroom.doodle.model.shapes.PolygonShape
import com.edu.classroom.doodle.model.shapes.ShapeBriefInfo
import com.edu.classroom.doodle.model.shapes.TextShape
import com.edu.classroom.doodle.model.shapes.TriangleShape
import com.edu.classroom.doodle.view.DoodleView
import com.edu.classroom.doodle.host.TouchDoodleHost
import com.edu.classroom.doodle.convert.DisplayUtil
import com.edu.classroom.doodle.convert.DoodleExecutor
import com.edu.classroom.doodle.convert.LogRelay
import com.edu.classroom.doodle.convert.TouchMoveFilter
import edu.drariza.board.ActionType
import java.util.Collections
import java.util.LinkedList
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.math.pow

class DoodleHandler(
    val doodleId: String,
    private val attachId: String,
    private val drawBridge: TouchDoodleHost,
) {

    companion object {
        private val flushLock = ByteArray(1)
    }

    @Volatile
    private var dirty: Boolean = false

    private val context: Context = DoodleConfig.get().context.applicationContext
    val operations: MutableList<BaseOperation> = Collections.synchronizedList(LinkedList<BaseOperation>())
    private val operationByShape: MutableMap<ShapeBriefInfo, BaseOperation> = HashMap()
    /**
     * Holds the timestamps of actions already turned into operations; actions repeating a
     * timestamp are dropped, so the timestamp works as the duplicate key.
     */
    private val receivedSeqList: HashSet<Long> by lazy(DoodleHandlerReceivedSeqListClosure2)
    var lastX = 0f
    var lastY = 0f
    var outOfOrderCount: Int = 0
        private set

    private val lastTimeByOperator: MutableMap<String, Long> = HashMap()
    private val pointFilter = TouchMoveFilter()

    private var strokeStartTime = -1L
        get() {
            if (field < 0) {
                refreshStrokeStartTime()
            }
            return field
        }

    private var pathStartTime = -1L
        get() {
            if (field < 0) {
                refreshPathStartTime()
            }
            return field
        }

    private val currentTime: Long
        get() = LogRelay.currentTimeMillis()

    private val eventTimeNow: Long
        get() = currentTime


    private var refreshCutoffTime: Long = -1L

    private var lastFullRefreshTime = -1L
    private val pendingActions = ArrayList<BaseAction>()
    private val pendingActionLock = ByteArray(0)

    private val undoOperations = ArrayList<UndoOperation>()

    init {
        LogRelay.log("doodle_doodleHandler", "DoodleHandler init, doodleId=$doodleId")
        // The filter threshold is a squared distance: 4dp squared, for example 8px at density 2
        // gives 64, which suggests the filter compares squared distances.
        val threshold = DisplayUtil.dipToPx(context, 4f).toDouble().pow(2.0).toFloat()
        pointFilter.setThreshold(threshold)
    }

    private fun handleActionDown(x: Float, y: Float, eventTime: Long, pressure: Float) {
        val doodleWidth = drawBridge.config.pageWidth
        val doodleHeight = drawBridge.config.pageHeight
        // In eraser mode the coordinates are sent normalized to a 10000-unit board
        if (drawBridge.config.isEraserMode) {
            // Eraser input is scaled to a 10000-unit board: x = 540 on a 1080px-wide canvas
            // becomes 5000.
            sendTouchDownAction(x * 10000 / doodleWidth, y * 10000 / doodleHeight, eventTime)
            return
        }

        // The filter's last point is seeded on down so the first move is measured against the
        // touch-down position.
        pointFilter.setLastPoint(x, y)
        val mode = drawBridge.config.getDoodle(doodleId)
        if (mode.actionType == ActionType.ActionType_Stroke) {
            val action = DownSendAction(
                refreshStrokeStartTime(), eventTimeNow.toString(), doodleId,
                attachId, eventTime, x, y, pressure
            )
            drawBridge.sendManager.enqueueSendAction(action)
        }
    }

    private fun handleActionMove(x: Float, y: Float, eventTime: Long, pressure: Float) {
        val doodleWidth = drawBridge.config.pageWidth
        val doodleHeight = drawBridge.config.pageHeight
        if (drawBridge.config.isEraserMode) {
            handleEraseMove(x * 10000 / doodleWidth, y * 10000 / doodleHeight, eventTime)
            return
        }
        // Moves closer than the filter threshold to the last forwarded point are dropped and not
        // sent.
        val forward = pointFilter.updateIfMoved(x, y)
        if (!forward) {
            LogRelay.log(
                "doodle_doodleHandler",
                "handleActionMove: remove point x = $x y = $y"
            )
            return
        }
        pointFilter.setLastPoint(x, y)
        val mode = drawBridge.config.getDoodle(doodleId)
        if (mode.actionType == ActionType.ActionType_Stroke) {
            val action = MoveSendAction(
                strokeStartTime, eventTimeNow.toString(), doodleId, attachId,
                eventTime, x, y, pressure
            )
            drawBridge.sendManager.enqueueSendAction(action)
        }
    }

    private fun handleActionUp(
        x: Float,
        y: Float,
        eventTime: Long,
        pressure: Float,
        interrupt: Boolean
    ) {
        val doodleWidth = drawBridge.config.pageWidth
        val doodleHeight = drawBridge.config.pageHeight
        if (drawBridge.config.isEraserMode) {
            sendTouchUpAction(x * 10000 / doodleWidth, y * 10000 / doodleHeight, eventTime)
            return
        }
        val mode = drawBridge.config.getDoodle(doodleId)
        if (mode.actionType == ActionType.ActionType_Stroke) {
            val action = UpSendAction(
                strokeStartTime, eventTimeNow.toString(), doodleId, attachId,
                eventTime, x, y, pressure
            )
            // A cancelled gesture still sends an up action, with the confirmed flag carrying the
            // interrupt state.
            action.setConfirmed(interrupt)
            drawBridge.sendManager.enqueueSendAction(action)
        }
    }

    /**
     * 添加操作
     */
    private fun addOperationFromAction(action: BaseAction) {
        if (!action.isValid) return
        // Duplicate control actions with a known timestamp are ignored so a resent action is not
        // applied twice.
        if (receivedSeqList.contains(action.timestamp)) {
            return
        }
        receivedSeqList.add(action.timestamp)
        val type = action.type ?: return
        val timestamp = action.getTimestamp()
        val operator = action.groupId
        val duration = action.duration
        // actionTypeMap translates the enum ordinal into a local branch number; unmapped types
        // fall to else and add nothing.
        val opItem = when (BoardActionSwitchMaps.`$SwitchMap$edu$classroom$board$ActionType`[type.ordinal]) {
            1 -> {
                val eraseAction = action as DisplayAction
                EraseOperation(timestamp, operator, eraseAction, eraseAction.duration)
            }
            2 -> {
                CleanOperation(timestamp, operator, duration)
            }
            3 -> {
                val undoAction = action as UndoAction
                UndoOperation(timestamp, operator, duration, undoAction.shapes)
            }
            4 -> {
                val redoAction = action as RedoAction
                RedoOperation(timestamp, operator, duration, redoAction.shapes)
            }
            5 -> {
                val scaleAction = action as ScaleAction
                ScaleOperation(timestamp, operator, duration, scaleAction.items)
            }
            else -> {
                return
            }
        }
        // The operation's sequence comes from the server time, not the local timestamp.
        opItem.sequence = action.serverTime
        operations.add(opItem)
        val shape = opItem.drawable
        operationByShape[shape] = opItem
    }

    /**
     * 处理擦除，撤销，重做保持顺序（重点）
     *
     * Runs under the operations lock, so every caller replays with the list held.
     */
    private fun handleCtrlOp(): Unit = synchronized(operations) {
        // Both views must finish their own drawing before the flags change, or a draw in progress
        // could read a half-rebuilt state.
        waitForDrawToFinish(drawBridge.requireDoodleView())
        waitForDrawToFinish(drawBridge.doodleViewOrNull)
        drawBridge.requireDoodleView().handlingCtrlOp = true
        drawBridge.doodleViewOrNull?.handlingCtrlOp = true
        val st = SystemClock.elapsedRealtime()
        var lastCleanTs = -1L
        // Every operation is reset before replay so the visibility, selection and phase flags are
        // rebuilt from scratch on each pass instead of accumulating from earlier passes.
        operations.forEach {
            it.reset()
        }
        // Walks the operations in their stored order.
        for (idx in 0 until operations.size) {
            val op = operations[idx]
            val opType = op.type
            // Only a hidden CLEAN counts as the latest clean; anything older than its timestamp is
            // marked selected below.
            if (opType == OperationType.CLEAN && !op.isVisible && op.timestamp > lastCleanTs) {
                lastCleanTs = op.timestamp
            }
            if (op.timestamp < lastCleanTs) {
                // When clearOnErase is off, a clean only selects strokes that are already erasing;
                // other operations older than the clean are always selected.
                if (!DoodleConfig.get().clearOnErase && op is StrokeOperation) {
                    val shape = op.shape
                    if (shape != null && shape.isErasing) {
                        op.isSelected = true
                    }
                } else {
                    op.isSelected = true
                }
            }
            when (opType) {
                OperationType.UNDO -> {
                    (op as UndoOperation?)?.apply {
                        if (!this.isVisible) {
                            for (r in this.shapes) {
                                operationByShape[r]?.isVisible = true
                            }
                        }
                    }
                }
                OperationType.REDO -> {
                    (op as RedoOperation?)?.apply {
                        for (r in this.shapes.orEmpty()) {
                            val operation = operationByShape[r]
                            // A redo only re-shows entries whose operation is an UNDO, cancelling
                            // that undo.
                            if (operation != null && operation.type == OperationType.UNDO) {
                                operation.isVisible = true
                            }
                        }
                    }
                }
                OperationType.ERASE -> {
                    if (!op.isVisible) {
                        (op as EraseOperation?)?.apply {
                            val ea = this.eraseArea
                            if (ea != null) {
                                for (r in ea.shapes) {
                                    val shapeOp = operationByShape[r]
                                    if (shapeOp != null && shapeOp is DrawOperation<*>) {
                                        // The erase area's display state is copied onto every
                                        // drawable shape it covers, so later passes read the phase
                                        // from the shape's operation.
                                        shapeOp.phase = ea.displayState
                                    }
                                }
                            }
                        }
                    }
                }
                OperationType.SCALE -> {
                    if (!op.isVisible) {
                        (op as ScaleOperation?)?.apply {
                            for (r in this.points.orEmpty()) {
                                val shapeOp = operationByShape[r.shape]
                                if (shapeOp != null && shapeOp is DrawOperation<*>) {
                                    val child = (shapeOp as DrawOperation<*>)
                                    // A parent is attached only once per shape, so replaying the
                                    // same scale operation on a later pass does not stack parents.
                                    if (!child.shape.hasParent()) {
                                        val parent = createShapeFromAction(r.action, true)
                                        if (parent != null) {
                                            // The unchecked cast is needed because the parent
                                            // shape must point back at the child's operation as
                                            // DrawOperation<BaseShape>.
                                            parent.setOperation(child as DrawOperation<BaseShape>)
                                            child.shape.setParent(parent)
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                else -> {
                }
            }
        }

        // Phase 3 marks shapes already hidden by the eraser
        val needResend = operations.any {
            // Undo availability is reported when any hidden operation exists that is not an undo
            // or redo and is not a draw operation already in phase 3.
            !it.isVisible &&
                    it.type != OperationType.REDO && it.type != OperationType.UNDO && (it !is DrawOperation<*> || (it as DrawOperation<*>).phase != 3)
        }
        drawBridge.dispatchAction(ActionType.ActionType_Undo, needResend)

        undoOperations.clear()

        // Walking from the list end collects hidden undos and stops at the first operation that is
        // neither undo nor redo, so redo is offered only for a trailing run of undos.
        for (idx2 in 0 until operations.size) {
            val op = operations[operations.size - 1 - idx2]
            if (op.type == OperationType.UNDO) {
                val undoOp = op as UndoOperation?
                if (undoOp != null && !undoOp.isVisible) {
                    undoOperations.add(undoOp)
                }
            } else if (op.type != OperationType.REDO) {
                break
            }
        }
        drawBridge.dispatchAction(ActionType.ActionType_Redo, undoOperations.size > 0)

        // Both views are released here; an exception earlier in this method would leave
        // handlingCtrlOp set to true.
        drawBridge.requireDoodleView().handlingCtrlOp = false
        drawBridge.doodleViewOrNull?.handlingCtrlOp = false
        val delta = SystemClock.elapsedRealtime() - st
        LogRelay.log("doodle_doodleHandler", "handleCtrlOp: cost $delta")
    }

    private fun sendTouchDownAction(x: Float, y: Float, eventTime: Long) {
        lastX = x
        lastY = y
        // Eraser trace type 1 opens a new path and starts a fresh path start time shared by the
        // following moves and up.
        val action = EraserTraceSendAction(1, refreshPathStartTime(), doodleId, attachId, eventTime, x, y)
        drawBridge.sendManager.enqueueTraceAction(action)
    }

    private fun handleEraseMove(x: Float, y: Float, eventTime: Long) {
        // Hit testing runs on the executor, so lastX and lastY are updated after the scan and the
        // trace action below may be sent before the hits.
        DoodleExecutor.getInst().executor.execute {
            synchronized(operations) {
                for (op in operations) {
                    if (op !is DrawOperation<*>) {
                        continue
                    }
                    val shape = op.shape
                    // Each drawable shape is hit-tested against the segment from the previous
                    // eraser point to this one.
                    if (shape.isDrawable && (op as DrawOperation<BaseShape>).shape.hitTest(
                            lastX,
                            lastY,
                            x,
                            y
                        )
                    ) {
                        val action = HideSendAction(
                            refreshStrokeStartTime(), doodleId, attachId, eventTime,
                            op.getOperator(), op.getTimestamp()
                        )
                        // Phase 1 is set locally at once so the shape is hidden before the hide
                        // action comes back from the sender.
                        op.phase = 1
                        drawBridge.sendManager.enqueueSendAction(action)
                    }
                }
            }
            lastX = x
            lastY = y
        }
        val action = EraserTraceSendAction(0, this@DoodleHandler.pathStartTime, doodleId, attachId, eventTime, x, y)
        drawBridge.sendManager.enqueueTraceAction(action)
    }

    private fun sendTouchUpAction(x: Float, y: Float, eventTime: Long) {
        val action = EraserTraceSendAction(2, this@DoodleHandler.pathStartTime, doodleId, attachId, eventTime, x, y)
        drawBridge.sendManager.enqueueTraceAction(action)
    }

    private fun applyEraserAction(eraserTraceAction: EraserTraceAction?, isLocal: Boolean, interrupt: Boolean) {
        eraserTraceAction ?: return
        val ts = eraserTraceAction.timestamp
        var eo: BaseOperation? = null
        // Matching runs on a snapshot copy so other threads may keep adding to operations while it
        // is scanned.
        val list = CopyOnWriteArrayList<BaseOperation>()
        list.addAll(operations)
        for (op in list) {
            // An existing operation is matched by timestamp plus owner, so continued traces extend
            // one shape instead of creating a new one.
            if (op.timestamp == ts &&
                TextUtils.equals(op.operator, eraserTraceAction.groupId)
            ) {
                eo = op
                break
            }
        }

        if (eo is ShapeOperation) {
            // Local drawing happens immediately only when this handler's board is the current room
            // and the action is local.
            if (doodleId == drawBridge.roomId && isLocal) {
                (eo as ShapeOperation).applyAction(eraserTraceAction, true, interrupt)
            } else {
                (eo as ShapeOperation).applyAction(eraserTraceAction, false, interrupt)
            }
            // The sequence is kept at the smallest server time seen among actions merged into the
            // operation.
            if (eraserTraceAction.serverTime < eo.sequence) {
                eo.sequence = eraserTraceAction.serverTime
            }
        } else {
            addEraserOperation(eraserTraceAction, isLocal, interrupt)
        }
    }

    private fun applyLineAction(lineAction: StrokeAction?, isLocal: Boolean, interrupt: Boolean) {
        lineAction ?: return
        val ts = lineAction.timestamp
        var eo: BaseOperation? = null
        val list = CopyOnWriteArrayList<BaseOperation>()
        list.addAll(operations)
        for (op in list) {
            if (op.timestamp == ts &&
                TextUtils.equals(op.operator, lineAction.groupId)
            ) {
                eo = op
                break
            }
        }

        if (eo != null && eo is StrokeOperation) {
            if (doodleId == drawBridge.roomId && isLocal) {
                (eo as StrokeOperation).appendStroke(lineAction, true, interrupt)
            } else {
                (eo as StrokeOperation).appendStroke(lineAction, false, interrupt)
            }
            if (lineAction.serverTime < eo.sequence) {
                eo.sequence = lineAction.serverTime
            }
        } else {
            addLineOperation(lineAction, isLocal, interrupt)
        }
    }

    private fun applyShapeAction(action: BaseAction?, isLocal: Boolean) {
        if (action != null && action.isValid) {
            try {
                if (receivedSeqList.contains(action.timestamp)) {
                    return
                }
                receivedSeqList.add(action.timestamp)
                val opShape = createShapeFromAction(action, false) ?: return
                val op = DrawOperation<BaseShape>(
                    action.getTimestamp(), action.groupId,
                    opShape, action.duration
                )
                opShape.setOperation(op)
                operations.add(op)
                operationByShape[op.drawable] = op
                // A local shape first runs handleCtrlOp under the operations lock, then is drawn
                // straight onto the draw canvas.
                if (doodleId == drawBridge.roomId && isLocal) {
                    handleCtrlOp()
                    op.shape.draw(drawBridge.requireDoodleView().drawCanvas)
                }
            } catch (t: Throwable) {
                val bundle = Bundle()
                val at = action.type
                // at!! throws if the type is null, which would replace the original failure inside
                // this handler.
                bundle.putInt("action_type", at!!.value)
                LogRelay.reportException("handle_magic_brush_fail", t, bundle)
            }
        }
    }

    private fun addEraserOperation(eraserTraceAction: EraserTraceAction?, local: Boolean, interrupt: Boolean) {
        eraserTraceAction ?: return
        val eraserShape = createShapeFromAction(eraserTraceAction, false) as EraserShape?
        if (eraserShape != null) {
            val op = ShapeOperation(
                eraserTraceAction.getTimestamp(), eraserTraceAction.groupId,
                eraserShape, drawBridge, eraserTraceAction.duration
            )
            eraserShape.setOperation(op)
            op.sequence = eraserTraceAction.serverTime
            operations.add(op)
            operationByShape[op.drawable] = op
            if (doodleId == drawBridge.roomId && local) {
                handleCtrlOp()
                op.applyAction(eraserTraceAction, true, interrupt)
            } else {
                op.applyAction(eraserTraceAction, false, interrupt)
            }
        }
    }

    /**
     * 添加线操作
     */
    private fun addLineOperation(lineAction: StrokeAction?, isLocal: Boolean, interrupt: Boolean) {
        lineAction ?: return
        val pathShape = createShapeFromAction(lineAction, false) as PathShape?
        if (pathShape != null) {
            val op = StrokeOperation(
                lineAction.getTimestamp(),
                lineAction.groupId, pathShape, drawBridge, lineAction.duration
            )
            pathShape.setOperation(op)
            op.sequence = lineAction.serverTime
            operations.add(op)
            operationByShape[op.drawable] = op
            if (doodleId == drawBridge.roomId && isLocal) {
                handleCtrlOp()
                op.appendStroke(lineAction, true, interrupt)
            } else {
                op.appendStroke(lineAction, false, interrupt)
            }
        }
    }

    /**
     * 黑板报图片相关
     */
    private fun applyPictureAction(action: PictureAction?, isLocal: Boolean) {
        if (action != null && action.isValid) {
            try {
                if (receivedSeqList.contains(action.timestamp)) {
                    return
                }
                receivedSeqList.add(action.timestamp)
                val shape = createShapeFromAction(action, false)
                if (shape is ImageShape) {
                    val op = DrawOperation<ImageShape>(
                        action.getTimestamp(), action.groupId,
                        shape, action.duration
                    )
                    shape.setOperation(op)
                    operations.add(op)
                    operationByShape[op.drawable] = op
                    if (doodleId == drawBridge.roomId && isLocal) {
                        handleCtrlOp()
                        LogRelay.log("PictureLayerCanvas", "canvas is null: ${drawBridge.doodleViewOrNull?.drawCanvas == null}")
                        op.shape.draw(drawBridge.doodleViewOrNull?.drawCanvas)
                    }
                }
            } catch (t: Throwable) {
                val bundle = Bundle()
                val at = action.type
                bundle.putInt("action_type", at!!.value)
                LogRelay.reportException("handle_black_board_picture_fail", t, bundle)
            }
        }
    }

    /**
     * 操作重绘
     */
    private fun redrawOperations(ops: List<BaseOperation>) {
        // Image operations go to the optional second view and all others to the main view.
        val pair = partitionOperations(ops)
        val imageOps = pair.first
        val restOps = pair.second
        drawBridge.requireDoodleView().setOperations(restOps)
        drawBridge.doodleViewOrNull?.setOperations(imageOps)
    }

    /**
     * 处理远端操作
     *
     * @param actionList  操作序列
     * @param isLocal 是否是本地操作
     * @param interrupted 是否中断
     */
    @JvmOverloads
    fun onReceived(actionList: List<BaseAction>, isLocal: Boolean, interrupted: Boolean, requestAsc: Boolean = false) {
        if (actionList.isEmpty() && !requestAsc) {
            return
        }
        if (!interrupted && !requestAsc) {
            // A server time of 0 marks an action not yet confirmed by the server.
            val allHaveServerTime = actionList.all { it.serverTime != 0L }
            // 追赶
            if (isLocal && allHaveServerTime) {
                val justRender = ArrayList<BaseAction>()
                val sendLater = ArrayList<BaseAction>()
                actionList.forEach {
                    // Actions at or after the refresh cutoff are redrawn through the host; older
                    // ones go through the normal queue.
                    if (it.serverTime >= refreshCutoffTime) {
                        sendLater.add(it)
                    } else {
                        justRender.add(it)
                    }
                }
                LogRelay.log(
                    "doodle_doodleHandler",
                    "onReceived: actionSize = ${actionList.size} justDraw ${justRender.size} delay drawSize ${sendLater.size}"
                )
                submitReceivedActions(justRender, false)
                sendDelayedActions(sendLater)
                return
            }
            submitReceivedActions(actionList, false)
            return
        }

        enqueueActions(actionList, true, requestAsc)
    }

    private fun onReceivedImpl(actionList: List<BaseAction>, isLocal: Boolean) {
        if (actionList.isEmpty()) return
        // The duration of the first action serves as that operator's ordering key; a smaller value
        // than the last recorded one counts as out of order.
        val firstTs = actionList[0].duration
        val operator = actionList[0].groupId
        val lastTs: Long? = lastTimeByOperator[operator]
        if (firstTs > (lastTs ?: 0L)) {
            lastTimeByOperator[operator] = firstTs
        } else if (firstTs < (lastTs ?: 0L)) {
            outOfOrderCount++
        }
        var hasCtrl = false
        for (action in actionList) {
            if (!action.isDrawable()) {
                hasCtrl = true
                break
            }
        }

        val actions = LinkedList<BaseAction>()
        // Remote batches with only drawable actions are applied incrementally; any control action
        // forces a full replay path.
        if (!hasCtrl && !isLocal) {
            for (action in actionList) {
                if (action.isDrawable()) {
                    actions.add(action)
                }
            }
            if (actions.size > 0) {
                flushActions(actions, true, isLocal)
                markDirty()
            }
        } else {
            LogRelay.log(
                "doodle_doodleHandler",
                "onReceivedImpl: reDraw action size " + actionList.size
            )
            for (action in actionList) {
                if (action.isDrawable()) {
                    actions.add(action)
                } else {
                    // Drawable actions gathered before a control action are flushed first so the
                    // control action applies after them in order.
                    flushActions(actions, false, isLocal)
                    addOperationFromAction(action)
                }
            }
            if (actions.size > 0) {
                flushActions(actions, false, isLocal)
            }
            if (drawBridge.roomId == doodleId) {
                lastFullRefreshTime = if (lastFullRefreshTime == -1L) {
                    SystemClock.elapsedRealtime()
                } else {
                    // wait at least 200ms since the last full refresh
                    val intervalFromLastRefresh = SystemClock.elapsedRealtime() - lastFullRefreshTime
                    // Full refreshes are spaced by at least 200ms: if 150ms passed, this thread
                    // sleeps about 50ms.
                    if (intervalFromLastRefresh < 200) {
                        try {
                            val intervalWaitForNext = 200 - (SystemClock.elapsedRealtime() - lastFullRefreshTime)
                            LogRelay.log(
                                "doodle_doodleHandler",
                                "onReceivedImpl: refresh too frequent wait $intervalWaitForNext"
                            )
                            SystemClock.sleep(intervalWaitForNext)
                        } catch (e: Exception) {

                        }
                    }
                    LogRelay.log(
                        "doodle_doodleHandler",
                        "onReceivedImpl: full refresh interval ${SystemClock.elapsedRealtime() - lastFullRefreshTime}"
                    )
                    SystemClock.elapsedRealtime()
                }
                drawCurrentPage()
            }
        }
    }

    fun waitPendingFlush() {
        // Entering and leaving the lock waits until any scheduleRedraw currently holding it has
        // queued its task.
        synchronized(flushLock) {}
    }

    fun clearAll() {
        synchronized(operations) {
            operations.clear()
            operationByShape.clear()
            receivedSeqList.clear()
            resetRefreshCutoffTime()
        }
    }

    private fun enqueueActions(actions: List<BaseAction>, isLocal: Boolean, interrupt: Boolean) {
        if (actions.isEmpty()) {
            // An empty interrupted batch still clears everything so the board ends up blank.
            if (interrupt) {
                clearAll()
                clearCanvasOrMarkDirty()
            }
            return
        }
        if (interrupt) {
            clearAll()
            markDirty()
        }
        // Actions are merged under the lock; each executor task drains whatever has collected, so
        // one task may process several batches and later tasks may get none.
        synchronized(pendingActionLock) {
            pendingActions.addAll(actions)
        }
        DoodleExecutor.getInst().executor.execute {
            val sortedActions = ArrayList<BaseAction>()
            synchronized(pendingActionLock) {
                if (pendingActions.size > 0) {
                    sortedActions.addAll(pendingActions)
                    pendingActions.clear()
                }
            }
            onReceivedImpl(sortedActions, isLocal)
        }
    }

    fun resizeShapes(w: Int, h: Int, reDraw: Boolean) {
        // With a back buffer only drawable shapes are resized; otherwise all draw operations are.
        if (drawBridge.config.isReadOnly) {
            synchronized(operations) {
                for (op in operations) {
                    if (op is DrawOperation<*> && op.shape.isDrawable) {
                        op.shape.onSizeChanged(w, h)
                    }
                }
            }
        } else {
            synchronized(operations) {
                for (op in operations) {
                    if (op is DrawOperation<*>) {
                        op.shape.onSizeChanged(w, h)
                    }
                }
            }
        }
        if (reDraw) {
            scheduleRedraw()
        }
    }

    fun onTouchEvent(event: MotionEvent) {
        val doodleWidth = drawBridge.config.pageWidth
        val doodleHeight = drawBridge.config.pageHeight
        // Touch coordinates are clamped to 0..canvas size so points dragged outside the board stay
        // on its edge.
        val eventX = event.x.clampMax(doodleWidth.toFloat())
        val eventY = event.y.clampMax(doodleHeight.toFloat())
        val time = currentTime
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                handleActionDown(eventX, eventY, time, event.pressure)
            }
            MotionEvent.ACTION_MOVE -> {
                val size = event.historySize
                val eventTime = event.eventTime
                LogRelay.log(
                    "doodle_doodleHandler", "onTouchEvent: MOVE - currentTime $currentTime" + "historySize" +
                            " $size" +
                            " eventX ${event.x} eventY ${event.y} time ${event.eventTime}"
                )
                for (i in 0 until size) {
                    val x = event.getHistoricalX(i)
                    val y = event.getHistoricalY(i)
                    val t = event.getHistoricalEventTime(i)
                    // Historical samples are moved into currentTime's clock: a sample 12ms older
                    // than the event gets time minus 12.
                    val calculateTime = time - (eventTime - t)
                    handleActionMove(x, y, calculateTime, event.getHistoricalPressure(i))
                    LogRelay.log(
                        "doodle_doodleHandler",
                        "onTouchEvent: MOVE - hisX $x hisY $y time $t"
                    )
                }
                handleActionMove(eventX, eventY, time, event.pressure)
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                val size = event.historySize
                val eventTime = event.eventTime
                for (i in 0 until size) {
                    val x = event.getHistoricalX(i)
                    val y = event.getHistoricalY(i)
                    val t = event.getHistoricalEventTime(i)
                    val calculateTime = time - (eventTime - t)
                    handleActionMove(x, y, calculateTime, event.getHistoricalPressure(i))
                    LogRelay.log(
                        "doodle_doodleHandler",
                        "onTouchEvent: CANCEL - hisX $x hisY $y time $t"
                    )
                }
                val interrupt = event.action == MotionEvent.ACTION_CANCEL
                handleActionUp(eventX, eventY, time, event.pressure, interrupt)
            }
        }
    }

    fun refresh(reDraw: Boolean) {
        refreshCanvasIfDirty(reDraw)
    }

    fun restoreOperations(ops: List<BaseOperation>?) {
        if (ops != null && ops.isNotEmpty()) {
            // Restored operations are added and then the whole list is reversed, which assumes the
            // incoming order is the opposite of the stored one.
            operations.addAll(ops)
            for (o in ops) {
                operationByShape[o.drawable] = o
                receivedSeqList.add(o.timestamp)
            }
            synchronized(operations) {
                operations.reverse()
            }
            if (drawBridge.config.isReadOnly) {
                drawCurrentPage()
            }
            markDirty()
        }
    }

    fun submitReceivedActions(actionList: List<BaseAction>, interrupt: Boolean) {
        enqueueActions(actionList, interrupt, false)
    }

    private fun sendDelayedActions(actionList: List<BaseAction>?) {
        if (actionList == null || actionList.isEmpty()) {
            return
        }
        drawBridge.redrawPages(actionList)
    }

    private fun markDirty() {
        dirty = true
        drawBridge.invalidate(false)
        LogRelay.log("doodle_doodleHandler", "setDirty")
    }

    private fun clearCanvasOrMarkDirty() {
        if (drawBridge.roomId != doodleId) {
            return
        }
        if (drawBridge.config.isReadOnly) {
            val dc = drawBridge.requireDoodleView().drawCanvas
            // Clearing with PorterDuff CLEAR makes the canvas fully transparent rather than
            // painting a colour.
            dc?.drawColor(0, PorterDuff.Mode.CLEAR)
            drawBridge.doodleViewOrNull?.drawCanvas?.drawColor(0, PorterDuff.Mode.CLEAR)
        } else {
            markDirty()
        }
    }

    private fun createShapeFromAction(action: BaseAction?, withPoint: Boolean): BaseShape? {
        var shape: BaseShape? = null
        if (action != null && action.isDrawable()) {
            val type = action.type
            if (type != null) {
                when (BoardActionSwitchMaps.`$SwitchMap$edu$classroom$board$ActionType$`[type.ordinal]) {
                    1 -> {
                        val lineAction = action as StrokeAction
                        shape = PathShape(
                            lineAction.index,
                            lineAction.timestamp,
                            0f,
                            0f,
                            parseColorSafe(lineAction.color),
                            DisplayUtil.dipToPx(
                                context,
                                lineAction.strokeWidth
                            ),
                            lineAction.groupId,
                            drawBridge
                        )
                        if (withPoint) {
                            val stroke = (shape as PathShape)
                            stroke.addStroke(
                                DoodleStroke(
                                    lineAction.groupId,
                                    lineAction.label,
                                    lineAction.points,
                                    lineAction.endPoint,
                                    drawBridge,
                                    lineAction.shapeId,
                                    DisplayUtil.dipToPx(
                                        context,
                                        lineAction.strokeWidth
                                    )
                                ), false, true
                            )
                        }
                    }
                    2 -> {
                        val eraserAction = action as EraserTraceAction
                        shape = EraserShape(
                            eraserAction.index,
                            eraserAction.timestamp,
                            0f,
                            0f,
                            0,
                            1.0f,
                            eraserAction.groupId,
                            drawBridge
                        )
                    }
                    3 -> shape = CircleShape(action as CircleAction, drawBridge)
                    4 -> shape = TriangleShape(action as TriangleAction, drawBridge)
                    5 -> shape = TextShape(action as TextAction, drawBridge)
                    6 -> shape = PolygonShape(action as RectangleAction, drawBridge)
                    7 -> shape = OvalShape(action as EllipseAction, drawBridge)
                    8 -> shape = DashLine(action as DashLineAction, drawBridge)
                    9 -> shape = LineShape(action as SegmentAction, drawBridge)
                    10 -> shape = MultiLine(action as ArrowAction, drawBridge)
                    11 -> shape = ImageShape(action as PictureAction, drawBridge)
                    else -> {
                    }
                }
            }
            // editState is copied only when a shape was actually built; unknown types return null.
            shape?.setEditState(action.editState)
        }
        return shape
    }

    private fun parseColorSafe(colorStr: String): Int {
        return try {
            Color.parseColor("#$colorStr")
        } catch (e: Throwable) {
            // An unparsable colour falls back to a fixed red rather than failing the shape.
            Color.parseColor("#FD3042")
        }
    }

    private fun resetRefreshCutoffTime(){
        refreshCutoffTime = -1
    }

    private fun Float.clampMax(b: Float): Float {
        // Negative values become 0 and values above b become b.
        return if (this < 0) 0F else if (this > b) b else this
    }

    private fun waitForDrawToFinish(doodleView: DoodleView?) {
        if (doodleView == null || !doodleView.isSelfDrawing) {
            return
        }
        synchronized(doodleView.drawLock) {
            // Waits in 2ms slices on drawLock until the view stops its own drawing; interrupts are
            // swallowed and the loop keeps waiting.
            while (doodleView.isSelfDrawing) {
                try {
                    @Suppress("PLATFORM_CLASS_MAPPED_TO_KOTLIN")
                    (doodleView.drawLock as java.lang.Object).wait(2)
                } catch (e: InterruptedException) {
                }
            }
        }
    }

    private fun refreshCanvasIfDirty(reDraw: Boolean) {
        if (dirty || reDraw) {
            synchronized(operations) {
                if (drawBridge.config.isReadOnly) {
                    drawBridge.requireDoodleView().refresh()
                    drawBridge.doodleViewOrNull?.refresh()
                } else {
                    redrawOperations(operations)
                }
                dirty = false
            }
        }
    }

    private fun drawCurrentPage() {
        if (drawBridge.roomId != doodleId) {
            return
        }

        // Control state is rebuilt before drawing so hidden and erased shapes are current for this
        // frame.
        handleCtrlOp()
        if (drawBridge.config.isReadOnly) {
            val bc = drawBridge.requireDoodleView().backCanvas
            if (bc != null) {
                val startTime = SystemClock.uptimeMillis()
                // The back canvas is cleared and fully redrawn, then swapped in so the view never
                // shows a partial frame.
                bc.drawColor(0, PorterDuff.Mode.CLEAR)
                synchronized(operations) {
                    val drawableOps = ArrayList<BaseOperation>()
                    for (op in operations) {
                        if (op is DrawOperation<*>) {
                            if (op.shape.isDrawable) {
                                drawableOps.add(op)
                            }
                        }
                    }
                    val pair = partitionOperations(drawableOps)
                    val imageOps = pair.first
                    val restOps = pair.second
                    drawOperations(bc, restOps.filterIsInstance<DrawOperation<*>>())
                    drawBridge.doodleViewOrNull?.backCanvas?.let { c ->
                        drawOperations(c, imageOps.filterIsInstance<DrawOperation<*>>())
                    }
                }
                drawBridge.requireDoodleView().swapBuffers()
                drawBridge.doodleViewOrNull?.swapBuffers()
                LogRelay.log(
                    "doodle_doodleHandler",
                    "drawCurrentPage: reDraw cost ${(SystemClock.uptimeMillis() - startTime)}"
                )
            }
        } else {
            markDirty()
        }
    }

    private fun drawOperations(c: Canvas, ops: List<DrawOperation<*>>) {
        val startTime = SystemClock.elapsedRealtime()
        for (op in ops) {
            op.shape.draw(c)
        }
        val delta = SystemClock.elapsedRealtime() - startTime
        LogRelay.log(
            "doodle_doodleHandler",
            "drawOperation: cost $delta ops size ${ops.size}"
        )
    }

    private fun flushActions(
        actionList: MutableList<BaseAction>?,
        isLocal: Boolean,
        interrupt: Boolean
    ) {
        if (actionList == null || actionList.isEmpty()) {
            return
        }
        dispatchActions(actionList, isLocal, interrupt)
        // The list is cleared after dispatch so the caller can reuse it for the next run.
        actionList.clear()
    }

    @Synchronized
    private fun dispatchActions(actionList: List<BaseAction>, isLocal: Boolean, interrupt: Boolean) {
        for (action in actionList) {
            val type = action.type ?: continue
            when (BoardActionSwitchMaps.`$SwitchMap$edu$classroom$board$ActionType$$`[type.ordinal]) {
                1 -> applyLineAction(action as StrokeAction, isLocal, interrupt)
                2 -> applyShapeAction(action as TriangleAction, isLocal)
                3 -> applyShapeAction(action as CircleAction, isLocal)
                4 -> applyShapeAction(action as TextAction, isLocal)
                5 -> applyShapeAction(action as RectangleAction, isLocal)
                6 -> applyShapeAction(action as EllipseAction, isLocal)
                7 -> applyEraserAction(action as EraserTraceAction, isLocal, interrupt)
                8 -> applyShapeAction(action as DashLineAction, isLocal)
                9 -> applyShapeAction(action as SegmentAction, isLocal)
                10 -> applyShapeAction(action as ArrowAction, isLocal)
                11 -> applyPictureAction(action as? PictureAction, isLocal)
                else -> {
                }
            }
        }
    }


    private fun partitionOperations(ops: List<BaseOperation>): Pair<List<BaseOperation>, List<BaseOperation>> {
        val rest = ops.toMutableList()
        val imageOps = rest.filter {
            val shape = (it as? DrawOperation<*>)?.shape
            if (shape is ImageShape) {
                true
            } else {
                false
            }
        }
        // Returns images first and the rest second; set subtraction relies on operation equality.
        return imageOps to rest - imageOps.toSet()
    }

    private fun refreshPathStartTime(): Long {
        pathStartTime = currentTime
        return pathStartTime
    }

    private fun refreshStrokeStartTime(): Long {
        strokeStartTime = currentTime
        return strokeStartTime
    }

    fun copyOperations(copyRange: Map<String, Int>): List<BaseOperation> {
        val copies = mutableListOf<BaseOperation>()
        synchronized(operations) {
            for (bo in operations) {
                val ts = copyRange[bo.operator]
                // Only operations whose duration is within the per-operator limit are copied;
                // operators absent from the map are skipped.
                if (ts != null && ts >= bo.duration) {
                    try {
                        val clone = bo.clone()
                        copies.add(clone as BaseOperation)
                    } catch (e: CloneNotSupportedException) {
                    }
                }
            }
        }
        return copies
    }

    fun scheduleRedraw() {
        // The task is queued under flushLock so waitPendingFlush can wait for the queueing, not
        // the draw itself.
        synchronized(flushLock) {
            DoodleExecutor.getInst().executor.execute {
                clearCanvasOrMarkDirty()
                drawCurrentPage()
            }
        }
    }
}
