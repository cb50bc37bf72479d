/*
 * Extension functions that translate values between the classroom's own RTC types and the ByteRTC
 * engine's types, in both directions. Settings made on the classroom side (mirror mode, role,
 * priority, fallback options, audio scenario, canvas, stream config) are turned into engine
 * values. Engine callbacks (streams, volumes, statistics, fallback reasons, metadata) are turned
 * back into classroom handler types. No function keeps state, so they can be called in any order;
 * most are `when` mappings, and a null input usually falls to a fixed default. `toByteRtcStream`
 * relies on `toByteStreamDescriptions`, which in turn uses the scale-mode and encoder-preference
 * mappers.
 */
package com.edu.classroom

import android.util.Pair

import com.edu.classroom.compat.IClassroomOnerEngineHandler
import com.edu.classroom.compat.bytertc.ByteVideoStreamDescription
import com.edu.classroom.compat.bytertc.ByteVideoStreamInfo
import com.edu.classroom.compat.oner.ClassroomOnerDefines.AudioScenarioType
import com.edu.classroom.compat.oner.ClassroomOnerDefines.ClientRole
import com.edu.classroom.compat.oner.ClassroomOnerDefines.MirrorMode
import com.edu.classroom.compat.oner.ClassroomOnerDefines.OnerFallbackOrRecoverReason
import com.edu.classroom.compat.oner.ClassroomOnerDefines.OnerPublishFallbackOptions
import com.edu.classroom.compat.oner.ClassroomOnerDefines.OnerRemoteUserPriority
import com.edu.classroom.compat.oner.ClassroomOnerDefines.OnerSubscribeFallbackOptions
import com.edu.classroom.compat.bytertc.ClassroomOnerResolutionStrategy
import com.edu.classroom.compat.bytertc.MetadataObserver
import com.edu.classroom.compat.bytertc.VideoCanvas2
import com.edu.classroom.compat.bytertc.ByteVideoStreamConfig
import com.ss.bytertc.engine.IMetadataObserver
import com.ss.bytertc.engine.RTCEngine
import com.ss.bytertc.engine.RTCStream
import com.ss.bytertc.engine.VideoCanvas
import com.ss.bytertc.engine.VideoStreamDescription
import com.ss.bytertc.engine.data.MirrorType
import com.ss.bytertc.engine.handler.IRTCEngineEventHandler

/**
 * DEFAULT and CLOSE both give MIRROR_TYPE_NONE, so only OPEN mirrors at render time. There is no
 * else branch, so a new MirrorMode constant will not compile until it is mapped here.
 */
fun MirrorMode.toMirrorType() = when(this) {
    MirrorMode.DEFAULT_MIRROR_MODE -> MirrorType.MIRROR_TYPE_NONE
    MirrorMode.OPEN_MIRROR_MODE -> MirrorType.MIRROR_TYPE_RENDER
    MirrorMode.CLOSE_MIRROR_MODE -> MirrorType.MIRROR_TYPE_NONE
}

/**
 * Keeps the order and count of the input, so an empty list gives an empty list. Scale mode and
 * encoder preference go through the mappers further down.
 */
fun List<VideoStreamDescription>.toByteStreamDescriptions() = map {
    ByteVideoStreamDescription().apply {
        setResolution(it.videoSize)
        frameRate = it.frameRate
        maxKbps = it.maxKbps
        setScaleMode(it.scaleMode.toByteScaleMode())
        setEncoderPreference(it.encodePreference.toByteEncoderPreference())
    }
}

/**
 * A null receiver gives an empty array, because a size of 0 means the initializer never runs. The
 * array is built with a nullable element type and then narrowed with requireNoNulls. For example,
 * two volume entries give two UserInfo2 objects in the same order, each with that entry's uid and
 * volume.
 */
