/*
 * Coordinates up to three doodle view containers for one room: the main board, an optional
 * blackboard and an optional laser cursor overlay. It feeds them data from message topics, from
 * the "board" field-state observer and from page data, and it turns drawing on or off from group
 * authorization. handleMessage runs the one-time wiring in startListening, and flush tears
 * everything down through releaseBoard. The callbacks read the nullable container fields each time
 * they fire, so messages for a container that config never created are silently dropped. The page
 * and authorization subscriptions live in disposables until release.
 */
package com.edu.classroom.board

import android.content.Context
import android.os.Bundle
import com.edu.classroom.authorize.AuthLogger
import com.edu.classroom.authorize.group.GroupAuthSource
import com.edu.classroom.base.account.AccountInfo
import com.edu.classroom.base.config.BoardConfig
import com.edu.classroom.base.config.ClassroomConfig
import com.edu.classroom.base.rx.subscribeIn
import com.edu.classroom.base.setting.ClassroomSettings
import com.edu.classroom.base.settings.ClassroomSettingsManager
import com.edu.classroom.doodle.model.DoodleSnapshot
import com.edu.classroom.doodle.model.buildDoodleConfig
import com.edu.classroom.doodle.out.DoodleErrorReporter
import com.edu.classroom.doodle.out.DoodleInfo
import com.edu.classroom.doodle.out.DoodleOutInfo
import com.edu.classroom.doodle.out.DoodleViewContainer
import com.edu.classroom.doodle.callback.DoodleInitializer
import com.edu.classroom.doodle.callback.DoodleRepository
import com.edu.classroom.doodle.callback.ShapeDrawer
import com.edu.classroom.doodle.callback.ViewFactory
import com.edu.classroom.message.MessageSession
import com.edu.classroom.message.ValueCallback2
import com.edu.classroom.message.fsm.CommonFieldData
import com.edu.classroom.message.fsm.FsmManager
import com.edu.classroom.page.api.PageDataProvider
import com.edu.classroom.room.module.RoomModuleInfo
import edu.drariza.board.BoardData
import edu.drariza.common.AuthStatus
import edu.drariza.common.AuthType
import edu.drariza.common.FsmField
import edu.drariza.common.GroupAuth
import edu.drariza.common.UserAuth
import edu.drariza.page.PageData
import io.reactivex.Completable
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import okio.ByteString

/**
 * Subclasses supply isDoodleAllowed, and every injected field must be set before handleMessage
 * runs, because startListening reads them straight away.
 */
abstract class BoardManagerImpl : BoardRoomDelegate, CoroutineScope {

    @Inject
    lateinit var roomId: String

    @Inject
    lateinit var context: Context

    @Inject
    lateinit var classroomSettings: ClassroomSettings

    @Inject
    lateinit var accountInfo: AccountInfo

    @Inject
    lateinit var dataProvider: DoodleRepository

    @Inject
    lateinit var doodleLogger: DoodleErrorReporter

    @Inject
    lateinit var doodleSender: ShapeDrawer

    @Inject
    lateinit var messageDispatcher: MessageSession

    @Inject
    lateinit var pageManager: PageDataProvider

    @Inject
    lateinit var authorizeManager: GroupAuthSource

    @Inject
    lateinit var fsmManager: FsmManager

    @Inject
    lateinit var boardProvider: BoardReleasable

    /**
     * Backs coroutineContext, so coroutines launched through this class run on the main
     * dispatcher.
     */
    private val scope = MainScope()
    /**
     * Makes startListening one-shot. releaseBoard never resets it, so a later handleMessage after
     * flush does nothing.
     */
    private var initialized = false
    /**
     * Last value reported to stateListener. Because it starts false, a first BoardOn status
     * reports true, while a first non-on status reports nothing.
     */
    private var laserState = false
    /**
     * Holds the page-data and group-auth subscriptions. clear() disposes them but leaves the
     * composite usable.
     */
    private val disposables by lazy { CompositeDisposable() }

