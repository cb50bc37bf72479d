package com.bytedance.ep.websocket

import android.app.Application
import com.bytedance.common.wschannel.WsChannelClient
import com.bytedance.common.wschannel.app.c
import com.bytedance.common.wschannel.model.WsChannelMsg
import com.bytedance.im.core.client.IMClient

/**
 * The app's long connection to the IM server (address from the setting ep.im.ws), signed with the
 * IM user and token; it carries the server's pushes to the listeners and the client's frames out.
 */
object WsChannelManager {
    const val IM_SERVICE = 20231

    private val client = WsChannelClient()
    private var extraHeaders: Map<String, String> = emptyMap()
    private var application: Application? = null

    fun init(app: Application) {
        application = app
    }

    /** Names of the connection states, indexed by the state code. */
    fun getStateNames(): Array<String> = arrayOf("connecting", "connected", "connect_failed", "connection_closed")

    fun addListener(listener: c) {
        client.addListener(listener)
    }

    fun removeListener(listener: c) {
        client.removeListener(listener)
    }

    fun isConnected(): Boolean = client.isConnected

    /** Connects again with the IM user signed in now; without a user or a server address it only disconnects. */
    fun refreshConnection() {
        val url = System.getProperty("ep.im.ws", "")
        val bridge = IMClient.inst().bridge
        if (url.isEmpty() || bridge == null || bridge.uid == 0L) {
            client.disconnect()
            return
        }
        val headers = HashMap(extraHeaders)
        headers["x-im-uid"] = bridge.uid.toString()
        headers["x-im-token"] = bridge.token ?: ""
        client.connect(url, headers)
    }

    fun sendMsg(cmd: Int, seqId: Long, encodeType: String, payload: ByteArray?) {
        client.send(WsChannelMsg(seqId, 0, IM_SERVICE, cmd, encodeType, payload))
    }

    fun setExtraHeaders(headers: Map<String, String>?) {
        extraHeaders = headers ?: emptyMap()
    }
}
