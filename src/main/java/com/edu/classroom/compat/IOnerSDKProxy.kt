/*
 * Declares the contract a pluggable real-time audio and video backend must fulfil. It covers
 * engine setup and teardown, joining a room, and choosing which audio and video streams to publish
 * and subscribe to. It also covers binding local and remote video to TextureViews, encoder and
 * fallback settings, and logging. OnerSDKProxyLoader finds an implementation through
 * ServiceLoader, calls setDeviceId and then initialize once, and caches it; it calls destroy when
 * torn down. Callers reach the backend only through these methods.
 */
package com.edu.classroom.compat

import android.content.Context
import android.view.TextureView
import com.edu.classroom.compat.bytertc.ByteVideoStreamConfig
import com.edu.classroom.compat.bytertc.ClassroomGlobalApiState
import com.edu.classroom.compat.oner.ClassroomOnerDefines
import com.edu.classroom.compat.bytertc.ClassroomOnerResolutionStrategy
import com.edu.classroom.compat.bytertc.MetadataObserver
import com.edu.classroom.compat.bytertc.StreamOptions
import com.edu.classroom.compat.bytertc.VideoCanvas2

interface IOnerSDKProxy {
    /**
     * 初始化接口
     */
    fun initialize(
        context: Context,
        appId: String?,
        eventHandler: IClassroomOnerEngineHandler?,
        environmentMode: ClassroomOnerDefines.EnvironmentMode,
        videoServerAddr: String?,
        globalApiState: ClassroomGlobalApiState
    ): Any?

    fun destroy()

    /**
     * 设置通话模式
     *
     * @param mode 通话模式
     */
    fun setAudioScenario(mode: ClassroomOnerDefines.AudioScenarioType)

    /**
     * Four independent switches: the first two decide what is sent and the last two what is
     * received, so audio or video can be sent without being received and the reverse.
     */
    fun setPublishMode(
        publishAudioStream: Boolean,
        publishVideoStream: Boolean,
        subscribeAudioStream: Boolean,
        subscribeVideoStream: Boolean
    )

    /**
     * 设置日志文件的目标路径。
     *
     * @param filePath 日志文件生成路径。
     *
     */
    fun setLogDirectory(filePath: String)

    /**
     * 设置输出日志的过滤等级。
     *
     * @param level 日志等级。
     */
    fun setLogLevel(level: Int)

    /**
     * 加入房间
     */
    fun joinRoomWithToken(token: String, roomId: String, userId: String)

    fun setAutoPublish(autoPublish: Boolean)

    /**
     * 停止/恢复采集本地音频流
     */
    fun setLocalAudioEnabled(mute: Boolean)

    /**
     * 切换前后摄像头采集
     */
    fun switchCamera()

    /**
     * All four arguments are raw Ints whose ranges are not checked here; each implementation
     * decides which values it accepts.
     */
    fun setVideoRegion(
        channel: Int, index: Int, streamIndex: Int, capture: Int
    )

    /**
     * 设置发流的编码配置，包括分辨率，码率，帧率
     *
     * @param maxWidth 最大编码宽度。
     * @param maxHeight 最大编码高度。
     * @param fps 最大编码帧率。
     * @param bitrate 目标码率，单位 kbps。
     * @param strategy 分辨率偏好
     */
    fun setVideoResolution(
        maxWidth: Int, maxHeight: Int, fps: Int, bitrate: Int, strategy: ClassroomOnerResolutionStrategy?
    ): Int

    /**
     * Nullable, so callers must handle a missing version string.
     */
    fun getSdkVersion(): String?

    fun setRemoteVideoView(userId: String, streamId: String, container: TextureView)

    fun muteRemoteAudio(userId: String, mute: Boolean): Int
    fun getConnectionState(): Int

    /**
     * A null streamId is allowed; unsubscribeStream takes the same three arguments.
     */
    fun subscribeStream(userId: String, streamId: String?, mute: Boolean): Int

    fun getAudioEffectManager(): StreamOptions

    fun muteRemoteVideo(userId: String, mute: Boolean): Int

    fun setRemoteUserId(remoteId: String?): Int

    fun setAppId(appId: String?)

    fun setNoiseSuppression(enabled: Boolean)

    fun setRoomToken(token: String): Int

    fun setEventHandler(eventHandler: ByteVideoStreamConfig)


    fun setAudioPublish(publish: Boolean): Int
    fun setLocalVideoView(userId: String, streamId: String, container: TextureView)
    fun setSubscribeFallbackOptions(degradeConfig: ClassroomOnerDefines.OnerSubscribeFallbackOptions): Int
    fun setClientRole(streamId: String, clientRole: ClassroomOnerDefines.ClientRole?): Int


    fun unsubscribeStream(userId: String, streamId: String?, mute: Boolean): Int
    /**
     * A second way to join, by user id and an optional VideoCanvas2, besides joinRoomWithToken.
     */
    fun joinRoom(userId: String, videoCanvas: VideoCanvas2?): Int
    fun setDeviceId(deviceId: String?): Int
    fun setVideoCaptureEnabled(enabled: Boolean): Int
    fun setMirrorMode(mode: ClassroomOnerDefines.MirrorMode?): Int
    fun setVideoEnabled(mute: Boolean): Int
    /**
     * Takes the same first three Int arguments as setVideoRegion, without capture.
     */
    fun setVideoEncodingParams(
        channel: Int, index: Int, streamIndex: Int
    )

    fun setPublishFallbackOptions(value: ClassroomOnerDefines.OnerPublishFallbackOptions): Int
    fun setSpeakerphoneOn(enabled: Boolean)
    fun setTimeOffset(offset: Long)
    fun muteLocalAudio(enabled: Boolean): Int
    fun setRemoteVideoProfile(userId: String, streamId: Int)
    fun setVideoEncoderConfig( config: MetadataObserver?): Int
    fun setRemoteUserPriority(userId: String?, priority: ClassroomOnerDefines.OnerRemoteUserPriority): Int
    fun resetState()
    fun setLocalVideoSize(width: Int, height: Int): Int
    fun setAudioMixingEnabled(enabled: Boolean)
}