    /**
     * Stays null until initBoardViews. The blackboard and cursor containers stay null when config
     * disables them.
     */
    private var boardContainer: DoodleViewContainer? = null
    private var blackboardContainer: DoodleViewContainer? = null
    private var cursorContainer: DoodleViewContainer? = null

    /**
     * While a binder is null, addDoodleView skips binding but still logs.
     */
    private var doodleInitializer: BoardItemBinder? = null
    private var blackboardInitializer: BoardItemBinder? = null
    private var cursorInitializer: BoardItemBinder? = null
    private var stateListener: BoardToggleListener? = null

    /**
     * Cached so the grant/revoke log and setDoodleEnable fire only when the value changes.
     */
    private var boardAuthorized = false
    private var doodleEnabled = false

    /**
     * Combined with full board auth in updateBoardAuth. With false, the local user can never draw,
     * whatever their authorization.
     */
    abstract val isDoodleAllowed: Boolean

    /**
     * Forwards zoom and reset to the cursor overlay so it follows the main board. Subclasses reach
     * it through getDoodleListener.
     */
    private var doodleListener: BoardScalable? = object : BoardScalable {
        override fun setScale(scale: Float) {
            cursorContainer?.setZoom(scale)
        }

        override fun reset() {
            cursorContainer?.clearDoodles()
        }
    }

    private var blackboardSource: ViewFactory? = null
    private var cursorSource: ViewFactory? = null

    /**
     * Deferred: the action runs on each subscription, and the initialized guard makes repeats
     * harmless.
     */
    override fun handleMessage(result: RoomModuleInfo): Completable =
            Completable.fromAction { startListening() }

    override fun flush(): Completable =
            Completable.fromAction {
                releaseBoard()
            }

    /**
     * Releases the three containers, clears the shared repository and disposes the subscriptions.
     * It then drops the listener, binders and sources before releasing boardProvider last.
     */
    protected open fun releaseBoard() {
        boardContainer?.release()
        blackboardContainer?.release()
        cursorContainer?.release()
        dataProvider.clear()
        disposables.clear()
        stateListener = null
        doodleInitializer = null
        blackboardInitializer = null
        cursorSource = null
        blackboardSource = null
        boardProvider.release()
    }

    /**
     * Topic routing: "board" applies updates and "trace" applies snapshots on the main board,
     * "blackboard" applies updates on the blackboard, and "laser_pointer" applies snapshots on the
     * cursor overlay.
     */
    private fun startListening() {
        if (initialized) {
            return
        }

        initialized = true

        // Creates the containers first, so callbacks registered below find them rather than
        // dropping early messages. This call also starts the auth subscription through
        // initDoodleView.
        initBoardViews()

        messageDispatcher.addTopicCallback("board", object : ValueCallback2<ByteArray> {
            override fun onValue(value: ByteArray?) {
                boardContainer?.applyUpdate(value)
            }
        })

        messageDispatcher.addTopicCallback("trace", object : ValueCallback2<ByteArray> {
            override fun onValue(value: ByteArray?) {
                boardContainer?.applySnapshot(value)
            }
        })

        messageDispatcher.addTopicCallback("blackboard", object : ValueCallback2<ByteArray> {
            override fun onValue(value: ByteArray?) {
                blackboardContainer?.applyUpdate(value)
            }
        })

        messageDispatcher.addTopicCallback("laser_pointer", object : ValueCallback2<ByteArray> {
            override fun onValue(value: ByteArray?) {
                cursorContainer?.applySnapshot(value)
            }
        })

        // Board field state drives the blackboard content and the on/off toggle.
        fsmManager.observe<CommonFieldData<BoardData>>("BoardManagerImpl", "board") {
            // A null field value is ignored.
            it?.let {
                updateLaserState(it.status == FsmField.FieldStatus.BoardOn)
                // board_id becomes the model hash. No signature is set because hash is null.
                addBoardData(blackboardContainer, it.data, it.data.board_id, null)
            }
        }

        // Page boards go to the main container, with page_id as hash and page_layout as signature.
        pageManager.observePageData().subscribeIn(disposables) {
            showPageBoard(boardContainer, it)
        }
    }

