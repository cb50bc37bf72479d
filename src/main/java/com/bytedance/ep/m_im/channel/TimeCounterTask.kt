package com.bytedance.ep.m_im.channel

import com.bytedance.im.core.model.ConvReadInfoHelper
import kotlin.collections.listOf

// Refreshes the read info and schedules itself again after 5 seconds.
internal class TimeCounterTask : Runnable {
    override fun run() {
        ConvReadInfoHelper.updateNetReadInfo(listOf(EPIMClientPlugin.cacheString), "")
        // Re-posting itself on the main handler keeps the refresh repeating every 5000 ms until
        // the handler's callbacks are removed.
        EPIMClientPlugin.mainHandler.postDelayed(this, 5000)
    }
}
