/*
 * Keeps the latest connection request and a set of listeners for each WebSocket channel id, and
 * turns public calls into numbered ChannelCommand objects sent through a ChannelManager. Incoming
 * socket state and bytes come in from the ChannelManager, pass through WsMessageProcessor, come
 * back through onProcessed and go to a ChannelDispatcher that reads the same listener map. init
 * must succeed first, and only in the main process: every other public method calls
 * checkInitialized and throws before then. Whether connect registers a channel or sends a
 * parameter change depends on whether a request for that id is already stored, and disconnect
 * removes it again. App foreground and background changes arrive as lifecycle callbacks and are
 * sent as app state commands.
 */
package com.edu.classroom.wsagent

import android.app.Application
import android.os.Bundle
import android.text.TextUtils

import com.bytedance.common.utility.p
import com.edu.classroom.wsagent.api.WsChannelInfo
import com.edu.classroom.wsagent.api.WsChannelListener
import com.edu.classroom.wsagent.channel.ChannelCommand
import com.edu.classroom.wsagent.channel.ChannelListener
import com.edu.classroom.wsagent.channel.ChannelManager
import com.edu.classroom.wsagent.processor.ChannelDispatcher
import com.edu.classroom.wsagent.processor.ProcessedItem
import com.edu.classroom.wsagent.processor.ProcessorListener
import com.edu.classroom.wsagent.processor.WsMessageProcessor
import com.edu.classroom.wschannel.model.ConnectionParams
import com.edu.classroom.wschannel.model.SocketState
import com.edu.classroom.wschannel.utils.ProcessUtils

import java.util.ArrayList
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArraySet

class WsChannelInternal : ProcessorListener, ChannelListener, AppLifecycleObserver.Listener {
    /**
     * The same map instance is handed to ChannelDispatcher in init, so listeners added or removed
     * later are seen by dispatch. A CopyOnWriteArraySet ignores a listener added twice and can be
     * iterated while it is being changed.
     */
    private val listeners: MutableMap<Int, CopyOnWriteArraySet<WsChannelListener>> = ConcurrentHashMap()
    /**
     * Holds the last accepted request per channel id; connect treats a present key as a reconnect,
     * and sendUnregisterApp removes the key.
     */
    private val channelInfos: MutableMap<Int, WsRequest> = ConcurrentHashMap()
    /**
     * These three are assigned only in init. Using them earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var wsChannelManager: ChannelManager
    private lateinit var wsChannelDispatcher: ChannelDispatcher
    private lateinit var wsMessageProcessor: WsMessageProcessor
    /**
     * Makes the build, store and send steps of connect and reconnect one unit per call, so a
     * stored request and its sent command are not interleaved with another call's.
     */
    private val lock = Any()
    /**
     * Written in init and read by checkInitialized, possibly from other threads.
     */
    @Volatile
    private var initialized = false

    private fun checkInitialized() {
        check(initialized) { "please init WsChannelAgent first" }
    }

    private fun buildRequest(request: WsRequest): ConnectionParams {
        val keyValues = mutableListOf<String>()
        for ((key, value) in request.params) {
            keyValues.add("$key=$value")
        }
        // Each check throws IllegalArgumentException. A bad request therefore stops before a
        // ConnectionParams is built, and callers never store it or send anything for it.
        require(request.aid > 0) { "aid == 0 ,please set aid first" }
        require(!p.f(request.deviceId)) { "deviceId is empty ,please set deviceId first" }
        require(!p.f(request.installId)) { "installId is empty ,please set installId first" }
        require(request.fpid > 0) { "fpid <= 0 ,please set fpid first" }
        require(!p.f(request.appKey)) { "appKey is empty,please set appKey first" }
        require(request.appVersion > 0) { "appVersion <= 0 ,please set appVersion first" }
        require(request.channelId > 0) { "channelId <= 0 ,please set channelId first" }
        val builder = ConnectionParams.Builder()
        builder.setAppId(request.aid)
        builder.setDeviceId(request.deviceId)
        builder.setInstallId(request.installId)
        builder.setFpid(request.fpid)
        builder.setAppKey(request.appKey)
        builder.setDeviceModel(request.deviceModel)
        builder.setAppVersion(request.appVersion)
        builder.setPlatform(0)
        builder.setChannelId(request.channelId)
        builder.setSdkVersion(request.sdkVersion)
        builder.setUrls(request.urls)
        builder.setParams(TextUtils.join("&", keyValues.toTypedArray()))
        return builder.build()
    }

    /**
     * Used for a channel id that is already known. It replaces the stored request and sends a
     * parameter change instead of a second register. buildRequest runs before the store, so an
     * invalid request keeps the old one.
     */
    private fun reconnect(request: WsRequest) {
        val reporterBundle = Bundle()
        reporterBundle.putString("wsRequestInfo", request.toString())
        logger.i("WsChannelInternal.reconnect()", reporterBundle)
        synchronized(lock) {
            val channelInfo = buildRequest(request)
            channelInfos[request.channelId] = request
            sendParameterChange(channelInfo)
        }
    }

    private fun sendAppState(appState: Int) {
        // Only values 1 to 3 are sent; for example, 0 or 4 returns without logging or sending.
        // This class itself passes 1 or 2.
        if (appState <= 0 || appState > 3) {
            return
        }
        val bundle = Bundle()
        bundle.putInt("appState", appState)
        logger.i("WsChannelInternal.sendAppState()", bundle)
        // command type 2: app state
        val command = ChannelCommand(2)
        command.setAppState(appState)
        wsChannelManager.send(command)
    }