fun Array<IRTCEngineEventHandler.AudioVolumeInfo>?.toSpeakerVolumeInfos(): Array<IClassroomOnerEngineHandler.UserInfo2> {
    return Array<IClassroomOnerEngineHandler.UserInfo2?>(this?.size ?: 0) { index ->
        val userId = this!![index].uid
        val volume = this[index].volume
        IClassroomOnerEngineHandler.UserInfo2(userId, volume)
    }.requireNoNulls()
}

/**
 * A one-to-one mapping between constants of the same name.
 */
fun VideoStreamDescription.EncoderPreference.toByteEncoderPreference() = when(this) {
    VideoStreamDescription.EncoderPreference.Disabled -> ByteVideoStreamDescription.ByteEncoderPreference.Disabled
    VideoStreamDescription.EncoderPreference.MaintainFramerate -> ByteVideoStreamDescription.ByteEncoderPreference.MaintainFramerate
    VideoStreamDescription.EncoderPreference.MaintainQuality -> ByteVideoStreamDescription.ByteEncoderPreference.MaintainQuality
    VideoStreamDescription.EncoderPreference.Balance -> ByteVideoStreamDescription.ByteEncoderPreference.Balance
}

/**
 * `also` returns the new ByteVideoStreamInfo itself. Its streamId comes from the stream's userId.
 * If videoStreamDescriptions is null, streams stays null rather than becoming an empty list.
 */
fun RTCStream.toByteRtcStream() = ByteVideoStreamInfo().also {
    it.setHasAudio(hasAudio)
    it.setHasVideo(hasVideo)
    it.setIsScreen(isScreen)
    it.streamId = userId
    it.streams = videoStreamDescriptions?.toByteStreamDescriptions()
}

/**
 * A one-to-one mapping between constants of the same name.
 */
fun VideoStreamDescription.ScaleMode.toByteScaleMode() = when(this) {
    VideoStreamDescription.ScaleMode.SCALE_MODE_AUTO -> ByteVideoStreamDescription.ByteScaleMode.SCALE_MODE_AUTO
    VideoStreamDescription.ScaleMode.SCALE_MODE_STRETCH -> ByteVideoStreamDescription.ByteScaleMode.SCALE_MODE_STRETCH
    VideoStreamDescription.ScaleMode.SCALE_MODE_FIT_WITH_CROPPING -> ByteVideoStreamDescription.ByteScaleMode.SCALE_MODE_FIT_WITH_CROPPING
    VideoStreamDescription.ScaleMode.SCALE_MODE_FIT_WITH_FILLING -> ByteVideoStreamDescription.ByteScaleMode.SCALE_MODE_FIT_WITH_FILLING
}

/**
 * Every value is read from the nested videoStats object, not from the LocalStreamStats itself.
 */
fun IRTCEngineEventHandler.LocalStreamStats.toLocalVideoStats() = IClassroomOnerEngineHandler.LocalVideoStats().also{
    // sentKBitrate is filled from the engine's sentKBitrate field.
    it.sentKBitrate = videoStats.sentKBitrate.toFloat()
    it.sentFrameRate = videoStats.sentFrameRate
    it.encoderOutputFrameRate = videoStats.encoderOutputFrameRate
    it.rendererOutputFrameRate = videoStats.rendererOutputFrameRate
    it.targetKBitrate = videoStats.targetKBitrate
    it.targetFrameRate = videoStats.targetFrameRate
    // The engine's statsInterval is stored through setReserved. The audio and remote converters
    // below do the same.
    it.setReserved(videoStats.statsInterval)
    it.videoLossRate = videoStats.videoLossRate
    it.rtt = videoStats.rtt
}

/**
 * Copies the room totals field by field. Only the two loss rates change type or name:
 * txLostrate/rxLostrate become Float tx/rxPacketLossRate.
 */
