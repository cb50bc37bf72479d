/*
 * Coordinates one whiteboard session. It builds the main view and an optional mirror view, creates
 * the data, draw, send and render controllers with itself as their host, and routes remote
 * packets, local actions and touch events to them. Snapshots passed to onStateReceived decide
 * which page and board are mounted. Snapshot processing, board switches, flushes and saves run on
 * the DoodleExecutor pool, while operation loading and delayed page mounting are posted to a
 * main-looper Handler. The threads share readyToSend, switchInfo, the two snapshots and the page
 * and board ids. initialize must run before any other call, because the lateinit views,
 * controllers and info are assigned only there.
 */
package com.edu.classroom.doodle.controller

import android.graphics.Canvas
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.MotionEvent
import com.edu.classroom.doodle.callback.DoodleRepository
import com.edu.classroom.doodle.callback.HistoryRecorder
import com.edu.classroom.doodle.callback.ShapeDrawer
import com.edu.classroom.doodle.callback.SimpleCallback
import com.edu.classroom.doodle.callback.ViewFactory
import com.edu.classroom.doodle.callback.ViewLifecycleListener
import com.edu.classroom.doodle.host.PageDoodleHost
import com.edu.classroom.doodle.host.PagedDoodleHost
import com.edu.classroom.doodle.host.TouchDoodleHost
import com.edu.classroom.doodle.convert.DoodleExecutor
import com.edu.classroom.doodle.convert.LayoutHelper
import com.edu.classroom.doodle.host.DoodleHost
import com.edu.classroom.doodle.model.DoodleConfig
import com.edu.classroom.doodle.model.DoodleItem
import com.edu.classroom.doodle.model.DoodleSnapshot
import com.edu.classroom.doodle.model.action.BaseAction
import com.edu.classroom.doodle.model.action.StrokeAction
import com.edu.classroom.doodle.model.operations.BaseOperation
import com.edu.classroom.doodle.model.operations.DrawOperation
import com.edu.classroom.doodle.out.DoodleInfo
import com.edu.classroom.doodle.out.DoodleOutInfo
import com.edu.classroom.doodle.view.DoodleCursorContainer
import com.edu.classroom.doodle.view.DoodleIdentityContainer
import com.edu.classroom.doodle.view.DoodleView
import edu.drariza.board.ActionType
import edu.drariza.board.DynamicLayout
import java.util.LinkedList
import java.util.concurrent.ConcurrentHashMap
import okio.ByteString

/**
 * 画板管理器，整合了画板的渲染、事件分发，数据等模块，画板的总控制类
 *
 */
