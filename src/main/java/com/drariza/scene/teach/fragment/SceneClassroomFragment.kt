/*
 * Builds a classroom screen from configurable components: each component id from the
 * SceneComponentHost gets a ComponentState in blockMap, and its fragment is added through the
 * parent fragment manager into a container view (a block) of this fragment's layout. On view
 * creation the components are installed, then a fullscreen layer and a float layer are inserted
 * into the root, and bus events are subscribed. Those events later install or uninstall
 * components, swap components between blocks, move components into and out of the fullscreen
 * layer, and toggle an RTC debug panel. Every move is an uninstall followed by a forced install,
 * with the block left behind kept in preInstallBlockId.
 */
package com.drariza.scene.teach.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.FrameLayout
import androidx.activity.OnBackPressedCallback
import androidx.annotation.IdRes
import androidx.collection.arraySetOf
import androidx.core.view.children
import androidx.fragment.app.Fragment
import com.drariza.scene.base.dialog.DialogCallback
import com.drariza.scene.base.dialog.DialogDelegate
import com.drariza.scene.base.extension.getLifecycleOwner
import com.drariza.scene.base.fragment.ComponentIds
import com.drariza.scene.base.fragment.SceneBaseFragment
import com.drariza.scene.base.fragment.SceneComponentFragment
import com.drariza.scene.base.network_monitor.NetworkMonitor
import com.drariza.scene.base.widget.FloatLayerView
import com.drariza.scene.teach.ComponentIds2
import com.drariza.scene.teach.SceneClassroomViewModel
import com.drariza.scene.teach.TeachColorResIds
import com.drariza.scene.teach.componentconfig.ComponentState
import com.drariza.scene.teach.componentconfig.SceneComponentHost
import com.drariza.scene.teach.log.ClassroomDurationLog
import com.drariza.scene.teach.log.CloseRoomType
import com.drariza.scene.teach.log.TeachLog
import com.drariza.scene.teach.mask.TouchMaskListener
import com.edu.classroom.base.ntp.NtpClock
import com.edu.classroom.debug.RtcDebugPanelController
import com.edu.classroom.debug.RtcDebugPanelFactory
import com.edu.classroom.rtc.api.RtcApi
import edu.drariza.common.RoomInfo

/**
 * Subclasses implement checkPermission, called from observeStates, and handleExitRoomEvent, which
 * every back press calls with false.
 */