fun IRTCEngineEventHandler.RTCRoomStats.toRtcRoomStats() = IClassroomOnerEngineHandler.RtcStats().also {
    it.totalDuration = totalDuration
    it.txBytes = txBytes
    it.rxBytes = rxBytes
    it.txKBitRate = txKBitRate
    it.rxKBitRate = rxKBitRate
    it.txAudioKBitRate = txAudioKBitRate
    it.rxAudioKBitRate = rxAudioKBitRate
    it.txVideoKBitRate = txVideoKBitRate
    it.rxVideoKBitRate = rxVideoKBitRate
    it.users = users
    it.cpuTotalUsage = cpuTotalUsage
    it.cpuAppUsage = cpuAppUsage
    it.txPacketLossRate = txLostrate.toFloat()
    it.rxPacketLossRate = rxLostrate.toFloat()
}

/**
 * Copies only loss rate, rtt, interval and send bitrate from audioStats.
 */
fun IRTCEngineEventHandler.LocalStreamStats.toLocalAudioStats() = IClassroomOnerEngineHandler.LocalAudioStats().also {
    it.audioLossRate = audioStats.audioLossRate
    it.rtt = audioStats.rtt
    it.setReserved(audioStats.statsInterval)
    it.sendKBitrate = audioStats.sendKBitrate
}

/**
 * uid is taken from the RemoteStreamStats itself, and everything else from its audioStats.
 */
fun IRTCEngineEventHandler.RemoteStreamStats.toRemoteAudioStats() = IClassroomOnerEngineHandler.RemoteAudioStats().also {
    it.uid = this.uid
    it.audioLossRate = audioStats.audioLossRate
    it.receivedKBitrate = audioStats.receivedKBitrate
    it.stallCount = audioStats.stallCount
    it.stallDuration = audioStats.stallDuration
    it.e2eDelay = audioStats.e2eDelay
    it.setReserved(audioStats.statsInterval)
    // rtt is set to a fixed 0 instead of being copied from the engine stats.
    it.rtt = 0
}

/**
 * Follows the same pattern as the remote audio converter: uid comes from the outer stats, and the
 * rest from videoStats.
 */
fun IRTCEngineEventHandler.RemoteStreamStats.toRemoteVideoStats() = IClassroomOnerEngineHandler.RemoteVideoStats().also {
    it.uid = this.uid
    it.width = videoStats.width
    it.height = videoStats.height
    it.videoLossRate = videoStats.videoLossRate
    it.receivedKBitrate = videoStats.receivedKBitrate
    it.decoderOutputFrameRate = videoStats.decoderOutputFrameRate
    it.rendererOutputFrameRate = videoStats.rendererOutputFrameRate
    it.stallCount = videoStats.stallCount
    it.e2eDelay = videoStats.e2eDelay
    it.isScreen = videoStats.isScreen
    it.setReserved(videoStats.statsInterval)
    // As with remote audio, rtt is set to a fixed 0.
    it.rtt = 0
}


/**
 * AUDIENCE and AUDIENCE_SILENT both become the engine's SILENT_AUDIENCE, so the engine cannot tell
 * these two roles apart.
 */
fun ClientRole.toClientRole() = when(this) {
    ClientRole.CLIENT_ROLE_BROADCASTER -> RTCEngine.ClientRole.CLIENT_ROLE_BROADCASTER
    ClientRole.CLIENT_ROLE_AUDIENCE, ClientRole.CLIENT_ROLE_AUDIENCE_SILENT -> RTCEngine.ClientRole.CLIENT_ROLE_SILENT_AUDIENCE
}

/**
 * Each call creates a new adapter object, so two calls on the same observer give two distinct
 * IMetadataObserver instances.
 */
fun MetadataObserver.toMetadataObserver(): IMetadataObserver = object: IMetadataObserver{
    override fun onMetadataReceived(data: ByteArray?, uid: String?, timestamp: Long) {
        // The qualified `this@toMetadataObserver` is needed because a plain `this` inside the
        // object expression would refer to the adapter and call itself.
        this@toMetadataObserver.onMetadataReceived(data, uid, timestamp)
    }

    // The receiver's bytes are returned unchanged, and a null return passes through as null.
    override fun onReadyToSendMetadata(timestamp: Long): ByteArray? {
        return this@toMetadataObserver.onReadyToSendMetadata(timestamp)
    }
}