class DoodleManager() : DoodleHost, PagedDoodleHost, TouchDoodleHost,
    PageDoodleHost {
    /**
     * Brings work from executor threads onto the main thread. PAGE_SET_MSG mounts the page in
     * switchPageId, and UPDATE_STATE_MSG reloads the current board's operations into the views.
     */
    private val mainHandler: Handler = object : Handler(Looper.getMainLooper()) {
        override fun dispatchMessage(msg: Message) {
            when (msg.what) {
                PAGE_SET_MSG -> {
                    // Reads switchPageId when the message is delivered, not when it was sent. A
                    // switchBoard call made during the 200 ms delay therefore changes which page
                    // gets mounted.
                    switchPageId(switchPageId)
                }
                UPDATE_STATE_MSG -> {
                    applyPendingActions()
                }
            }
        }
    }
    private lateinit var doodleView: DoodleView
    private var mirrorDoodleView: DoodleView? = null
    private var renderer: PointQueueProcessor? = null
    private var drawController: DoodleDrawController? = null
    private var viewContainer: ViewLifecycleListener? = null
    private var actionController: DoodleSendBridge? = null
    private var identityContainer: DoodleIdentityContainer? = null
    private var cursorContainer: DoodleCursorContainer? = null

    private var doodleId: String? = null
    /**
     * Label of the last processed snapshot. Together with lastLayoutData it forms the duplicate
     * check in onStateReceived.
     */
    private var lastStateKey: String? = null
    private var currentState: DoodleSnapshot? = null
    /**
     * Snapshot replaced by the latest one. Its data and signature are the baseline that layout and
     * transform changes are compared against.
     */
    private var previousState: DoodleSnapshot? = null
    @Volatile
    private var switchInfo: DoodleOutInfo? = null
    private var lastLayoutData: ByteString? = null
    private var currentPageId: String? = null
    /**
     * Built on first access from whatever switchInfo holds at that moment. Assigning switchInfo
     * later does not rebuild it.
     */
    private val configLazy by lazy { com.edu.classroom.doodle.model.DoodleStore(switchInfo) }
    /**
     * Page requested by the latest switchBoard. currentPageId holds the page actually mounted, and
     * the two can differ until PAGE_SET_MSG runs.
     */
    private var switchPageId: String = EMPTY_ID
    private lateinit var dataController: DoodleDataController
    private lateinit var sendManager: DoodleSendManager
    private lateinit var infoConfig: DoodleInfo
    @Volatile
    private var readyToSend: Boolean = true

    /**
     * Sets things up in a fixed order: views, identity container, optional cursor container,
     * action bridge, data controller, draw, view binder and renderer, then send manager. It ends
     * with edit mode off. The cursor container is added only when both the global eraserMode and
     * switchInfo.cursorMode are true, and a null switchInfo counts as false.
     */
    fun initialize(
        infoConfig: DoodleInfo, inflate: ViewLifecycleListener, provider: DoodleRepository,
        supply: HistoryRecorder, shapeDrawer: ShapeDrawer?,
        actionController: DoodleSendBridge,
        info: ViewFactory?,
        switchInfo: DoodleOutInfo?,
        enableMirrorView: Boolean
    ) {
        this.infoConfig = infoConfig
        viewContainer = inflate
        this.switchInfo = switchInfo

        val isRealTime = switchInfo?.cursorMode ?: false
        createDoodleViews(inflate, enableMirrorView)
        addIdentityContainer(infoConfig.owner, info)
        if (DoodleConfig.get().eraserMode && isRealTime) {
            addCursorContainer(infoConfig.owner)
        }
        attachActionController(actionController)
        createDataController(infoConfig.owner, provider, supply)
        initControllers()
        createSendManager(infoConfig, shapeDrawer)
        applyEditMode(false)
    }

    /**
     * 设置画板的布局规则
     * @param data1 画板原先应用的布局规则，后续更新布局的时候和从新的布局做对比
     * @param data2 画板当前需要更新的布局规则
     */
    private fun applyLayoutData(data1: ByteString?, data2: ByteString?) {
        // Decodes only when the new layout is non-null and differs in content from the old one. A
        // null new layout keeps the layout currently applied.
        if (data2 != null && data2 != data1) {
            val layout = DynamicLayout.ADAPTER.decode(data2)
            doodleView.setBoardLayout(layout)
            mirrorDoodleView?.setBoardLayout(layout)
        }
    }

    /**
     * 更新画板画布的缩放和平移
     * @param data1 画板原先应用的布局规则，后续更新布局的时候和从新的布局做对比
     * @param data2 画板当前需要更新的布局规则
     */
    private fun updateCanvasTransfer(data1: ByteString?, data2: ByteString?) {
        // Unlike applyLayoutData, a null new signature still proceeds and falls back to
        // LayoutHelper.defaultLayout(). Clearing the signature therefore resets the transform, and
        // two null signatures in a row both reapply it.
        if (data2 == null || data2 != data1) {
            val layout =
                if (data2 == null) LayoutHelper.defaultLayout() else DynamicLayout.ADAPTER.decode(
                    data2
                )
            // A layout with neither scale nor offset installs nothing, so the previous transfer
            // action stays on both views.
            if (layout.scale != null || layout.offset != null) {
                // Runs on every draw with that draw's canvas. It scales first and then translates.
                // When pixel_scale is absent, 10000F is passed to the offset calculation.
                val transferAction: (Canvas) -> Unit = { canvas ->
                    val scale = LayoutHelper.normalizeScale(layout.scale?.pixel_scale)
                    canvas.scale(scale, scale)
                    val xOffset = layout.offset?.x_offset
                    val yOffset = layout.offset?.y_offset
                    val offset = LayoutHelper.calculateOffset(
                        xOffset,
                        yOffset,
                        doodleView,
                        layout.scale?.pixel_scale ?: 10000F
                    )
                    canvas.translate(offset.height, offset.width)
                }
                doodleView.setCanvasTransferAction(transferAction)
                mirrorDoodleView?.setCanvasTransferAction(transferAction)

                // Read-only boards only redraw. Editable boards also reload operations, posted to
                // the main thread because this method is reached from the executor in
                // onStateReceived.
                if (getConfig().isReadOnly) {
                    doodleView.refresh()
                    mirrorDoodleView?.refresh()
                } else {
                    mainHandler.sendMessage(Message.obtain(mainHandler, UPDATE_STATE_MSG))
                }
            }
        }
    }

    /**
     * The draw controller's current board id, or EMPTY_ID before the draw controller exists.
     */
    private fun getCurrentDoodleId() = getRoomId()

    private fun attachActionController(controller: DoodleSendBridge) {
        controller.bindSendBridge(this)
        this.actionController = controller
    }

    private fun addCursorContainer(owner: String) {
        val context = DoodleConfig.get().context
        // The container is created with the global context, the owner and this host before being
        // handed to the view container.
        cursorContainer = com.edu.classroom.doodle.view.DoodleCursorContainer(context, owner, this)
        viewContainer?.onViewRemoved(cursorContainer!!)
    }

    private fun createDataController(
        owner: String,
        provider: DoodleRepository,
        supply: HistoryRecorder
    ) {
        // The data controller holds this host and the owner, and init then gives it the repository
        // and the history recorder.
        dataController = DoodleDataController(this, owner)
        dataController.init(provider, supply)
    }

    private fun createDoodleViews(displayView: ViewLifecycleListener, enableMirrorView: Boolean) {
        // 创建画布用于数据显示
        val configInstance = DoodleConfig.get()
        val context = configInstance.context
        // The main view is always created. When the mirror is enabled, it is added to the
        // container first and the main view's background is made transparent, so the mirror's
        // content shows through.
        val view = com.edu.classroom.doodle.view.DoodleView(context, this)
        doodleView = view
        // 创建镜像画布，并让主画布背景透明
        if (enableMirrorView) {
            this.mirrorDoodleView =
                com.edu.classroom.doodle.view.DoodleView(context, this).apply {
                    displayView.addDoodleView(this)
                }
            view.setBackgroundColor(Color.TRANSPARENT)
        }
        displayView.addDoodleView(view)
    }

    /**
     * Until this runs, getRoomId returns EMPTY_ID and getHandler returns null, because both go
     * through drawController.
     */
    private fun initControllers() {
        // 绘画控制器
        drawController = DoodleDrawController(this)
        // 画板视图相关初始化
        DoodleViewBinder(this)
        // 画板渲染队列
        renderer = PointQueueProcessor(this)
    }

    /**
     * Without a ViewFactory no identity container exists, and setIdentityEnable, clearAll and
     * getIdentityPainter become no-ops or return null.
     */
    private fun addIdentityContainer(owner: String, info: ViewFactory?) {
        if (info != null) {
            val context = DoodleConfig.get().context
            this.identityContainer = DoodleIdentityContainer(context, owner, info)
            viewContainer?.addIdentityView(identityContainer!!)
        }
    }

    private fun createSendManager(infoConfig: DoodleInfo, info: ShapeDrawer?) {
        sendManager = DoodleSendManager(this)
        sendManager.setDoodleInfoConfig(infoConfig, info)
    }

    /**
     * Copies the list while holding its lock so the views receive a stable snapshot while other
     * threads append. A missing or empty list leaves both views as they are.
     */
    private fun applyPendingActions() {
        val handler = getHandler(getRoomId())
        val operations = handler?.operations
        if (!operations.isNullOrEmpty()) {
            synchronized(operations) {
                val res = ArrayList<com.edu.classroom.doodle.model.operations.BaseOperation>(
                    operations
                )
                // Image operations are collected separately. The main view gets every operation
                // in its order, and the mirror view gets only the images.
                val adds = ArrayList<DrawOperation<*>>()
                // For example, operations [stroke, image A, stroke, image B] give the main view
                // all four in order and the mirror view only [image A, image B].
                res.forEach { operation ->
                    if (operation is DrawOperation<*> && operation.shape is com.edu.classroom.doodle.model.shapes.ImageShape) {
                        adds.add(operation)
                    }
                }
                doodleView.setOperations(res)
                mirrorDoodleView?.setOperations(adds)
            }
        }
    }

    /**
     * 请求画板更新，判断如果传递过来的画板数据和之前存储的画板数据一致，则判定状态一致，可以不用从新更新
     * @param state 需要新更新的画板数据
     */
    private fun isSameBoardData(state: DoodleSnapshot?): Boolean =
        if (state == null) true else state.signature == lastLayoutData

    /**
     * 挂载页面ID
     */
    private fun switchPageId(pageId: String) {
        // The mounted page is recorded even when no flush follows.
        currentPageId = pageId
        // A flush is queued only when the page differs from the one last requested by switchBoard.
        // For example, after switchBoard("p2", "b") a call with "p2" just mounts, while a call
        // with "p1" also queues a FlushTask for board "b" on page "p1".
        if (pageId != switchPageId) {
            val doodleId = doodleId
            // No board has been chosen yet, so there is nothing to flush.
            if (!doodleId.isNullOrEmpty()) {
                DoodleExecutor.getInst().executor.execute(
                    FlushTask(
                        doodleId,
                        this,
                        pageId
                    )
                )
            }
        }
    }

    /**
     * 白板重置，销毁端局数据缓存和记录
     */
    private fun resetBoard(doodleId: String) {
        // 销毁此端局缓存
        dataController.removeBoard(doodleId)
        // 销毁此白板的元数据缓存
        drawController?.findHandler(doodleId)?.clearAll()
    }

    /**
     * 切换端局画布，清空相应的存储
     *
     * @param pageId 页面Id
     * @param boardId     端局Id
     * @param force      是否强制切换
     */
    internal fun switchBoard(pageId: String, boardId: String, force: Boolean = false) {
        // Both ids are recorded even when the switch is rejected below, so a later PAGE_SET_MSG or
        // flush uses them.
        doodleId = boardId
        switchPageId = pageId
        val currentPageId = currentPageId
        // A non-forced switch to a page that is not mounted is refused. For example, with
        // currentPageId "p1", switchBoard("p2", "b2") logs an error and returns, but switchPageId
        // is already "p2".
        if (pageId != currentPageId && !force) {
            com.edu.classroom.doodle.convert.LogRelay.log("doodle_DoodleManager", "switchBoard: error, current page not render")
            return
        }
        val currentDoodleId = getCurrentDoodleId()
        // Switching to the board already shown only records the ids.
        if (currentDoodleId != boardId) {
            com.edu.classroom.doodle.convert.LogRelay.log(
                "doodle_DoodleManager",
                "switchBoard: success, oldDoodleId=$currentDoodleId, newDoodleId=$boardId, pageId=$pageId"
            )
            // The outgoing board's pending local actions are handed to the send manager before the
            // draw controller moves to the new board.
            sendManager.checkSendLastBoardAction(currentDoodleId)
            drawController?.switchBoard(pageId, boardId)
            identityContainer?.clearAll()
            doodleView.setSwitchBoardFlag(true)
        }
    }

    private fun switchEmpty() {
        com.edu.classroom.doodle.convert.LogRelay.log("doodle_DoodleManager", "switchEmpty: begin")
        // Runs on the executor. The empty page is mounted first so that the non-forced switchBoard
        // passes its page check: currentPageId becomes "__emptyId", which equals the requested
        // page id.
        DoodleExecutor.getInst().executor.execute {
            com.edu.classroom.doodle.convert.LogRelay.log("doodle_DoodleManager", "switchEmpty: execute")
            switchPageId(EMPTY_PAGE_ID)
            switchBoard(EMPTY_PAGE_ID, EMPTY_BOARD_ID, false)
        }
    }

    fun setScale(scale: Float) {
        // Forwards the value to the renderer as its playback speed.
        renderer?.setSpeed(scale)
    }

    fun onResetView() {
        renderer?.reset()
    }

    fun handleRemoteBytes(packetArray: ByteArray?) {
        // Packets are dropped when null or while readyToSend is false. Accepted packets are
        // attributed to this client's owner id.
        if (packetArray != null && readyToSend) {
            renderer?.handlePacketData(infoConfig.owner, packetArray)
        }
    }

    fun saveRemoteBytes(packetArray: ByteArray?) {
        if (packetArray != null && readyToSend) {
            dataController.onPacketListReceived(infoConfig.owner, packetArray)
        }
    }

    /**
     * Mounts the snapshot's page right away on the caller's thread, skips duplicates, and does the
     * rest on the executor. The callback is answered through onHandled, onHandleError or the data
     * controller.
     */
    fun onStateReceived(state: DoodleSnapshot?, callback: SimpleCallback?) {
        val currentId = state?.hash ?: ""
        if (currentId.isNotEmpty()) {
            switchPageId(currentId)
        }
        val stateKey: String? = if (state != null) state.label else ""
        // A null state gives stateKey "" and isSameBoardData returns true. The first null is
        // processed because lastStateKey starts as null, and a second null in a row returns here.
        if (stateKey == lastStateKey && isSameBoardData(state)) {
            return
        }
        com.edu.classroom.doodle.convert.LogRelay.log("doodle_DoodleManager", "onStateReceive new state process: $stateKey")
        lastStateKey = stateKey
        lastLayoutData = state?.signature
        // A null snapshot switches to the empty board, reports an error to the callback and shifts
        // the current snapshot into previousState.
        if (state == null) {
            switchEmpty()
            callback?.onHandleError()
            previousState = currentState
            currentState = null
            return
        }
        com.edu.classroom.doodle.convert.LogRelay.log("doodle_DoodleManager", "onStateReceive: state=${state.label}")
        DoodleExecutor.getInst().executor.execute(Runnable {
            when (state.version) {
                // Versions 1 and 3 block incoming packets and mark the callback handled. Version 2
                // unblocks them. Other versions leave readyToSend as it is.
                3, 1 -> {
                    readyToSend = false
                    callback?.onHandled()
                }
                else -> {
                    if (state.version == 2) {
                        readyToSend = true
                    }
                    // The board is switched only when the snapshot's key changes, and the operator
                    // packet counts are seeded for that key at the same time.
                    if (this.currentState == null || this.currentState?.key != state.key) {
                        switchBoard(state.hash, state.key, false)
                        dataController.setOperatorMaxPacketIds(state.key, state.counts)
                        // Reached when the page is still not mounted, for example when hash was
                        // empty and the earlier mount was skipped. PAGE_SET_MSG then mounts the
                        // page that switchBoard just stored as switchPageId.
                        if (currentPageId != state.hash) {
                            mainHandler.sendMessageDelayed(Message.obtain(mainHandler, PAGE_SET_MSG), 200)
                        }
                    }
                    previousState = this.currentState
                    currentState = state
                    // The ack result, layout and transform are all computed from the pair
                    // (previous, current), so they must run after both fields are updated.
                    dataController.handleAckResult(previousState, currentState, callback)
                    applyLayoutData(previousState?.data, currentState?.data)
                    updateCanvasTransfer(
                        previousState?.signature,
                        currentState?.signature
                    )
                }
            }
        })
    }

    override fun getOperationMap(): ConcurrentHashMap<String, ConcurrentHashMap<String, LinkedList<Int>>> {
        // Returns the data controller's own map, keyed by board and then by operator, not a copy.
        return dataController.receivedPacketIds
    }

    override fun appendPages(actions: kotlin.collections.List<BaseAction>) {
        if (actions.isNotEmpty()) {
            // On the executor, the points of each StrokeAction are logged, then every action,
            // strokes or not, is passed to the draw controller.
            DoodleExecutor.getInst().executor.execute {
                val builder = StringBuilder()
                actions.forEach { action ->
                    if (action is StrokeAction) {
                        val list = action.points
                        builder.append("lineAction points ")
                        list.forEach { point ->
                            builder.append(point.toString())
                        }
                        builder.append("\n")
                    }
                }
                com.edu.classroom.doodle.convert.LogRelay.log("doodle_DoodleManager", "onReceiveLocalAction: size=${actions.size}, ready to draw $builder")
                drawController?.handleActions(actions)
            }
        }
    }

    /**
     * Clears the snapshots, page ids and board id, releases the draw controller, resets data and
     * renderer, and stops the send thread. Removing pending handler messages keeps a delayed
     * PAGE_SET_MSG or UPDATE_STATE_MSG from acting after the reset. The views stay attached.
     */
    fun reset() {
        configLazy.reset()
        currentState = null
        previousState = null
        currentPageId = ""
        switchPageId = ""
        doodleId = EMPTY_ID
        drawController?.release()
        dataController.reset()
        sendManager.stopSendThread()
        renderer?.reset()
        mainHandler.removeCallbacksAndMessages(null)
    }

    /**
     * Updates the shared config flag, notifies the action bridge and then calls setLocked(false).
     */
    fun applyEditMode(enable: Boolean) {
        configLazy.isActive = enable
        actionController?.onEnabledChanged(enable)
        setLocked(false)
    }

    fun setIdentityEnable(enable: Boolean) {
        identityContainer?.setEnable(enable)
    }

    override fun getConfig() = configLazy
    /**
     * The mirror view, which is null unless it was enabled in initialize.
     */
    override fun getDoodleViewOrNull() = mirrorDoodleView
    override fun getRoomId() = drawController?.currentDoodleId() ?: EMPTY_ID
    override fun checkPacketCountLimit(currentBoardId: String) {
        drawController?.checkPacketCountLimit(currentBoardId)
    }

    override fun getHandler(currentBoard: String?) = drawController?.findHandler(currentBoard)
    override fun updateMaxPacketId(boardId: String?, packetId: Int?): Int {
        return dataController.updateMaxPacketId(boardId, packetId)
    }

    override fun copyPacketIdsForRange(sourceBoard: String?, targetBoard: String?, copyRange: kotlin.collections.Map<String, Int>) {
        dataController.copyPacketIdsForRange(sourceBoard, targetBoard, copyRange)
    }

    /**
     * The mounted page id, or "" before any page is mounted.
     */
    override fun getSessionId() = currentPageId ?: ""
    override fun invalidate(force: Boolean) {
        drawController?.postRefresh(force)
    }

    override fun restoreOperations(roomId: String?, doodleId: String?, operations: ArrayList<BaseOperation>?) {
        // Ignored when any argument is null or empty. Otherwise the handler for that room and
        // board is created if it is missing.
        if (roomId.isNullOrEmpty() || doodleId.isNullOrEmpty() || operations.isNullOrEmpty()) return
        drawController?.getOrCreateHandler(roomId, doodleId)?.restoreOperations(operations)
    }

    override fun onTouchEvent(motionEvent: MotionEvent) {
        drawController?.onTouchEvent(motionEvent)
    }

    override fun getIdentityPainter() = identityContainer
    override fun requireDoodleView() = doodleView
    override fun getCursorController() = cursorContainer

    override fun resize(width: Int, height: Int) {
        // The config records the page size before the draw controller resizes.
        configLazy.setPageSize(width, height)
        drawController?.resize(width, height)
    }

    override fun saveOperations(
        boardId: String,
        pageId: String,
        items: ArrayList<DoodleItem>?,
        force: Boolean,
        isLocal: Boolean,
        callback: SimpleCallback?
    ) {
        // A local save first clears the board's cached data and handler operations, then forces
        // the switch so it succeeds even when the page is not mounted.
        if (isLocal) {
            resetBoard(boardId)
            switchBoard(pageId, boardId, true)
        }
        DoodleExecutor.getInst().executor.execute(Runnable {
            try {
                // An empty list is applied only for local saves, under boardId. A non-empty list
                // is applied under the first item's tag, not under boardId, and nothing is applied
                // when that tag is null.
                if (items.isNullOrEmpty()) {
                    if (isLocal) {
                        dataController.applyDoodleActions(
                            boardId, items, false, force, isLocal
                        )
                    }
                } else {
                    val doodleId = items.firstOrNull()?.tag
                    if (doodleId != null) {
                        dataController.applyDoodleActions(
                            doodleId, items, false, force, isLocal
                        )
                    }
                }
            } catch (e: Exception) {
                com.edu.classroom.doodle.convert.LogRelay.reportException("handle_packet_list_fail", e, null)
            } finally {
                // The callback is answered in every case: after applying, after a skip, and after
                // a reported exception.
                callback?.onHandled()
            }
        })
    }

    override fun loadPages(doodleId: String, actions: List<com.edu.classroom.doodle.model.action.BaseAction>, force: Boolean, isLocal: Boolean, isXcLocalId: Boolean) {
        // Forwards straight to the draw controller, with no thread change.
        drawController?.handleReceived(doodleId, actions, force, isLocal, isXcLocalId)
    }

    override fun setLocked(locked: Boolean) {}

    override fun redrawPages(list: kotlin.collections.List<BaseAction>) {
        drawController?.addScheduleActions(list)
    }

    override fun dispatchAction(actionType: ActionType, isImmediate: Boolean) {
        // Forwards the action type to the action bridge, which is null until initialize binds it.
        actionController?.onActionChanged(actionType, isImmediate)
    }

    /**
     * The send manager is lateinit and is only available after initialize.
     */
    override fun nextMaxPacketId(doodleId: String, forceIncrement: Boolean) = dataController.nextMaxPacketId(doodleId, forceIncrement)
    override fun getSendManager() = sendManager

    /**
     * 画布的平移偏移量
     */
    data class RealOffset(val height: Float, val width: Float)

    companion object {
        /**
         * 默认的端局ID
         */
        private const val EMPTY_ID = "#DEFAULT"

        /**
         * 切换到空白板时使用的端局ID
         */
        private const val EMPTY_BOARD_ID = "__emptyBoardId"

        /**
         * 切换到空白板时使用的页面ID
         */
        private const val EMPTY_PAGE_ID = "__emptyId"

        /**
         * What codes the main-looper handler dispatches on. Any other code is ignored.
         */
        private const val PAGE_SET_MSG = 1

        private const val UPDATE_STATE_MSG = 2
    }
}
