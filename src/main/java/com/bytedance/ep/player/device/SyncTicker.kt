/*
 * Runs a main-looper tick that re-arms itself at the next 500 ms boundary of the TimeSource's
 * time; start restarts the loop and stop cancels it.
 */
package com.bytedance.ep.player.device

import android.os.Looper
import android.os.Message
import com.bytedance.ep.p.util.WeakMessageHandler

class SyncTicker(private val callback: TimeSource) : WeakMessageHandler.MessageCallback {

    private val handler = WeakMessageHandler(Looper.getMainLooper(), this)

    fun start() {
        handler.removeMessages(MSG_SYNC_TICK)
        handler.sendEmptyMessage(MSG_SYNC_TICK)
    }

    fun stop() {
        handler.removeMessages(MSG_SYNC_TICK)
    }

    override fun handleMsg(msg: Message?) {
        val currentTime = callback.currentTime()
        val interval = 500L
        // Example: a time of 1234 gives a delay of 500 - 234 = 266, landing on 1500.
        handler.sendEmptyMessageDelayed(MSG_SYNC_TICK, interval - currentTime % interval)
    }

    companion object {
        private const val MSG_SYNC_TICK = 1001
    }

    interface TimeSource {
        fun currentTime(): Long
    }

}