/**
 * A null strategy means Disabled. Only the two named strategies are mapped, so Balance is never
 * produced here.
 */
fun ClassroomOnerResolutionStrategy?.toEncoderPreference() = when(this) {
    null -> VideoStreamDescription.EncoderPreference.Disabled
    ClassroomOnerResolutionStrategy.MAINTAIN_QUALITY -> VideoStreamDescription.EncoderPreference.MaintainQuality
    ClassroomOnerResolutionStrategy.MAINTAIN_FRAMERATE -> VideoStreamDescription.EncoderPreference.MaintainFramerate
}

/**
 * A null reason and an explicit UNKNOWN both become Unknown. Every other reason maps to the
 * constant of the matching name.
 */
fun IRTCEngineEventHandler.FallbackOrRecoverReason?.toFallbackOrRecoverReason() = when(this) {
    null -> OnerFallbackOrRecoverReason.Unknown
    IRTCEngineEventHandler.FallbackOrRecoverReason.FALLBACK_OR_RECOVER_REASON_SUBSCRIBE_FALLBACK_BY_BANDWIDTH -> OnerFallbackOrRecoverReason.SubscribeFallbackByBandwidth
    IRTCEngineEventHandler.FallbackOrRecoverReason.FALLBACK_OR_RECOVER_REASON_SUBSCRIBE_FALLBACK_BY_PERFORMANCE -> OnerFallbackOrRecoverReason.SubscribeFallbackByPerformance
    IRTCEngineEventHandler.FallbackOrRecoverReason.FALLBACK_OR_RECOVER_REASON_SUBSCRIBE_RECOVER_BY_BANDWIDTH -> OnerFallbackOrRecoverReason.SubscribeRecoverByBandwidth
    IRTCEngineEventHandler.FallbackOrRecoverReason.FALLBACK_OR_RECOVER_REASON_SUBSCRIBE_RECOVER_BY_PERFORMANCE -> OnerFallbackOrRecoverReason.SubscribeRecoverByPerformance
    IRTCEngineEventHandler.FallbackOrRecoverReason.FALLBACK_OR_RECOVER_REASON_PUBLISH_FALLBACK_BY_BANDWIDTH -> OnerFallbackOrRecoverReason.PublishFallbackByBandwidth
    IRTCEngineEventHandler.FallbackOrRecoverReason.FALLBACK_OR_RECOVER_REASON_PUBLISH_FALLBACK_BY_PERFORMANCE -> OnerFallbackOrRecoverReason.PublishFallbackByPerformance
    IRTCEngineEventHandler.FallbackOrRecoverReason.FALLBACK_OR_RECOVER_REASON_PUBLISH_RECOVER_BY_BANDWIDTH -> OnerFallbackOrRecoverReason.PublishRecoverByBandwidth
    IRTCEngineEventHandler.FallbackOrRecoverReason.FALLBACK_OR_RECOVER_REASON_PUBLISH_RECOVER_BY_PERFORMANCE -> OnerFallbackOrRecoverReason.PublishRecoverByPerformance
    IRTCEngineEventHandler.FallbackOrRecoverReason.FALLBACK_OR_RECOVER_REASON_UNKNOWN -> OnerFallbackOrRecoverReason.Unknown
}

/**
 * A one-to-one mapping of the three priority levels.
 */
fun OnerRemoteUserPriority.toRemoteUserPriority() = when(this) {
    OnerRemoteUserPriority.REMOTE_USER_PRIORITY_LOW -> RTCEngine.RemoteUserPriority.REMOTE_USER_PRIORITY_LOW
    OnerRemoteUserPriority.REMOTE_USER_PRIORITY_MEDIUM -> RTCEngine.RemoteUserPriority.REMOTE_USER_PRIORITY_MEDIUM
    OnerRemoteUserPriority.REMOTE_USER_PRIORITY_HIGH -> RTCEngine.RemoteUserPriority.REMOTE_USER_PRIORITY_HIGH
}

