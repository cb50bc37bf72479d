/*
 * Forwards classroom media calls to a ByteRTC RTCEngine that a subclass supplies through
 * rtcEngine, and keeps capture and subscribe flags in one private StreamOptions. Engine calls are
 * null-safe, so without an engine most Int-returning methods yield -1 or 0 and the rest only log.
 * The video and audio capture toggles check the publish flags, so start and stop reach the engine
 * only when a flag changes. Subclasses reset those flags through captureState. Several methods
 * only write a log line and leave the engine untouched.
 */
package com.edu.classroom

import android.annotation.SuppressLint
import android.util.Log
import android.view.TextureView
import com.edu.classroom.compat.IOnerSDKProxy
import com.edu.classroom.compat.bytertc.ByteVideoStreamConfig
import com.edu.classroom.compat.oner.ClassroomOnerDefines.AudioScenarioType
import com.edu.classroom.compat.oner.ClassroomOnerDefines.MirrorMode
import com.edu.classroom.compat.oner.ClassroomOnerDefines.OnerPublishFallbackOptions
import com.edu.classroom.compat.oner.ClassroomOnerDefines.OnerRemoteUserPriority
import com.edu.classroom.compat.oner.ClassroomOnerDefines.OnerSubscribeFallbackOptions
import com.edu.classroom.compat.bytertc.ClassroomOnerResolutionStrategy
import com.edu.classroom.compat.bytertc.MetadataObserver
import com.edu.classroom.compat.bytertc.StreamOptions
import com.ss.bytertc.engine.RTCEngine
import com.ss.bytertc.engine.RTCRoomConfig
import com.ss.bytertc.engine.SubscribeVideoConfig
import com.ss.bytertc.engine.UserInfo
import com.ss.bytertc.engine.VideoCanvas
import com.ss.bytertc.engine.VideoStreamDescription
import com.ss.bytertc.engine.data.AudioPlaybackDevice
import com.ss.bytertc.engine.data.CameraId
import com.ss.bytertc.engine.data.StreamIndex
import com.ss.bytertc.engine.data.VideoSourceType

/**
 * ByteRtc接口
 */
@SuppressLint("LogUsage")
abstract class RtcEngineApiBase : IOnerSDKProxy {

    /**
     * Supplied by the subclass. While it is null, each instance-level engine call below is
     * skipped.
     */
    abstract val rtcEngine: RTCEngine?

    private val streamOptions = StreamOptions()

    /**
     * Gives subclasses and the methods here the single StreamOptions that holds the flags.
     * getAudioEffectManager returns this same object, so writes made through it change what the
     * capture toggles see.
     */
    protected fun captureState() = streamOptions

    override fun setAudioScenario(type: AudioScenarioType) {
        rtcEngine?.setAudioScenario(type.toAudioScenarioType())
        Log.d("RTCEngineApi", "setAudioScenario")
    }

    /**
     * Toggles video capture. With true, capture starts only if publishVideo is false; with false,
     * it stops only if publishVideo is true. Repeated calls with the same value therefore reach
     * the engine at most once while it exists. The method always returns 0.
     */
    override fun muteLocalAudio(enable: Boolean): Int {
        Log.d("RTCEngineApi", "enableLocalVideo $enable")
        if (enable) {
            if (!captureState().publishVideo) {
                // The flag is set only when rtcEngine is present, so a later call with true
                // retries capture.
                captureState().publishVideo = rtcEngine?.startVideoCapture() != null
            }
        } else {
            if (captureState().publishVideo) {
                // The flag is cleared even when no engine exists, so the state then reads as not
                // publishing.
                rtcEngine?.stopVideoCapture()
                captureState().publishVideo = false
            }
        }
        return 0
    }

    override fun setMirrorMode(mode: MirrorMode?): Int {
        Log.d("RTCEngineApi", "setLocalVideoMirrorMode mode \uff1a$mode")

        // A null mode is forwarded as null. The engine's result is returned, or -1 when there is
        // no engine.
        return rtcEngine?.setLocalVideoMirrorType(mode?.toMirrorType()) ?: -1
    }

