/*
 * Drives the teacher's interactive toolbar, which has a throttled camera-switch button, a share
 * button and a chat mute toggle. The view model's muteStatus and its mute and unmute results all
 * feed updateMuteChatStatus. That method swaps the chat icon and rebinds the chat button, so the
 * next tap either unmutes or mutes. In onAttach, before any view exists, preferences decide
 * whether the first mute tap goes through a confirmation dialog. Camera switches are gated by a
 * flag that a delayed main-thread callback restores, and onDestroyView cancels that callback.
 */
package com.drariza.scene.teach.component.interactive

import android.content.Context
import android.widget.ImageView
import androidx.lifecycle.Observer
import com.airbnb.lottie.LottieAnimationView
import com.drariza.scene.base.UiConfig
import com.drariza.scene.base.click.setUnShakeOnClickListener
import com.drariza.scene.base.dialog.DialogDelegate
import com.drariza.scene.base.extension.showDialogIfAttached
import com.drariza.scene.base.fragment.SceneBaseFragment
import com.drariza.scene.base.fragment.SceneComponentFragment
import com.drariza.scene.base.storage.SharedPrefs
import com.drariza.scene.base.utils.MainThreadHandler
import com.drariza.scene.teach.R
import com.drariza.scene.teach.log.TeachLog
import com.edu.classroom.base.config.ClassroomConfig
import com.edu.classroom.im.api.ChatFunctionBan

class InteractiveTeacherFragment : SceneComponentFragment(R.layout.layout_room_interactive_teacher) {

    /**
     * Stays true until this user has gone through the mute confirmation. initMuteDialogSettings
     * clears it for users already recorded in preferences, and the chat click clears it after the
     * first dialog, so later taps mute directly.
     */
    private var shouldShowMuteChatDialog = true
    /**
     * Gate for switchCameraWithLimitedFrequency, false while a switch is cooling down.
     */
    private var shouldSwitchCamera = true
    private val switchCameraInterval = 500L
    /**
     * Key for the posted re-enable callback, so onDestroyView can cancel exactly that callback.
     */
    private val switchCameraToken = "switchCameraToken"

