/*
 * Left-button action of the lesson-interruption dialog: when NetworkUtils.j returns true for the
 * activity, it tries to finish and close the room and dismisses the dialog only on success;
 * otherwise it shows the network-error retry toast and leaves the dialog open.
 */
package com.drariza.scene.teach.fragment.live

import androidx.lifecycle.lifecycleScope
import com.bytedance.common.utility.NetworkUtils
import com.drariza.scene.base.UiConfig
import com.drariza.scene.base.dialog.DialogDelegate
import com.drariza.scene.base.extension.safeLaunch
import com.drariza.scene.base.fragment.SceneBaseFragment
import com.drariza.scene.teach.StringIds
import com.drariza.scene.teach.log.TeachLog

/**
 * 课程中断提示 左侧按钮回调
 */
class LiveTeacherSceneClassroomFragmentShowInterruptTipDialogInlinedLetLambda1(
    private val fragment: LiveTeacherSceneClassroomFragment,
    time: Long
) :
    DialogDelegate.DialogActionListener {
    override fun onClick(dialog: DialogDelegate) {
        if (NetworkUtils.j(fragment.activity)) {
            TeachLog.info("interruptTipDialog LeftClick tryFinishAndCloseRoom")
            fragment.lifecycleScope.safeLaunch {
                val result = fragment.tryFinishAndCloseRoom()
                // A false result keeps the dialog showing, so the teacher can press the button
                // again.
                if (result) {
                    dialog.dismiss()
                }
            }
        } else {
            UiConfig.get().toast.show(fragment.requireActivity(), fragment.resources.getString(StringIds.network_error_retry_tip))
            TeachLog.info("interruptTipDialog LeftClick displayToast=${fragment.resources.getString(StringIds.network_error_retry_tip)}")
        }
        // Reported on every click, whichever branch ran.
        TeachLog.logUnexpectedPop(SceneBaseFragment.appLog, "cancel")
    }
}