    /**
     * Only logs the four values. No engine setting is changed.
     */
    override fun setVideoRegion(width: Int, height: Int, frameRate: Int, bitrate: Int) {
        Log.d(
            "RTCEngineApi",
            "setVideoLowStreamResolution width: $width height: $height frameRate: $frameRate bitrate: $bitrate"
        )
    }

    /**
     * Only logs. The actual camera switch is made by setAudioPublish.
     */
    override fun switchCamera() {
        Log.d("RTCEngineApi", "stopVideoEffectHandDetect")
    }

    override fun setTimeOffset(offset: Long) {
        Log.d("RTCEngineApi", "initVideoEffectWithHandle")
    }

    override fun setSpeakerphoneOn(enable: Boolean) {
        Log.d("RTCEngineApi", "enableSendDualStream enable: $enable")
    }

    override fun setLogLevel(level: Int) {
        Log.d("RTCEngineApi", "startVideoEffectHandDetect")
    }

    /**
     * Routes playback to the speakerphone for true and the earpiece for false. It returns 0
     * whether or not an engine exists.
     */
    override fun setVideoEnabled(defaultToSpeaker: Boolean): Int {
        Log.d("RTCEngineApi", "setDefaultAudioRouteToSpeakerphone defaultToSpeaker: $defaultToSpeaker")

        rtcEngine?.setAudioPlaybackDevice(
            if (defaultToSpeaker) AudioPlaybackDevice.AUDIO_PLAYBACK_DEVICE_SPEAKERPHONE else
                AudioPlaybackDevice.AUDIO_PLAYBACK_DEVICE_EARPIECE
        )
        return 0
    }

    override fun setRoomToken(bid: String): Int {
        Log.d("RTCEngineApi", "setBusinessId")
        // Forwards bid as the engine's business id. It returns -1 when there is no engine.
        return rtcEngine?.setBusinessId(bid) ?: -1
    }

    override fun setAppId(path: String?) {
        Log.d("RTCEngineApi", "setLogFile path: $path")
        // A null path becomes the text "null" through toString before reaching the static
        // setParameters. The result is discarded.
        RTCEngine.setParameters(path.toString())
    }

    override fun setAutoPublish(enable: Boolean) {
        Log.d("RTCEngineApi", "setAudioScenario")
        // Turns the engine's video effect on or off according to enable.
        rtcEngine?.enableVideoEffect(enable)
    }

    /**
     * Sets the default audio profile first, then the high-quality communication scenario. It
     * always returns 0.
     */
    override fun getConnectionState(): Int {
        rtcEngine?.setAudioProfile(RTCEngine.AudioProfileType.AUDIO_PROFILE_DEFAULT)
        rtcEngine?.setAudioScenario(RTCEngine.AudioScenarioType.AUDIO_SCENARIO_HIGHQUALITY_COMMUNICATION)
        Log.d("RTCEngineApi", "setAudioProfileAndScenario")

        return 0
    }

    /**
     * Builds a canvas and attaches it with setRemoteVideoCanvas on the main stream index. For
     * example, a userId such as teacher_screen gets render mode 2, while teacher gets 1.
     */
    override fun setLocalVideoView(roomId: String, userId: String, textureView: TextureView) {
        val videoCanvas = VideoCanvas()
        videoCanvas.renderView = textureView
        // screen-share streams use render mode 2, camera streams mode 1
        videoCanvas.renderMode = if (userId.contains("screen")) 2 else 1
        videoCanvas.uid = userId
        videoCanvas.roomId = roomId
        rtcEngine?.setRemoteVideoCanvas(
            userId,
            StreamIndex.STREAM_INDEX_MAIN,
            videoCanvas
        )
        Log.d("RTCEngineApi", "setRemoteVideoCanvas $userId")

    }

    /**
     * Attaches the view as the local main-stream canvas, not a screen canvas, with render mode 1.
     * userId is only stored in the canvas.
     */
    override fun setRemoteVideoView(roomId: String, userId: String, textureView: TextureView) {
        val videoCanvas = VideoCanvas()
        videoCanvas.renderView = textureView
        videoCanvas.uid = userId
        videoCanvas.isScreen = false
        videoCanvas.renderMode = 1
        videoCanvas.roomId = roomId
        rtcEngine?.setLocalVideoCanvas(StreamIndex.STREAM_INDEX_MAIN, videoCanvas)
        Log.d("RTCEngineApi", "setLocalVideoCanvas")
    }

