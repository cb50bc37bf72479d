/*
 * Turns classroom stage and link-mic events into Bundles of named fields and logs each one as an
 * info event through ApertureLogger.INSTANCE, with one event name per method. The object keeps no
 * state, so its methods can be called in any order. Nullable inputs are replaced with 0L, an empty
 * string or -1 before logging.
 */
package com.edu.classroom.aperture

import android.os.Bundle

/**
 * 用户互动：台上负责监控连麦状态更新，离散各个状态下的变化情况
 */
object StageEventReporter {
    /**
     * 收到连麦SeqId变化
     * type 连麦状态类型
     * data 学生状态列表
     * */
    fun reportLinkMicSeqIdChange(
        linkMicId: Long?, seqId: String?, isOpen: Boolean, type: String, data: String
    ) {
        // Null IDs become 0L and "" so these keys never hold null; for example, a null linkMicId
        // is logged as seqId=0.
        val args = Bundle().apply {
            putLong("seqId", linkMicId ?: 0L)
            putString("linkId", seqId ?: "")
            putBoolean("isOpen", isOpen)
            putString("type", type)
            putString("users", data)
        }
        ApertureLogger.INSTANCE.info("linkmic_seqid_change", args)
    }

    /**
     * 连麦状态更新
     * */
    fun reportUserStateUpdate(data: String) {
        val args = Bundle().apply {
            putString("users", data)
        }
        ApertureLogger.INSTANCE.info("user_state_update", args)
    }

    /**
     * stageSeqId变化
     * */
    fun reportStageSeqIdChange(stageSeqId: Long, fsmStudentIds: String) {
        val args = Bundle().apply {
            putLong("seqId", stageSeqId)
            putString("users", fsmStudentIds)
        }
        ApertureLogger.INSTANCE.info("stage_seqid_change", args)
    }

    /**
     * 上台/下台状态
     * */
    fun reportStageChange(
        isOnStage: Boolean, uidStr: String?, action: String, uid: String
    ) {
        val args = Bundle().apply {
            // A null uidStr is logged as an empty string.
            putString("error", uidStr ?: "")
            putString("action", action)
            putString("uid", uid)
        }
        // Both branches log the same Bundle. isOnStage only picks the event name: on_stage when
        // true, off_stage otherwise.
        if (isOnStage) ApertureLogger.INSTANCE.info("on_stage", args)
        else ApertureLogger.INSTANCE.info("off_stage", args)
    }

    /**
     * 邀请学生上台
     * */
    fun reportInvitedStudent(linkMicId: Long, studentsInfo: String) {
        val args = Bundle().apply {
            putLong("seqId", linkMicId)
            putString("users", studentsInfo)
        }
        ApertureLogger.INSTANCE.info("invited_student", args)
    }

    /**
     * 连麦顺序
     * */
    fun reportLinkMicOrder(linkMicId: String, order: Int?, success: Boolean) {
        val args = Bundle().apply {
            putString("linkMicId", linkMicId)
            // A null order is logged as -1.
            putInt("order", order ?: -1)
            putBoolean("success", success)
        }
        ApertureLogger.INSTANCE.info("linkmic_order", bundle = args)
    }
}