    private val viewModel by lazy { createViewModel(InteractiveViewModel::class.java) }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Runs before lateInitView binds any listener, so shouldShowMuteChatDialog is settled
        // before the chat button can be tapped.
        initMuteDialogSettings()
    }

    override fun lateInitView() {
        requireView().findViewById<LottieAnimationView>(R.id.room_components_switch_camera)
            ?.setUnShakeOnClickListener {
                switchCameraWithLimitedFrequency()
            }
        requireView().findViewById<ImageView>(R.id.interactive_share)?.setUnShakeOnClickListener {
            viewModel.shareRoomInfo()
            TeachLog.logShareClick(SceneBaseFragment.appLog)
        }
    }

    override fun observeStates() {
        viewModel.muteStatus.observe(viewLifecycleOwner, Observer { banValue ->
            updateMuteChatStatus(ChatFunctionBan.hasFlag(banValue, 2))
        })

        // A successful mute sets the muted state at once, without waiting for muteStatus. A
        // failure only shows a toast and leaves the icon and listener as they were.
        viewModel.muteResultData.observe(viewLifecycleOwner, Observer {
            if (!it) {
                UiConfig.get().toast.show(requireActivity(), getString(R.string.mute_chat_failure))
            } else {
                updateMuteChatStatus(true)
            }
        })

        viewModel.unmuteResultData.observe(viewLifecycleOwner, Observer {
            if (!it) {
                UiConfig.get().toast.show(requireActivity(), getString(R.string.unmute_chat_failure))
            } else {
                updateMuteChatStatus(false)
            }
        })
    }

    // The mute dialog is shown once per user and room; the set of users who saw it is reset when the room changes.
    private fun initMuteDialogSettings() {
        val roomId = ClassroomConfig.requireConfig().appName
        val userId = ClassroomConfig.requireConfig().accountInfo.userId()
        // When the stored room id differs from the current appName, the recorded users are
        // dropped, so every user sees the dialog again in the new room.
        if (roomId != lastRoomId) {
            clearUidSet()
        }
        updateLastRoomId()
        // This read comes after the clear above, so in a changed room the set is empty and the
        // current user is added below.
        val uidSet = this.uidSet
        if (uidSet?.contains(userId) == true) {
            shouldShowMuteChatDialog = false
        } else {
            // The stored set is copied into a new set and not changed in place, because a set
            // returned by getStringSet must not be modified. For example, with {"a"} stored and
            // user "b", the code writes {"a","b"} and keeps the dialog for "b" this time.
            val targetSet = mutableSetOf<String>()
            uidSet?.let { targetSet.addAll(it) }
            targetSet.add(userId)
            updateUidSet(targetSet)
        }
    }

    private fun updateLastRoomId() {
        SharedPrefs.getEditor(ClassroomConfig.requireConfig().context)
            .putString("last_room_id", ClassroomConfig.requireConfig().appName).apply()
    }

    private val lastRoomId: String
        get() = SharedPrefs.getSharedPreferences(ClassroomConfig.requireConfig().context)
            .getString("last_room_id", "") ?: ""

    private val uidSet: Set<String>?
        get() = SharedPrefs.getSharedPreferences(ClassroomConfig.requireConfig().context)
            .getStringSet("uid_set", emptySet())

    private fun updateUidSet(uidSet: MutableSet<String>) {
        SharedPrefs.getEditor(ClassroomConfig.requireConfig().context)
            .putStringSet("uid_set", uidSet).apply()
    }

    private fun clearUidSet() {
        SharedPrefs.getEditor(ClassroomConfig.requireConfig().context)
            .putStringSet("uid_set", emptySet()).apply()
    }

    /**
     * Each call replaces the chat button's listener, so the isMuted captured by the latest call
     * decides the next tap: unmute when muted, otherwise show the dialog on the first tap and mute
     * directly after that.
     */
    private fun updateMuteChatStatus(isMuted: Boolean) {
        updateMuteChatIcon(isMuted)
        requireView().findViewById<ImageView>(R.id.room_components_interactive_chat)
            ?.setUnShakeOnClickListener {
                TeachLog.logForbiddenClick(SceneBaseFragment.appLog)
                if (isMuted) {
                    viewModel.unmuteRoom()
                } else {
                    if (shouldShowMuteChatDialog) {
                        showMuteDialog()
                        // The flag is cleared whether the user confirms or cancels, so a cancelled
                        // dialog is not offered again in this fragment and the next tap mutes
                        // directly.
                        shouldShowMuteChatDialog = false
                    } else {
                        viewModel.muteRoom()
                    }
                }
            }
    }

    private fun showMuteDialog() {
        val builder = DialogDelegate.DialogBuilder(requireContext(), this.themeManager)
        builder.setLeftText(resources.getString(R.string.mute_chat_dialog_cancel))
        builder.setRightText(resources.getString(R.string.mute_chat_dialog_confirm))
        builder.setRightColor(R.color.mute_chat_dialog_confirm_color)
        builder.setRightListener(object : DialogDelegate.DialogActionListener {
            override fun onClick(dialog: DialogDelegate) {
                TeachLog.logForbiddenPop(SceneBaseFragment.appLog, "confirm")
                // Only the confirm button sends the mute request, and its outcome arrives through
                // muteResultData.
                viewModel.muteRoom()
                dialog.dismiss()
            }
        })
        builder.setLeftListener(object : DialogDelegate.DialogActionListener {
            override fun onClick(dialog: DialogDelegate) {
                TeachLog.logForbiddenPop(SceneBaseFragment.appLog, "cancel")
                dialog.dismiss()
            }
        })
        builder.setTitle(resources.getString(R.string.mute_chat_dialog_title))
        builder.setDescription(resources.getString(R.string.mute_chat_dialog_description))
        showDialogIfAttached(this, builder.build())
    }

    private fun switchCamera() {
        TeachLog.logTurnClick(SceneBaseFragment.appLog)
        requestSwitchCamera()
        requireView().findViewById<LottieAnimationView?>(R.id.room_components_switch_camera)?.playAnimation()
    }

    private fun switchCameraWithLimitedFrequency() {
        TeachLog.info("switchCameraWithLimitedFrequency shouldSwitchCamera = $shouldSwitchCamera")

        // For example, taps at 0 ms and 300 ms switch only once, and a tap at 600 ms switches
        // again because the flag came back at 500 ms.
        if (shouldSwitchCamera) {
            shouldSwitchCamera = false
            switchCamera()
            // Allow the next switch only after switchCameraInterval has passed
            MainThreadHandler.post(switchCameraToken, switchCameraInterval) {
                shouldSwitchCamera = true
            }
        }
    }

    private fun updateMuteChatIcon(mute: Boolean) {
        val imageView = requireView().findViewById<ImageView>(R.id.room_components_interactive_chat)
        imageView?.setImageResource(if (mute) R.drawable.teach_room_forbid_talk_btn_already else R.drawable.teach_room_interactive_chat_btn)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops a re-enable still pending when the view is destroyed.
        MainThreadHandler.cancel(switchCameraToken)
    }
}
