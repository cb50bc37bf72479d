/*
 * Creates, drives and tears down one RTCEngine for a classroom, on top of the shared engine calls
 * in RtcEngineApiBase. initialize must run first. It clears both publish flags in the shared
 * StreamOptions, adapts the optional handler into an engine event handler and stores the created
 * engine in rtcEngine, which the other engine calls read through null-safe access. destroy
 * releases the engine and resets the same flags, so a later initialize starts with nothing marked
 * as published.
 */
package com.edu.classroom

import android.annotation.SuppressLint
import android.content.Context
import android.util.Log
import com.edu.classroom.compat.IClassroomOnerEngineHandler
import com.edu.classroom.compat.bytertc.ClassroomGlobalApiState
import com.edu.classroom.compat.oner.ClassroomOnerDefines.ClientRole
import com.edu.classroom.compat.oner.ClassroomOnerDefines.EnvironmentMode
import com.edu.classroom.compat.bytertc.VideoCanvas2
import com.edu.classroom.wrapper.toRtcEventHandler
import com.ss.bytertc.engine.RTCEngine
import com.ss.bytertc.engine.data.StreamIndex
import com.ss.bytertc.engine.handler.IRTCEngineEventHandler

@SuppressLint("LogUsage")
class ClassroomOnerSDK : RtcEngineApiBase() {

    /**
     * Set by initialize and cleared by destroy. Before the first and after the second it is null,
     * and every engine call here then does nothing.
     */
    override var rtcEngine: RTCEngine? = null
    /**
     * Kept beside the engine so the adapted handler is held for the engine's lifetime. It is null
     * when initialize got no handler, and null is then passed to createEngine.
     */
    private var eventHandler: IRTCEngineEventHandler? = null

    override fun initialize(
        context: Context,
        appId: String?,
        handler: IClassroomOnerEngineHandler?,
        env: EnvironmentMode,
        extra: String?,
        apiState: ClassroomGlobalApiState
    ): Any? {

        Log.d("RTCEngine", "initEngine")
        // Publish flags are reset before the engine exists, so the base class's muteLocalAudio and
        // setNoiseSuppression start capture on their next call with true.
        captureState().publishVideo = false
        captureState().publishAudio = false

        eventHandler = if (handler != null) {
            handler.toRtcEventHandler()
        } else {
            null
        }
        // The two trailing nulls fill the remaining createEngine arguments. The result is both
        // stored and returned as Any?.
        rtcEngine = RTCEngine.createEngine(context, appId, eventHandler, null, null)
        return rtcEngine
    }

    override fun setLogDirectory(roomId: String) {
        Log.d("RTCEngine", "leaveChannel")

        // Leaves the current engine room. It does nothing before initialize or after destroy.
        rtcEngine?.leaveRoom()
    }

    override fun joinRoom(roomId: String, canvas: VideoCanvas2?): Int {
        Log.d("RTCEngine", "setupRemoteVideo")

        // Passes roomId as the first argument of setRemoteVideoCanvas with the main stream index.
        // A null canvas is forwarded as null, and -1 means there is no engine.
        return rtcEngine?.setRemoteVideoCanvas(
            roomId,
            StreamIndex.STREAM_INDEX_MAIN,
            canvas?.toVideoCanvas()
        ) ?: -1
    }

    override fun setClientRole(roomId: String, role: ClientRole?): Int {
        Log.d("RTCEngine", "setClientRole: ${role?.name}")

        // A null role is forwarded as null. The engine's result is returned, or -1 when there is
        // no engine.
        return rtcEngine?.setUserRole(role?.toClientRole()) ?: -1
    }

    override fun muteRemoteAudio(roomId: String, mute: Boolean): Int {
        Log.d("RTCEngine", "muteAllRemoteAudioStreams: $mute")
        // Pauses or resumes audio of all subscribed streams at once. 0 is returned whether or not
        // an engine exists.
        if (mute) {
            rtcEngine?.pauseAllSubscribedStream(RTCEngine.PauseResumeControlMediaType.RTC_PAUSE_RESUME_CONTROL_AUDIO)
        } else {
            rtcEngine?.resumeAllSubscribedStream(RTCEngine.PauseResumeControlMediaType.RTC_PAUSE_RESUME_CONTROL_AUDIO)
        }
        return 0
    }

    override fun muteRemoteVideo(roomId: String, mute: Boolean): Int {
        Log.d("RTCEngine", "muteAllRemoteVideoStreams: $mute")
        // Same as the audio variant, but for video of all subscribed streams. It also always
        // returns 0.
        if (mute) {
            rtcEngine?.pauseAllSubscribedStream(RTCEngine.PauseResumeControlMediaType.RTC_PAUSE_RESUME_CONTROL_VIDEO)
        } else {
            rtcEngine?.resumeAllSubscribedStream(RTCEngine.PauseResumeControlMediaType.RTC_PAUSE_RESUME_CONTROL_VIDEO)
        }
        return 0
    }

    override fun subscribeStream(roomId: String, userId: String?, enable: Boolean): Int {
        return 0
    }

    override fun unsubscribeStream(roomId: String, userId: String?, enable: Boolean): Int {
        return 0
    }

    override fun destroy() {
        // The engine is destroyed before the references are dropped. The publish flags are then
        // cleared so capture toggles restart capture after the next initialize.
        RTCEngine.destroyEngine(rtcEngine)
        eventHandler = null
        rtcEngine = null
        captureState().publishVideo = false
        captureState().publishAudio = false
        Log.d("RTCEngine", "destroy")
    }
}
