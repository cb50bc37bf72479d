// Stand-in for the JS bridge SDK (outside code): the bridge's monitor events, written to the log.
package com.bytedance.sdk.bridge.monitor

import com.bytedance.sdk.bridge.Logger
import org.json.JSONObject

object BridgeMonitor {
    fun monitorEvent(status: Int, event: String?, metric: JSONObject?, log: JSONObject?) {
        Logger.i("BridgeMonitor", "$event status=$status metric=$metric log=$log")
    }
}
