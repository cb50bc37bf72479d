/*
 * Student live classroom fragment that reacts to room closing and to exit requests. observeStates
 * watches roomStatus. A Close caused by a device kick-out first shows a single kick-out dialog
 * whose confirm runs handleRoomStatusClosed, while any other Close goes there directly.
 * handleRoomStatusClosed then reports to the teach listener and exits. Exit-room events from
 * subscribeEvents go to handleExitRoomEvent, which either asks the user or exits at once. realExit
 * adds an onRoomClosed report for non-immediate exits before delegating to the base fragment.
 */
package com.drariza.scene.teach.fragment.live

import com.drariza.scene.base.dialog.DialogCallback
import com.drariza.scene.base.dialog.DialogDelegate
import com.drariza.scene.base.fragment.SceneBaseFragment
import com.drariza.scene.base.extension.showDialogIfAttached
import com.drariza.scene.base.toast.showErrorToast
import com.drariza.scene.teach.RoomCloseInfo
import com.drariza.scene.teach.StringIds
import com.drariza.scene.teach.TeachColorResIds
import com.drariza.scene.teach.componentconfig.SceneComponentHost
import com.drariza.scene.teach.config.RoomConfig
import com.drariza.scene.teach.fragment.SceneClassroomFragment
import com.drariza.scene.teach.log.CloseRoomType
import com.drariza.scene.teach.log.TeachLog
import com.edu.classroom.room.module.CloseState
import com.edu.classroom.room.module.CloseType
import edu.drariza.common.KickOutType

