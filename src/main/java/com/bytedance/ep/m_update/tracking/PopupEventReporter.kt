/*
 * Sends two kinds of popup click events: an invitation event that carries video page and module
 * fields with action_type agree or cancel, and an "update" event whose label is confirm or cancel.
 */
package com.bytedance.ep.m_update.tracking

import com.bytedance.ep.analytics.AppLogEvent

/**
 * 弹窗埋点上报工具类
 */
object PopupEventReporter {
    /**
     * 邀请弹窗行为埋点
     * @param success 用户是否同意
     */
    fun reportInvitationAction(success: Boolean) {
        val builder = AppLogEvent.Builder.createWithName("test_invitation_popup")
        builder.setEventBelong("video")
        builder.setEventType("click")
        builder.setEventPage("video")
        builder.setEventModule("popup")
        builder.putString("action_type", if (success) "agree" else "cancel")
        builder.send()
    }

    /**
     * 更新弹窗行为埋点
     * @param success 用户是否确认更新
     */
    fun reportUpdateConfirm(success: Boolean) {
        val builder = AppLogEvent.Builder.createWithName("update")
        builder.putString("label", if (success) "confirm" else "cancel")
        builder.send()
    }
}
