/*
 * Observer that reacts to each new AuditInfo by showing a CQC warning dialog on the teacher
 * fragment, with a localized title and button text and the audit's teacher warning tips as the
 * body.
 */
package com.drariza.scene.teach.fragment.live

import androidx.lifecycle.Observer
import com.drariza.scene.teach.StringIds
import com.drariza.scene.teach.config.RoomConfig
import com.drariza.scene.teach.log.TeachLog
import edu.drariza.common.AuditInfo

/**
 * 审核信息提示回调
 */
class LiveTeacherSceneClassroomFragmentObserveStatesClosure2(
    private val fragment: LiveTeacherSceneClassroomFragment
) : Observer<AuditInfo> {
    override fun onChanged(auditInfo: AuditInfo) {
        TeachLog.info("showCqcDialog auditInfo=${auditInfo.tea_warn_tips}")
        fragment.showCqcDialog(
            fragment.getString(StringIds.classroom_cqc_illegal_title),
            fragment.getString(StringIds.cqc_dialog_got_it),
            auditInfo.tea_warn_tips,
            "CqcTeacherWarn"
        ) {
            // Runs inside the block handed to showCqcDialog; when roomInfoData or its value is
            // null, the teach listener is not told about the audit.
            fragment.viewModel.roomInfoData?.value?.let { modeRoomResponse ->
                TeachLog.info("onReceiveCQC roomInfo =$modeRoomResponse,auditInfo=${auditInfo.tea_warn_tips}")
                RoomConfig.getTeachListener()?.onAuditInfo(modeRoomResponse, auditInfo)
            }
        }
    }
}