open class LiveStudentSceneClassroomFragment(containerProvider: SceneComponentHost) :
    SceneClassroomFragment(containerProvider) {

    /**
     * showKickOutDialog sets this before building the dialog, and the dialog's onShow callback
     * sets it back to false.
     */
    internal var isStuKickOutDialogShowing = false //防止被踢弹窗多次弹出

    /**
     * Unlike LiveSceneClassroomFragment, this variant requests no permissions.
     */
    override fun checkPermission() {

    }

    /**
     * Does nothing when roomInfo has no value, so no listener is notified and no exit happens.
     */
    fun handleRoomStatusClosed(close: CloseState.Close) {
        //退出教室回调
        viewModel.roomInfo.value?.let { roomInfo ->
            TeachLog.info("handleRoomStatusClosed roomStatus=${close.reason},info=${close.info}")
            // A device kick-out reports onKickedOut and exits immediately, with no summary fetch.
            if (close.reason == CloseType.KickOutTypeByDevice) {
                RoomConfig.getTeachListener()?.onKickedOut(roomInfo, KickOutType.KickOutTypeByDevice)
                realExit(true)
            } else {
                val studyDuration = getTotalLiveTime(roomInfo)
                val roomCloseInfo =
                    RoomCloseInfo(roomInfo, true, null, studyDuration)
                // The three lambdas handle success, error and completion. Success stores the
                // summary in roomCloseInfo, error logs and shows a toast, and completion logs the
                // end, reports onRoomClosed and exits.
                viewModel.getRoomMgetParams({
                    roomCloseInfo.summaryInfo = it
                }, {
                    TeachLog.error("getRoomMgetParams onError $it")
                    showErrorToast(requireActivity(), it)
                }, {
                    TeachLog.info("onExit roomCloseInfo= $roomCloseInfo")
                    TeachLog.logEndStudent(SceneBaseFragment.appLog, roomCloseInfo.room_info?.close_reason, close)
                    RoomConfig.getTeachListener()?.onRoomClosed(roomCloseInfo)
                    // Passing true makes the realExit override skip its own onRoomClosed call, so
                    // the close is reported only once.
                    realExit(true)
                })
            }
        }
    }

    /**
     * The left button gives up and exits, while the right button only dismisses the dialog so the
     * class continues. The popup log records "cancel" for giving up and "confirm" for continuing.
     */
    private fun showCloseRoomDialog() {
        TeachLog.info("showCloseRoomDialog")
        // No dialog is built when the fragment has no context.
        context?.let {
            val dialog = DialogDelegate.DialogBuilder(it, themeManager)
                .setTitle(getString(StringIds.leave_during_classroom_hint))
                .setLeftText(getString(StringIds.give_up))
                .setRightText(getString(StringIds.keep_going))
                .setLeftListener {
                    TeachLog.info("showCloseRoomDialog onClick give_up")
                    realExit()
                    TeachLog.logQuitPopup(SceneBaseFragment.appLog, viewModel.roomInfo.value?.teacher_id, viewModel.roomInfo.value?.teacher_name, "cancel")
                    it.dismiss()
                }
                .setRightListener {
                    TeachLog.info("showCloseRoomDialog onClick continue")
                    TeachLog.logQuitPopup(SceneBaseFragment.appLog, viewModel.roomInfo.value?.teacher_id, viewModel.roomInfo.value?.teacher_name, "confirm")
                    it.dismiss()
                }.build()
            showDialogIfAttached(this@LiveStudentSceneClassroomFragment, dialog, "close_room_dialog")
        }
    }

    fun showKickOutDialog(onConfirm: () -> Unit) {
        // A repeat call while the flag is set returns without building a second dialog.
        if (isStuKickOutDialogShowing) {
            return
        }
        isStuKickOutDialogShowing = true
        // requireContext throws if the fragment is not attached to a context.
        DialogDelegate.DialogBuilder(requireContext(), themeManager)
            .setTitle(resources.getString(StringIds.classroom_warn))
            .setLeftText(resources.getString(StringIds.classroom_kickout_confirm))
            .setLeftColor(TeachColorResIds.firstColorResId)
            .setLeftListener(KickOutDialogListener(onConfirm))
            .setCallback(object : DialogCallback {
                override fun onDismiss(dialog: DialogDelegate?) {
                }

                override fun onShow(dialog: DialogDelegate?) {
                    isStuKickOutDialogShowing = false
                }
            })
            .setDescription(resources.getString(StringIds.kickout_by_devices))
            .build()?.let {
                it.show(
                    childFragmentManager,
                    "kickout_hint"
                )
            }
    }

    override fun handleExitRoomEvent(exitImmediately: Boolean) {
        TeachLog.info("handleExitRoomEvent exitImmediately =$exitImmediately,roomStatus=${viewModel.roomStatus.value} ")
        // Only a non-immediate exit outside the KickOut state asks the user first; every other case
        // exits directly.
        if (viewModel.roomStatus.value != CloseState.KickOut && !exitImmediately) {
            showCloseRoomDialog()
        } else {
            realExit()
        }
    }

    override fun observeStates() {
        super.observeStates()
        // Observing with viewLifecycleOwner ties the subscription to the view's lifetime. States
        // other than Close are ignored.
        viewModel.roomStatus.observe(viewLifecycleOwner) {
            if (it is CloseState.Close) {
                if (it.reason == CloseType.KickOutTypeByDevice) {
                    showKickOutDialog {
                        handleRoomStatusClosed(it)
                    }
                } else {
                    handleRoomStatusClosed(it)
                }
            }
        }
    }

    /**
     * Only a non-immediate exit reports onRoomClosed here, and only when roomInfo has a value.
     * Immediate exits go straight to the base implementation.
     */
    override fun realExit(exitImmediately: Boolean,  closeRoomType: CloseRoomType) {
        //退出教室回调
        if (!exitImmediately) {
            viewModel.roomInfo.value?.let { roomInfo ->
                TeachLog.info("onExit callback, roomInfo=$roomInfo")
                RoomConfig.getTeachListener()?.onRoomClosed(RoomCloseInfo(roomInfo, exitImmediately))
            }
        }
        super.realExit(exitImmediately, closeRoomType)
    }

    override fun subscribeEvents() {
        super.subscribeEvents()
        // Forwards each exit-room event to handleExitRoomEvent with the event's immediate-exit
        // flag.
        subscribeEvent("event_exit_room") {
            handleExitRoomEvent(it.getBoolean("bundle_exit_room_immediately"))
        }
    }
}
