/*
 * Connects the native IM client to a Flutter method channel as a single IIMService object. init
 * installs the channel bridge, a login handler that attaches or detaches the websocket listener,
 * the websocket manager, the lifecycle tracker, a global message listener and a monitor adapter.
 * Messages received from the IM client pass through MessageListener, are optionally run through
 * MessageDecryptUtil when no activity is in front, and go on to EPIMClientPlugin for the Dart
 * side. MonitorAdapter relays IM SDK metrics and logs to MonitorHelper, and all listeners share
 * the one formatter.
 */
package com.bytedance.ep.m_im

import android.app.Application
import com.bytedance.ep.business_utils.monitor.MonitorHelper
import com.bytedance.ep.i_im.IIMService
import com.bytedance.ep.m_im.channel.EPIMClientPlugin
import com.bytedance.ep.m_im.channel.ImClientBridge
import com.bytedance.ep.m_im.channel.WsChannelListener
import com.bytedance.ep.m_im.listener.BaseMessageLoadListener
import com.bytedance.ep.m_im.util.MessageDecryptUtil
import com.bytedance.ep.websocket.WsChannelManager
import com.bytedance.im.core.client.IMClient
import com.bytedance.im.core.metric.IImMonitor
import com.bytedance.im.core.metric.IMMonitor
import com.bytedance.im.core.model.Message
import com.bytedance.im.core.model.ReceiveMsgExtra
import com.bytedance.im.core.model.SendMsgMetrics
import com.bytedance.news.common.service.manager.annotation.ServiceImplFactory
import com.ss.android.agilelogger.ALog
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.PluginRegistry
import java.text.SimpleDateFormat
import java.util.Locale
import org.json.JSONException
import org.json.JSONObject

object IMService : IIMService {

    /**
     * Shared formatter that MessageListener uses to log each received message's creation time.
     */
    val sdf = SimpleDateFormat("yyyy-MM-dd hh:mm:ss", Locale.CANADA)
    /**
     * JvmStatic lets Java call IMService.getInst() directly; it returns this same object every
     * time.
     */
    @JvmStatic
    @ServiceImplFactory
    fun getInst(): IMService {
        return this
    }

