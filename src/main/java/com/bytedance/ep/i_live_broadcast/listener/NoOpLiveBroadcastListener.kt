/*
 * Serves as a ready TeachLogger base for the optional listener of enterLiveBroadcastRoom; since no
 * override here keeps state or does any work, a subclass overriding one event needs no super call.
 */
package com.bytedance.ep.i_live_broadcast.listener

import com.drariza.scene.teach.RoomCloseInfo

import classroom.scene.log.TeachLogger

import edu.drariza.common.AuditInfo
import edu.drariza.common.KickOutType
import edu.drariza.common.RoomInfo

/**
 * 所有回调均为空实现，子类按需覆盖
 */
open class NoOpLiveBroadcastListener : TeachLogger{
    override fun onRoomEntered(room: RoomInfo) {

    }

    override fun onKickedOut(room: RoomInfo, type: KickOutType) {
    }

    override fun onShareRoom(room: RoomInfo) {
    }

    override fun onRoomClosed(room: RoomCloseInfo) {
    }

    override fun onError(errCode: Int, errMsg: String) {
    }

    override fun onCameraSwitched(room: RoomInfo, isFrontCamera: Boolean) {
    }

    override fun onAuditInfo(room: RoomInfo, auditInfo: AuditInfo) {
    }
}
