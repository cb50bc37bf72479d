/*
 * Shows and hides a top and bottom overlay over the scene when the root view is touched, and wires
 * the overlay's back, eye-shield, camera, room-name and network controls. A touch-down on the root
 * toggles the overlay based on whether the top container is visible. Each hide or show collects
 * the two containers with buildTargets and runs an AnimatorFactory animation, stored in
 * animController. After the hide animation ends, realHideMask sets the views to GONE and restores
 * their translation and alpha. The show animation comes from MaskFragmentShowMaskClosure, and
 * titleAnimateRunning is shared with those closure classes. A single hideTitleRunnable posted on
 * the top container makes the overlay hide itself after it has been shown for a while.
 */
package com.drariza.scene.teach.mask

import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import com.drariza.scene.base.UiConfig
import com.drariza.scene.base.eyeshield.EyeShieldController
import com.drariza.scene.base.fragment.SceneBaseFragment
import com.drariza.scene.base.fragment.SceneComponentFragment
import com.drariza.scene.base.network_monitor.NetworkMonitor
import com.drariza.scene.base.network_monitor.NetworkStatus
import com.drariza.scene.base.network_monitor.NetworkType
import com.drariza.scene.base.widget.AnimatorBuilder
import com.drariza.scene.base.widget.AnimatorFactory
import com.drariza.scene.teach.ComponentIds2
import com.drariza.scene.teach.DrawableIds
import com.drariza.scene.teach.LayoutRes2
import com.drariza.scene.teach.StringIds
import com.drariza.scene.teach.log.TeachLog

open class MaskFragment : SceneComponentFragment(LayoutRes2.fragment_mask), TouchMaskListener {

    /**
     * Created in observeStates, where it is only used to observe the room name.
     */
    private lateinit var viewModel: MaskViewModel

    /**
     * Holds the most recent show or hide animation; each showMask or hideMask call replaces it.
     */
    private var animController: AnimatorBuilder.AnimHandle? = null

    /**
     * 遮罩动画是否正在执行的状态值
     * true：遮罩动画正在执行转换
     * false：遮罩动画没有执行
     */
    internal var titleAnimateRunning = false

    /**
     * Attached to the activity window in lateInitView before the eye-shield click listener can
     * reach it.
     */
    private val eyeShieldController = EyeShieldController()

    /**
     * One shared Runnable instance lets removeCallbacks cancel any pending auto-hide before a new
     * one is posted. A hide still queued once the view is destroyed does nothing.
     */
    private val hideTitleRunnable = Runnable { if (view != null) hideMask() }

    /**
     * Time in ms of the last accepted eye-shield click, read and updated only by
     * isFastDoubleClick.
     */
    private var lastClickTime: Long = 0

    companion object {
        /**
         * MASK_ANIM_TIME is the length in ms of each hide slide and fade; MASK_DISPLAY_TIME is how
         * long in ms the overlay stays up before the delayed hide runs.
         */
        private const val MASK_ANIM_TIME = 400L
        private const val MASK_DISPLAY_TIME = 3000L
    }

    /**
     * Resets the eye-shield icon and default state to off, then wires the clicks; the eye-shield
     * toggle reads the shared EyeShieldController.State, so the icon and the state must change
     * together.
     */
    override fun lateInitView() {
        super.lateInitView()

        showEyeShieldButton()
        EyeShieldController.State.setDefaultOpen(false)

        // 标题栏后退事件
        requireView().findViewById<ImageView>(ComponentIds2.back_icon).setOnClickListener {
            onBackClick()
        }

        eyeShieldController.attach(requireContext(), requireActivity().window)
        requireView().findViewById<ImageView>(ComponentIds2.eye_shield_icon).setOnClickListener {
            // For example, an accepted click at 1000 ms followed by one at 1300 ms is dropped (300
            // < 500), and a click at 1600 ms is accepted.
            if (isFastDoubleClick(500)) {
                return@setOnClickListener
            }
            if (EyeShieldController.State.isOpen()) {
                turnOnOrOffEyeShiled(false)
            } else {
                turnOnOrOffEyeShiled(true)
            }
        }
    }

