/*
 * Acts as both an RTC event listener and a stream updater, and its only real behaviour is an
 * enabled flag that starts as true. setEnable stores the flag and isEnabled reports it. Every
 * stream and engine callback has an empty body, so stream updates, switches and engine or
 * room-leave events are accepted and dropped.
 */
package com.edu.aperture

import androidx.lifecycle.MutableLiveData
import com.edu.classroom.StreamUpdater
import com.edu.classroom.rtc.api.RtcEventListener
import com.edu.classroom.rtc.api.UserStream
import javax.inject.Inject

class SwitchableRtcEventHandler @Inject constructor(
) : RtcEventListener, StreamUpdater {

    private var enabled: Boolean = true

    override fun isEnabled(): Boolean = enabled

    override fun setEnable(enabled: Boolean) {
        this.enabled = enabled
    }

    private val remoteVideoStatsLiveData = MutableLiveData<Map<String, Pair<Int, Int>>>()

    override fun updateTeacherStream(teacherStream: UserStream, roomId: String) {
    }

    override fun updateStreams(userStreams: List<UserStream>, roomId: String, asHost: Boolean) {
    }

    override fun removeStream(userStream: UserStream, roomId: String) {
    }

    override fun onStreamSwitched(roomId: String, currentHostId: String?) {
    }

    override fun onEngineStopped() {
    }

    override fun onEngineReleased() {
    }

    override fun onRoomLeft(roomId: String, currentHostId: String?) {
    }

}