    /**
     * Example: with map {A: full, B: none} and local user B, B cannot draw, but identity is
     * enabled because A holds full auth.
     */
    private fun updateIdentity(auth: GroupAuth) {
        var identity = false
        val userId = accountInfo.userId()
        updateBoardAuth(auth.UserAuthMap[userId])

        // Identity drawing is enabled as soon as any user holds full board authorization.
        auth.UserAuthMap.forEach { entry ->
            if (hasFullBoardAuth(entry.value)) {
                identity = true
            }
        }

        boardContainer?.setIdentityEnable(identity)
    }

    /**
     * The binder receives the local user id, the container and its action controller.
     */
    private fun addDoodleView(container: DoodleViewContainer, binder: BoardItemBinder?) {
        val userId = accountInfo.userId()
        val doodleActionController = container.doodleActionController
        binder?.bind(userId, container, doodleActionController)

        BoardLog.INSTANCE.info("add_doodle_view", Bundle().apply {
            putString("owner", userId)
        })
    }

    /**
     * Null data does nothing. The signature is overwritten only when a hash is given.
     */
    private fun addBoardData(container: DoodleViewContainer?, data: BoardData?, id: String, hash: ByteString?) {
        data?.run {
            val model = buildDoodleModel(this, id).also {
                if (hash != null) {
                    it.signature = hash
                }
            }
            container?.setListener(model, null)
        }
    }

    /**
     * Pages without board_data leave the container showing its previous content.
     */
    private fun showPageBoard(container: DoodleViewContainer?, data: PageData) {
        val boardData = data.board_data
        val pageId = data.page_id

        if (boardData != null) {
            val layout: ByteString? = data.page_layout
            addBoardData(container, boardData, pageId, layout)
        }
    }

    private fun updateBoardAuth(auth: UserAuth?) {
        // True only if the board entry exists and its status equals full auth. A missing user,
        // AuthMap or status yields false.
        val single = auth?.AuthMap?.get(AuthType.AuthTypeBoard.value)?.auth_status?.value == AuthStatus.AuthStatusFullAuth.value

        if (single != boardAuthorized) {
            AuthLogger.instance.info(if (single) "grant_auth" else "revoke_auth", Bundle().apply {
                putInt("type", AuthType.AuthTypeBoard.value)
            })
            boardAuthorized = single
        }

        // Example: with single true and isDoodleAllowed false, allow is false, and setDoodleEnable
        // is skipped when doodleEnabled is already false.
        val allow = single && isDoodleAllowed

        if (doodleEnabled != allow) {
            boardContainer?.setDoodleEnable(allow)
            doodleEnabled = allow
        }
    }

    /**
     * Same test as updateBoardAuth, applied to any non-null user entry.
     */
    private fun hasFullBoardAuth(auth: UserAuth): Boolean {
        return auth.AuthMap[AuthType.AuthTypeBoard.value]?.auth_status?.value == AuthStatus.AuthStatusFullAuth.value
    }

