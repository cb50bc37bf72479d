/*
 * Every command is queued onto one scheduled executor thread. There, REGISTER and PARAMETER_CHANGE
 * replace the channel's Connection, UNREGISTER closes it, and APP_STATE only stores the state for
 * urls built later. Each Connection is also its socket's OkHttp listener, so state changes and
 * binary frames come back on OkHttp's threads and reach the ChannelListener through report or
 * onMessage. A closed flag in each Connection silences one that was replaced or unregistered.
 */
package com.edu.classroom.wsagent.channel

import android.app.Application
import com.edu.classroom.wsagent.api.WsChannelInfo
import com.edu.classroom.wsagent.logger
import com.edu.classroom.wschannel.model.ConnectionState
import com.edu.classroom.wschannel.model.SocketState
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import okhttp3.HttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okio.ByteString
import org.json.JSONObject

/**
 * The registered channels' websocket connections: one OkHttp websocket per channel id to the first
 * of its urls, with the channel's params in the url. A connection that fails is opened again after
 * RETRY_DELAY_MS while its channel stays registered. Commands run one at a time on the manager's
 * own thread.
 */
class ChannelManager(private val application: Application, private val listener: ChannelListener) {
    private val executor = Executors.newSingleThreadScheduledExecutor { Thread(it, "ws-channel") }
    private val client = OkHttpClient.Builder().pingInterval(PING_INTERVAL_S, TimeUnit.SECONDS).build()

    /** The open connection of each registered channel; read and written on the executor only. */
    private val connections = HashMap<Int, Connection>()
    /**
     * Read only when a url is built. A change reaches a channel on its next register or params
     * change, not on a retry, which reuses the url it already has.
     */
    private var appState = 0

    fun send(command: ChannelCommand) {
        executor.execute {
            logger.d("ChannelManager.send $command")
            when (command.type) {
                ChannelCommand.REGISTER, ChannelCommand.PARAMETER_CHANGE -> command.channelInfo?.let { open(it) }
                ChannelCommand.UNREGISTER -> connections.remove(command.channelId)?.close()
                ChannelCommand.APP_STATE -> appState = command.appState
            }
        }
    }

    private fun open(info: WsChannelInfo) {
        // Closing the old connection first means a params change reports CONNECT_CLOSED for the
        // old socket before CONNECTING for the new one.
        connections.remove(info.channelId)?.close()
        val base = info.urls.firstOrNull()?.let { HttpUrl.parse(it.replaceFirst("ws", "http")) }
        if (base == null) {
            report(info.channelId, ConnectionState.CONNECT_FAILED, JSONObject().put("error", "no url"))
            return
        }
        connections[info.channelId] = Connection(info, buildUrl(base, info)).also { it.connect() }
    }

    private fun buildUrl(base: HttpUrl, info: WsChannelInfo): HttpUrl {
        val url = base.newBuilder()
            .addQueryParameter("aid", info.appId.toString())
            .addQueryParameter("fpid", info.fpid.toString())
            .addQueryParameter("device_id", info.deviceId)
            .addQueryParameter("install_id", info.installId)
            .addQueryParameter("app_key", info.appKey)
            .addQueryParameter("app_version", info.appVersion.toString())
            .addQueryParameter("device_model", info.deviceModel)
            .addQueryParameter("platform", info.platform.toString())
            .addQueryParameter("channel_id", info.channelId.toString())
            .addQueryParameter("sdk_version", info.sdkVersion.toString())
            .addQueryParameter("app_state", appState.toString())
        // Example: params a=1&b&c=x=y adds a=1 and c=x=y and skips b. A key already added above is
        // added again, not replaced.
        info.params.split('&').filter { it.contains('=') }.forEach {
            url.addQueryParameter(it.substringBefore('='), it.substringAfter('='))
        }
        return url.build()
    }

    private fun report(channelId: Int, state: ConnectionState, json: JSONObject) {
        // Every reported json gains channel_id and state, state being the enum's typeValue. This
        // runs on the executor or on OkHttp's threads.
        listener.onSocketState(SocketState(channelId, state, json.put("channel_id", channelId).put("state", state.typeValue)))
    }

    private inner class Connection(private val info: WsChannelInfo, private val url: HttpUrl) : WebSocketListener() {
        private var socket: WebSocket? = null

        @Volatile
        private var closed = false

        fun connect() {
            // A retry scheduled before close finds the flag set and does nothing.
            if (closed) {
                return
            }
            report(info.channelId, ConnectionState.CONNECTING, JSONObject().put("url", url.toString()))
            socket = client.newWebSocket(Request.Builder().url(url).build(), this)
        }

        fun close() {
            closed = true
            socket?.close(NORMAL_CLOSURE, "unregister")
            report(info.channelId, ConnectionState.CONNECT_CLOSED, JSONObject().put("url", url.toString()))
        }

        override fun onOpen(webSocket: WebSocket, response: Response) {
            if (!closed) {
                report(info.channelId, ConnectionState.CONNECTED, JSONObject().put("url", url.toString()))
            }
        }

        /**
         * Only binary frames are handled. Text frames reach WebSocketListener's default method,
         * which does nothing.
         */
        override fun onMessage(webSocket: WebSocket, bytes: ByteString) {
            if (!closed) {
                listener.onMessage(info.channelId, bytes.toByteArray())
            }
        }

        override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
            if (!closed) {
                report(info.channelId, ConnectionState.CONNECT_CLOSED, JSONObject().put("code", code).put("reason", reason))
                // The retry runs 3000 ms later on the executor with the same url, and keeps
                // repeating until close sets the flag.
                executor.schedule({ connect() }, RETRY_DELAY_MS, TimeUnit.MILLISECONDS)
            }
        }

        override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
            if (!closed) {
                report(info.channelId, ConnectionState.CONNECT_FAILED, JSONObject().put("error", t.toString()))
                executor.schedule({ connect() }, RETRY_DELAY_MS, TimeUnit.MILLISECONDS)
            }
        }
    }

    private companion object {
        const val NORMAL_CLOSURE = 1000
        const val PING_INTERVAL_S = 30L
        const val RETRY_DELAY_MS = 3_000L
    }
}
