/*
 * Turns RTC engine calls and callbacks into logging events: each method packs its arguments into
 * an Android Bundle under fixed keys and passes it, with a fixed event name, to
 * CameraSwitchLogger.INSTANCE. The object holds no state, so the methods can be called in any
 * order and each call stands alone. Most events go through i; engine errors and exception errors
 * go through e with null as the middle argument, and engine warnings go through w. Most nullable
 * arguments are stored as given, while a few are replaced by defaults or masked first, as noted at
 * each method.
 */
package com.edu.classroom.rtc.api

import android.os.Bundle

import com.edu.classroom.base.config.ClassroomConfig
import com.edu.classroom.compat.oner.ClassroomOnerDefines.MirrorMode
import com.edu.classroom.compat.oner.ClassroomOnerDefines.OnerRemoteUserPriority
import com.ss.android.common.applog.AppLog

import edu.drariza.common.StreamConfigV2

object RtcEventReporter {

    /**
     * Records the capture size and frame rate as three int keys; the values are not checked, so
     * zero or negative inputs are logged as they are.
     */
    fun reportCaptureParams(width: Int, height: Int, frameRate: Int) {
        val bundle = Bundle().apply {
            putInt("width", width)
            putInt("height", height)
            putInt("frame_rate", frameRate)
        }
        CameraSwitchLogger.INSTANCE.i("rtc_capture_prams", bundle)
    }

    /**
     * Shares the event name rtc_resolution_prams with reportBigStreamResolution, so a reader of
     * the log tells the two apart by the extra bitrate-plus-strategy keys and the optional stream
     * config written here.
     */
    fun reportResolutionStrategy(
        width: Int, height: Int, frameRate: Int, bitrate: Int, strategy: ClassroomOnerStrategy?,
        streamConfig: StreamConfigV2?
    ) {
        val bundle = Bundle().apply {
            putInt("width", width)
            putInt("height", height)
            putInt("frame_rate", frameRate)
            putInt("bitrate", bitrate)
            // Only MAINTAIN_QUALITY is named as such; a null strategy or any other value is logged
            // as "MAINTAIN_FRAMERATE", so the log cannot tell a missing strategy from a real
            // frame-rate one.
            putString("strategy", if (strategy == ClassroomOnerStrategy.MAINTAIN_QUALITY) "MAINTAIN_QUALITY" else "MAINTAIN_FRAMERATE")
            // With a null streamConfig the key is left out of the bundle entirely, rather than
            // written as null; otherwise the object's toString text is stored.
            streamConfig?.let {
                putString("videoStreamConfig_prams", it.toString())
            }
        }
        CameraSwitchLogger.INSTANCE.i("rtc_resolution_prams", bundle)
    }

    fun onRejoinChannelSuccess() {
        CameraSwitchLogger.INSTANCE.i("rejoin_channel_success")
    }

    /**
     * The three flags are always written, while each of the four stream sizes is written only when
     * it is non-null, so the bundle holds between three and seven keys.
     */
    fun reportServerRtcParams(
        dualStream: Boolean,
        enableFallback: Boolean,
        bigStream: ResolutionParams?,
        smallStream: ResolutionParams?,
        enableSwitch: Boolean,
        hdStream: ResolutionParams?,
        ldStream: ResolutionParams?
    ) {
        val bundle = Bundle().apply {
            putBoolean("dual_stream", dualStream)
            putBoolean("enable_fallback", enableFallback)
            putBoolean("enable_switch", enableSwitch)
            // Each present ResolutionParams becomes a HashMap of four ints; for example a 1280x720
            // stream at 15 fps and 1000 bitrate is stored as width 1280, height 720, frame_rate
            // 15, bitrate 1000.
            bigStream?.let {
                val params = hashMapOf(
                    "width" to it.width,
                    "height" to it.height,
                    "frame_rate" to it.frame,
                    "bitrate" to it.bitrate
                )
                // putSerializable is used because a HashMap has no typed Bundle setter; the same
                // four-key shape repeats for the small, hd and ld streams below.
                putSerializable("big_stream", params)
            }
            smallStream?.let {
                val params = hashMapOf(
                    "width" to it.width,
                    "height" to it.height,
                    "frame_rate" to it.frame,
                    "bitrate" to it.bitrate
                )
                putSerializable("small_stream", params)
            }
            hdStream?.let {
                val params = hashMapOf(
                    "width" to it.width,
                    "height" to it.height,
                    "frame_rate" to it.frame,
                    "bitrate" to it.bitrate
                )
                putSerializable("hd_stream", params)
            }
            ldStream?.let {
                val params = hashMapOf(
                    "width" to it.width,
                    "height" to it.height,
                    "frame_rate" to it.frame,
                    "bitrate" to it.bitrate
                )
                putSerializable("ld_stream", params)
            }
        }
        CameraSwitchLogger.INSTANCE.i("server_rtc_prams", bundle)
    }

