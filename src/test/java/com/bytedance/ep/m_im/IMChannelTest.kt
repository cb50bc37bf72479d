/*
 * Runs the IM module against ImServer without the app's UI. Modules are registered, the IM service
 * is initialised on a plain Application, and its method channel is registered on a fresh Flutter
 * engine. The test signs in user 1001, opens a single conversation with 1002, and listens on the
 * message and event channels as Dart would. It then sends, receives, recalls and pins. Every call
 * must succeed, and the final checks search the event stream for the recall status, the pin tag
 * and an unread count of 1.
 */
package com.bytedance.ep.m_im

import android.app.Application
import android.os.Looper
import com.bytedance.ep.ebase.startup.ModuleRegistry
import com.bytedance.ep.i_im.IIMService
import com.bytedance.ep.stubserver.ImServer
import com.bytedance.news.common.service.manager.ServiceManager
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.embedding.engine.dart.DartExecutor
import io.flutter.embedding.engine.plugins.shim.ShimPluginRegistry
import io.flutter.plugin.common.EventChannel
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.StringCodec
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class IMChannelTest {
    /**
     * Set once the engine exists, before the first call().
     */
    private lateinit var dart: DartExecutor

    /**
     * Waits at most 5 seconds of wall time, idling the main looper between checks, and throws
     * IllegalStateException when time runs out.
     */
    private fun await(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    /** Calls the IM channel as the Dart side does and waits for its answer. */
    private fun call(method: String, vararg args: Pair<String, Any?>): Any? {
        // Slot 0 holds the result and slot 1 the outcome, so a null success result still ends the
        // wait; any outcome but ok fails the call.
        val answer = arrayOfNulls<Any>(2)
        dart.invokeMethod("com.bytedance.ep/im_method", method, mapOf(*args), object : MethodChannel.Result {
            override fun success(result: Any?) { answer[0] = result; answer[1] = "ok" }
            override fun error(code: String?, message: String?, details: Any?) { answer[1] = "error $code" }
            override fun notImplemented() { answer[1] = "notImplemented" }
        })
        await { answer[1] != null }
        assertEquals("ok", answer[1])
        return answer[0]
    }

    @Test
    fun signedInUserTalksThroughTheImServer() {
        val server = ImServer.start()
        val app = RuntimeEnvironment.getApplication()
        // Modules are registered before the ServiceManager lookup, whose result is asserted
        // non-null, and init runs before the channel is registered.
        ModuleRegistry.register()
        val im = ServiceManager.getService(IIMService::class.java)!!
        im.init(app)
        val engine = FlutterEngine(app)
        im.registerMethodChannel(ShimPluginRegistry(engine))
        dart = engine.dartExecutor

        assertEquals(true, call("init"))
        assertEquals(true, call("login", "userId" to "1001", "token" to "token-1001"))
        // The conversation comes back as JSON text carrying conversationId and
        // conversationShortId, both used below.
        val conversation = JSONObject(call("createSingleConversation", "singleId" to 1002) as String)
        val id = conversation.getString("conversationId")
        val incoming = mutableListOf<String>()
        // Incoming messages arrive on a separate channel as strings; each one is decoded with
        // StringCodec and acknowledged with an empty reply.
        dart.setDartMessageHandler("com.bytedance.ep/im_message") { message, reply ->
            incoming += StringCodec.INSTANCE.decodeMessage(message)
            reply.reply(null)
        }
        val events = mutableListOf<Any?>()
        // Every event is kept so the later checks can search its string form.
        dart.listen("com.bytedance.ep/im_event", null, object : EventChannel.EventSink {
            override fun success(event: Any?) { events += event }
            override fun error(code: String?, message: String?, details: Any?) {}
            override fun endOfStream() {}
        })

        val sent = JSONObject(call("sendMessage", "conversationId" to id, "text" to "hi", "type" to 10001) as String)
        // Waits until the server has stored exactly one message for the conversation before
        // replying as user 1002.
        await { server.messageCount(id) == 1 }
        // The reply's msg_id is what the pin call below refers to.
        val reply = server.sendAs(1002, id, 10001, "{\"text\":\"yo\"}")
        await { incoming.any { "yo" in it } }

        assertEquals(true, call("recallMessage", "conversationId" to id, "uuid" to sent.getString("uuid"), "recallTime" to "0"))
        assertEquals(true, call("pinMessage", "conversationId" to id, "conversationShortId" to conversation.getLong("conversationShortId"),
            "conversationType" to 1, "messageId" to reply.getLong("msg_id"), "isMark" to true, "sortTime" to 1L, "tag" to 1L))
        // The server's updates come back over the websocket: the recall, the pin, one unread message.
        val updates = { events.map { it.toString() } }
        // The recall must appear as svrStatus 1 alongside the sent uuid, and the pin must appear
        // as tag 1 set to 1.
        await { updates().any { "svrStatus\":1" in it && sent.getString("uuid") in it } && updates().any { "\"pinTags\":{\"1\":1}" in it } }
        assertEquals(true, updates().any { "im_event_conversation_updated" in it && "\"unreadCount\":1" in it })
    }
}
