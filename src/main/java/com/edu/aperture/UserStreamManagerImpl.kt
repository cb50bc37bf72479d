/*
 * Works out, for each user in each room, whether their audio and video should be pulled, and
 * pushes that result to StreamUpdater. Each MessageTag owns one bit. A user's audio and video
 * states are masks of the tags that want the stream, and ban states are masks of the tags that
 * forbid it. A stream is pulled only when at least one tag wants it and no tag bans it. sendToUser
 * and sendBatch update single users, sendMessage applies one tag to every known user in a room,
 * and sendCustom changes bans.
 */
package com.edu.aperture

import com.edu.classroom.MessageSender
import com.edu.classroom.MessageTag
import com.edu.classroom.StreamUpdater
import com.edu.classroom.aperture.ApertureLogger
import com.edu.classroom.base.di.ClassroomScope
import com.edu.classroom.rtc.api.UserStream
import javax.inject.Inject

@ClassroomScope
class UserStreamManagerImpl @Inject constructor(private val streamManager: StreamUpdater) :
        MessageSender {

    // 排麦
    private val rotateFlag = 0b0001

    // 连麦
    private val linkMicFlag = 0b0010

    // 小班课
    private val miniGroupFlag = 0b0100

    // 隐私模式
    private val privacyFlag = 0b1000

    // 观察者模式
    private val spectatorFlag = 0b10000

    // roomId to (uid to MessageUserState)
    private val userStates = HashMap<String, MutableMap<String, MessageUserState>>()

    // roomId to (uid to BanState)
    private val banStates =
            HashMap<String, MutableMap<String, BanState>>()

    /**
     * audioState and videoState are tag bitmasks; 0 means no feature currently wants that stream.
     */
    data class MessageUserState(val roomId: String, val uid: String, var audioState: Int,
                                var videoState: Int)

    /**
     * Ban masks are never edited in place; sendCustom replaces the whole entry.
     */
    data class BanState(val roomId: String, val uid: String, val banAudio: Int, val banVideo: Int)

    /**
     * A user seen for the first time is created from this tag alone and synced unconditionally.
     * For a known user only this tag's bit changes, and a sync happens only if the mask crosses
     * zero. Example: audioState 0b0011 (rotate and link mic); link mic stops pulling, which leaves
     * 0b0001, still nonzero, so nothing is sent.
     */
    override fun sendToUser(roomId: String, tag: MessageTag, userStream: UserStream) {
        if (!userStates.containsKey(roomId)) {
            val userState = createUserState(roomId, tag, userStream)
            userStates[roomId] = hashMapOf(Pair(userStream.uid, userState))
            syncUserStream(userState)
            return
        }
        if (userStates[roomId]?.containsKey(userStream.uid) == false) {
            val userState = createUserState(roomId, tag, userStream)
            userStates[roomId]?.put(userStream.uid, userState)
            syncUserStream(userState)
            return
        }
        val userState = userStates[roomId]?.get(userStream.uid) ?: createUserState(roomId, tag, userStream)
        val flag = tagToFlag(tag)
        // Records whether each stream was off before the update, so a change can be detected only
        // when the mask moves to or away from zero.
        val oldAudioMutedState = userState.audioState == 0
        if (userStream.pullAudio) {
            userState.audioState = userState.audioState or flag
        } else {
            userState.audioState = userState.audioState and flag.inv()
        }
        val audioStateChanged = oldAudioMutedState != (userState.audioState == 0)
        val oldVideoMutedState = userState.videoState == 0
        if (userStream.pullVideo) {
            userState.videoState = flag or userState.videoState
        } else {
            userState.videoState = flag.inv() and userState.videoState
        }
        val videoStateChanged = oldVideoMutedState != (userState.videoState == 0)

        ApertureLogger.INSTANCE.onSetUserState(roomId, tag, userStream)
        // Ban changes are synced by sendCustom, so only a change in whether any tag wants the
        // stream matters here.
        if (audioStateChanged || videoStateChanged) {
            syncUserStream(userState)
        }
    }

    private fun createUserState(roomId: String, tag: MessageTag, userStream: UserStream): MessageUserState {
        return MessageUserState(roomId, userStream.uid,
                if (userStream.pullAudio) tagToFlag(tag) else 0,
                if (userStream.pullVideo) tagToFlag(tag) else 0)
    }

    /**
     * Each user goes through sendToUser on its own, so one batch can lead to several separate
     * updateStreams calls.
     */
    override fun sendBatch(roomId: String, tag: MessageTag, userStreamList: List<UserStream>) {
        if (userStreamList.isEmpty()) {
            return
        }
        userStreamList.forEach { userStream ->
            sendToUser(roomId, tag, userStream)
        }
    }

    /**
     * Changes only users already recorded for the room; an unknown room is just logged. Every
     * known user is sent in one updateStreams call, even if their effective pull state did not
     * change.
     */
    override fun sendMessage(roomId: String, tag: MessageTag, audio: Boolean, video: Boolean) {
        if (!userStates.containsKey(roomId)) {
            ApertureLogger.INSTANCE.i("updateUserStageWithTag userState not containsKey roomId: $roomId, tag : $tag")
            return
        }
        val flag = tagToFlag(tag)
        val userStreams = mutableListOf<UserStream>()
        userStates[roomId]?.entries?.forEach { userState ->
            if (audio) {
                userState.value.audioState = userState.value.audioState or flag
            } else {
                userState.value.audioState = userState.value.audioState and flag.inv()
            }
            if (video) {
                userState.value.videoState = userState.value.videoState or flag
            } else {
                userState.value.videoState = userState.value.videoState and flag.inv()
            }
            ApertureLogger.INSTANCE.onSetUserStateByTag(roomId, tag, audio, video)
            userStreams.add(toUserStream(userState.value))
        }
        // Skips the update when the room's map exists but holds no users.
        userStreams.takeIf { it.isNotEmpty() }?.also {
            streamManager.updateStreams(it, roomId, false)
        }
    }

    /**
     * A missing ban entry counts as 0. Bans add up per tag: privacy banning audio gives 0b01000,
     * and spectator banning it too gives 0b11000. Lifting privacy leaves 0b10000, so audio stays
     * banned.
     */
    override fun sendCustom(roomId: String, tag: MessageTag, uid: String, banAudio: Boolean, banVideo: Boolean) {
        val oldBanAudio = banStates[roomId]?.get(uid)?.banAudio ?: 0
        val oldBanVideo = banStates[roomId]?.get(uid)?.banVideo ?: 0
        val flag = tagToFlag(tag)
        val newBanAudio = if (banAudio) {
            addFlags(oldBanAudio, flag)
        } else {
            removeFlags(oldBanAudio, flag)
        }
        val newBanVideo = if (banVideo) {
            addFlags(oldBanVideo, flag)
        } else {
            removeFlags(oldBanVideo, flag)
        }
        if (!banStates.containsKey(roomId)) {
            banStates[roomId] = hashMapOf()
        }
        // The ban is stored even when the user has no stream state yet; it takes effect the next
        // time syncUserStream runs for that user.
        banStates[roomId]?.put(uid, BanState(roomId, uid, newBanAudio, newBanVideo))
        ApertureLogger.INSTANCE.onSetBanState(roomId, tag, uid, banAudio, banVideo)

        val userState = userStates[roomId]?.get(uid)
        if (userState != null) {
            syncUserStream(userState)
        } else {
            ApertureLogger.INSTANCE.onSetBanStateFail(userStates, roomId, uid, tag, banAudio, banVideo)
        }
    }

    /**
     * Each tag has its own bit, so masks can hold several tags at once; the when has no else
     * branch, so a new MessageTag needs its own bit added here.
     */
    private fun tagToFlag(tag: MessageTag): Int {
        return when (tag) {
            MessageTag.ROTATE -> rotateFlag
            MessageTag.LINK_MIC -> linkMicFlag
            MessageTag.MINI_GROUP -> miniGroupFlag
            MessageTag.PRIVACY -> privacyFlag
            MessageTag.SPECTATOR -> spectatorFlag
        }
    }

    /**
     * Example: videoState 0b0010 with banVideo 0b1000 pulls no video, while audioState 0b0001 with
     * no ban entry pulls audio.
     */
    private fun syncUserStream(userState: MessageUserState) {
        val banState = banStates[userState.roomId]?.get(userState.uid)
        val banAudio = (banState?.banAudio ?: 0) != 0
        val banVideo = (banState?.banVideo ?: 0) != 0
        logUpdateUserState(userState, banAudio, banVideo)
        ApertureLogger.INSTANCE.onUpdateUserState(userState.roomId, userState.uid, userState.audioState,
                userState.videoState, banState?.banAudio ?: 0, banState?.banVideo ?: 0)

        val userStream = UserStream(
                userState.uid,
                userState.audioState != 0 && !banAudio,
                userState.videoState != 0 && !banVideo)
        streamManager.updateStreams(listOf(userStream), userState.roomId, false)
    }

    private fun logUpdateUserState(userState: MessageUserState, banAudio: Boolean, banVideo: Boolean) {
        ApertureLogger.INSTANCE.i("updateUserStreamByState userState : $userState, banAudio : $banAudio, banVideo : $banVideo")
    }

    /**
     * Uses the same want-and-not-banned rule as syncUserStream but returns the stream instead of
     * sending it, so sendMessage can send all users together.
     */
    private fun toUserStream(userState: MessageUserState): UserStream {
        val banState = banStates[userState.roomId]?.get(userState.uid)
        val banAudio = (banState?.banAudio ?: 0) != 0
        val banVideo = (banState?.banVideo ?: 0) != 0
        ApertureLogger.INSTANCE.i("messageUserStateToUserStream userState : $userState, banAudio : $banAudio, banVideo : $banVideo")
        return UserStream(
                userState.uid,
                userState.audioState != 0 && !banAudio,
                userState.videoState != 0 && !banVideo)
    }

    private fun addFlags(src: Int, flags: Int): Int {
        return src or flags
    }

    /**
     * Clears only the given bits: removing 0b0010 from 0b1010 gives 0b1000.
     */
    private fun removeFlags(src: Int, flags: Int): Int {
        return src and flags.inv()
    }

}
