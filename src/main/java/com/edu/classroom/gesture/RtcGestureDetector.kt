/*
 * A GestureHandler backed by RtcApi: onGesture stores the event callback and sets the video
 * quality to 300, and clear resets the RTC manager.
 */
package com.edu.classroom.gesture

import com.edu.classroom.rtc.api.RtcApi

class RtcGestureDetector(
        private val rtcManager: RtcApi
) : GestureHandler {

    private var callback: GestureEvent? = null

    override fun onGesture(callback: GestureEvent) {
        this.setGestureListener(callback)
        rtcManager.setVideoQuality(300)
    }

    override fun setGestureListener(listener: GestureEvent?) {
        callback = listener
    }

    override fun clear() {
        rtcManager.reset()
    }
}