    private fun initBoardViews() {
        // Settings are read once, so later changes to them have no effect on views built here.
        val settings = ClassroomSettingsManager.getClassroomCoreSettings().boardSettings()
        val bitmapRender = settings.bitmapRender
        // The cursor overlay exists only when both getBoardConfig().bold and enableLaserCursor are
        // true.
        val configEnableLaserCursor = getBoardConfig().bold && settings.enableLaserCursor
        val configBoardStrokePlan = settings.boardStrokePlan
        // Width is converted to Float and show time truncated to Int for the builder.
        val configLaserCursorWidth = settings.laserPenWidth.toFloat()
        val configLaserCursorShowTime = settings.laserPenShowTimeDuration.toInt()

        buildDoodleConfig(context) {
            pressureSensitive = bitmapRender
            antiAliasing = getBoardConfig().drawGrid
            maxScale = getBoardConfig().lineSpacing
            minScale = getBoardConfig().fontScale
            typeface = getBoardConfig().typeface
            clearOnErase = getBoardConfig().showLabel
            eraserMode = configEnableLaserCursor
            strokeWidth = configLaserCursorWidth
            duration = configLaserCursorShowTime
            strokeColor = configBoardStrokePlan
        }

        boardContainer = DoodleViewContainer(context).apply {
            addDoodleView(this, doodleInitializer)
            initDoodleView(this)
        }

        // The blackboard container is created only when getBoardConfig().italic is true.
        if (getBoardConfig().italic) {
            blackboardContainer = DoodleViewContainer(context).apply {
                addDoodleView(this, blackboardInitializer)
                initDoodleView(this, BoardType.BLACKBOARD)
            }
        }

        if (configEnableLaserCursor) {
            cursorContainer = DoodleViewContainer(context).apply {
                addDoodleView(this, cursorInitializer)
                initDoodleView(this, BoardType.CURSOR)
            }
        }
    }

    /**
     * The blackboard gets text colour and bitmap-render info with a true flag, and the cursor gets
     * cursorMode info. The default case passes null info and starts auth observation, so that
     * subscription begins only with the main board.
     */
    private fun initDoodleView(initializer: DoodleInitializer, type: BoardType = BoardType.DOODLE) {
        val config = buildDoodleOutConfig()

        when (type) {
            BoardType.BLACKBOARD -> {
                val info = DoodleOutInfo().apply {
                    textColor = ClassroomConfig.requireConfig().businessConfig.boardConfig.textColor
                    bitmapRender = ClassroomSettingsManager.getClassroomCoreSettings().boardSettings().blackBoardBitmapRender
                }
                initializer.init(config, dataProvider, doodleLogger, true, doodleSender, blackboardSource, info)
            }
            BoardType.CURSOR -> {
                val info = DoodleOutInfo().apply {
                    cursorMode = true
                }
                initializer.init(config, dataProvider, doodleLogger, false, doodleSender, cursorSource, info)
            }
            else -> {
                initializer.init(config, dataProvider, doodleLogger, false, doodleSender, cursorSource, null)
                observeAuthorize()
            }
        }
    }

    private fun observeAuthorize() {
        authorizeManager.observeGroupAuth().subscribeIn(disposables) {
            updateIdentity(it)
        }
    }

    /**
     * Identifies the doodle session by room id plus the local user's id and name.
     */
    private fun buildDoodleOutConfig(): DoodleInfo =
            DoodleInfo.Builder().apply {
                setId(roomId)
                setOwner(accountInfo.userId())
                setOwnerName(accountInfo.userName())
            }.build()

    private fun buildDoodleModel(data: BoardData, sign: String): DoodleSnapshot {
        return DoodleSnapshot().apply {
            // roomId must parse as a Long, otherwise toLong throws NumberFormatException.
            timestamp = roomId.toLong()
            label = data.toString()
            key = data.board_id
            path = data.copy_board_id
            hash = sign
            version = 2
            // Ranges are copied entry by entry: packet_range into counts and copy_range into
            // indices.
            data.packet_range.forEach {
                counts[it.key] = it.value
            }
            data.copy_range.forEach {
                indices[it.key] = it.value
            }
            this.data = data.layout
        }
    }

    private fun getBoardConfig(): BoardConfig = ClassroomConfig.requireConfig().businessConfig.boardConfig

    /**
     * Reports only real changes, so repeated BoardOn statuses do not re-notify the listener.
     */
    private fun updateLaserState(state: Boolean) {
        if (state == laserState) {
            return
        }
        laserState = state
        stateListener?.onToggle(state)
    }

    protected fun getDoodleListener(): BoardScalable? =
            doodleListener

    /**
     * Delegates to the MainScope created above.
     */
    override val coroutineContext: CoroutineContext get() = scope.coroutineContext
}
