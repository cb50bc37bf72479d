/*
 * Provides the class-video PlayerMonitor, one instance per ClassroomScope, which reports its type
 * as "class" and logs through ClassVideoLog. Every other monitor callback, from reset and
 * setVideoId through reportEvent and reportError, has an empty body, so calls made on it change
 * nothing.
 */
package com.edu.classroom.classvideo

import com.edu.classroom.base.di.ClassroomScope
import com.edu.classroom.base.log.Logger2
import com.edu.classroom.classvideo.api.ClassVideoLog
import com.edu.classroom.videomonitor.PlayerMonitor

import javax.inject.Inject
import javax.inject.Named

@ClassroomScope
@Named
class ClassVideoHandler @Inject constructor(): PlayerMonitor {
    override fun reset() {
    }

    override fun getType(): String = "class"
    override fun getLogger(): Logger2 = ClassVideoLog.INSTANCE


    override fun setVideoId(teacherVid: String) {
    }

    override fun onPlayStart() {

    }

    override fun onPlayStop() {
    }

    override fun onPlayEnd() {

    }

    override fun reportEvent(event: Int, teacherId: String, vid: String, enabled: Boolean, result: Int) {

    }

    override fun setError(error: String) {

    }

    override fun setSpeed(speed: Float) {
    }

    override fun setPlayState(state: Int) {
    }

    override fun reportError(code: Int, result: Int, teacherId: String) {
    }

}
