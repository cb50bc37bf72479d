/*
 * Schedules one-shot heartbeat callbacks on the main thread. updateHeartbeatTimeStamp clears
 * pending messages and posts a single message delayed by heartbeatInterval, and the handler then
 * calls the subclass's onHeartbeat. A repeating beat therefore needs updateHeartbeatTimeStamp to
 * be called again, and after stop() it posts nothing further.
 */
package com.edu.classroom.room.statistics

import android.os.Handler
import android.os.Looper
import android.os.Message
import com.edu.classroom.room.RoomLogger

abstract class HeartbeatManager {

    private val heartbeatMessageWhat = 10000

    /**
     * A value of -1 means unset; updateHeartbeatTimeStamp throws until a real interval is
     * assigned.
     */
    var heartbeatInterval = -1L

    private var stopped = false

    open fun stop() {
        stopped = true
        stopHeartbeat()
    }

    fun stopHeartbeat() {
        RoomLogger.INSTANCE.info("statistics >>> stopHeartbeat")
        handler.removeCallbacksAndMessages(null)
    }

    abstract fun onHeartbeat(msg: Message?)

    // Delivers heartbeats only once an interval has been configured
    private val handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message?) {
            super.handleMessage(msg)
            if (heartbeatInterval != -1L) {
                onHeartbeat(msg)
            }
        }
    }

    fun updateHeartbeatTimeStamp() {
        // Messages are cleared before the interval and stopped checks, so even a call that throws
        // or returns early still cancels any pending beat.
        handler.removeCallbacksAndMessages(null)
        if (heartbeatInterval == -1L) {
            throw Exception("interval should be set")
        }
        if (stopped) {
            return
        }
        RoomLogger.INSTANCE.info("statistics >>> updateHeartbeatTimeStamp heartbeatInterval : ${this.heartbeatInterval}")
        handler.sendEmptyMessageDelayed(heartbeatMessageWhat, heartbeatInterval)
    }
}
