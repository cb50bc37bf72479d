/*
 * Sends teacher-side classroom analytics events: each method puts its arguments into a Bundle
 * under fixed keys and passes it with a fixed event name to the caller's EventListener, or passes
 * null when there are no parameters. Only logEndStudent derives a value, mapping a close state to
 * a CloseRoomType id. No state is kept between calls.
 */
package com.drariza.scene.teach.log

import android.os.Bundle
import com.drariza.scene.base.log.BaseLog
import com.edu.classroom.base.event.EventListener
import com.edu.classroom.room.module.CloseState
import com.edu.classroom.room.module.CloseType
import edu.drariza.common.FsmCloseRoomType

object TeachLog : BaseLog("teach") {

    fun logEndStudent(teaLog: EventListener, reason: String?, closeType: CloseState.Close) {
        // Branches are tried in order: an audit-type info or an illegal reason gives 4, ForceClose
        // gives 2, and every other case gives 1; reason passes through unchanged as the detail.
        // Example: ForceClose with audit info yields 4, since the first branch wins. A null info
        // makes the audit check false.
        val (reasonId, endReason) = when {
            closeType.info?.type == FsmCloseRoomType.FsmCloseRoomTypeAudit || closeType.reason == CloseType.TeacherIllegal || closeType.reason == CloseType.Illegal -> {
                CloseRoomType.ILLEGAL_CLOSE.reasonId to reason
            }
            closeType.reason == CloseType.ForceClose -> {
                CloseRoomType.WEE_CLOSE.reasonId to reason
            }
            reason.isNullOrBlank() || closeType.reason == CloseType.Normal -> {
                CloseRoomType.INITIATIVE_CLOSE.reasonId to reason
            }
            else -> {
                CloseRoomType.INITIATIVE_CLOSE.reasonId to reason
            }
        }
        val bundle = Bundle().apply {
            // The id is sent as a string, e.g. "4".
            putString("reason", reasonId.toString())
            putString("reason_detail", endReason)
        }
        teaLog.onEvent("classroom_EP_mobile_end_student", bundle)
    }

    fun logQuitPopup(teaLog: EventListener, teacherId: String?, teacherName: String?, result: String) {
        val bundle = Bundle().apply {
            // The result string goes under this key; a null teacher id or name is stored as null.
            putString("buttton_type", result)
            putString("teacher_name", teacherName)
            putString("teacher_id", teacherId)
        }
        teaLog.onEvent("live_classroom_quit_popup", bundle)
    }

    fun logEndTeacher(teaLog: EventListener, reasonDetail: String?, reason: CloseRoomType) {
        val bundle = Bundle().apply {
            // E.g. TIME_OUT_CLOSE is sent as reason "5", with reasonDetail as given.
            putString("reason", reason.reasonId.toString())
            putString("reason_detail", reasonDetail)
        }
        teaLog.onEvent("classroom_EP_mobile_end_teacher", bundle)
    }

    fun logFinishClick(teaLog: EventListener) {
        teaLog.onEvent("classroom_EP_mobile_finish_click", null)
    }

    fun logFinishPop(teaLog: EventListener, result: String) {
        val bundle = Bundle().apply {
            // Result is the caller's string; the same key is used by the forbidden, unexpected and
            // Wi-Fi reminder pops.
            putString("confirm_cancel", result)
        }
        teaLog.onEvent("classroom_EP_mobile_finish_pop", bundle)
    }

    fun logForbiddenClick(teaLog: EventListener) {
        teaLog.onEvent("classroom_EP_mobile_forbidden_click", null)
    }


    fun logForbiddenPop(teaLog: EventListener, result: String) {
        val bundle = Bundle().apply {
            putString("confirm_cancel", result)
        }
        teaLog.onEvent("classroom_EP_mobile_forbidden_pop", bundle)
    }

    fun logLeaveClick(teaLog: EventListener) {
        teaLog.onEvent("classroom_EP_mobile_leave_click", null)
    }

    fun logShareClick(teaLog: EventListener) {
        teaLog.onEvent("classroom_EP_mobile_share_click", null)
    }

    fun logTurnClick(teaLog: EventListener) {
        val bundle = Bundle().apply {
            // Always sends "true"; no outcome is passed in.
            putString("is_success", "true")
        }
        teaLog.onEvent("classroom_EP_mobile_turn_click", bundle)
    }

    fun logUnexpectedPop(teaLog: EventListener, result: String) {
        val bundle = Bundle().apply {
            putString("confirm_cancel", result)
        }
        teaLog.onEvent("classroom_EP_mobile_unexpected_pop", bundle)
    }

    fun logViolationPop(teaLog: EventListener) {
        teaLog.onEvent("classroom_EP_mobile_violation_pop", null)
    }

    fun logWifiRemindPop(teaLog: EventListener, result: String) {
        val bundle = Bundle().apply {
            putString("confirm_cancel", result)
        }
        teaLog.onEvent("classroom_EP_mobile_wifi_remind_pop", bundle)
    }
}