    fun setClientRole(roomId: String?, roleName: String) {
        val bundle = Bundle().apply {
            // A null roomId is stored as a null string value, so the key is present but empty.
            putString("room_id", roomId)
            putString("role", roleName)
        }
        CameraSwitchLogger.INSTANCE.i("rtc_set_client_role", bundle)
    }

    fun switchMirrorMode(mode: MirrorMode?) {
        val bundle = Bundle().apply {
            // A null mode, or any mode other than OPEN_MIRROR_MODE, is logged as open = false.
            putBoolean("open", mode == MirrorMode.OPEN_MIRROR_MODE)
        }
        CameraSwitchLogger.INSTANCE.i("switch_mirror_mode", bundle)

    }

    /**
     * The fallback type is logged as the raw int, with no mapping to a name; the push variant
     * below follows the same pattern under its own event name.
     */
    fun setPullFallbackStrategy(type: Int) {
        val bundle = Bundle().apply {
            putInt("type", type)
        }
        CameraSwitchLogger.INSTANCE.i("rtc_set_pull_fallback_strategy", bundle)
    }

    fun setPushFallbackStrategy(type: Int) {
        val bundle = Bundle().apply {
            putInt("type", type)
        }
        CameraSwitchLogger.INSTANCE.i("rtc_set_push_fallback_strategy", bundle)
    }

    fun setRemoteUserPriority(uid: String, priority: OnerRemoteUserPriority) {
        val bundle = Bundle().apply {
            putString("uid", uid)
            // The priority is logged by its name string rather than an ordinal, so the log text
            // does not depend on declaration order.
            putString("priority", priority.name)
        }
        CameraSwitchLogger.INSTANCE.i("rtc_remote_user_priority", bundle)
    }

    fun setRemoteVideoStreamType(roomId: String?, uid: String?, type: Int) {
        val bundle = Bundle().apply {
            putString("roomId", roomId)
            // Unlike roomId on the line above, a null uid is replaced by an empty string here.
            putString("uid", uid ?: "")
            putInt("type", type)
        }
        CameraSwitchLogger.INSTANCE.i("rtc_set_remote_video_stream_type", bundle)
    }

    /**
     * Logs the same four values as one entry of reportServerRtcParams, but as flat int keys under
     * its own event name.
     */
    fun reportLowResolutionParams(bigStream: ResolutionParams) {
        val bundle = Bundle().apply {
            putInt("width", bigStream.width)
            putInt("height", bigStream.height)
            putInt("frame_rate", bigStream.frame)
            putInt("bitrate", bigStream.bitrate)
        }
        CameraSwitchLogger.INSTANCE.i("rtc_low_resolution_prams", bundle)
    }

    fun startPlayUser(uid: String?) {
        val bundle = Bundle().apply {
            putString("uid", uid)
        }
        CameraSwitchLogger.INSTANCE.i("start_play_user", bundle)
    }

    fun startPublish(isMuteVideo: Boolean, isMuteAudio: Boolean) {
        val bundle = Bundle().apply {
            putBoolean("isMuteVideo", isMuteVideo)
            putBoolean("isMuteAudio", isMuteAudio)
        }
        CameraSwitchLogger.INSTANCE.i("start_publish", bundle)
    }

    fun startVideoEffectHandDetect(time: Int?) {
        val bundle = Bundle().apply {
            // A null detection time is logged as 0, so 0 in the log can mean either an explicit
            // zero or no value.
            putInt("time", time?:0)
        }
        CameraSwitchLogger.INSTANCE.i("start_video_effect_hand_detect", bundle)
    }

    fun onStopLocalPreview() {
        CameraSwitchLogger.INSTANCE.i("stop_local_preview")
    }