    override fun observeStates() {
        super.observeStates()
        // 房间名称显示
        viewModel = createViewModel(MaskViewModel::class.java)
        // Each room-name emission while the view lifecycle is active overwrites the title text.
        viewModel.roomName.observe(
            viewLifecycleOwner,
            Observer<String> { roomName ->
                updateRoomName(roomName)
            }
        )
        // 显示打开或关闭的摄像头
        subscribeEvent("event_mask_show_camera_switch") { bundle: Bundle ->
            val isCameraOpen = bundle.getBoolean("bundle_mask_camera_open")
            // The camera button stays as it is until this event arrives; after that every event
            // redraws it.
            showCameraButton(isCameraOpen)
        }
        // 网络状态
        NetworkMonitor.refreshSignal.observe(viewLifecycleOwner, Observer { showNetworkBadTips() })
    }


    private fun updateRoomName(name: String) {
        val nameTV = requireView().findViewById<TextView>(ComponentIds2.title)
        nameTV.text = name
    }

    /**
     * The icon reflects the state carried by the event, and a tap asks for the opposite state; the
     * icon is not changed on tap, only when the next event arrives.
     */
    private fun showCameraButton(isCameraOpen: Boolean) {
        TeachLog.i("mask show camera button cameraOpen=$isCameraOpen")
        val cameraButton = requireView().findViewById<ImageView>(ComponentIds2.camera_icon)
        cameraButton.visibility = View.VISIBLE
        if (isCameraOpen) {
            cameraButton.setImageResource(DrawableIds.ic_camera_on)
            cameraButton.setOnClickListener {
                notifyOpenOrCloseCamera(false)
            }
        } else {
            cameraButton.setImageResource(DrawableIds.ic_camera_off)
            cameraButton.setOnClickListener {
                notifyOpenOrCloseCamera(true)
            }
        }
    }

    private fun notifyOpenOrCloseCamera(open: Boolean) {
        val bundle = Bundle()
        // The key and event name must match what the RTC stage side subscribes to.
        bundle.putBoolean("bundle_rtc_stage_change_camera", open)
        // 通知RTC的stage摄像头
        publishEvent("event_rtc_stage_change_camera", bundle)
    }

    private fun showNetworkBadTips() {
        val toast = UiConfig.get().toast
        val context = requireActivity()
        val showText = getString(StringIds.network_bad_tips)
        toast.show(context, showText)
    }

    /**
     * UNAVAILABLE maps to the cable icon, while UNKNOWN, and a MOBILE or WIFI type whose status is
     * null or unmatched, fall back to ic_network_wifi; for example, MOBILE with a null status
     * shows the wifi icon.
     */
    private fun showNetworkIcon(networkType: NetworkType, networkStatus: NetworkStatus?) {
        val resource = when (networkType) {
            NetworkType.UNAVAILABLE -> {
                DrawableIds.ic_network_cable
            }
            NetworkType.UNKNOWN -> {
                DrawableIds.ic_network_wifi
            }
            NetworkType.MOBILE -> {
                when (networkStatus) {
                    NetworkStatus.GOOD -> {
                        DrawableIds.ic_network_mobile_good
                    }
                    NetworkStatus.NORMAL -> {
                        DrawableIds.ic_network_mobile_normal
                    }
                    NetworkStatus.BAD -> {
                        DrawableIds.ic_network_mobile_bad
                    }
                    else -> {
                        DrawableIds.ic_network_wifi
                    }
                }
            }
            NetworkType.WIFI -> {
                when (networkStatus) {
                    NetworkStatus.GOOD -> {
                        DrawableIds.ic_network_other_good
                    }
                    NetworkStatus.NORMAL -> {
                        DrawableIds.ic_network_other_normal
                    }
                    NetworkStatus.BAD -> {
                        DrawableIds.ic_network_other_bad
                    }
                    else -> {
                        DrawableIds.ic_network_wifi
                    }
                }
            }
        }
        requireView().findViewById<ImageView>(ComponentIds2.network_icon)
            .setImageResource(resource)
    }

