package com.bytedance.ep.m_im.channel

import android.content.Context
import android.content.SharedPreferences
import android.os.Handler
import android.os.Looper
import com.bytedance.ep.analytics.AppLogEvent.Builder as AppLogEventBuilder
import com.bytedance.ep.m_im.OkHttpRequester
import com.bytedance.ep.m_im.helper.PluginBaseHelper
import com.bytedance.ep.m_im.factory.MessageFactory
import com.bytedance.ep.m_im.upload.model.AudioParam
import com.bytedance.ep.m_im.upload.model.PhotoParam
import com.bytedance.ep.m_im.upload.model.PickVideoItem
import com.bytedance.ep.utils.gson.GsonCache
import com.bytedance.ep.websocket.WsChannelManager
import com.bytedance.im.core.client.IClientBridge
import com.bytedance.im.core.client.IMClient
import com.bytedance.im.core.client.IMEnum
import com.bytedance.im.core.client.IMOptions
import com.bytedance.im.core.internal.utils.GsonUtil
import com.bytedance.im.core.internal.utils.ObserverUtils
import com.bytedance.im.core.model.Conversation
import com.bytedance.im.core.model.ConversationListModel
import com.bytedance.im.core.model.ConversationModel
import com.bytedance.im.core.model.Member
import com.bytedance.im.core.model.Message
import com.bytedance.im.core.model.MessageModel
import com.bytedance.im.core.model.SilentMemberInfo
import com.bytedance.im.core.proto.ActionType
import com.bytedance.im.core.proto.BlockStatus
import com.bytedance.im.core.proto.MessageStatus
import com.bytedance.im.core.proto.MessageType
import com.bytedance.im.core.proto.ReferenceInfo
import com.bytedance.im.sugar.multimedia.FailResult
import com.bytedance.im.sugar.multimedia.IUploadListener
import com.bytedance.im.sugar.multimedia.TaskRecord
import com.bytedance.im.sugar.multimedia.UploadManager
import com.google.gson.Gson
import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugin.common.EventChannel
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.PluginRegistry
import io.flutter.plugin.common.StringCodec
import org.json.JSONObject
import java.util.ConcurrentModificationException
import java.util.LinkedList

/**
 * Acts as both the method-call handler and the event stream handler. Building an instance
 * registers all three channels, the upload listener and the SDK observers, so constructing it is
 * the only setup step the plugin needs.
 */