    /**
     * Joins with the live-broadcasting channel profile and all three RTCRoomConfig flags set to
     * true. The join result is not returned.
     */
    override fun joinRoomWithToken(token: String, roomId: String, userID: String) {
        rtcEngine?.joinRoom(
            token, roomId,
            UserInfo(userID, ""),
            RTCRoomConfig(
                RTCEngine.ChannelProfile.CHANNEL_PROFILE_LIVE_BROADCASTING,
                true,
                true,
                true
            )
        )
        Log.d("RTCEngineApi", "joinRoom")
    }

    /**
     * Registers the adapted observer, or null when observer is null. It always returns 0.
     */
    override fun setVideoEncoderConfig(observer: MetadataObserver?): Int {
        rtcEngine?.registerMetadataObserver(observer?.toMetadataObserver())
        return 0
    }

    override fun setVideoResolution(
        width: Int,
        height: Int,
        frameRate: Int,
        bitrate: Int,
        strategy: ClassroomOnerResolutionStrategy?
    ): Int {
        Log.d(
            "RTCEngineApi",
            "setVideoResolution width: $width height: $height frameRate: $frameRate bitrate: $bitrate"
        )
        // Sends a one-element encoder list. For example, 1280, 720, 15, 1000 yields a single
        // 1280x720 description at 15 fps with bitrate 1000 and 0 as the fifth argument. The encode
        // preference comes from strategy, or null. The method returns -1 when there is no engine.
        return rtcEngine?.setVideoEncoderConfig(
            mutableListOf<VideoStreamDescription>().also {
                VideoStreamDescription(
                    width,
                    height,
                    frameRate,
                    bitrate,
                    0
                ).apply { encodePreference = strategy?.toEncoderPreference() }
                    .also { v -> it.add(v) }
            }
        ) ?: -1
    }

    override fun setLocalAudioEnabled(enable: Boolean) {
        Log.d("RTCEngineApi", "enableRecvDualStream enable: $enable")
    }

    /**
     * Subscribes both audio and video of uid's main stream. videoIndex is passed as the first
     * SubscribeVideoConfig value, with low remote-user priority.
     */
    override fun setRemoteVideoProfile(uid: String, videoIndex: Int) {
        Log.d("RTCEngineApi", "subscribeStream $uid $videoIndex")
        rtcEngine?.subscribeUserStream(
            uid,
            StreamIndex.STREAM_INDEX_MAIN,
            RTCEngine.SubscribeMediaType.RTC_SUBSCRIBE_MEDIA_TYPE_AUDIO_AND_VIDEO,
            SubscribeVideoConfig(
                videoIndex,
                RTCEngine.RemoteUserPriority.REMOTE_USER_PRIORITY_LOW.value()
            )
        )
    }

    override fun resetState() {
        Log.d("RTCEngineApi", "startPreview")
    }

    /**
     * Sets the engine's volume indication interval from interval. It returns 0 whether or not an
     * engine exists.
     */
    override fun setLocalVideoSize(interval: Int, smooth: Int): Int {
        Log.d("RTCEngineApi", "enableAudioVolumeIndication interval \uff1a $interval")
        rtcEngine?.setAudioVolumeIndicationInterval(interval)
        return 0
    }

    override fun setSubscribeFallbackOptions(option: OnerSubscribeFallbackOptions): Int {
        Log.d("RTCEngineApi", "setRemoteSubscribeFallbackOption")
        return rtcEngine?.setRemoteSubscribeFallbackOption(option.toSubscribeFallbackOptions())
            ?: -1
    }

    /**
     * userId is forwarded even when null. The method returns -1 when there is no engine.
     */
    override fun setRemoteUserPriority(userId: String?, priority: OnerRemoteUserPriority): Int {
        Log.d("RTCEngineApi", "setRemoteUserPriority")
        return rtcEngine?.setRemoteUserPriority(userId, priority.toRemoteUserPriority()) ?: -1
    }

