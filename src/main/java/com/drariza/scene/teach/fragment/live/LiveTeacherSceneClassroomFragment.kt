/*
 * Teacher-side live classroom screen that watches room state, audit info, auto-close hints and
 * network changes, and decides when to warn the teacher and when to leave the room. A network loss
 * or an auto-close hint opens an interruption dialog whose title counts down once per second from
 * a Timer. Choosing to continue, or the network coming back, unregisters the auto-close. Every
 * exit path (the finish event, a server-side close, a wrong user) ends in realExit, which sets
 * isRealExisting, fetches room parameters and then reaches the parent's exit through separate
 * closure classes. The last network type and status are kept so each network observer can judge
 * validity using both values.
 */
package com.drariza.scene.teach.fragment.live

import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Observer
import com.drariza.scene.base.UiConfig
import com.drariza.scene.base.dialog.DialogCallback
import com.drariza.scene.base.dialog.DialogDelegate
import com.drariza.scene.base.dialog.DialogDelegate.DialogActionListener
import com.drariza.scene.base.dialog.DialogDelegate.DialogBuilder
import com.drariza.scene.base.extension.showDialogIfAttached
import com.drariza.scene.base.fragment.SceneBaseFragment
import com.drariza.scene.base.network_monitor.NetworkMonitor
import com.drariza.scene.base.network_monitor.NetworkStatus
import com.drariza.scene.base.network_monitor.NetworkType
import com.drariza.scene.base.permission.PermissionHelper
import com.drariza.scene.base.toast.showErrorToast
import com.drariza.scene.teach.RoomCloseInfo
import com.drariza.scene.teach.StringIds
import com.drariza.scene.teach.TeachColorResIds
import com.drariza.scene.teach.componentconfig.SceneComponentHost
import com.drariza.scene.teach.config.RoomConfig
import com.drariza.scene.teach.fragment.SceneClassroomFragment
import com.drariza.scene.teach.log.CloseRoomType
import com.drariza.scene.teach.log.TeachLog
import com.edu.classroom.base.config.ClassroomConfig
import com.edu.classroom.room.module.CloseState
import edu.drariza.common.FsmCloseRoomType
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.Timer
import java.util.TimeZone
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Teacher variant of SceneClassroomFragment that replaces the exit flow with a confirmation dialog
 * and adds the interruption countdown.
 */