    fun onStopPublish() {
        CameraSwitchLogger.INSTANCE.i("stop_publish")
    }

    /**
     * The resolution arrives as a preformatted string and is stored without parsing; the role and
     * callback interval are plain ints.
     */
    fun reportStreamConfig(
        role: Int,
        volumeCallbackInterval: Int,
        resolution: String,
        fps: Int,
        bitrate: Int
    ) {
        val bundle = Bundle().apply {
            putString("resolution", resolution)
            putInt("fps", fps)
            putInt("bitrate", bitrate)
            putInt("role", role)
            putInt("volumeCallbackInterval", volumeCallbackInterval)
        }
        CameraSwitchLogger.INSTANCE.i("stream_config", bundle)
    }

    fun reportSwitchCamera(isFront: Boolean) {
        val bundle = Bundle().apply {
            putBoolean("is_front", isFront)
        }
        CameraSwitchLogger.INSTANCE.i("switch_camera", bundle)
        // A camera switch produces two records: the generic bundle event above and a second call
        // through logSwitchCamera with the same flag.
        CameraSwitchLogger.INSTANCE.logSwitchCamera(isFront)
    }

    fun muteUserAudio(uid: String?, muted: Boolean) {
        val bundle = Bundle().apply {
            putString("uid", uid)
            putBoolean("muted", muted)
        }
        CameraSwitchLogger.INSTANCE.i("user_audio_mute", bundle)
    }

    fun onUserJoin(roomId: String?, uid: String?) {
        val bundle = Bundle().apply {
            putString("roomId", roomId)
            putString("uid", uid)
        }
        CameraSwitchLogger.INSTANCE.i("user_join", bundle)
    }

    /**
     * The offline reason is logged as the raw int from the caller, without translation.
     */
    fun onUserOffline(roomId: String?, uid: String?, reason: Int) {
        val bundle = Bundle().apply {
            putString("roomId", roomId)
            putString("uid", uid)
            putInt("reason", reason)
        }
        CameraSwitchLogger.INSTANCE.i("user_offline", bundle)
    }

    fun muteUserVideo(uid: String?, muted: Boolean) {
        val bundle = Bundle().apply {
            putString("uid", uid)
            putBoolean("muted", muted)
        }
        CameraSwitchLogger.INSTANCE.i("user_video_mute", bundle)
    }

    fun onConnected() {
        // Logged under the stored event name audio_mixing_finished.
        CameraSwitchLogger.INSTANCE.i("audio_mixing_finished")
    }

    /**
     * Writes the event name rtc_resolution_prams, which reportResolutionStrategy also uses, but
     * without bitrate-plus-strategy context; only the four size values are present.
     */
    fun reportBigStreamResolution(bigStream: ResolutionParams) {
        val bundle = Bundle().apply {
            putInt("width", bigStream.width)
            putInt("height", bigStream.height)
            putInt("frame_rate", bigStream.frame)
            putInt("bitrate", bigStream.bitrate)
        }
        CameraSwitchLogger.INSTANCE.i("rtc_resolution_prams", bundle)
    }

    fun enableEffect(enable: Boolean) {
        val bundle = Bundle().apply {
            putBoolean("enable", enable)
        }
        CameraSwitchLogger.INSTANCE.i("enable_effect", bundle)
    }

    fun enableAudio(enable: Boolean) {
        val bundle = Bundle().apply {
            putBoolean("enable", enable)
        }
        CameraSwitchLogger.INSTANCE.i("enable_audio", bundle)
    }

    fun enableVideo(enable: Boolean) {
        val bundle = Bundle().apply {
            putBoolean("enable", enable)
        }
        CameraSwitchLogger.INSTANCE.i("enable_video", bundle)
    }

    fun enableDualStreamReceive(enable: Boolean) {
        val bundle = Bundle().apply {
            putBoolean("enable", enable)
        }
        CameraSwitchLogger.INSTANCE.i("rtc_enable_recieve_dual", bundle)
    }

    fun enableDualStreamSend(enable: Boolean) {
        val bundle = Bundle().apply {
            putBoolean("enable", enable)
        }
        CameraSwitchLogger.INSTANCE.i("rtc_enable_send_dual", bundle)
    }

    fun onEngineDestroy() {
        CameraSwitchLogger.INSTANCE.i("engine_destory")
    }