    private fun checkToShowNetworkState() {
        // The icon is refreshed only while NetworkMonitor says bad tips should show, and nothing
        // happens once the fragment has no context.
        if (!NetworkMonitor.isShowBadTips()) {
            return
        }
        val context = context ?: return
        val info = NetworkMonitor.getNetworkInfo(context)
        showNetworkIcon(info.type, info.status)
    }

    private fun showEyeShieldButton() {
        requireView().findViewById<ImageView>(ComponentIds2.eye_shield_icon).setImageResource(
            DrawableIds.ic_eye_shield_off
        )
    }

    /**
     * 用来开关护眼模式
     */
    private fun turnOnOrOffEyeShiled(isOn: Boolean) {
        // Controller, shared State and icon are updated in one step, so the next click's
        // State.isOpen check sees the new value.
        if (isOn) {
            eyeShieldController.open(requireContext(), true)
            EyeShieldController.State.setOpen(true)
            requireView().findViewById<ImageView>(ComponentIds2.eye_shield_icon).setImageResource(
                DrawableIds.ic_eye_shield_on
            )
        } else {
            eyeShieldController.close(requireContext(), true)
            EyeShieldController.State.setOpen(false)
            requireView().findViewById<ImageView>(ComponentIds2.eye_shield_icon).setImageResource(
                DrawableIds.ic_eye_shield_off
            )
        }
    }

    private fun checkHideSubFragment() {
    }

    private fun onBackClick() {
        // Does nothing when the fragment is not attached to an activity.
        activity?.onBackPressed()
    }

    /**
     * 隐藏遮罩
     *
     * @param shouldAnimate 隐藏遮罩是否要执行动画
     */
    protected fun hideMask(shouldAnimate: Boolean = true) {
        // Both containers are passed through buildTargets, which yields null for a missing
        // container; if both are missing there is nothing to hide.
        val topViewList = buildTargets(requireView().findViewById<FrameLayout>(ComponentIds2.mask_top_container))
        val bottomViewList = buildTargets(requireView().findViewById<FrameLayout>(ComponentIds2.mask_bottom_container))
        if (topViewList == null && bottomViewList == null) {
            return
        }

        // Both containers fade from 1 to 0 while sliding over MASK_ANIM_TIME, and they become GONE
        // only in onEnd, so realHideMask can reset their transforms for the next show.
        if (shouldAnimate) {
            animController = AnimatorFactory.create {
                onStart { titleAnimateRunning = true }
                together {
                    topViewList?.let {
                        animate {
                            views = it
                            // The top container slides up by its own measured height, e.g. from 0
                            // to -120 px for a 120 px container.
                            animateTranslationY(floatArrayOf(0f, -requireView().findViewById<FrameLayout>(ComponentIds2.mask_top_container).measuredHeight.toFloat()))
                            duration = MASK_ANIM_TIME
                        }
                        animate {
                            views = it
                            animateAlpha(floatArrayOf(1f, 0f))
                            duration = MASK_ANIM_TIME
                        }
                    }
                    bottomViewList?.let {
                        animate {
                            views = it
                            animateTranslationY(floatArrayOf(0f, requireView().findViewById<FrameLayout>(ComponentIds2.mask_top_container).measuredHeight.toFloat()))
                            duration = MASK_ANIM_TIME
                        }
                        animate {
                            views = it
                            animateAlpha(floatArrayOf(1f, 0f))
                            duration = MASK_ANIM_TIME
                        }
                    }
                }
                onEnd { realHideMask(topViewList, bottomViewList) }
            }
            animController?.start()
        } else {
            realHideMask(topViewList, bottomViewList)
        }
        // The "off" state is logged at once, before the hide animation has finished.
        reportMaskStateChangeEvent(false)
    }

