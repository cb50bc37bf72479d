/*
 * Hosts the whiteboard inside a FrameLayout and passes its public calls straight to a lazily
 * created DoodleManager. init installs the log relay, builds a packet supply and hands both to the
 * manager. It also passes this container, which implements the callbacks that attach the doodle,
 * identity and cursor child views. Size changes are forwarded to every attached DoodleView child.
 */
package com.edu.classroom.doodle.out

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.edu.classroom.doodle.callback.DoodleInitializer
import com.edu.classroom.doodle.callback.DoodleRepository
import com.edu.classroom.doodle.callback.ShapeDrawer
import com.edu.classroom.doodle.callback.SimpleCallback
import com.edu.classroom.doodle.callback.ViewFactory
import com.edu.classroom.doodle.callback.ViewLifecycleListener
import com.edu.classroom.doodle.controller.DoodleManager
import com.edu.classroom.doodle.controller.DoodleSendBridge
import com.edu.classroom.doodle.convert.LogRelay
import com.edu.classroom.doodle.model.DoodleSnapshot
import com.edu.classroom.doodle.supply.DoodlePacketSupply
import com.edu.classroom.doodle.view.DoodleView

class DoodleViewContainer constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs), DoodleInitializer, ViewLifecycleListener {

    // 是否已经添加了白板子view
    private var doodleAttached = false

    // 是否已经添加了identity子view
    private var identityAttached = false

    /**
     * Set on the first onViewRemoved call, so the cursor overlay is added at most once.
     */
    private var cursorAttached = false
    private var identityView:View? = null
    private var cursorView: View? = null

    /**
     * The same instance is passed to the manager in init.
     */
    val doodleActionController = DoodleSendBridge()

    private val doodleManager: DoodleManager by lazy { DoodleManager() }

    /**
     * Not guarded by doodleAttached, so each call adds another full-size child. The identity
     * overlay is raised above the new view.
     */
    override fun addDoodleView(doodleView: View) {
        addView(doodleView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        identityView?.bringToFront()
        doodleAttached = true
    }

    /**
     * Repeat calls are ignored and keep the first identity view.
     */
    override fun addIdentityView(identityViewContainer: View) {
        if (identityAttached) {
            return
        }

        identityView = identityViewContainer

        addView(identityViewContainer, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        identityAttached = true
    }

    /**
     * Adds the given view as a full-size cursor overlay on its first call; later calls return
     * early.
     */
    override fun onViewRemoved(cursorViewContainer: View) {
        if (cursorAttached) {
            return
        }

        cursorView = cursorViewContainer

        addView(cursorViewContainer, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        cursorAttached = true
    }

    override fun init(
        info: DoodleInfo,
        provider: DoodleRepository,
        logger: DoodleErrorReporter,
        isOnline: Boolean,
        shapeBuilder: ShapeDrawer?,
        viewFactory: ViewFactory?,
        outInfo: DoodleOutInfo?,
    ) {
        // The logger is installed before the manager is initialised, and the init event is
        // reported only after initialize returns.
        LogRelay.install(context, logger)
        val supplier = DoodlePacketSupply(info, doodleManager, provider)
        doodleManager.initialize(info, this, provider, supplier, shapeBuilder, doodleActionController, viewFactory , outInfo , isOnline)
        LogRelay.reportEvent("init", Bundle().apply {
            putString("room_id", info.id)
            putString("owner", info.owner)
        })
    }

    /**
     * 缩放白板
     */
    fun setZoom(scale: Float) {
        doodleManager.setScale(scale)
    }

    /**
     * 清空白板
     */
    fun clearDoodles() {
        doodleManager.onResetView()
    }

    /**
     * 刷新白板
     */
    fun applySnapshot(state: ByteArray?) {
        doodleManager.handleRemoteBytes(state)
    }

    /**
     * Unlike applySnapshot, this hands the bytes to the manager's save path rather than its handle
     * path; null is passed through unchanged.
     */
    fun applyUpdate(update: ByteArray?) {
        doodleManager.saveRemoteBytes(update)
    }

    /**
     * 清除远端消息监听池
     */
    fun setListener(
        snapshot: DoodleSnapshot?,
        listener: SimpleCallback?
    ) {
        // Forwards the snapshot and listener to onStateReceived; either may be null.
        doodleManager.onStateReceived(snapshot, listener)
    }

    /**
     * 最后需要的资源回收调用
     */
    fun release() {
        doodleManager.reset()
    }

    /**
     * Children are resized only after a doodle view has been attached. Any DoodleView child gets
     * the new width and height, while other children follow their MATCH_PARENT layout.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        
        if (doodleAttached) {
            for (i in 0 until childCount) {
                val child = getChildAt(i)
                if (child is DoodleView) {
                    child.requestResize(w, h)
                }
            }
        }
    }

    fun setDoodleEnable(isEnable: Boolean) {
        doodleManager.applyEditMode(isEnable)
    }

    fun setIdentityEnable(isEnable: Boolean) {
        doodleManager.setIdentityEnable(isEnable)
    }
}
