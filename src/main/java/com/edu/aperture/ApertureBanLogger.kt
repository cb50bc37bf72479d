/*
 * Extension functions that turn ban-state and user-state changes into log records. Each one
 * ignores its receiver and writes through ApertureLogger.INSTANCE. The merge and update paths
 * write one formatted debug line. The failure path packs its arguments into a Bundle and logs them
 * at error level.
 */
package com.edu.aperture

import android.os.Bundle
import com.edu.classroom.MessageTag
import com.edu.classroom.aperture.ApertureLogger
import com.edu.classroom.rtc.api.UserStream

/**
 * 上下麦log
 **/
fun ApertureLogger.onSetBanState(roomId: String, tag: MessageTag, uid: String, userAudioBan: Boolean, userVideoBan: Boolean) {
    // The tag is logged by ordinal, so inserting or reordering MessageTag constants changes the
    // numbers that appear in existing logs.
    ApertureLogger.INSTANCE.debug("merge_ban_state_change room_id:$roomId, tag:${tag.ordinal}, uid:$uid, ban_audio:$userAudioBan, ban_video:$userVideoBan")
}

fun ApertureLogger.onSetBanStateFail(userState: Map<String, Map<String, UserStreamManagerImpl.MessageUserState>>, roomId: String, uid: String, tag: MessageTag, userAudioBan: Boolean, userVideoBan: Boolean) {
    val param = Bundle()
    // The whole nested state map is flattened with toString, so the record grows with the number
    // of users and tags held in it.
    param.putString("user_state", userState.toString())
    param.putString("room_id", roomId)
    param.putString("uid", uid)
    param.putInt("tag", tag.ordinal)
    param.putBoolean("ban_audio", userAudioBan)
    param.putBoolean("ban_video", userVideoBan)

    ApertureLogger.INSTANCE.error("update_user_state_fail", bundle = param)
}

fun ApertureLogger.onSetUserState(roomId: String, tag: MessageTag, userStream: UserStream) {
    ApertureLogger.INSTANCE.debug("merge_user_state_change room_id:$roomId, tag:${tag.ordinal}, uid:${userStream.uid}, pull_audio:${userStream.pullAudio}, pull_video:${userStream.pullVideo}")
}

fun ApertureLogger.onSetUserStateByTag(roomId: String, tag: MessageTag, pullAudio: Boolean, pullVideo: Boolean) {
    ApertureLogger.INSTANCE.debug("merge_tag_state_change room_id:$roomId, tag:${tag.ordinal}, pull_audio:$pullAudio, pull_video:$pullVideo")
}

/**
 * The four states are logged as raw integers, exactly as passed in.
 */
fun ApertureLogger.onUpdateUserState(roomId: String, uid: String, userAudioState: Int, userVideoState: Int, audioBanState: Int, videoBanState: Int) {
    ApertureLogger.INSTANCE.debug("update_user_state roomId:$roomId, uid:$uid, user_audio_state:$userAudioState, " +
            "user_video_state:$userVideoState, audio_ban_state: $audioBanState, video_ban_state: $videoBanState")
}