abstract class SceneClassroomFragment(
    private val containerProvider: SceneComponentHost
) : SceneBaseFragment(containerProvider.sceneType), FragmentTouchListener {

    var isRealExisting = false
    var isCqcDialogShowing = false
    /**
     * Keyed by component id and filled by initBlocks. Most methods treat an unknown id as a no-op,
     * but installComponent and addComponentFragment use !! and throw for one.
     */
    private val blockMap = hashMapOf<Int, ComponentState>()
    lateinit var classroomRootLayout: ViewGroup
    lateinit var fullscreenLayer: ViewGroup
    internal lateinit var rtcDebugFragment: RtcDebugPanelController
    /**
     * Non-null exactly while fullscreen is active; enterFullscreen refuses to run until
     * exitFullscreen has reset it to null.
     */
    var fullscreenComponents: Set<Int>? = null
    private var maskHooker: TouchMaskListener? = null
    lateinit var viewModel: SceneClassroomViewModel
    var callback: SceneFragmentListener? = null
    /**
     * Looked up from the scene services on every access; null when no RtcApi entry exists or the
     * entry has another type.
     */
    private val rtcApi get() = dependencyProvider.sceneConfig.services[RtcApi::class.java] as? RtcApi

    protected abstract fun checkPermission()

    /**
     * Component fragments become siblings of this fragment, placed into views of its layout by
     * container id. The commit is asynchronous, while the state is given the tag and container
     * right away, before the transaction has run.
     */
    private fun addComponentFragment(
        componentId: Int,
        @IdRes container: Int,
        fragment: Fragment
    ) {
        val tag = SceneComponentFragment.getComponentTag(componentId)
        val transaction = parentFragmentManager.beginTransaction()
        transaction.add(container, fragment, tag)
        transaction.commitAllowingStateLoss()
        blockMap[componentId]!!.install(tag, container)
        TeachLog.debug("add component fragment $fragment, tag=$tag, containerId=${Integer.toHexString(container)}")
    }

    /**
     * Returns the layer's index after insertion; an idx of -1 appends it as the last, topmost
     * child.
     */
    private fun addFloatLayer(idx: Int): Int {
        val ctx = requireContext()
        val dialogLayer = FloatLayerView(ctx)
        dialogLayer.id = ComponentIds2.DIALOG
        val layoutParam = ViewGroup.LayoutParams(MATCH_PARENT, MATCH_PARENT)
        classroomRootLayout.addView(dialogLayer, idx, layoutParam)
        return classroomRootLayout.indexOfChild(dialogLayer)
    }

    /**
     * Worked example: with root children [A, B, MASK] and idx 2 the layer lands at 2, giving [A,
     * B, FS, MASK], and 2 is returned; addFloatLayer(2) then yields [A, B, FLOAT, FS, MASK]. The
     * layer starts GONE until enterFullscreen shows it.
     */
    private fun addFullscreenLayer(idx: Int): Int {
        fullscreenLayer = FrameLayout(requireContext())
        fullscreenLayer.id = ComponentIds2.FULLSCREEN
        val layoutParam = ViewGroup.LayoutParams(MATCH_PARENT, MATCH_PARENT)
        classroomRootLayout.addView(fullscreenLayer, idx, layoutParam)
        fullscreenLayer.visibility = GONE
        return classroomRootLayout.indexOfChild(fullscreenLayer)
    }

    /**
     * Moves sourceComponent into block srcId and each of alsoComponents into block dstId; the
     * second part is skipped when either dstId or alsoComponents is null, which is how the
     * fullscreen methods move a single component.
     */
    private fun adjustComponent(
        sourceComponent: Int,
        dstId: Int?,
        srcId: Int,
        alsoComponents: Set<Int>? = null
    ) {
        TeachLog.debug("adjust component: component: $sourceComponent to block: $srcId, component: $alsoComponents to block: $dstId")
        adjustOne(sourceComponent, srcId)
        if (dstId == null || alsoComponents == null) {
            return
        }
        for (i in alsoComponents) {
            adjustOne(i, dstId)
        }
    }

    /**
     * Only installed components move, and the block they leave is recorded as preInstallBlockId
     * after the forced reinstall. If uninstallComponent cannot find the fragment, the state stays
     * installed, installComponent returns the existing fragment unmoved, and preInstallBlockId is
     * still overwritten.
     */
    private fun adjustOne(componentId: Int, dstId: Int): Boolean {
        val state = blockMap[componentId] ?: return false
        val originalId = state.installedBlockId ?: return false
        uninstallComponent(componentId)
        installComponent(componentId, true, dstId)
        state.preInstallBlockId = originalId
        return true
    }

    /**
     * Root touches go to the mask component only when it implements TouchMaskListener; otherwise
     * they are ignored here.
     */
    override fun dispatchTouchEvent(ev: MotionEvent?) {
        maskHooker?.handleRootTouch(ev)
    }

    /**
     * Ids missing from blockMap are skipped and not recorded. Uninstalled ids, lazy ones included,
     * are force-installed straight into the layer and keep any earlier preInstallBlockId; ids
     * installed elsewhere go through adjustComponent so their old block is recorded. Example: {3,
     * 9} with 3 in block 40 and 9 uninstalled moves 3 with preInstallBlockId 40, installs 9, and
     * stores [3, 9] in that order.
     */
    private fun enterFullscreen(componentIds: Set<Int>) {
        if (fullscreenComponents != null) {
            TeachLog.warn("fullscreen showing, please exit before enter it")
            return
        }
        val newFullscreen = linkedSetOf<Int>()
        componentIds.forEach { cpId ->
            val state = blockMap[cpId] ?: return@forEach
            val currentBlockId = state.installedBlockId
            if (currentBlockId == null) {
                installComponent(cpId, true, fullscreenLayer.id)
            } else {
                if (currentBlockId != fullscreenLayer.id) {
                    adjustComponent(cpId, currentBlockId, fullscreenLayer.id)
                } else {
                    TeachLog.debug("componentId=$cpId already in fullscreen")
                }
            }
            newFullscreen.add(cpId)
        }
        fullscreenComponents = newFullscreen
        fullscreenLayer.visibility = VISIBLE
    }

    /**
     * Components with a preInstallBlockId return to it, which in turn records the fullscreen layer
     * as their preInstallBlockId; those without one are uninstalled. The unlabeled return on a
     * missing blockMap entry leaves the whole method, so fullscreenComponents and the layer's
     * visibility then stay unchanged.
     */
    private fun exitFullscreen() {
        val fullscreen = fullscreenComponents ?: return
        fullscreen.forEach { cpId ->
            val state = blockMap[cpId] ?: return
            val previousBlockId = state.preInstallBlockId
            if (previousBlockId == null) {
                uninstallComponent(cpId)
            } else {
                adjustComponent(cpId, state.installedBlockId, previousBlockId)
            }
        }
        fullscreenComponents = null
        fullscreenLayer.visibility = GONE
    }

    /**
     * Because add transactions run asynchronously, a fragment added moments earlier may not be
     * found by its tag yet, and null is returned.
     */
    private fun findComponentFragment(componentId: Int): SceneComponentFragment? {
        val state = blockMap[componentId] ?: return null
        val tag = state.tag ?: return null
        return parentFragmentManager.findFragmentByTag(tag) as? SceneComponentFragment
    }

    /**
     * Gives the index of the mask's current block among the root's direct children. Null when the
     * mask is unknown or not installed, and -1 when the block is nested deeper; both make
     * onViewCreated append the layers at the end.
     */
    private fun findMaskIndex(): Int? {
        val state = blockMap[ComponentIds.MASK.componentId] ?: return null
        val blockId = state.installedBlockId ?: return null
        val blockView: View = classroomRootLayout.findViewById(blockId)
        return classroomRootLayout.indexOfChild(blockView)
    }

    private fun getBlockChildren(componentId: Int): List<View>? {
        val container = getBlockContainer(componentId) ?: return null
        return container.children.toList()
    }

    private fun getBlockContainer(componentId: Int): ViewGroup? {
        val blockState = blockMap[componentId] ?: return null
        return getView()?.findViewById<View>(obtainBlockId(blockState) ?: return null) as ViewGroup
    }

    private fun getFragmentContainerId(componentState: ComponentState): Int? {
        return obtainBlockId(componentState)
    }

    /**
     * Must run before any install, since installComponent requires the id to be a key here.
     */
    private fun initBlocks() {
        containerProvider.components.forEach { (id, presenter) ->
            blockMap[id] = ComponentState(presenter)
        }
    }

    /**
     * Monitoring is skipped when there is no context or no lifecycle owner can be derived from it;
     * onDestroyView stops it under the same conditions.
     */
    private fun initNetwork() {
        val ctx = this.context ?: return
        val lifecycleOwner = getLifecycleOwner(ctx) ?: return
        NetworkMonitor.initialize(requireContext(), rtcApi, lifecycleOwner)
    }

    /**
     * Checks run in order: an installed component returns its existing fragment (null while the
     * add is still pending), a lazy one without force returns null, then a missing container id or
     * fragment creator returns null. An explicit blockId overrides the presenter's configured
     * block.
     */
    private fun installComponent(
        componentId: Int,
        force: Boolean = false,
        blockId: Int? = null
    ): SceneComponentFragment? {
        if (isInstalled(componentId)) {
            TeachLog.info("component: $componentId has installed, just return it's fragment")
            return findComponentFragment(componentId)
        }
        TeachLog.debug("install component $componentId")
        val state = blockMap[componentId]!!
        val component = containerProvider.getPresenter(componentId)
        if (component.lazy == true && force.not()) {
            TeachLog.info("lazy component, ignore")
            return null
        }
        val containerId = blockId ?: getFragmentContainerId(state)
        if (containerId == null) {
            TeachLog.info("componentId=${state.componentDef.componentId} has no blockId, could not install!")
            return null
        }
        if (component.fragmentCreator == null) {
            TeachLog.info("componentId=${state.componentDef.componentId} has no fragment creator, could not install!")
            return null
        }
        val fragment = containerProvider.getComponentFragment(componentId)
        fragment.dependencyProvider = dependencyProvider
        addComponentFragment(componentId, containerId, fragment)
        return fragment
    }

    private fun isInstalled(componentId: Int): Boolean {
        return blockMap[componentId]?.installedBlockId != null
    }

    private fun isTeacherZoomIn(componentId: Int, srcId: Int) =
        componentId == ComponentIds.TEACHER_VIDEO.componentId && srcId == ComponentIds.LEFT_CONTAINER.componentId

    private fun isTeacherZoomOut(componentId: Int, srcId: Int) =
        componentId == ComponentIds.LEFT_CONTAINER.componentId && srcId == ComponentIds.TEACHER_VIDEO.componentId

    /**
     * Installs every known component without force, so lazy ones wait for an install event or
     * fullscreen. HashMap iteration gives no fixed install order.
     */
    private fun loadBasicComponents() {
        blockMap.forEach { (componentId, _) ->
            val component = installComponent(componentId)
            if (componentId == ComponentIds.MASK.componentId) {
                this.maskHooker = component as? TouchMaskListener
            }
        }
    }

    /**
     * Returns the block configured by the presenter, not the one the component currently occupies,
     * which is installedBlockId.
     */
    private fun obtainBlockId(componentState: ComponentState): Int? {
        return containerProvider.getPresenter(componentState.componentDef.componentId)
            .blockId
    }

    /**
     * Logs the leave with the current room info, which may still be null, then finishes the
     * hosting activity; closeRoomType is not read here.
     */
    protected open fun realExit(isRoomClosed: Boolean = false, closeRoomType: CloseRoomType = CloseRoomType.INITIATIVE_CLOSE,) {
        TeachLog.debug("realExit, isRoomClosed=$isRoomClosed")
        val roomInfo = this.viewModel.roomInfo.value
        ClassroomDurationLog.logLeave(roomInfo, "close")
        requireActivity().finish()
    }

    protected abstract fun handleExitRoomEvent(force: Boolean)

    private fun registerBackPressedHanlder() {
        // Enabled from the start and tied to this fragment's lifecycle, so while it is started
        // each back press goes to handleExitRoomEvent(false) instead of the default back handling.
        val backPressedCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                TeachLog.debug("handleOnBackPressed")
                handleExitRoomEvent(false)
            }
        }
        requireActivity().onBackPressedDispatcher.addCallback(this, backPressedCallback)
    }

    private fun subscribeDynamicComponents() {
        // Events without an id array are ignored; installs are forced, so lazy components load
        // too.
        subscribeEvent("event_classroom_install_component") { data ->
            val components = data.getIntArray("bundle_classroom_install_component") ?: return@subscribeEvent
            components.forEach {
                installComponent(it, true)
            }
        }
        subscribeEvent("event_classroom_uninstall_component") { data ->
            val components = data.getIntArray("bundle_classroom_uninstall_component") ?: return@subscribeEvent
            components.forEach {
                uninstallComponent(it)
            }
        }
    }

    private fun subscribeFullscreenEvent() {
        // The id array becomes a set, so duplicate ids collapse.
        subscribeEvent("event_classroom_enter_fullscreen") { data ->
            val components = data.getIntArray("bundle_classroom_enter_fullscreen") ?: return@subscribeEvent
            enterFullscreen(components.toSet())
        }
        subscribeEvent("event_classroom_exit_fullscreen") {
            exitFullscreen()
        }
    }

    private fun subscribeSwitchDebugPanelEvent() {
        // The first event creates the panel in the DEBUG container; each later event flips its
        // view between VISIBLE and INVISIBLE, so it keeps its layout space.
        subscribeEvent("event_switch_debug_panel") {
            if (!::rtcDebugFragment.isInitialized) {
                rtcDebugFragment = RtcDebugPanelFactory.createPanel(viewModel.apertureProvider,
                    viewModel.validStreamManager, viewModel.roomManager)
                fragmentManager
                    ?.beginTransaction()
                    ?.add(ComponentIds2.DEBUG, rtcDebugFragment)
                    ?.commitAllowingStateLoss()
            } else {
                rtcDebugFragment.view?.run {
                    visibility = if (visibility == VISIBLE) View.INVISIBLE else VISIBLE
                }
            }
        }
    }

    private fun subscribeSwitchEvents() {
        subscribeEvent("event_classroom_switch_block") {
            // Both ids default to -1 to mark them missing. They are component ids, not block ids:
            // switchBlock resolves each one's installed block through blockMap.
            val srcId = it.getInt("bundle_classroom_switch_src_id", -1)
            val dstId = it.getInt("bundle_classroom_switch_dst_id", -1)
            val dstComponents = it.getIntArray("bundle_classroom_switch_dst_components")
            if (srcId == -1 || dstId == -1) {
                TeachLog.warn("switch info invalid, could not switch: srcId=$srcId, dstId=$dstId")
                return@subscribeEvent
            }
            switchBlock(srcId, dstId, dstComponents?.toSet())
        }
    }

    /**
     * @param componentId 需要切换到[dstId]上的目标组件
     * @param [dstId] 与目标组件交换的对方的Id
     * @param alsoComponents 将[dstId]组件上的这些组件安装到[componentId]上
     */
    private fun switchBlock(componentId: Int, dstId: Int, alsoComponents: Set<Int>?): Boolean {
        // Worked example: component 5 in block 100 and component 7 in block 200, no
        // alsoComponents: 5 moves to 200, then 7 as the default set moves to 100, and each records
        // its old block. Returns false unless both are known and installed.
        val state = blockMap[componentId] ?: return false
        val installedBlockId = state.installedBlockId ?: return false
        val switchState = blockMap[dstId] ?: return false
        val switchBlockId = switchState.installedBlockId ?: return false
        adjustComponent(componentId, installedBlockId, switchBlockId, alsoComponents ?: arraySetOf(dstId))
        return true
    }

    /**
     * onViewCreated calls this only after the components and both layers exist.
     */
    protected open fun subscribeEvents() {
        subscribeDynamicComponents()
        subscribeSwitchEvents()
        subscribeFullscreenEvent()
        subscribeSwitchDebugPanelEvent()
    }

    private fun uninstallComponent(componentId: Int): Boolean {
        // The state is cleared only after the fragment is found and its removal committed;
        // otherwise it stays recorded as installed and false is returned.
        if (isInstalled(componentId).not()) {
            TeachLog.debug("component: $componentId not installed, ignore uninstall")
            return false
        }
        TeachLog.debug("try uninstall component $componentId, tag=$tag")
        findComponentFragment(componentId)?.let { component ->
            val transaction = parentFragmentManager.beginTransaction()
            transaction.remove(component)
            transaction.commitAllowingStateLoss()
            blockMap[componentId]!!.uninstall()
            return true
        }
        return false
    }

    protected fun getTotalLiveTime(roomInfo: RoomInfo): Long {
        // scheduled_begin_ts is treated as seconds and the NTP clock as milliseconds: a begin of
        // 1,000 s and a clock of 1,005,000 ms give 5,000 ms. The result is negative before the
        // scheduled start.
        return NtpClock.currentTimeMillis() - roomInfo.scheduled_begin_ts * 1000L
    }

    override fun lateInitView() {
        super.lateInitView()
        // The listener is told the fragment is ready before the back handler is registered.
        callback?.onFragmentReady()
        registerBackPressedHanlder()
    }

    override fun observeStates() {
        super.observeStates()
        // realExit and the debug panel event read this lateinit view model, so they need this
        // method to have run first.
        viewModel = createViewModel(SceneClassroomViewModel::class.java)
        lifecycle.addObserver(viewModel)
        // Keeps the room info LiveData active for this view's lifetime.
        viewModel.roomInfo.observe(viewLifecycleOwner) {
        }
        checkPermission()
        initNetwork()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The base view must be a ViewGroup; it becomes the root that blocks are searched in and
        // layers are inserted into.
        return (super.onCreateView(inflater, container, savedInstanceState) as ViewGroup).apply { classroomRootLayout = this }
    }

    override fun onDestroyView() {
        // Stops monitoring before the base teardown.
        this.context?.let {
            val lifecycleOwner = getLifecycleOwner(it)
            if (lifecycleOwner != null) {
                NetworkMonitor.stop(it, rtcApi, lifecycleOwner)
            }
        }
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Order matters: blockMap must exist before installing, the mask must be installed before
        // its index is looked up, and events are subscribed only once the fullscreen layer that
        // enterFullscreen needs exists.
        initBlocks()
        loadBasicComponents()
        // The extra layers are inserted just below the mask block, when there is one
        val index = findMaskIndex()
        // The float layer is inserted directly below the fullscreen layer
        addFloatLayer(addFullscreenLayer(index ?: -1))
        subscribeEvents()
        super.onViewCreated(view, savedInstanceState)
    }

    fun showCqcDialog(
        title: String,
        btnText: String,
        tips: String,
        hints: String,
        onConfirm: (() -> Unit)?
    ) {
        // The flag is cleared in onShow, so only calls arriving between this one and the dialog
        // reporting itself shown are dropped.
        if (isCqcDialogShowing) {
            return
        }
        isCqcDialogShowing = true
        TeachLog.debug("showCqcDialog title=$title,btnText=$btnText,tips=$tips,hints$hints")
        // hints serves as the dialog's tag in childFragmentManager.
        DialogDelegate.DialogBuilder(requireContext(), themeManager)
            .setTitle(title)
            .setLeftText(btnText)
            .setLeftColor(TeachColorResIds.firstColorResId)
            .setLeftListener(LeftClickListener(onConfirm))
            .setCallback(object : DialogCallback {
                override fun onShow(dialog: DialogDelegate?) {
                    isCqcDialogShowing = false
                }

                override fun onDismiss(dialog: DialogDelegate?) {

                }
            })
            .setDescription(tips)
            .build()
            .show(childFragmentManager, hints)

    }
}