    /**
     * A null map yields null rather than an empty object; an entry JSONObject rejects, such as a
     * NaN Double, is printed and skipped so the remaining entries are still added.
     */
    fun mapToJson(map: Map<String, Any>?): JSONObject? {
        if (map == null) return null
        val json = JSONObject()
        for ((k, v) in map) {
            try {
                json.put(k, v)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
        return json
    }

    override fun init(app: Application) {
        EPIMClientPlugin.setClientBridge(ImClientBridge(app))
        EPIMClientPlugin.addListener(LoginMethodHandler())
        WsChannelManager.init(app)
        // This registration feeds ActivityLifecycleTracker.isForeground, which MessageListener
        // reads to decide whether received messages pass through MessageDecryptUtil.
        app.registerActivityLifecycleCallbacks(ActivityLifecycleTracker())
        IMClient.inst().registerGlobal(MessageListener())
        IMMonitor.setMonitor(MonitorAdapter())
    }

    override fun registerMethodChannel(registry: PluginRegistry) {
        EPIMClientPlugin.registerWith(registry)
    }

    class LoginMethodHandler : EPIMClientPlugin.ChannelCallListener {
        /**
         * Held as a field so removeListener gets the very object addListener got; a new instance
         * per call would leave the first one registered after logout.
         */
        private val listener = WsChannelListener()

        /**
         * A null call is ignored, and methods other than login and logout fall through with no
         * effect; both handled methods refresh the connection before changing the listener.
         */
        override fun handle(call: MethodCall?) {
            if (call == null) {
                return
            }
            ALog.d("IMClient", "dart调native:${call.method} args:${call.arguments}")
            // The same listener is added on login and removed on logout.
            when (call.method) {
                "login" -> {
                    WsChannelManager.refreshConnection()
                    WsChannelManager.addListener(listener)

                }
                "logout" -> {
                    WsChannelManager.refreshConnection()
                    WsChannelManager.removeListener(listener)
                }
            }
        }
    }

    class MessageListener : BaseMessageLoadListener() {

        /**
         * The base handling runs first, then the plugin is told about the message's new status.
         */
        override fun onAddMessage(inboxType: Int, message: Message?) {
            super.onAddMessage(inboxType, message)
            EPIMClientPlugin.notifyMessageStatusChanged(inboxType, message)
        }

        override fun onGetMessage(list: MutableList<Message>?, inboxType: Int, receiveMsgExtra: ReceiveMsgExtra) {
            if (list == null) return
            // MessageDecryptUtil.handleMessages is applied to the list only when isForeground is
            // false, and it runs before the list is logged and sent to the channel.
            if (!ActivityLifecycleTracker.isForeground) {
                MessageDecryptUtil.handleMessages(list)
            }
            list.forEach {
                // Logs the time of every received message.
                ALog.d("IMClient", "${sdf.format(it.createdAt)} 收到消息")
            }
            // The whole list is forwarded at once, including when it is empty.
            EPIMClientPlugin.sendMessagesToChannel(list)
        }

        override fun onSendMessage(inboxType: Int, message: Message?, sendMsgMetrics: SendMsgMetrics?) {
            super.onSendMessage(inboxType, message, sendMsgMetrics)
            EPIMClientPlugin.notifyMessageSend(inboxType, message)
        }

        override fun onUpdateMessage(list: MutableList<Message>?, map: MutableMap<String, MutableMap<String, String>>?, updateSource: Int) {
            super.onUpdateMessage(list, map, updateSource)
            // The base method still runs for a null list, but the plugin is only notified when a
            // list exists.
            list?.let { EPIMClientPlugin.notifyMessagesUpdated(it) }
        }

    }

    /**
     * Report methods that have a matching MonitorHelper call pass their arguments on unchanged;
     * the info-log, object, count and event-tracking methods drop theirs.
     */
    class MonitorAdapter : IImMonitor {
        override fun hasTeaEventChance(eventName: String?, ratio: Float): Boolean {
            return false
        }

        override fun monitorApiError(startTime: Long, endTime: Long, serviceName: String?, apiName: String?, metric: String?, errorCode: Int, extra: JSONObject?) {
            MonitorHelper.reportApiError(startTime, endTime, serviceName, apiName, metric, errorCode, extra)
        }

        override fun monitorCommonLog(serviceName: String?, logType: String?, log: JSONObject?) {
            MonitorHelper.reportServiceLog(serviceName, logType, log)
        }

        override fun monitorDebugLog(tag: String?, content: String?, throwable: Throwable?) {
            MonitorHelper.reportDebugLog(tag, content, throwable)
        }

        override fun monitorDuration(category: String?, log: JSONObject?, metric: JSONObject?) {
            MonitorHelper.reportDurationJson(category, log, metric)
        }

        override fun monitorException(throwable: Throwable?) {
            TODO("Not yet implemented")
        }

        /**
         * The JSON starts with service and name, then eventMap entries are added; an event key of
         * "name" or "service" overwrites those first values.
         */
        override fun monitorIMEvent(name: String?, what: String?, eventMap: MutableMap<String, Any>?, extraMap: MutableMap<String, Any>?) {
            val json = JSONObject()
            json.put("service", name)
            json.put("name", what)
            eventMap?.forEach {
                json.put(it.key, it.value)
            }
            // extraMap goes through mapToJson, so a null map is passed as null rather than as an
            // empty object.
            MonitorHelper.reportCategoryMetric("im_event", json, null, mapToJson(extraMap))
        }

        override fun monitorInfoLog(tag: String?, content: String?, throwable: Throwable?) {

        }

        override fun monitorObject(obj: Any?) {
        }

        override fun monitorOnCount(category: String?, name: String?, value: Float) {
        }

        override fun monitorSLA(startTime: Long, endTime: Long, serviceName: String?, apiName: String?, metric: String?, errorCode: Int, extra: JSONObject?) {
            MonitorHelper.reportSla(startTime, endTime, serviceName, apiName, metric, errorCode, extra)
        }

        override fun monitorStatusRate(monitorName: String?, status_type: Int, extra: JSONObject?) {
            MonitorHelper.reportStatusRate(monitorName, status_type, extra)
        }

        override fun monitorTeaEvent(event: String?, params: JSONObject?) {
        }

        override fun monitorTeaEvent(event: String?, params: JSONObject?, ratio: Float) {
        }

        override fun monitorTeaEvent(event: String?, params: JSONObject?, flag: Boolean) {
        }


    }
}