    protected fun delayHideMask(target: View?) {
        // Removing the pending runnable first makes repeated calls restart the MASK_DISPLAY_TIME
        // countdown instead of queuing several hides.
        if (target != null) {
            target.removeCallbacks(hideTitleRunnable)
            target.postDelayed(hideTitleRunnable, MASK_DISPLAY_TIME)
        }
    }

    private fun reportMaskStateChangeEvent(isShow: Boolean) {
        // Logs the overlay state as "on" or "off" under the "status_bar_click" event.
        SceneBaseFragment.appLog.onEvent(
            "status_bar_click",
            Bundle().apply {
                putString("status", if (isShow) "on" else "off")
            }
        )
    }

    /**
     * A touch-down toggles the overlay, a move cancels the pending auto-hide, and an up or cancel
     * starts it again. For example, tapping while hidden shows the overlay, and the finger lifting
     * reschedules the hide, so the overlay hides 3000 ms after release.
     */
    override fun handleRootTouch(event: MotionEvent?) {
        val target = requireView().findViewById<FrameLayout>(ComponentIds2.mask_top_container)
        when (event?.action) {
            MotionEvent.ACTION_DOWN -> {
                target.removeCallbacks(hideTitleRunnable)
                // Visibility of the top container is used as the flag for whether the overlay is
                // showing.
                if (target.visibility == View.VISIBLE) {
                    hideMask()
                } else {
                    delayHideMask(target)
                    showMask()
                }
                checkHideSubFragment()
            }
            MotionEvent.ACTION_MOVE -> {
                target.removeCallbacks(hideTitleRunnable)
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                delayHideMask(target)
            }
            else -> {
            }
        }
    }

    /**
     * Rejected clicks leave lastClickTime unchanged, so the window is measured from the last
     * accepted click.
     */
    private fun isFastDoubleClick(fastTime: Long): Boolean {
        val time = System.currentTimeMillis()
        if (time - lastClickTime < fastTime) {
            return true
        }
        lastClickTime = time
        return false
    }

    /**
     * Null lists are skipped, and views are returned to no offset and full opacity.
     */
    internal fun resetViewState(vararg lists: List<View>?) {
        lists.forEach { list ->
            if (list != null) {
                list.forEach { view ->
                    view.translationY = 0f
                    view.alpha = 1f
                }
            }
        }
    }

    /**
     * Clears the running flag, then hides the views and resets their transforms, so the next
     * showMask starts from a resting position.
     */
    internal fun realHideMask(topViewList: List<View>?, bottomViewList: List<View>?) {
        titleAnimateRunning = false
        setVisible(false, topViewList, bottomViewList)
        resetViewState(topViewList, bottomViewList)
    }

    /**
     * Hidden views use GONE, so they take up no layout space.
     */
    internal fun setVisible(isVisible: Boolean, vararg lists: List<View>?) {
        lists.forEach { list ->
            if (list != null) {
                list.forEach { view ->
                    view.visibility = if (isVisible) View.VISIBLE else View.GONE
                }
            }
        }
    }

    /**
     * The show animation is built from MaskFragmentShowMaskClosure and started immediately; the
     * network icon is then refreshed and the "on" state logged.
     */
    protected fun showMask() {
        val topViewList = buildTargets(requireView().findViewById<FrameLayout>(ComponentIds2.mask_top_container))
        val bottomViewList = buildTargets(requireView().findViewById<FrameLayout>(ComponentIds2.mask_bottom_container))
        if (topViewList == null && bottomViewList == null) {
            return
        }
        animController = AnimatorFactory.create(MaskFragmentShowMaskClosure(this, topViewList, bottomViewList)).apply { start() }

        checkToShowNetworkState()

        reportMaskStateChangeEvent(true)
    }

    /**
     * Drops null views and returns null instead of an empty list, so callers can test for nothing
     * to animate.
     */
    private fun buildTargets(vararg views: View?): List<View>? {
        val targets = mutableListOf<View>()
        views.forEach {
            if (it != null) {
                targets.add(it)
            }
        }
        return if (targets.isEmpty()) null else targets
    }
}