class LiveTeacherSceneClassroomFragment(containerProvider: SceneComponentHost) :
    SceneClassroomFragment(containerProvider) {

    /**
     * These tip segments are read once at construction time through ClassroomConfig, so the config
     * must already be set up when the fragment is created.
     */
    private val segmentStart =
        ClassroomConfig.requireConfig().context.resources.getString(StringIds.classroomTipSegmentStart)
    private val segmentEnd =
        ClassroomConfig.requireConfig().context.resources.getString(StringIds.classroomTipSegmentEnd)

    /**
     * This is the latest value from NetworkMonitor and serves as the default argument for the
     * validity checks. While it is still null it counts as a usable network, because null matches
     * none of the bad values.
     */
    internal var lastNetworkStatus: NetworkStatus? = null

    internal var lastNetworkType: NetworkType? = null

    private val timeoutTip =
        ClassroomConfig.requireConfig().context.resources.getString(StringIds.classroomTimeOutTip)

    private var interruptTipDialog: DialogFragment? = null

    /**
     * The timer is created by startCountdownTip and cancelled when the dialog is dismissed or the
     * view is destroyed.
     */
    internal var countdownTimer: Timer? = null

    /**
     * This holds the starting length in milliseconds of the latest countdown. generateCloseReason
     * only returns a reason while this value is zero or less.
     */
    internal var countdownTime = 0L

    /**
     * This flag stops onShow from restarting the timer when the same dialog is shown again.
     * onDismiss clears it.
     */
    private var isCounting = false

    /**
     * 数据主动刷新入口
     */
    override fun observeStates() {
        super.observeStates()
        // The teacher check runs after the base observers are set up. If it fails, the screen
        // exits right away.
        verifyUserLegal()
        viewModel.roomStatus.observe(viewLifecycleOwner, Observer {
            // Only the Close state matters here. Other room states are ignored.
            if (it is CloseState.Close) {
                handleRoomStatusClosed(it)
            }
        })
        viewModel.auditInfo.observe(viewLifecycleOwner, LiveTeacherSceneClassroomFragmentObserveStatesClosure2(this))
        // 断网处理
        observeRoomInterruptStatus()
    }

    /**
     * 老师端主动退出
     */
    override fun handleExitRoomEvent(fromEvent: Boolean) {
        showCloseRoomDialog()
    }

    override fun onDestroyView() {

        // A java.util.Timer thread keeps running until it is cancelled, so the countdown is
        // stopped before the view goes away.
        countdownTimer?.cancel()
        super.onDestroyView()
    }

    override fun subscribeEvents() {
        super.subscribeEvents()
        // A finish request from the event bus shows the same confirmation dialog as a
        // user-initiated exit.
        subscribeEvent("event_finish_room") {
            TeachLog.info(" subscribeEvent - event_finish_room")
            handleExitRoomEvent(false)
        }
        subscribeEvent("event_on_switch_camera_call_back") {
            val isOpenFrontCamera = it.getBoolean("isOpenFrontCamera", false)
            TeachLog.info(" subscribeEvent - switchCamera isOpenFrontCamera=$isOpenFrontCamera")
            // The camera switch is reported only once room info has loaded.
            viewModel.roomInfo?.value?.let { roomInfo ->
                RoomConfig.getTeachListener()?.onCameraSwitched(roomInfo, isOpenFrontCamera)
            }
        }
    }

    /**
     * 监听自动关房提示和网络变化，网络不可用时显示中断提示
     */
    private fun observeRoomInterruptStatus() {
        viewModel.autoCloseHint.observe(viewLifecycleOwner, Observer { autoCloseRoomHintInfo ->
            val countdown = autoCloseRoomHintInfo?.timeout_ms?.toLong() ?: return@Observer
            TeachLog.info("autoCloseRoomHintInfo showInterruptTipDialog")
            showInterruptTipDialog(countdown)
        })
        // 监听网络变化
        NetworkMonitor.networkStatus.observe(viewLifecycleOwner, Observer {
            // The dialog is updated before the stored status changes. The type argument falls back
            // to lastNetworkType, so the check combines the new status with the last known type.
            updateInterruptDialogStatus(status = it)
            lastNetworkStatus = it
        })

        NetworkMonitor.networkType.observe(viewLifecycleOwner, Observer {
            updateInterruptDialogStatus(type = it)
            lastNetworkType = it
        })
    }

    /**
     * 中断状态弹窗dialog
     */
    private fun showInterruptTipDialog(timeout: Long = 300000L) {
        TeachLog.info("showInterruptTipDialog isShowing=${interruptTipDialog?.dialog?.isShowing},timeout=$timeout")
        // Repeated network events while the dialog is visible do not stack dialogs or rebuild this
        // one.
        if (interruptTipDialog?.dialog?.isShowing == true) return
        context?.let {
            val builder = DialogBuilder(it, themeManager)
            builder.apply {
                setTitle(resources.getString(StringIds.interruptClassroomTip))
                setDescription(generateCountdownTip(generateTime(timeout)))
                setCancelable(false)
                setCanceledOnTouchOutside(false)
                setLeftText(resources.getString(StringIds.closeClassroom))
                setRightText(resources.getString(StringIds.continueClassroom))
                setLeftListener(LiveTeacherSceneClassroomFragmentShowInterruptTipDialogInlinedLetLambda1(
                    this@LiveTeacherSceneClassroomFragment,
                    timeout
                ))
                setRightListener(object : DialogActionListener {
                    override fun onClick(dialog: DialogDelegate) {
                        // While the network is still unusable, Continue only shows a toast and the
                        // dialog stays open.
                        if (!isNetWorkValid()) {//不可用
                            TeachLog.info("interruptTipDialog RightClick displayToast=${getString(StringIds.networkUnavailableTip)}")
                            UiConfig.get().toast.show(requireActivity(), getString(StringIds.networkErrorRetryTip))
                        } else {
                            TeachLog.info("interruptTipDialog RightClick unregisterAutoCloseRoom")
                            viewModel?.unregisterAutoCloseRoom()
                            dialog.dismiss()
                        }
                        TeachLog.logUnexpectedPop(SceneBaseFragment.appLog, "confirm")
                    }
                })
                setCallback(object : DialogCallback {
                    override fun onDismiss(dialog: DialogDelegate?) {
                        TeachLog.info("onDialogHidden timeout = $timeout")
                        // Dismissing the dialog stops the timer and clears isCounting, so the next
                        // show starts a fresh countdown.
                        countdownTimer?.cancel()
                        countdownTimer = null
                        isCounting = false
                    }

                    override fun onShow(dialog: DialogDelegate?) {
                        if (isCounting) return
                        TeachLog.info("onDialogShown timeout = $timeout")
                        // The remaining time is written into the dialog's title view.
                        startCountdownTip(timeout, dialog?.getTitleView())
                        isCounting = true
                    }
                })
                interruptTipDialog = build()
            }
        }
        // This avoids adding a dialog fragment that is already attached.
        if (interruptTipDialog?.isAdded != true) {
            showDialogIfAttached(this, interruptTipDialog!!, "interruptTipDialog")
        }
    }

    /**
     * The result is segmentStart + time + segmentEnd with only the time tinted. For example, with
     * "05:00" the span covers the first occurrence of "05:00" and ends five characters later.
     */
    internal fun generateCountdownTip(timeText: String): SpannableString {
        val tipText = segmentStart + timeText + segmentEnd
        val spannableStringBuilder = SpannableString(tipText)
        spannableStringBuilder.setSpan(
            ForegroundColorSpan(resources.getColor(TeachColorResIds.firstColorResId)), tipText.indexOf(timeText),
            tipText.indexOf(timeText) + timeText.length, 0
        )
        return spannableStringBuilder
    }

    /**
     * 开始倒计时
     */
    private fun startCountdownTip(countdownTime: Long, tipTextView: TextView?) {
        TeachLog.info("startCountdownTip timeout = $countdownTime")
        this@LiveTeacherSceneClassroomFragment.countdownTime = countdownTime
        countdownTimer?.cancel()
        countdownTimer = null
        // The first tick fires immediately, then one fires every 1000 ms on the Timer's background
        // thread.
        countdownTimer = Timer()
        countdownTimer?.also { timer ->
            timer.scheduleAtFixedRate(
                LiveTeacherSceneClassroomFragmentStartCountdownTipClosure(this, tipTextView, countdownTime),
                0,
                1000
            )
        }
    }

    /**
     * 更新中断弹窗
     */
    private fun updateInterruptDialogStatus(
        type: NetworkType? = lastNetworkType,
        status: NetworkStatus? = lastNetworkStatus
    ) {
        // isNetWorkValid treats an UNAVAILABLE or UNKNOWN type, or a DISCONNECTED or UNKNOWN
        // status, as invalid. An invalid network opens the dialog with the default 300000 ms,
        // shown as "05:00". A valid network cancels the pending auto-close.
        if (!isNetWorkValid(type, status)) {
            TeachLog.info("updateInterruptDialogStatus showInterruptTipDialog type=$type,status=$status")
            showInterruptTipDialog()
        } else {
            viewModel.unregisterAutoCloseRoom()
            TeachLog.info("updateInterruptDialogStatus unregisterAutoCloseRoom type=$type,status=$status")
        }
    }

    /**
     * 判断网络是否可用
     */
    private fun isNetWorkValid(
        type: NetworkType? = lastNetworkType,
        status: NetworkStatus? = lastNetworkStatus
    ) =  !(type == NetworkType.UNAVAILABLE || type == NetworkType.UNKNOWN
            || status == NetworkStatus.DISCONNECTED || status == NetworkStatus.UNKNOWN)

    /**
     * The milliseconds are formatted as a date so that "mm:ss" reads as a duration. For example,
     * 90500 becomes "01:30" and a negative value is clamped to "00:00". Because mm is minutes
     * within the hour, 3660000 prints as "01:00".
     */
    internal fun generateTime(timeout: Long): String {
        //增加接口验证时长容错，防止出现小于0的情况
        val totalTime = Date(timeout.coerceAtLeast(0L))
        val simpleDateFormat = SimpleDateFormat("mm:ss", Locale.getDefault())
        // UTC keeps the device's zone offset out of the result. Without it, a +05:30 zone would
        // add 30 to the minutes.
        simpleDateFormat.timeZone = TimeZone.getTimeZone("UTC")
        return simpleDateFormat.format(totalTime)
    }

    /**
     * 关闭弹窗
     */
    private fun showCloseRoomDialog() {
        // The right button ends the live class through a closure class. The left button only
        // cancels.
        TeachLog.info("showCloseRoomDialog")
        context?.let {
            val builder = DialogBuilder(it, themeManager)
            builder.apply {
                setTitle(getString(StringIds.closeDuringClassroomHint))
                setLeftText(getString(StringIds.thinkAgain))
                setRightText(getString(StringIds.finishLive))
                setRightListener(LiveTeacherSceneClassroomFragmentShowCloseRoomDialogInlinedLetLambda1(this@LiveTeacherSceneClassroomFragment))
                setLeftListener(CloseRoomCancelListener())
            }
            val dialog = builder.build()
            showDialogIfAttached(this, dialog, "close_room_dialog")
        }
    }

    /**
     * 倒计时未开始时生成超时关房原因
     */
    fun generateCloseReason(duration: Long): String? {
        // timeoutTip is formatted with whole minutes, so 1800000 ms gives 30. Once a countdown has
        // started, countdownTime is greater than zero and null is returned.
        if (countdownTime <= 0L) {
            return String.format(timeoutTip, duration / 60000)
        }
        return null
    }

    suspend fun tryFinishAndCloseRoom(
        closeReason: String? = null,
        closeRoomType: CloseRoomType = CloseRoomType.INITIATIVE_CLOSE
    ): Boolean {
        TeachLog.info("tryFinishAndCloseRoom closeReason=$closeReason")
        // The coroutine stays suspended until one of the two closures, which receive the
        // continuation, resumes it with the Boolean result.
        return suspendCancellableCoroutine {
            viewModel?.finishAndCloseRoom(
                closeReason,
                LiveTeacherSceneClassroomFragmentTryFinishAndCloseRoomInlinedSuspendCancellableCoroutineLambda1(it, this, closeReason, closeRoomType),
                LiveTeacherSceneClassroomFragmentTryFinishAndCloseRoomInlinedSuspendCancellableCoroutineLambda2(it, this, closeReason, closeRoomType)
            )
        }
    }

    private fun handleRoomStatusClosed(roomStatus: CloseState.Close) {
        TeachLog.info("handleRoomStatusClosed roomStatus = $roomStatus")
        // Once an exit is in progress, later close states are ignored.
        if (isRealExisting) {
            return
        }
        when (roomStatus.info?.type) {
            // An audit close that carries tips shows the violation dialog and exits as
            // ILLEGAL_CLOSE only when the teacher confirms. An audit close without tips falls
            // through to the normal exit.
            FsmCloseRoomType.FsmCloseRoomTypeAudit -> {
                if (roomStatus.info?.tips.isNullOrEmpty().not()) {
                    TeachLog.info("showCqcDialog roomStatus.info?.tips = ${roomStatus.info?.tips}")
                    showCqcDialog(
                        getString(StringIds.classroomCqcIllegalTitle),
                        getString(StringIds.cqcDialogConfirm),
                        roomStatus.info?.tips!!, "CqcTeacherInterupt",
                        onConfirm = {
                            realExit(closeRoomType = CloseRoomType.ILLEGAL_CLOSE)
                        })
                    TeachLog.logViolationPop(SceneBaseFragment.appLog)
                    return
                }
            }
            else -> {
            }
        }
        // The interruption dialog is dismissed first so that its onDismiss cancels the countdown
        // timer before leaving.
        if (showInterruptTipDialogIng()) {
            interruptTipDialog?.dismiss()
        }
        realExit()
    }

    private fun showInterruptTipDialogIng(): Boolean {
        if (interruptTipDialog?.dialog != null &&
            interruptTipDialog?.dialog?.isShowing == true
        ) {
            return true
        }
        return false
    }

    override fun checkPermission() {
        PermissionHelper.apply {
            // The local context shadows the fragment property. The check stops here when the
            // fragment is not attached.
            val context = context ?: return
            if (isAudioCameraPermRequested(context).not()) {
                TeachLog.info("checkPermission")
                requestAudioCameraPermission(this@LiveTeacherSceneClassroomFragment)
            }
        }
    }

    /**
     * 当前用户不是本房间的老师时，提示并退出当前界面
     */
    private fun verifyUserLegal() {
        // The check is skipped if room info has not loaded yet.
        val roomInfo = viewModel?.roomManager?.getRoomInfo()?.value ?: return
        val curUserId = ClassroomConfig.requireConfig().accountInfo.userId.invoke()
        if (curUserId != roomInfo.teacher_id) {
            UiConfig.get().toast.show(requireActivity(), resources.getString(StringIds.enterErrorOfClientType))
            TeachLog.info("verifyUserLegal onExit callBack roomInfo=$roomInfo")
            RoomConfig.getTeachListener()?.onRoomClosed(RoomCloseInfo(roomInfo, false))
            // This calls the parent directly, which bypasses this class's guard and parameter
            // fetch. The listener gets a RoomCloseInfo whose flag is false, unlike the true flag
            // used in realExit.
            super.realExit(true, CloseRoomType.INITIATIVE_CLOSE)
        }
    }

    public override fun realExit(isRoomClosed: Boolean, closeRoomType: CloseRoomType) {
        if (isRealExisting) {
            return
        }
        TeachLog.info("realExit isRoomClosed = $isRoomClosed")
        viewModel.roomInfo?.value?.let {
            // The flag is set only when room info exists. Without room info nothing happens, and a
            // later call can still go through.
            isRealExisting = true
            val classDuration = getTotalLiveTime(it)
            // The AtomicReference lets the params closure and the completion closure share and
            // replace one RoomCloseInfo. It starts with live_time taken from getTotalLiveTime.
            val roomCloseInfo = AtomicReference<RoomCloseInfo?>(RoomCloseInfo(it, true, live_time = classDuration))
            viewModel.getRoomMgetParams(
                LiveTeacherSceneClassroomFragmentRealExitClosure1x1(roomCloseInfo),
                { throwable ->
                    TeachLog.error("getRoomMgetParams onError = $throwable")
                    showErrorToast(requireActivity(), throwable)
                },
                LiveTeacherSceneClassroomFragmentRealExitInlinedLetLambda2(roomCloseInfo, this, closeRoomType)
            )
        }
    }

    /**
     * 供退出回调调用父类的 realExit
     */
    internal fun superRealExit(isRoomClosed: Boolean, closeRoomType: CloseRoomType) {
        // super can only be called from inside the subclass, so the exit closures use this method
        // to reach the parent's realExit.
        super.realExit(isRoomClosed, closeRoomType)
    }
}