    override fun getSdkVersion(): String? {
        Log.d("RTCEngineApi", "getSdkVersion")
        return RTCEngine.getSdkVersion()
    }

    /**
     * Sets both subscribe flags to the value of muted without calling the engine. For example,
     * true makes subscribeAudio and subscribeVideo both true.
     */
    override fun setVideoCaptureEnabled(muted: Boolean): Int {
        Log.d("RTCEngineApi", "muteLocalVideoStream muted \uff1a$muted")
        if (muted) {
            captureState().subscribeAudio = true
            captureState().subscribeVideo = true
        } else {
            captureState().subscribeAudio = false
            captureState().subscribeVideo = false
        }
        return 0
    }

    /**
     * Audio counterpart of muteLocalAudio. true starts audio capture only when publishAudio is
     * false and records the start; false stops capture and clears the flag only when it is set.
     * Logging happens only when a change is attempted.
     */
    override fun setNoiseSuppression(enable: Boolean) {
        if (enable) {
            if (!captureState().publishAudio) {
                Log.d("RTCEngineApi", "enableLocalAudio \uff1a$enable")
                captureState().publishAudio = rtcEngine?.startAudioCapture() != null
            }
        } else {
            if (captureState().publishAudio) {
                Log.d("RTCEngineApi", "enableLocalAudio \uff1a$enable")
                rtcEngine?.stopAudioCapture()
                captureState().publishAudio = false
            }
        }
    }

    override fun getAudioEffectManager(): StreamOptions {
        return captureState()
    }

    override fun setAudioMixingEnabled(muted: Boolean) {
        Log.d("RTCEngineApi", "muteLocalAudioStream : $muted")
        // Only subscribeAudio changes. subscribeVideo keeps the value setVideoCaptureEnabled last
        // gave it.
        captureState().subscribeAudio = muted
    }

    override fun setEventHandler(description: ByteVideoStreamConfig) {
        // Replaces the encoder config with a single description converted from the given config.
        // The engine's result is discarded.
        rtcEngine?.setVideoEncoderConfig(
            mutableListOf<VideoStreamDescription>().also {
                it.add(description.toVideoStreamDescription())
            }
        )
        Log.d("RTCEngineApi", "setVideoEncoderConfig")
    }

    override fun setPublishFallbackOptions(option: OnerPublishFallbackOptions): Int {
        Log.d("RTCEngineApi", "setLocalPublishFallbackOption")

        return rtcEngine?.setPublishFallbackOption(option.toPublishFallbackOption()) ?: -1
    }

    override fun setDeviceId(deviceId: String?): Int {
        Log.d("RTCEngineApi", "setDeviceId")
        // A static call, so it works without an engine instance.
        return RTCEngine.setDeviceId(deviceId)
    }

    override fun setAudioPublish(front: Boolean): Int {
        Log.d("RTCEngineApi", "switchCamera: $front")
        // Front camera for true, back camera for false. The method yields 0 when there is no
        // engine.
        return rtcEngine?.switchCamera(
            if (front) CameraId.CAMERA_ID_FRONT else CameraId.CAMERA_ID_BACK
        ) ?: 0
    }

    override fun setPublishMode(enable: Boolean, useTexture: Boolean, pushMode: Boolean, encodedFrame: Boolean) {
        Log.d("RTCEngineApi", "setExternalVideoSource")

        // Sets the engine's video source type to external.
        rtcEngine?.setVideoSourceType(VideoSourceType.VIDEO_SOURCE_TYPE_EXTERNAL)
    }


    override fun setRemoteUserId(parameters: String?): Int {
        Log.d("RTCEngineApi", "setParameters")
        // A static call that returns the result of setParameters even when no engine exists.
        return RTCEngine.setParameters(parameters)
    }

    /**
     * Only logs the requested size and frame rate.
     */
    override fun setVideoEncodingParams(width: Int, height: Int, frameRate: Int) {
        Log.d("RTCEngineApi", "startPreview width: $width height: $height frameRate: $frameRate")
    }
}
