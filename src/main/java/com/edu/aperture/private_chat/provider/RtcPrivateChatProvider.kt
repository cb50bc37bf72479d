/*
 * Live-room version of the provider. Each setting is logged first. It is then applied to the
 * teacher's stream through the stream updater, or sent as a privacy message for other users.
 */
package com.edu.aperture.private_chat.provider

import com.edu.aperture.private_chat.banAudio
import com.edu.aperture.private_chat.dispatcher.PrivateChatDispatcher
import com.edu.aperture.private_chat.muteAudio
import com.edu.classroom.MessageSender
import com.edu.classroom.MessageTag
import com.edu.classroom.RtcStreamController
import com.edu.classroom.StreamUpdater
import com.edu.classroom.aperture.ApertureLogger
import com.edu.classroom.base.di.ClassroomScope
import com.edu.classroom.room.RoomManager
import com.edu.classroom.rtc.api.UserStream
import com.edu.classroom.user.api.UserEquipmentService
import javax.inject.Inject

@ClassroomScope
class RtcPrivateChatProvider @Inject constructor(
    private val roomId: String,
    private val validManager: StreamUpdater,
    roomManager: RoomManager,
    userInfoManager: UserEquipmentService,
    dispatcher: PrivateChatDispatcher,
    private val messageMergeManager: MessageSender,
    apertureProvider: RtcStreamController,
) : BasePrivateChatProviderImpl(roomManager, userInfoManager, dispatcher, apertureProvider) {

    /**
     * The log and the custom message carry active as given, while the teacher stream gets its
     * negation: opening passes false and reverting passes true.
     */
    override fun setChatActive(uid: String, active: Boolean) {
        ApertureLogger.INSTANCE.banAudio(roomId, uid, active)
        if (isTeacher(uid)) {
            validManager.updateTeacherStream(UserStream(uid, !active, true), roomId)
        } else {
            messageMergeManager.sendCustom(roomId, MessageTag.PRIVACY, uid, active, false)
        }
    }

    /**
     * The sign is the opposite of setChatActive. The log gets the negation, while both the teacher
     * stream and the user message carry active as given.
     */
    override fun setChatInactive(uid: String, active: Boolean) {
        ApertureLogger.INSTANCE.muteAudio(roomId, uid, !active)
        if (isTeacher(uid))
            validManager.updateTeacherStream(UserStream(uid, active, true), roomId)
        else {
            messageMergeManager.sendToUser(roomId, MessageTag.PRIVACY, UserStream(uid, active, true))
        }
    }

}
