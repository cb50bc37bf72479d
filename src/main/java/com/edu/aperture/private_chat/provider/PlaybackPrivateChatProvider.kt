/*
 * Playback version of the provider, where private chat settings become player calls: muting for
 * the teacher and stage video source changes for other users.
 */
package com.edu.aperture.private_chat.provider

import com.edu.aperture.private_chat.dispatcher.PrivateChatDispatcher
import com.edu.classroom.RtcStreamController
import com.edu.classroom.base.di.ClassroomScope
import com.edu.classroom.playback.IPlaybackVideoProvider
import com.edu.classroom.playback.PlaybackController
import com.edu.classroom.room.RoomManager
import com.edu.classroom.user.api.UserStudentListService
import javax.inject.Inject

@ClassroomScope
class PlaybackPrivateChatProvider @Inject constructor(
    private val playerController: PlaybackController,
    roomManager: RoomManager,
    userInfoManager: UserStudentListService,
    dispatcher: PrivateChatDispatcher,
    apertureProvider: RtcStreamController
) : BasePrivateChatProviderImpl(roomManager, userInfoManager, dispatcher, apertureProvider) {

    /**
     * The teacher is muted while a chat between others is active and unmuted on revert. For other
     * users, the stage source is set or unset with the same flag.
     */
    override fun setChatActive(uid: String, active: Boolean) {
        if (isTeacher(uid)) {
            playerController.setMuted(active)
        } else {
            playerController.setVideoSource(
                uid, active,
                IPlaybackVideoProvider.VideoTag.VidSourceTagStage
            )
        }
    }

    /**
     * Non-teacher peers get no call, and for the teacher, opening with true unmutes.
     */
    override fun setChatInactive(uid: String, active: Boolean) {
        if (isTeacher(uid))
            playerController.setMuted(!active)
    }

}
