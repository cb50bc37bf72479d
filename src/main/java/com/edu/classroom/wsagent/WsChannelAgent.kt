package com.edu.classroom.wsagent

import android.app.Application

import com.edu.classroom.wsagent.api.WsChannelListener

/**
 * WebSocket Channel代理
 */
object WsChannelAgent {
    /**
     * One shared instance, so every caller of the agent sees the same listeners and connection
     * records.
     */
    private val channel: WsChannelInternal = WsChannelInternal()

    /**
     * 初始化，仅在主进程初始化
     */
    fun init(application: Application) {
        // Safe to call more than once; only the first call in the main process takes effect.
        channel.init(application)
    }

    /**
     * 注册监听器
     *
     * @param channelId  channelId
     * @param listener listener
     */
    fun registerListener(channelId: Int, listener: WsChannelListener) {
        channel.registerListener(channelId, listener)
    }

    /**
     * 注销监听器
     *
     * @param channelId channelId
     * @param listener  listener
     */
    fun unregisterListener(channelId: Int, listener: WsChannelListener) {
        channel.unregisterListener(channelId, listener)
    }

    /**
     * 是否已经连接
     *
     * @param channelId channelId
     * @return boolean
     */
    fun isConnected(channelId: Int): Boolean {
        return channel.isConnected(channelId)
    }

    /**
     * 断开连接
     *
     * @param channelId channelId
     */
    fun disconnect(channelId: Int) {
        channel.disconnect(channelId)
    }

    /**
     * 建立连接
     */
    fun connect(info: WsRequest) {
        // A second connect with an already known channelId is sent as a parameter change, not a
        // new registration.
        channel.connect(info)
    }

}