class EPIMClientPlugin(registry: PluginRegistry) : MethodChannel.MethodCallHandler,
    EventChannel.StreamHandler {

    /**
     * The shared state here is static, so every instance reads and overwrites the same sink,
     * registrar, preferences and credentials; a second instance replaces the registrar, message
     * channel and preferences of the first.
     */
    companion object {

        /**
         * Preference keys under which login and renewToken persist the credentials in the
         * "im_cache" file.
         */
        private val userIdKey: String? = "userId"
        private val tokenKey: String? = "token"

        /**
         * Assigned in the constructor; reading it before any instance exists throws
         * UninitializedPropertyAccessException, which covers the "init" call that passes its
         * context to the SDK.
         */
        lateinit var registrar: PluginRegistry.Registrar
        /**
         * Set by onListen and cleared by onCancel. Every event helper calls it with ?., so events
         * produced while no listener is attached are dropped, not queued.
         */
        var eventSink: EventChannel.EventSink? = null
        var messageChannel: BasicMessageChannel<String>? = null

        /**
         * Stored by setClientBridge and passed to IMClient only when "init" runs, so a bridge set
         * after init has no effect until init is called again.
         */
        private var clientBridge: IClientBridge? = null;

        /**
         * Opened in the constructor and may be null when the registrar has no context; login and
         * renewToken dereference it with !!, so they require it to be non-null.
         */
        var prefs: SharedPreferences? = null
        /**
         * In-memory copies of the last credentials from login or renewToken; getStoredUserId and
         * getStoredToken use them only as defaults when the preference key is absent.
         */
        var userId: String? = null
        var token: String? = null

        val gson = GsonCache.inst().gson

        /**
         * In this file it is used only to remove the time-counter runnable on chat-room exit; the
         * notify methods each post through their own main-looper Handler.
         */
        val mainHandler = Handler(Looper.getMainLooper())

        var cacheString = ""
        /**
         * Every method call that reaches the end of onMethodCall is forwarded to each entry in
         * insertion order; null entries are allowed and skipped by the safe call.
         */
        val listeners: MutableList<ChannelCallListener?>? = LinkedList()
        /**
         * Maps a message uuid to a media message whose attachments are uploading. Upload callbacks
         * find the message through the uuid carried by the TaskRecord or FailResult and ignore any
         * uuid that is not here.
         */
        val pendingMessages = HashMap<String, Message>()

        /**
         * Serialized with GsonUtil.GSON rather than the shared gson, so field naming can differ
         * from the conversation and message-list events. A null message is still sent, with the
         * JSON text null as args.
         */
        private fun sendMessageStatusEvent(message: Message?) {
            val params = hashMapOf<String, Any>()
            params["method"] = "im_event_message_status_change"
            params["args"] = GsonUtil.GSON.toJson(message)
            eventSink?.success(params)
        }

        /**
         * Sends the whole list as one JSON array string. If serialization yields null, the event
         * still goes out with no "args" key.
         */
        private fun sendConversationsUpdatedEvent(conversations: List<Conversation>) {
            val params = hashMapOf<String, Any>()
            params["method"] = "im_event_conversation_updated"

            val conversationsJsonString = gson.toJson(conversations)
            if (conversationsJsonString != null) {
                params["args"] = conversationsJsonString
            }
            eventSink?.success(params)
        }

        private fun sendMessagesUpdatedEvent(messages: List<Message>) {
            val params = hashMapOf<String, Any>()
            params["method"] = "im_event_messages_updated"
            params["args"] = gson.toJson(messages)
            eventSink?.success(params)
        }

        private fun sendMessageSendEvent(message: Message?) {
            val params = hashMapOf<String, Any>()
            params["method"] = "im_event_message_send"
            params["args"] = GsonUtil.GSON.toJson(message)
            eventSink?.success(params)
        }

        /**
         * The id is JSON-encoded, so args arrives quoted: the id abc is sent as the string "abc"
         * with quotes included.
         */
        private fun sendUserBlockedEvent(conversationId: String) {
            val params = hashMapOf<String, Any>()
            params["method"] = "im_event_user_blocked"
            params["args"] = GsonUtil.GSON.toJson(conversationId)
            eventSink?.success(params)
        }

        /**
         * The only event with no args at all; the app receives just the method name.
         */
        private fun sendTokenInvalidEvent() {
            val params = hashMapOf<String, Any>()
            params["method"] = "im_event_token_invalid"
            eventSink?.success(params)
        }

        /**
         * Unlike the other events, the status is sent as a raw integer, not as JSON text.
         */
        private fun sendWebSocketStatusEvent(status: Int) {
            val params = hashMapOf<String, Any>()
            params["method"] = "im_event_web_socket_status_changed"
            params["args"] = status
            eventSink?.success(params)
        }

        /**
         * Registered with UploadManager in the constructor. Each callback finds the pending
         * message by uuid and the attachment by the record's position, which must be a valid index
         * into the message's attachments list. In the callbacks shown, only onGetUrlSuccess sends
         * the message; the others update attachment fields and, at the end of a batch, store the
         * message again with addMessage.
         */
        private val uploadListener = object : IUploadListener {
            // Records upload output on the attachment (progress 100, status 1, uri, vid, cover
            // uri). At the end of a batch the message is only stored again, not sent; sending
            // waits for onGetUrlSuccess.
            override fun onUploadSuccess(record: TaskRecord?, batchFinish: Boolean) {
                if (record == null) {
                    return
                }
                val message = pendingMessages[record.uuid]
                if (message != null) {
                    val attachment = message.attachments[record.position]
                    attachment.uploadProgress = 100
                    attachment.status = 1
                    attachment.uri = record.uri
                    attachment.vid = record.vid
                    attachment.coverUri = record.coverUri
                    if (batchFinish) {
                        MessageModel.addMessage(message)
                    }
                }
            }

            // Changes only the in-memory attachment (progress and status 0); nothing is stored or
            // sent to the app here.
            override fun onUploadProgress(record: TaskRecord?) {
                if (record == null) {
                    return
                }
                val message = pendingMessages[record.uuid]
                if (message != null) {
                    val attachment = message.attachments[record.position]
                    attachment.uploadProgress = record.progress
                    attachment.status = 0
                }
            }

            // Status 3 is the value sendOrUploadMessage checks to skip a new upload on resend.
            // When the whole batch has URLs, the message is sent with a DeleteMessageCallback.
            override fun onGetUrlSuccess(record: TaskRecord?, batchFinish: Boolean) {
                if (record == null) {
                    return
                }
                val message = pendingMessages[record.uuid]
                if (message != null) {
                    val attachment = message.attachments[record.position]
                    attachment.status = 3
                    attachment.remoteUrl = record.remoteUrl
                    attachment.updateExt(record.extSelfValues)
                    if (batchFinish) {
                        MessageModel.sendMessage(message, DeleteMessageCallback(message))
                    }
                }
            }

            // Marks both the attachment (status 4) and the message (msgStatus 3). Tracking runs on
            // every failing attachment, whether or not the batch is finished, so a message with
            // two failing attachments is reported twice.
            override fun onGetUrlFail(result: FailResult?, batchFinish: Boolean) {
                if (result == null) {
                    return;
                }
                val message = pendingMessages[result.getUuid()]
                if (message != null) {
                    val attachment = message.attachments[result.position]
                    attachment.uploadProgress = 0
                    attachment.status = 4
                    message.msgStatus = 3
                    if (batchFinish) {
                        MessageModel.addMessage(message)
                    }
                    // 发送结果回传埋点
                    trackSendResult(message, false, result.reason)
                }
            }

            // Same flow as onGetUrlFail, but the attachment status is 2, not 4, so the two failure
            // stages can be told apart on the attachment.
            override fun onUploadFail(result: FailResult?, batchFinish: Boolean) {
                if (result == null) {
                    return;
                }
                val message = pendingMessages[result.getUuid()]
                if (message != null) {
                    val attachment = message.attachments[result.position]
                    attachment.uploadProgress = 0
                    attachment.status = 2
                    message.msgStatus = 3
                    if (batchFinish) {
                        MessageModel.addMessage(message)
                    }
                    // 发送结果回传埋点
                    trackSendResult(message, false, result.reason)
                }
            }
        }

        /**
         * Returns the persisted value when the key exists, otherwise the in-memory userId; returns
         * null whenever prefs is null, whatever the in-memory value is.
         */
        fun getStoredUserId(): String? {
            return prefs?.getString(userIdKey, userId)
        }

        fun getStoredToken(): String? {
            return prefs?.getString(tokenKey, token)
        }

        /**
         * Every call in this file omits result, so SendMessageCallback receives null and the
         * outcome reaches the app only through the callback's own handling.
         */
        private fun sendMessage(message: Message, result: MethodChannel.Result? = null) {
            MessageModel.sendMessage(message, SendMessageCallback(result, message))
        }

        /**
         * Differs from the typed helpers in that args is a map, not a JSON string; it does not
         * post to the main thread itself, so callers do that.
         */
        private fun sendEvent(method: String, args: Map<String, Any>) {
            val params = hashMapOf<String, Any>()
            params["method"] = method
            params["args"] = args
            eventSink?.success(params)
        }

        /**
         * Events may arrive from IM SDK worker threads, so each one is posted to the main looper
         * before it reaches the event sink; inboxType is ignored and only the message is sent.
         */
        fun notifyMessageStatusChanged(inboxType: Int, message: Message?) {
            Handler(Looper.getMainLooper()).post {
                sendMessageStatusEvent(message)
            }
        }

        /**
         * Called by the conversation observer built in the constructor; the list is captured as it
         * is and serialized only when the posted task runs.
         */
        fun notifyConversationsUpdated(conversations: List<Conversation>) {
            Handler(Looper.getMainLooper()).post {
                sendConversationsUpdatedEvent(conversations)
            }
        }

        fun notifyMessagesUpdated(messages: List<Message>) {
            Handler(Looper.getMainLooper()).post {
                sendMessagesUpdatedEvent(messages)
            }
        }

        /**
         * As with notifyMessageStatusChanged, inboxType is ignored and only the message is
         * serialized.
         */
        fun notifyMessageSend(inboxType: Int, message: Message?) {
            Handler(Looper.getMainLooper()).post {
                sendMessageSendEvent(message)
            }
        }

        fun notifyUserBlocked(conversationId: String) {
            Handler(Looper.getMainLooper()).post {
                sendUserBlockedEvent(conversationId)
            }
        }

        fun notifyTokenInvalid() {
            Handler(Looper.getMainLooper()).post {
                sendTokenInvalidEvent()
            }
        }

        fun notifyWebSocketStatus(status: Int) {
            Handler(Looper.getMainLooper()).post {
                sendWebSocketStatusEvent(status)
            }
        }

        /**
         * Builds an instance only for its side effects; the constructor does all the registration.
         * Each further call registers another handler on the same channel names and calls
         * registerListener and addObserver again.
         */
        @SuppressWarnings("unused")
        fun registerWith(registry: PluginRegistry) {
            EPIMClientPlugin(registry)
        }

        fun setClientBridge(clientBridge: IClientBridge?) {
            EPIMClientPlugin.clientBridge = clientBridge
        }

        /**
         * Serializes the messages on the caller's thread and only posts the send. The event name
         * comes from the caller, and args is a map holding "hasMore" and the messages JSON.
         */
        fun notifyMessagesLoaded(messages: List<Message?>?, method: String, haveMore: Boolean) {
            val params = hashMapOf<String, Any>()
            params["hasMore"] = haveMore
            val list = gson.toJson(messages)
            params["messages"] = list
            Handler(Looper.getMainLooper()).post {
                sendEvent(method, params)
            }
        }

        /**
         * Removes deleted messages first; a null list, an empty list or one where all are deleted
         * sends nothing. For example, three messages with one deleted send a JSON array of two.
         */
        fun sendMessagesToChannel(messages: List<Message>?) {
            val filtered = messages?.filter {
                !it.isDeleted
            }
            if (filtered == null || filtered.isEmpty()) {
                return
            }
            messageChannel?.send(gson.toJson(filtered))
        }

        fun addListener(listener: ChannelCallListener?) {
            listeners?.add(listener)
        }

        /**
         * Returns null for a null call or a missing key; many handlers then return without
         * replying.
         */
        private fun readConversationId(call: MethodCall?): String? {
            return call?.argument<String>("conversationId")
        }

        /**
         * Moves each id found in the conversation cache into the reply and removes it from the
         * input list. After a removal, i is stepped back so that the element shifted into slot i
         * is checked next. Example: ["a","b","c"] with a and c cached: a found and removed gives
         * ["b","c"], b not found, c found gives ["b"]; the reply holds [a, c]. It replies only
         * when the list is non-empty.
         */
        private fun queryConversations(conversationIds: MutableList<String>?, result: MethodChannel.Result) {
            if (conversationIds != null && conversationIds.isNotEmpty()) {
                val conversations = mutableListOf<Conversation>()
                var i = 0
                while (i < conversationIds.size) {
                    val conversationId = conversationIds[i]
                    val conversation = ConversationListModel.inst().getConversation(conversationId)
                    if (conversation != null) {
                        conversations.add(conversation)
                        conversationIds.removeAt(i)
                        i--
                    }
                    i++
                }
                Handler(Looper.getMainLooper()).post {
                    replyConversations(result, conversations)
                }
            }
        }

        private fun replyConversations(result: MethodChannel.Result?, conversations: List<Conversation>) {
            result?.success(gson.toJson(conversations))
        }

        /**
         * Created once, lazily, from the given initializer, so every call returns the same
         * Runnable; removeCallbacks matches by identity and can only cancel that same instance.
         */
        private val timeCounterRunnable = lazy(EPIMClientPluginCompanionMTimeCounterRunnableClosure2)

        private fun loadTimeCounterRunnable(): Runnable {
            return timeCounterRunnable.value
        }

        // region message send result tracker

        private fun getMessageTypeName(message: Message): String {
            // Every type other than image, video and audio is reported as "text".
            return when (message.msgType) {
                MessageType.MESSAGE_TYPE_IMAGE.value -> "pic"
                MessageType.MESSAGE_TYPE_VIDEO.value -> "video"
                MessageType.MESSAGE_TYPE_AUDIO.value -> "audio"
                else -> "text"
            }
        }

        /**
         * Builds a "message_send_result" analytics event. Chat type is "group" only when the
         * conversation type is GROUP_CHAT, and "private" otherwise. The reason is attached only
         * when non-null and non-empty. In this file it is called only from the upload failure
         * callbacks, with ok = false.
         */
        fun trackSendResult(message: Message, ok: Boolean, reason: String? = null) {
            val chatType = if (message.conversationType === IMEnum.ConversationType.GROUP_CHAT) "group" else "private"
            val builder = AppLogEventBuilder.create()
            builder.setEventName("message_send_result")
            builder.putString("platform", "mobile")
            builder.putString("conversation_id", message.conversationId)
            builder.putString("message_type", getMessageTypeName(message))
            builder.putString("chat_type", chatType)
            builder.putString("result", if (ok) "success" else "fail")
            if (!reason.isNullOrEmpty()) {
                builder.putString("reason", reason)
            }
            builder.send()
        }

        // endregion
    }

    /**
     * Per-instance cache of conversation models for open chat rooms; only onEnterChatRoom adds to
     * it and only onExitChatRoom removes from it.
     */
    private val conversationModels = hashMapOf<String, ConversationModel>()
    /**
     * Per-instance cache filled lazily by getMessageModel; each entry is registered once with a
     * MessageLoadListener when it is created.
     */
    private val messageModels = hashMapOf<String, MessageModel>()

    /**
     * Order matters: the registrar must be assigned first because every channel is built on its
     * messenger and prefs comes from its context.
     */
    init {
        registrar = registry.registrarFor("com.bytedance.ep.m_im.channel.IMClientPlugin")

        val method = MethodChannel(
            registrar.messenger(),
            "com.bytedance.ep/im_method"
        )
        // Routes every call on this channel to onMethodCall.
        method.setMethodCallHandler(this)

        // Uses StringCodec, which is why sendMessagesToChannel sends already-serialized JSON text.
        messageChannel = BasicMessageChannel(
            registrar.messenger(),
            "com.bytedance.ep/im_message",
            StringCodec.INSTANCE
        )

        val event = EventChannel(
            registrar.messenger(),
            "com.bytedance.ep/im_event"
        )
        // The stream handler callbacks, onListen and onCancel, set and clear the shared eventSink.
        event.setStreamHandler(this)

        prefs = registrar.context()?.getSharedPreferences("im_cache", Context.MODE_PRIVATE)
        UploadManager.inst().registerListener(uploadListener)

        // Turns SDK conversation changes into "im_event_conversation_updated" events and silence
        // changes into their own events.
        ConversationListModel.inst()
            .addObserver(object : PluginBaseHelper() {
                // Ignores the map it receives and sends the full synchronous conversation list.
                override fun onQueryConversation(conversationMap: MutableMap<String, Conversation>?) {
                    val conversations = ConversationListModel.inst().allConversationSync
                    notifyConversationsUpdated(conversations)
                }

                override fun onUpdateConversation(conversation: Conversation?, type: Int) {
                    if (conversation != null) {
                        notifyConversationsUpdated(listOf(conversation))
                    }
                }

                // Sends the affected conversation and also calls forceAsync(false) on the list
                // model; onDissolveConversation does the same.
                override fun onLeaveConversation(conversation: Conversation?) {
                    if (conversation != null) {
                        notifyConversationsUpdated(listOf(conversation))
                        ConversationListModel.inst().forceAsync(false)
                    }
                }

                override fun onDissolveConversation(
                    conversation: Conversation?
                ) {
                    if (conversation != null) {
                        notifyConversationsUpdated(listOf(conversation))
                        ConversationListModel.inst().forceAsync(false)
                    }
                }

                // Only delegates to the base class; member removal produces no event here.
                override fun onRemoveMembers(list: List<Member?>?) {
                    super.onRemoveMembers(list)
                }

                // The !! requires the SDK to pass a non-null id; a null one throws inside the
                // observer.
                override fun onSilentConversation(conversationRemote: String?, status: Int) {
                    notifyConversationSilentChange(conversationRemote!!, status)
                }

                // Forwards only when the current user is among the members; see
                // notifyMemberSilentChange.
                override fun onSilentMember(conversationId: String?, status: Int, members: MutableList<Long>?) {
                    notifyMemberSilentChange(conversationId!!, members, status)
                }
            })

        // A read-info listener is registered with ObserverUtils in addition to the conversation
        // observer.
        ObserverUtils.inst().registerReadInfoUpdateListeners(ConversationReadListener())
    }

    /**
     * Status is converted to a string inside args. This method sends directly on the caller's
     * thread, without posting to the main looper.
     */
    fun notifyConversationSilentChange(conversationId: String, status: Int) {
        val params = hashMapOf<String, Any>()
        val args = hashMapOf<String, String>()
        params["method"] = "im_conversation_silent_change"
        args["conversationId"] = conversationId
        args["status"] = status.toString()
        params["args"] = args
        eventSink?.success(params)
    }

    fun notifyMemberSilentChange(conversationId: String, members: MutableList<Long>?, status: Int) {
        // Stops silently when no user id is stored. The stored id must parse as a Long, or toLong
        // throws. Example: stored "42" with members [7, 42] emits the event; members [7] or null
        // emit nothing.
        val storedUserId = getStoredUserId()?.toLong() ?: return
        if (members?.contains(storedUserId) != true) {
            return
        }
        val params = hashMapOf<String, Any>()
        val args = hashMapOf<String, String>()
        params["method"] = "im_my_silent_change_in_conversation"
        args["conversationId"] = conversationId
        args["status"] = status.toString()
        params["args"] = args
        eventSink?.success(params)
    }

    @SuppressWarnings("unchecked")
    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        when (call.method) {
            "init" -> {
                // Any exception while reading or parsing "options" falls back to
                // IMOptions.defaultOptions().
                val options = try {
                    val str = call.argument<String>("options")
                    gson.fromJson(str, IMOptions::class.java)
                } catch (e: Exception) {
                    IMOptions.defaultOptions()
                }
                // The bridge is attached after init, using whatever setClientBridge stored before
                // this call.
                IMClient.inst().init(registrar.context(), options, ImSdkLogMonitor())
                IMClient.inst().setBridge(clientBridge)
                result.success(true)
            }
            "logout" -> {
                // A ConcurrentModificationException from the SDK is printed and swallowed, so the
                // reply is true even then; "login" handles it the same way.
                try {
                    IMClient.inst().logout()
                } catch (e: ConcurrentModificationException) {
                    e.printStackTrace()
                }
                result.success(true)
            }
            "login" -> {
                // Credentials are stored first; apply updates the in-memory preferences at once,
                // so getStoredUserId and getStoredToken already return the new values while
                // IMClient.login runs.
                userId = call.argument<String>("userId")
                token = call.argument<String>("token")
                prefs!!.edit()
                    .putString(userIdKey, userId)
                    .putString(tokenKey, token)
                    .apply()
                try {
                    IMClient.inst().login()
                } catch (e: ConcurrentModificationException) {
                    e.printStackTrace()
                }
                result.success(true)
            }
            "renewToken" -> {
                // Updates only the token, both in memory and in prefs; it does not log in again.
                token = call.argument<String>("token")
                prefs!!.edit()
                    .putString(tokenKey, token)
                    .apply()
                result.success(true)
            }
            "isLogined" -> {
                result.success(IMClient.inst().isLogin)
            }
            "isWsConnected" -> {
                result.success(WsChannelManager.isConnected())
            }
            "setExtraHeaders" -> {
                setExtraHeaders(call, result)
            }
            "getAllConversations" -> {
                // Queries synchronously and replies with the whole list as a JSON string.
                val conversations = ConversationListModel.inst().allConversationSync
                result.success(gson.toJson(conversations))
            }
            "getConversations" -> {
                val conversationIds = call.argument<MutableList<String>>("conversationIds") ?: return
                queryConversations(conversationIds, result)
            }
            "getInitMessages" -> {
                // A missing conversation id makes getMessageModel return null, and the reply is
                // null. With isInit the list starts at the first unread message of the cached
                // conversation (which may be null); otherwise it starts at readIndex, which
                // defaults to 0. The reply is always null; the loaded messages are not part of it.
                val conversationId = readConversationId(call)
                val conversation = ConversationListModel.inst().getConversation(conversationId)
                val isInit = call.argument<Boolean>("isInit") ?: false
                val extValue = call.argument<Number>("readIndex")?.toLong() ?: 0
                val messageModel = getMessageModel(call)
                if (messageModel == null) {
                    result.success(null)
                    return
                }
                if (isInit) {
                    messageModel.initMessageListByFirstUnreadMsg(conversation)
                } else {
                    messageModel.initMessageListByIndex(extValue, "")
                }
                result.success(null)
            }
            "getNewerMessages" -> {
                val messageModel = getMessageModel(call)
                if (messageModel == null) {
                    result.success(null)
                    return
                }
                messageModel.loadNewerMessageList()
                result.success(null)
            }
            "getOlderMessages" -> {
                val messageModel = getMessageModel(call)
                if (messageModel == null) {
                    result.success(null)
                    return
                }
                messageModel.loadOlderMessageList()
                result.success(null)
            }
            "createSingleConversation" -> {
                // Accepts the id as any type and converts it through its string form, so the Int
                // 123 and the String "123" both become 123L; non-numeric text throws
                // NumberFormatException.
                val singleIdStr = call.argument<Any>("singleId") ?: return
                val singleId = singleIdStr.toString().toLong()
                ConversationListModel.inst().createSingleConversation(
                    singleId,
                    ConversationJsonListener(result)
                )
            }
            "createGroupConversation" -> {
                val members = call.argument<List<Long>>("peopleIds") ?: return
                ConversationListModel.inst().createGroupConversation(members, ConversationIdListener(result))
            }
            "setMemberSilentStatus" -> {
                setMemberSilentStatus(call, result)
            }
            "getMembersOfConversation" -> {
                getMembersOfConversation(call, result)
            }
            "getMemberOfConversation" -> {
                getMemberOfConversation(call, result)
            }
            "getRefMsgLink" -> {
                getRefMsgLink(call, result)
            }
            "getRefMsgNum" -> {
                getRefMsgNum(call, result)
            }
            "onEnterChatRoom" -> {
                // Creates the MessageModel (and its load listener) through getMessageModel, then
                // caches and registers a new ConversationModel. No reply is sent.
                val conversationId = readConversationId(call) ?: return
                val conversationModel = ConversationModel(conversationId)
                getMessageModel(call)
                conversationModels.put(conversationId, conversationModel)
                conversationModel.register(PluginDefaults())
            }
            "onExitChatRoom" -> {
                // Does nothing unless the room was entered through onEnterChatRoom. It unregisters
                // both models, removes them from the caches and cancels the shared time-counter
                // runnable.
                val conversationId = readConversationId(call) ?: return
                val conversationModel = conversationModels[conversationId] ?: return
                conversationModel.unregister()
                val messageModel = getMessageModel(call)
                messageModel?.unregister()
                conversationModels.remove(conversationId)
                messageModels.remove(conversationId)
                mainHandler.removeCallbacks(loadTimeCounterRunnable())
            }
            "sendMessage" -> {
                // 10001 is the fallback type when "type" is absent. The listed codes wrap the text
                // in a JSON object; other codes send the raw text. Example: type 10001 with text
                // "hi" gives content {"text":"hi"}, type 10009 gives {"link":"hi"}, and an
                // unlisted type 20000 keeps "hi".
                val messageModel = getMessageModel(call) ?: return
                val text = call.argument<String>("text")
                val contentType = call.argument<Int>("type")
                val ref = call.argument<String>("ref")

                val messageType = 10001
                var messageContent = text

                when (contentType) {
                    10001, 10012 -> {
                        val contentMap = mapOf("text" to text)
                        messageContent = gson.toJson(contentMap)
                    }
                    10009 -> {
                        val contentMap = mapOf("link" to text)
                        messageContent = gson.toJson(contentMap)
                    }
                    11001, 11002, 11003 -> {
                        val contentTextMap = mapOf("text" to text)
                        messageContent = gson.toJson(contentTextMap)
                    }
                }

                val message = Message.Builder()
                    .conversation(messageModel.conversation)
                    .msgType(contentType ?: messageType)
                    .content(messageContent)
                    .build()

                if (!ref.isNullOrEmpty()) {
                    val referenceInfo = parseReferenceInfo(ref)
                    message.refMsg = referenceInfo
                }

                val localProps = call.argument<Map<String, Any>>("ext")
                if (localProps != null) {
                    message.ext = localProps
                }
                // The reply is the locally built message, serialized before sending starts; the
                // send outcome is not part of this reply.
                result.success(gson.toJson(message))
                sendMessage(message)
            }
            "muteConversation" -> {
                // Uses a new ConversationModel rather than a cached one, so this works without
                // entering the chat room; "topConversation" does the same.
                val isMuted = call.argument<Boolean>("mute") ?: return
                val conversationId = readConversationId(call) ?: return
                val conversationModel = ConversationModel(conversationId)
                conversationModel.mute(isMuted, ConversationToggleListener(result, isMuted))
            }
            "getMsgReadStatus" -> {
                getMsgReadStatus(call, result)
            }
            "markConversationAsReadByIndex" -> {
                // A missing or zero readIndex marks the whole conversation read; any other value
                // marks it read up to that index.
                val conversationId = readConversationId(call) ?: return
                val readIndex = call.argument<Number>("readIndex")?.toLong() ?: 0
                if (readIndex == 0L) {
                    ConversationListModel.inst().markConversationRead(conversationId)
                } else {
                    ConversationListModel.inst().markConversationRead(conversationId, readIndex)
                }
                result.success(true)
            }
            "deleteConversation" -> {
                val conversationId = readConversationId(call) ?: return
                ConversationListModel.inst().deleteConversation(
                    conversationId, true,
                    StringResultListener(result)
                )
            }
            "notifySystemNotification" -> {
            }
            "setConversationDraft" -> {
                // Saves the draft without replying to the call.
                val conversationId = readConversationId(call) ?: return
                val draftText = call.argument<String>("draftText") ?: return
                ConversationModel.saveDraft(draftText, conversationId)
            }
            "topConversation" -> {
                val top = call.argument<Boolean>("top") ?: return
                val conversationId = readConversationId(call) ?: return
                val conversationModel = ConversationModel(conversationId)
                conversationModel.stickTop(top, ConversationToggleAltListener(result, top))
            }
            "silenceConversation" -> {
                silenceConversation(call, result)
            }
            "upsertConversationSettingExt" -> {
                upsertConversationSettingExt(call, result)
            }
            "upsertConversationCoreExt" -> {
                upsertConversationCoreExt(call, result)
            }
            "recallMessage" -> {
                recallMessage(call, result)
            }
            "resendMessage" -> {
                // Searches only the messages already loaded in the model's innerList; the first
                // uuid match is resent. If nothing matches, no reply is sent.
                val messageModel = getMessageModel(call)
                val uuid = call.argument<String>("uuid")
                if (messageModel == null || uuid == null) return
                val list = messageModel.innerList
                for (msg in list) {
                    if (uuid == msg.uuid) {
                        sendOrUploadMessage(msg)
                        result.success(null)
                        break
                    }
                }
            }
            "sendImgMsg" -> {
                // Every field must be present with the exact runtime type: width and height must
                // decode as Int, so a Long or Double value stops the handler without a reply. The
                // width is stored in the property named with.
                val conversationId = readConversationId(call) ?: return
                val conversation = ConversationListModel.inst().getConversation(conversationId) ?: return
                val param = call.argument<Map<String, Any>>("param") ?: return
                val photoParam = PhotoParam()
                photoParam.path = (param["local_path"] as? String) ?: return
                photoParam.with = (param["width"] as? Int) ?: return
                photoParam.height = (param["height"] as? Int) ?: return
                photoParam.mime = (param["mime"] as? String) ?: return
                val message = MessageFactory.buildImageMessage(conversation, photoParam)
                if (message == null) {
                    return
                }
                val localProps = call.argument<Map<String, Any>>("ext")
                if (localProps != null) {
                    message.ext = localProps
                }
                val ref = call.argument<String>("ref")
                if (!ref.isNullOrEmpty()) {
                    val referenceInfo = parseReferenceInfo(ref)
                    message.refMsg = referenceInfo
                }
                // The built message is stored through addMessage and the listener receives result,
                // conversation and message; this branch does not call sendOrUploadMessage itself.
                MessageModel.addMessage(
                    message,
                    SendMessageAltListener(
                        result,
                        conversation,
                        message
                    )
                )
            }
            "sendVideoMsg" -> {
                val conversationId = readConversationId(call) ?: return
                val conversation = ConversationListModel.inst().getConversation(conversationId) ?: return
                val param = call.argument<Map<String, Any>>("param") ?: return
                val videoItem = PickVideoItem()
                videoItem.path = (param["local_path"] as? String) ?: return
                videoItem.width = (param["width"] as? Int) ?: return
                videoItem.height = (param["height"] as? Int) ?: return
                // "mime" is only required to be a String; it is not copied onto the video item.
                param["mime"] as? String ?: return
                videoItem.thumb = (param["cover"] as? String) ?: return
                videoItem.duration = (param["duration"] as? Int) ?: return
                val message = MessageFactory.buildVideoMessage(conversation, videoItem)
                if (message == null) {
                    return
                }
                val localProps = call.argument<Map<String, Any>>("ext")
                if (localProps != null) {
                    message.ext = localProps
                }
                val ref = call.argument<String>("ref")
                if (!ref.isNullOrEmpty()) {
                    val referenceInfo = parseReferenceInfo(ref)
                    message.refMsg = referenceInfo
                }
                // Same storage path as images, but with SendMessageListener as the listener.
                MessageModel.addMessage(
                    message,
                    SendMessageListener(
                        result,
                        conversation,
                        message
                    )
                )
            }
            "sendAudioMsg" -> {
                sendAudioMessage(call, result)
            }
            "updateMediaUrl" -> {
                updateMediaUrl(call, result)
            }
            "getNewestMediaUrls" -> {
                getNewestMediaUrls(call, result)
            }
            "getMsgByServerId" -> {
                getMsgByServerId(call, result)
            }
            "markMsgUnreadCountReport" -> {
                markMsgUnreadCountReport(call, result)
            }
            "pinMessage" -> {
                pinMessage(call, result)
            }
            "batchUnmarkMessage" -> {
                batchUnmarkMessage(call, result)
            }
            "getPinMessages" -> {
                val messageModel = getMessageModel(call)
                if (messageModel == null) {
                    result.success(null)
                    return
                }
                MessageModel.pullMarkMessage(
                    messageModel.conversationId,
                    call.argument<Number>("cursor")!!.toLong(),
                    call.argument<Number>("limit")!!.toLong(),
                    call.argument<Boolean>("asc")!!,
                    ActionType.PIN,
                    call.argument<Number>("tag")!!.toLong(),
                    call.argument<Boolean>("clearUnread")!!,
                    MarkMessageListListener(result)
                )
            }
            "getMarkMsgUnreadCount" -> {
                getMarkMsgUnreadCount(call, result)
            }
            else -> {
                result.notImplemented()
            }
        }
        for (listener in listeners!!) {
            listener?.handle(call)
        }
    }

    /**
     * Follows the same pattern as the image and video branches: read and check the parameters,
     * build the message, add ref and ext, then store it with a SendResultCallback. Only path and
     * duration are read for audio.
     */
    private fun sendAudioMessage(call: MethodCall, result: MethodChannel.Result) {
        val conversationId = readConversationId(call) ?: return
        val conversation = ConversationListModel.inst().getConversation(conversationId) ?: return

        val param = call.argument<Map<String, Any>>("param") ?: return
        val audioParam = AudioParam()
        audioParam.path = (param["local_path"] as? String) ?: return
        audioParam.duration = (param["duration"] as? Int) ?: return
        val message = MessageFactory.buildAudioMessage(conversation, audioParam)
        if (message == null) {
            return
        }
        val ref = call.argument<String>("ref")
        if (!ref.isNullOrEmpty()) {
            val referenceInfo = parseReferenceInfo(ref)
            message.refMsg = referenceInfo
        }
        val extMap = call.argument<Map<String, Any>>("ext")
        if (extMap != null) {
            message.ext = extMap
        }
        MessageModel.addMessage(
            message,
            SendResultCallback(
                result,
                conversation,
                message
            )
        )
    }

    /**
     * "hint" is required: a missing key throws JSONException and a non-string value throws
     * ClassCastException. The numeric ids default to 0. An unknown status becomes AVAILABLE.
     * Example: {"hint":"x","referenced_message_id":5,"referenced_message_status":"RECALLED"} gives
     * id 5, RECALLED and root ids 0. A null ref parses "" and throws, but callers pass only
     * non-empty strings.
     */
    private fun parseReferenceInfo(ref: String?) : ReferenceInfo {
        val reference = JSONObject(ref ?: "")
        val status = reference.optString(
            "referenced_message_status",
            "AVAILABLE"
        )
        val refInfo = ReferenceInfo.Builder()
            .hint(reference["hint"] as String)
            .ref_message_type(reference.optLong("ref_message_type"))
            .referenced_message_id(reference.optLong("referenced_message_id"))
            .referenced_message_status(
                when (status) {
                    "AVAILABLE" -> MessageStatus.AVAILABLE
                    "RECALLED" -> MessageStatus.RECALLED
                    else -> MessageStatus.AVAILABLE
                }
            )
            .root_message_id(reference.optLong("root_message_id"))
            .root_message_conv_index(reference.optLong("root_message_conv_index"))
            .build()
        return refInfo;
    }

    /**
     * A null root id or conversation id is passed on to the SDK as is; the filtered list is
     * returned through the callback.
     */
    private fun getRefMsgLink(call: MethodCall, result: MethodChannel.Result) {
        val rootId: Long? = call.argument("rootMsgId")
        val conversationId = readConversationId(call)
        MessageModel.getRefMsgLink(rootId, conversationId, FilteredMessageListCallback(result))
    }

    private fun getRefMsgNum(call: MethodCall, result: MethodChannel.Result) {
        val rootId: Long? = call.argument("rootMsgId")
        MessageModel.getRefMsgNumAsync(rootId, IntegerCallback(result))
    }

    /**
     * Returns the cached model for the conversation, or creates one, caches it and registers a
     * MessageLoadListener, so each conversation gets one listener no matter how many calls reach
     * it. Returns null only when the call has no conversation id.
     */
    private fun getMessageModel(call: MethodCall): MessageModel? {
        val conversationId = readConversationId(call) ?: return null
        val messageModel =
            if (messageModels.containsKey(conversationId)) messageModels[conversationId] else MessageModel(conversationId)
        if (messageModel == null) {
            return null
        }
        if (!messageModels.containsKey(conversationId)) {
            messageModels[conversationId] = messageModel
            messageModel.register(MessageLoadListener(messageModel))
        }
        return messageModel
    }

    /**
     * The same header map, possibly null, is given to both the HTTP requester and the websocket
     * manager, and the reply is always true.
     */
    private fun setExtraHeaders(call: MethodCall, result: MethodChannel.Result) {
        val headers = call.argument<Map<String, String>>("headers")
        OkHttpRequester.setExtraHeaders(headers)
        WsChannelManager.setExtraHeaders(headers)
        result.success(true)
    }

    /**
     * The standard codec decodes integers that fit in 32 bits as Int and larger ones as Long, so
     * both are accepted; for example [1, 5000000000] becomes [1L, 5000000000L]. Any other element
     * type stops the handler without a reply.
     */
    private fun getMarkMsgUnreadCount(call: MethodCall, result: MethodChannel.Result) {
        val messageModel = getMessageModel(call)
        if (messageModel == null) {
            result.success(null)
            return
        }
        val tags: ArrayList<Any> = call.argument("tagsId") ?: return
        val markName = mutableListOf<Long>()
        for (item in tags) {
            when (item) {
               is Long -> markName.add(item)
               is Int -> markName.add(item.toLong())
               else -> return
            }
        }
        MessageModel.markMsgGetUnreadCount(
            messageModel.conversationId,
            call.argument<Number>("conversationShortId")!!.toLong(),
            call.argument<Number>("conversationType")!!.toInt(),
            true,
            markName,
            UnreadCountCallback(result)
        )
    }

    /**
     * A missing msgId becomes 0. The conversation must already be in the list model's cache, or no
     * reply is sent.
     */
    private fun getMsgReadStatus(call: MethodCall, result: MethodChannel.Result) {
        val msgId = call.argument<Number>("msgId")?.toLong()
        val conversationId = readConversationId(call)
        val conversation = ConversationListModel.inst().getConversation(conversationId) ?: return
        MessageModel.getMsgByServerId(msgId ?: 0, conversation, MessageReadStatusCallback(result))
    }

    /**
     * Uses a new ConversationModel, so members can be listed for a conversation that has not been
     * entered.
     */
    private fun getMembersOfConversation(call: MethodCall, result: MethodChannel.Result) {
        val conversationId = readConversationId(call) ?: return
        val conversationModel = ConversationModel(conversationId)
        conversationModel.queryMemberList(MemberListCallback(result))
    }

    /**
     * The member id is passed to the SDK as a decimal string.
     */
    private fun getMemberOfConversation(call: MethodCall, result: MethodChannel.Result) {
        val conversationId = readConversationId(call) ?: return
        val memberId = call.argument<Long>("uid") ?: return
        val conversationModel = ConversationModel(conversationId)
        conversationModel.queryMember(conversationId, memberId.toString(), MemberCallback(result))
    }

    /**
     * Every argument is required. UNBLOCK lifts the silence on all uids; BLOCK gives every uid the
     * same silentTime. Example: uids [1, 2], BLOCK, silentTime 600 gives two SilentMemberInfo
     * entries, each with 600. Any other status replies false.
     */
    private fun setMemberSilentStatus(call: MethodCall, result: MethodChannel.Result) {
        val conversationId = readConversationId(call) ?: return
        val members = call.argument<List<Long>>("uids") ?: return
        val silentStatus = call.argument<Int>("silentStatus") ?: return
        val silentTime = call.argument<Number>("silentTime")?.toLong() ?: return
        val conversationModel = ConversationModel(conversationId)
        val callback = IdListCallback(result)
        when (silentStatus) {
            BlockStatus.UNBLOCK.value -> {
                conversationModel.setMemberUnSilent(members, callback)
            }
            BlockStatus.BLOCK.value -> {
                val list = ArrayList<SilentMemberInfo>(members.size);
                for (uid in members) {
                    val info = SilentMemberInfo()
                    info.userId = uid
                    info.silentTime = silentTime
                    list.add(info)
                }
                conversationModel.setMemberSilent(list, callback)
            }
            else -> {
                result.success(false)
            }
        }
    }

    /**
     * The first argument to setConversationSilent is fixed at true; only isSilent comes from the
     * caller.
     */
    private fun silenceConversation(call: MethodCall, result: MethodChannel.Result) {
        val conversationId = readConversationId(call) ?: return
        val isSilent = call.argument<Boolean>("isSilent") ?: return
        val conversationModel = ConversationModel(conversationId)
        val callback = StringResultCallback(result)
        conversationModel.setConversationSilent(true, isSilent, callback)
    }

    /**
     * Replies false when the id or the ext map is missing; otherwise the SDK callback replies.
     */
    private fun upsertConversationSettingExt(call: MethodCall, result: MethodChannel.Result) {
        val conversationId = readConversationId(call)
        if (conversationId == null) {
            result.success(false)
            return
        }
        val settingExt = call.argument<Map<String, Any>>("ext")
        if (settingExt == null) {
            result.success(false)
            return
        }
        val conversationModel = ConversationModel(conversationId)
        conversationModel.upsertSettingExt(settingExt, ConversationBooleanCallback(result))
    }

    /**
     * Same validation as the setting ext, but it writes the core ext and replies through
     * ConversationResultCallback.
     */
    private fun upsertConversationCoreExt(call: MethodCall, result: MethodChannel.Result) {
        val conversationId = readConversationId(call)
        if (conversationId == null) {
            result.success(false)
            return
        }
        val coreExt = call.argument<Map<String, Any>>("ext")
        if (coreExt == null) {
            result.success(false)
            return
        }
        val conversationModel = ConversationModel(conversationId)
        conversationModel.upsertCoreExt(coreExt, ConversationResultCallback(result))
    }

    /**
     * All three arguments must be present. The message is found by uuid among the loaded messages
     * only, and an unmatched uuid gets no reply.
     */
    fun recallMessage(call: MethodCall, result: MethodChannel.Result) {
        val messageModel = getMessageModel(call)
        val uuid = call.argument<String>("uuid")
        val recallTime = call.argument<String>("recallTime")
        if (messageModel == null || uuid == null || recallTime == null) return
        val list = messageModel.innerList
        for (message in list) {
            if (uuid == message.uuid) {
                MessageModel.recallMessage(message, MessageResultCallback(result))
                break
            }
        }
    }

    /**
     * Messages other than images and videos, including audio, are sent directly. For images and
     * videos only the first attachment's status decides: 3, set by onGetUrlSuccess, sends at once,
     * and any other value uploads all attachments and parks the message in pendingMessages. A
     * message whose conversation is not cached, or which has no attachments, is neither sent nor
     * uploaded.
     */
    fun sendOrUploadMessage(message: Message) {
        val conversation = ConversationListModel.inst().getConversation(message.conversationId) ?: return
        if (message.msgType != MessageType.MESSAGE_TYPE_VIDEO.value
            && message.msgType != MessageType.MESSAGE_TYPE_IMAGE.value
        ) {
            sendMessage(message)
        } else {
            val attachment = message.attachments?.firstOrNull() ?: return
            // Media not yet uploaded: upload first and keep the message until the upload finishes
            if (attachment.status != 3) {
                UploadManager.inst().uploadAttachments(conversation.inboxType, message)
                pendingMessages[message.uuid] = message
            } else {
                sendMessage(message)
            }
        }
    }

    /**
     * Each missing piece (uuid, loaded message, conversation id or cached conversation) replies
     * null. The conversation is read from conversationMap, and the uuid is handed to
     * MediaUrlCallback along with result.
     */
    private fun updateMediaUrl(call: MethodCall, result: MethodChannel.Result) {
        val uuid = call.argument<String>("uuid")
        if (uuid == null) {
            result.success(null)
            return
        }
        val messageModel = getMessageModel(call)
        val message = messageModel?.innerList?.firstOrNull { it.uuid == uuid }
        if (message == null) {
            result.success(null)
            return
        }

        val conversationId = readConversationId(call)
        if (conversationId == null) {
            result.success(null)
            return
        }

        val conversation = ConversationListModel.inst().conversationMap[conversationId]
        if (conversation == null) {
            result.success(null)
            return
        }
        UploadManager.inst().refreshMediaUrl(conversation.inboxType, message, MediaUrlCallback(uuid, result))
    }

    /**
     * Same lookups as updateMediaUrl, but the refreshed URLs are returned through
     * MediaUrlMapCallback.
     */
    private fun getNewestMediaUrls(call: MethodCall, result: MethodChannel.Result) {
        val uuid = call.argument<String>("uuid")
        if (uuid == null) {
            result.success(null)
            return
        }
        val messageModel = getMessageModel(call)
        val message = messageModel?.innerList?.firstOrNull { it.uuid == uuid }
        if (message == null) {
            result.success(null)
            return
        }
        val conversationId = readConversationId(call)
        if (conversationId == null) {
            result.success(null)
            return
        }
        val conversation = ConversationListModel.inst().conversationMap[conversationId]
        if (conversation == null) {
            result.success(null)
            return
        }
        UploadManager.inst().refreshMediaUrl(conversation.inboxType, message, MediaUrlMapCallback(result))
    }

    /**
     * All arguments after the model lookup are required: a missing one throws NullPointerException
     * out of onMethodCall. The action is always PIN.
     */
    private fun batchUnmarkMessage(call: MethodCall, result: MethodChannel.Result) {
        val messageModel = getMessageModel(call)
        if (messageModel == null) {
            result.success(null)
            return
        }
        MessageModel.batchUnmarkMessage(
            messageModel.conversationId,
            call.argument<Number>("conversationShortId")!!.toLong(),
            call.argument<Number>("conversationType")!!.toInt(),
            call.argument<List<Long>>("messageIds")!!,
            ActionType.PIN,
            call.argument<Number>("tag")!!.toLong(),
            BatchUnmarkCallback(result)
        )
    }

    /**
     * Keys and values of the tag map are widened to Long, so {1: 3} decoded as Ints becomes {1L:
     * 3L}. A missing map is passed on as null, while the short id, type and total count are
     * required.
     */
    private fun markMsgUnreadCountReport(call: MethodCall, result: MethodChannel.Result) {
        val messageModel = getMessageModel(call)
        if (messageModel == null) {
            result.success(null)
            return
        }

        val tags = call.argument<Map<Number, Number>>("tagUnreadCount")?.entries?.associate {
            it.key.toLong() to it.value.toLong()
        }

        MessageModel.markMsgUnreadCountReport(
            messageModel.conversationId,
            call.argument<Number>("conversationShortId")!!.toLong(),
            call.argument<Number>("conversationType")!!.toInt(),
            call.argument<Number>("totalUnreadCount")!!.toLong(),
            tags,
            MarkUnreadCountListener(result)
        )
    }

    /**
     * Marks or unmarks a single message as PIN, depending on isMark. Every argument is required,
     * and sortTime and tag are passed on unchanged.
     */
    fun pinMessage(call: MethodCall, result: MethodChannel.Result) {
        val messageModel = getMessageModel(call)
        if (messageModel == null) {
            result.success(null)
            return
        }
        MessageModel.markMessage(
            messageModel.conversationId,
            call.argument<Number>("conversationShortId")!!.toLong(),
            call.argument<Number>("conversationType")!!.toInt(),
            call.argument<Number>("messageId")!!.toLong(),
            call.argument<Boolean>("isMark")!!,
            ActionType.PIN,
            call.argument<Number>("sortTime")!!.toLong(),
            call.argument<Number>("tag")!!.toLong(),
            MarkMessageCallback(result)
        )
    }

    /**
     * A missing rootMsgId becomes 0. As with getMsgReadStatus, the conversation must be cached,
     * but the reply goes through MessageReadInfoCallback.
     */
    private fun getMsgByServerId(call: MethodCall, result: MethodChannel.Result) {
        val rootMsgId = call.argument<Long>("rootMsgId")
        val conversationId = readConversationId(call)
        val conversationModel = ConversationListModel.inst().getConversation(conversationId) ?: return

        MessageModel.getMsgByServerId(rootMsgId ?: 0, conversationModel, MessageReadInfoCallback(result))
    }

    /**
     * Implementations receive each MethodCall after onMethodCall has dispatched it, except calls
     * whose branch returned early.
     */
    interface ChannelCallListener {
        fun handle(method: MethodCall?)
    }

    /**
     * Once cleared, every event helper silently drops its event until a new listener attaches.
     */
    override fun onCancel(arguments: Any?) {
        eventSink = null
    }

    /**
     * The parameter has the same name as the companion field, so the assignment must name the
     * class to reach the shared sink.
     */
    override fun onListen(arguments: Any?, eventSink: EventChannel.EventSink?) {
        EPIMClientPlugin.eventSink = eventSink
    }
}