    /**
     * Receives the ConnectionParams from buildRequest as a WsChannelInfo.
     */
    private fun sendParameterChange(info: WsChannelInfo?) {
        if (info == null) {
            return
        }
        logger.d("WsChannelInternal.sendParameterChange()")
        // command type 4: parameter change
        val command = ChannelCommand(
            4
        )
        command.setChannelInfo(info)
        wsChannelManager.send(command)
    }

    private fun sendRegisterApp(info: WsChannelInfo?) {
        if (info == null) {
            return
        }
        val bundle = Bundle()
        bundle.putString("wsApp", info.toString())
        logger.i("WsChannelInternal.sendRegisterApp()", bundle)
        // command type 0: register
        val command = ChannelCommand(
            0
        )
        command.setChannelInfo(info)
        wsChannelManager.send(command)
    }

    /**
     * The stored request is dropped before the unregister command goes out, so a later connect for
     * the same id takes the register path again.
     */
    private fun sendUnregisterApp(channelId: Int) {
        checkInitialized()
        ConnectionStateStore.detach(channelId)
        channelInfos.remove(channelId)
        ConnectionStateStore.clear(channelId)
        // command type 1: unregister
        val command = ChannelCommand(1)
        command.setChannelId(channelId)
        wsChannelManager.send(command)
    }

    private fun syncSocketState() {
        logger.d("WsChannelInternal.syncSocketState()")
        // Copies the current ConnectionStateStore values into a new list and dispatches it to
        // listeners as a processed item with this fixed action name.
        val item = ProcessedItem("edu.drariza.wschannel.syncconnectstate")
        item.setChannelInfos(ArrayList(ConnectionStateStore.getAll().values))
        wsChannelDispatcher.dispatch(item)
    }

    /**
     * Called by the ChannelManager, with which this object registers itself in init; raw state and
     * bytes go to the processor, not straight to listeners.
     */
    override fun onSocketState(socketState: SocketState) {
        wsMessageProcessor.onSocketState(socketState)
    }

    override fun onMessage(channelId: Int, bytes: ByteArray?) {
        wsMessageProcessor.onMessage(channelId, bytes)
    }

    /**
     * Results from WsMessageProcessor are handed to the dispatcher unchanged.
     */
    override fun onProcessed(processedItem: ProcessedItem) {
        wsChannelDispatcher.dispatch(processedItem)
    }

    /**
     * init method
     */
    fun init(application: Application) {
        // Repeat calls do nothing. Outside the main process initialized stays false, so every
        // later public call fails checkInitialized.
        if (initialized) {
            return
        }
        // 这里判断是否是主进程，非主进程不执行初始化
        val processName = ProcessUtils.getProcessName(application)
        if (!ProcessUtils.isMainProcess(application, processName)) {
            return
        }
        initialized = true
        logger.i("WsChannelInternal.init")
        wsChannelManager = ChannelManager(application, this)
        wsMessageProcessor = WsMessageProcessor(this)
        // Shares the listener map by reference instead of copying it.
        wsChannelDispatcher = ChannelDispatcher(listeners)
        val appLifecycleLister = AppLifecycleObserver()
        // This object gets the foreground and background callbacks, which turn into app state
        // commands.
        appLifecycleLister.register(this)
        application.registerActivityLifecycleCallbacks(appLifecycleLister)
        syncSocketState()
    }

    /**
     * isConnected method
     *
     * @param channelId channelId
     * @return boolean
     */
    fun isConnected(channelId: Int): Boolean {
        checkInitialized()
        // Each query also dispatches a state sync to listeners before the store is read.
        syncSocketState()
        return ConnectionStateStore.isConnected(channelId)
    }

    /**
     * disconnect method
     */
    fun disconnect(channelId: Int) {
        logger.i(">>>WsChannelInternal.disconnect()")
        sendUnregisterApp(channelId)
    }

    /**
     * registerListener method
     *
     * @param channelId channelId
     * @param listener  listener
     */
    fun registerListener(channelId: Int, listener: WsChannelListener?) {
        checkInitialized()
        if (listener == null) {
            return
        }
        val bundle = Bundle()
        bundle.putInt("channelId", channelId)
        logger.i(">>>WsChannelInternal.registerLister", bundle)
        var set = listeners[channelId]
        // The set for a channel id is created on first registration and is kept even after its
        // last listener is removed.
        if (set == null) {
            set = CopyOnWriteArraySet()
            listeners[channelId] = set
        }
        set.add(listener)
    }

    /**
     * unregisterListener method
     *
     * @param channelId channelId
     * @param listener  listener
     */
    fun unregisterListener(channelId: Int, listener: WsChannelListener?) {
        checkInitialized()
        if (listener == null) {
            return
        }
        val reportBundle = Bundle()
        reportBundle.putInt("channelId", channelId)
        logger.i(">>>WsChannelInternal.unregisterLister", reportBundle)
        val set = listeners[channelId]
        // An unknown channel id or a listener that was never added leaves everything unchanged.
        set?.remove(listener)
    }

    /**
     * connect method
     */
    fun connect(info: WsRequest) {
        checkInitialized()
        logger.d(">>>WsChannelInternal.connect()")
        // Whether the id is a new key or an update depends only on whether a request for it is
        // stored. A failed buildRequest on the new-channel path leaves the id unstored.
        if (channelInfos.containsKey(info.channelId)) {
            reconnect(info)
        } else {
            synchronized(lock) {
                // buildRequest runs first, so a request that throws is not recorded and a later
                // connect still registers the channel.
                val channelInfo = buildRequest(info)
                channelInfos[info.channelId] = info
                sendRegisterApp(channelInfo)
            }
        }
    }

    /**
     * onEnterToForeground method
     */
    override fun onEnterToForeground() {
        // app state 1: foreground
        sendAppState(1)
    }

    /**
     * onEnterToBackground method
     */
    override fun onEnterToBackground() {
        // app state 2: background
        sendAppState(2)
    }
}