    fun onEngineError(code: Int) {
        val bundle = Bundle().apply {
            putInt("code", code)
        }
        // Engine errors go through e rather than i, with null as the middle argument and the code
        // in the bundle.
        CameraSwitchLogger.INSTANCE.e("engine_error", null, bundle)
    }

    fun onConnectionState(state: Int) {
        // Logged under the stored event name audio_route_changed, with the state as "routing".
        val bundle = Bundle().apply {
            putInt("routing", state)
        }
        CameraSwitchLogger.INSTANCE.i("audio_route_changed", bundle)
    }

    fun onEngineWarning(code: Int) {
        val bundle = Bundle().apply {
            putInt("code", code)
        }
        // Engine warnings use w with only the name and bundle, unlike errors, which use e with the
        // extra null argument.
        CameraSwitchLogger.INSTANCE.w("engine_warning", bundle)
    }

    fun onExceptionError(info: String) {
        val bundle = Bundle().apply {
            putString("info", info)
        }
        CameraSwitchLogger.INSTANCE.e("exception_error", null, bundle)
    }

    fun onFirstLocalAudio() {
        CameraSwitchLogger.INSTANCE.i("first_local_audio")
    }

    fun onFirstLocalVideo() {
        CameraSwitchLogger.INSTANCE.i("first_local_video")
    }

    fun onFirstRemoteAudio(uid: String?) {
        val bundle = Bundle().apply {
            putString("uid", uid)
        }
        CameraSwitchLogger.INSTANCE.i("first_remote_audio", bundle)
    }

    fun onFirstRemoteVideo(uid: String?) {
        val bundle = Bundle().apply {
            putString("uid", uid)
        }
        CameraSwitchLogger.INSTANCE.i("first_remote_video", bundle)
    }

    /**
     * The user id is read from the global ClassroomConfig at call time, and the device id from
     * AppLog, next to the room given by the caller and a masked token.
     */
    fun initEngine(roomId: String?, token: String?) {
        val bundle = Bundle().apply {
            putString("userId", ClassroomConfig.requireConfig().accountInfo.userId.invoke())
            putString("roomId", roomId)
            // A non-null token is replaced by "***" and a null one stays null, so the log shows
            // only whether a token was supplied.
            putString("token", token?.let { "***" })
            putString("deviceId", AppLog.I0())
        }
        CameraSwitchLogger.INSTANCE.i("init", bundle)
    }

    fun onReservedEvent(code: Int) {
    }

    fun onLeaveChannel() {
        CameraSwitchLogger.INSTANCE.i("leave_channel")
    }

    /**
     * The room-wide mute events record the room and flag, while the per-user ones further down
     * also carry a uid.
     */
    fun muteAllAudio(roomId: String?, mute: Boolean) {
        val bundle = Bundle().apply {
            putString("roomId", roomId)
            putBoolean("mute", mute)
        }
        CameraSwitchLogger.INSTANCE.i("mute_all_audio", bundle)
    }

    fun muteAllVideo(roomId: String?, mute: Boolean) {
        val bundle = Bundle().apply {
            putString("roomId", roomId)
            putBoolean("mute", mute)
        }
        CameraSwitchLogger.INSTANCE.i("mute_all_video", bundle)
    }

    fun muteAudio(mute: Boolean) {
        val bundle = Bundle().apply {
            putBoolean("mute", mute)
        }
        CameraSwitchLogger.INSTANCE.i("mute_audio", bundle)
    }

    fun muteRemoteAudio(roomId: String?, uid: String?, muted: Boolean) {
        val bundle = Bundle().apply {
            putString("roomId", roomId)
            putString("uid", uid)
            putBoolean("muted", muted)
        }
        CameraSwitchLogger.INSTANCE.i("mute_remote_audio", bundle)
    }

    fun muteRemoteVideo(roomId: String?, uid: String?, muted: Boolean) {
        val bundle = Bundle().apply {
            putString("roomId", roomId)
            putString("uid", uid)
            putBoolean("muted", muted)
        }
        CameraSwitchLogger.INSTANCE.i("mute_remote_video", bundle)
    }

    fun muteVideo(mute: Boolean) {
        val bundle = Bundle().apply {
            putBoolean("mute", mute)
        }
        CameraSwitchLogger.INSTANCE.i("mute_video", bundle)
    }

    fun onReservedNoop() {}
}