/**
 * A null value is treated exactly like an explicit SUBSCRIBE_FALLBACK_OPTIONS_DISABLED.
 */
fun OnerSubscribeFallbackOptions?.toSubscribeFallbackOptions() = when(this) {
    null ->  RTCEngine.SubscribeFallbackOptions.SUBSCRIBE_FALLBACK_OPTIONS_DISABLED
    OnerSubscribeFallbackOptions.SUBSCRIBE_FALLBACK_OPTIONS_DISABLED -> RTCEngine.SubscribeFallbackOptions.SUBSCRIBE_FALLBACK_OPTIONS_DISABLED
    OnerSubscribeFallbackOptions.SUBSCRIBE_FALLBACK_OPTIONS_STREAM_LOW -> RTCEngine.SubscribeFallbackOptions.SUBSCRIBE_FALLBACK_OPTIONS_STREAM_LOW
    OnerSubscribeFallbackOptions.SUBSCRIBE_FALLBACK_OPTIONS_AUDIO_ONLY -> RTCEngine.SubscribeFallbackOptions.SUBSCRIBE_FALLBACK_OPTIONS_AUDIO_ONLY
}

/**
 * textureView, renderMode and uid are passed straight through, and the fourth constructor argument
 * is always true.
 */
fun VideoCanvas2.toVideoCanvas(): VideoCanvas {
    return VideoCanvas(textureView, renderMode, uid, true)
}

/**
 * A null value gives AUDIO_SCENARIO_MEDIA. COMMUNICATION and HIGHQUALITY_COMMUNICATION both map to
 * the engine's HIGHQUALITY_COMMUNICATION.
 */
fun AudioScenarioType?.toAudioScenarioType() = when(this) {
    null -> RTCEngine.AudioScenarioType.AUDIO_SCENARIO_MEDIA
    AudioScenarioType.AUDIO_SCENARIO_GAME_STREAMING -> RTCEngine.AudioScenarioType.AUDIO_SCENARIO_GAME_STREAMING
    AudioScenarioType.AUDIO_SCENARIO_COMMUNICATION -> RTCEngine.AudioScenarioType.AUDIO_SCENARIO_HIGHQUALITY_COMMUNICATION
    AudioScenarioType.AUDIO_SCENARIO_MUSIC -> RTCEngine.AudioScenarioType.AUDIO_SCENARIO_MUSIC
    AudioScenarioType.AUDIO_SCENARIO_MEDIA -> RTCEngine.AudioScenarioType.AUDIO_SCENARIO_MEDIA
    AudioScenarioType.AUDIO_SCENARIO_HIGHQUALITY_COMMUNICATION -> RTCEngine.AudioScenarioType.AUDIO_SCENARIO_HIGHQUALITY_COMMUNICATION
}

/**
 * A null value and DISABLED both give kPublishFallbackDisable. VIDEO_STREAM_LOW gives the
 * small-simulcast-video-only fallback.
 */
fun OnerPublishFallbackOptions?.toPublishFallbackOption() = when(this) {
    null -> RTCEngine.PublishFallbackOption.kPublishFallbackDisable
    OnerPublishFallbackOptions.STREAM_FALLBACK_OPTION_DISABLED -> RTCEngine.PublishFallbackOption.kPublishFallbackDisable
    OnerPublishFallbackOptions.STREAM_FALLBACK_OPTION_VIDEO_STREAM_LOW -> RTCEngine.PublishFallbackOption.kPublishFallbackSimulcastSmallVideoOnly
}

fun ByteVideoStreamConfig.toVideoStreamDescription() = VideoStreamDescription().also {
    // Uses android.util.Pair with width first, so a 1280×720 config gives Pair(1280, 720).
    it.videoSize = Pair(this.width, this.height)
    it.frameRate = this.frameRate
    it.maxKbps = this.maxKbps
}
