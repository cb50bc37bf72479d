/*
 * Keeps a locally sorted cache of messages for one previewed conversation and keeps it current.
 * The init methods and loadNewer all go through loadMsg, which merges a fetched page into
 * mMsgList, re-sorts it newest first, refreshes maxIndex and reports a MessagePageData. The init
 * methods also start a main-looper poll that keeps calling loadNewer. Each instance registers with
 * NewPreviewMsgNotifyHandler on construction and unregisters in onDestroy. onReceiveMsg takes a
 * pushed NewMessageNotify and either appends it or fetches newer pages. The companion installs a
 * command interceptor and fetches group-chat conversation info.
 */
package com.bytedance.im.core.preview

import android.os.Handler
import android.os.Looper

import com.bytedance.im.core.client.callback.IRequestListener
import com.bytedance.im.core.internal.link.handler.GetMessageByIdHandler
import com.bytedance.im.core.internal.link.handler.IMBaseHandler
import com.bytedance.im.core.internal.link.handler.IMHandlerCenter
import com.bytedance.im.core.internal.queue.RequestItem
import com.bytedance.im.core.internal.utils.ConvertUtils
import com.bytedance.im.core.internal.utils.IMLog
import com.bytedance.im.core.internal.utils.MessageSortedList
import com.bytedance.im.core.internal.utils.MessageUtils
import com.bytedance.im.core.model.Conversation
import com.bytedance.im.core.model.IMError
import com.bytedance.im.core.model.Message
import com.bytedance.im.core.model.MessagePageData
import com.bytedance.im.core.proto.ConversationType
import com.bytedance.im.core.proto.GetConversationInfoV2RequestBody
import com.bytedance.im.core.proto.IMCMD
import com.bytedance.im.core.proto.MessageBody
import com.bytedance.im.core.proto.MessageDirection
import com.bytedance.im.core.proto.NewMessageNotify
import com.bytedance.im.core.proto.PreviewerMessagesInConversationResponseBody

class ConvPreviewManager(val conId: String, val conShortId: Long, val conType: Int, val inboxType: Int) {
    companion object {
        /**
         * Runs once, when the companion is first initialised: NEW_PREVIEW_MSG_NOTIFY commands are
         * given NewPreviewMsgNotifyHandler, and null is returned for every other command.
         */
        init {
            IMHandlerCenter.addFitHandlerIntercept(object : IMHandlerCenter.FitHandlerIntercept {
                override fun fitHandler(imcmd: IMCMD?, item: RequestItem?): IMBaseHandler<Any>? {
                    if (imcmd == IMCMD.NEW_PREVIEW_MSG_NOTIFY) {
                        return NewPreviewMsgNotifyHandler
                    }
                    return null
                }

            })
        }

        /**
         * The short id is also sent as the conversation id string, and the type is fixed to group
         * chat. An empty result list is reported as a failure, so a successful call always yields
         * a conversation.
         */
        fun getConversionInfo(conShortId: Long, listener: IRequestListener<Conversation>) {
            LoadPreviewConversationHandlerHandler(object : IRequestListener<List<Conversation>> {
                override fun onFailure(error: IMError?) {
                    listener.onFailure(error)
                }

                override fun onSuccess(data: List<Conversation>) {
                    if (data.isNotEmpty()) {
                        listener.onSuccess(data[0])
                    } else {
                        listener.onFailure(IMError.newBuilder().statusMsg("conversion is null").build())
                    }

                }

            }).loadCon(id = conShortId.toString(),
                    shortDId = conShortId,
                    conversationType = ConversationType.GROUP_CHAT.value)
        }

        /**
         * Builds one request body per short id, each with group-chat type and the id's string form
         * as conversation id. The handler's list is passed to the listener unchanged.
         */
        fun getConversionInfo(conShortIds: List<Long>, listener: IRequestListener<List<Conversation>>) {
            var requestList = ArrayList<GetConversationInfoV2RequestBody>()
            conShortIds.forEach {
                requestList.add(GetConversationInfoV2RequestBody
                        .Builder()
                        .conversation_short_id(it)
                        .conversation_type(ConversationType.GROUP_CHAT.value)
                        .conversation_id(it.toString())
                        .build())
            }
            LoadPreviewConversationHandlerHandler(listener).loadCon(requestList)
        }
    }

    /**
     * Page size used by every load this class starts.
     */
    var pageLimit = 50
    /**
     * After each loadMsg success this is sorted by index descending, so first() is the newest
     * cached message.
     */
    private val mMsgList = MessageSortedList()
    var observes = arrayListOf<IPreviewMsgObserver>()
    /**
     * Index of the newest cached message, starting at 0. It anchors NEWER loads and decides
     * whether a pushed message is contiguous.
     */
    var maxIndex = 0L
    var handler = Handler(Looper.getMainLooper())
    /**
     * loadMsg rejects a new request with code -1 while this is true.
     */
    var isLoading = false
    /**
     * Set once a NEWER load returns has_more other than true. Until then onReceiveMsg ignores
     * pushes.
     */
    private var isUpToNewest = false
    /**
     * Returns a copy, so callers can iterate it while the cache changes.
     */
    val messageListSync: List<Message>
        get() = ArrayList(mMsgList)

    /**
     * Keeps only bodies that MessageUtils.isMsgEnable accepts. Each body's "s:client_message_id"
     * ext value, or null when that key is absent, is passed to ConvertUtils.convert. A null input
     * gives an empty list.
     */
    private fun convert(dataList: List<MessageBody>?): List<Message> {
        return ArrayList<Message>().also {
            if (dataList != null) {
                for (body in dataList) {
                    if (MessageUtils.isMsgEnable(body)) {
                        it.add(ConvertUtils.convert(
                                if (body.ext != null && body.ext.containsKey("s:client_message_id")) body.ext["s:client_message_id"] else null,
                                null, body, false, true))
                    }
                }
            }
        }
    }

    init {
        NewPreviewMsgNotifyHandler.addManager(this)
    }

    /**
     * Each run fetches newer messages and then reschedules itself. After one startPoll, the query
     * repeats every MSG_QUERY_INTERVAL until onDestroy removes the callback.
     */
    val queryRunnable = object : Runnable {
        override fun run() {
            loadNewer()
            startPoll()
        }
    }

    private fun startPoll() {
        handler.postDelayed(queryRunnable, MSG_QUERY_INTERVAL)
    }


    fun addObserver(observer: IPreviewMsgObserver) {
        observes.add(observer)
    }

    /**
     * FROM_LATEST falls into loadMsg's else branch, so this replaces the whole cache with the
     * latest page before polling starts.
     */
    fun initMsg(listener: IRequestListener<MessagePageData>) {
        loadMsg(MessageDirection.FROM_LATEST, 0L, pageLimit, listener)
        startPoll()
    }

    /**
     * Looks up the message first only to learn its index, then loads and polls forward from that
     * index exactly as initMsgByMsgIndex does.
     */
    fun initMsgByMsgId(msgId: Long,  listener: IRequestListener<MessagePageData>) {
        GetMessageByIdHandler(object : IRequestListener<Message> {
            override fun onFailure(error: IMError?) {
                IMLog.i("initMsgByMsgId onFailure")
                listener.onFailure(error)
            }

            override fun onSuccess(data: Message?) {
                IMLog.i("initMsgByMsgId onSuccess ${data}")
                if(data != null){
                    loadMsg(MessageDirection.NEWER,data.index, pageLimit,listener)
                    startPoll()
                }
            }

        }).doRequest(msgId,conId,conShortId,conType,inboxType)
    }

    fun initMsgByMsgIndex(msgIndex: Long,listener: IRequestListener<MessagePageData>){
        loadMsg(MessageDirection.NEWER,msgIndex, pageLimit,listener)
        startPoll()
    }

    fun loadMsg(direction: MessageDirection, anchorIndex: Long, limit: Int, listener: IRequestListener<MessagePageData>) {
        if (isLoading) {
            listener.onFailure(IMError.newBuilder().code(-1).statusMsg("is loading now").build())
        } else {
            LoadPreviewHandler(object : IRequestListener<PreviewerMessagesInConversationResponseBody> {
                override fun onFailure(error: IMError) {
                    listener.onFailure(error)
                    onLoadMsgError(error)
                }

                override fun onSuccess(responseBody: PreviewerMessagesInConversationResponseBody) {
                    val list = convert(responseBody.messages) ?: emptyList()

                    // OLDER pages merge through addList and NEWER pages through appendList. Any
                    // other direction, such as FROM_LATEST, clears the cache first.
                    when (direction) {
                        MessageDirection.OLDER -> mMsgList.addList(list)
                        MessageDirection.NEWER -> mMsgList.appendList(list)
                        else -> {
                            mMsgList.clear()
                            mMsgList.addList(list)
                        }
                    }
                    // msgList is the same object as mMsgList, so the cache itself is re-sorted.
                    // Example: indices 3, 7, 5 become 7, 5, 3, and maxIndex becomes 7.
                    var msgList = mMsgList
                    if (msgList.size > 1) {
                        msgList.sortWith(Comparator { m1, m2 ->
                            compareValues(
                                    m2.getIndex(),
                                    m1.getIndex()
                            )
                        })
                    }

                    if (!mMsgList.isEmpty()) {
                        maxIndex = mMsgList.first().getIndex()
                    }
                    // This minimum covers only the page just received, not the whole cache. An
                    // empty page reports -1.
                    var minMsg = list?.minBy { it.index }
                    var data = MessagePageData(list, anchorIndex, minMsg?.index
                            ?: -1L, conShortId, conShortId.toString())
                    data.hasMore = responseBody.has_more?:false
                    IMLog.i("ConvPreviewManager loadMsg responseBody.has_more ${responseBody.has_more},dirt $direction")
                    // Once forward paging reaches the end, the cache is treated as up to date,
                    // which lets pushed messages be applied directly.
                    if (direction.getValue() == MessageDirection.NEWER.getValue() && responseBody.has_more != true) {
                        isUpToNewest = true
                    }
                    listener.onSuccess(data)
                }
            }).loadMsg(conId,
                    conShortId,
                    conType,
                    direction,
                    anchorIndex, limit)
        }
    }

    /**
     * Chains requests: a non-empty page with hasMore triggers another NEWER load, anchored at the
     * updated maxIndex. An empty page ends the chain, and failures are silently dropped.
     */
    fun loadNewer() {
        loadMsg(MessageDirection.NEWER, maxIndex, pageLimit, object : IRequestListener<MessagePageData> {
            override fun onFailure(error: IMError?) {
            }

            override fun onSuccess(data: MessagePageData) {
                data.let {
                    if (it.messageList.isNotEmpty()) {
                        onNewMsg(it)
                        if(it.hasMore){
                            loadNewer()
                        }
                    }
                }
            }

        })
    }


    /**
     * Requests the page before the given message, anchored at its index.
     */
    fun loadOldMsg(msg: Message, listener: IRequestListener<MessagePageData>) {
        loadMsg(MessageDirection.OLDER, msg.getIndex(), pageLimit, listener)
    }

    /**
     * Stops the poll and unregisters from the notify handler. Without this call, the main-looper
     * Handler and the notify handler keep referencing this manager.
     */
    fun onDestroy() {
        handler.removeCallbacks(queryRunnable)
        NewPreviewMsgNotifyHandler.removeManager(this)
    }

    fun onLoadMsgError(error: IMError) {
        observes?.forEach {
            it.onLoadMsgError(error)
        }
    }

    fun onNewMsg(data: MessagePageData) {
        observes?.forEach {
            it.onNewMsg(data)
        }
    }

    /**
     * Example: with maxIndex 10, a push whose previous index is 10 is added straight to the cache
     * and sent to observers. A previous index of 12 means messages are missing, so a NEWER page
     * from 10 is fetched instead and its result is sent to observers.
     */
    fun onReceiveMsg(msgBody: NewMessageNotify) {
        if (!isUpToNewest) {
            IMLog.e("onReceiveMsg no isUpToNewest")
            return
        }
        if (msgBody.previous_msg_index_in_conv == maxIndex) {
            IMLog.e("onReceiveMsg not continue  = ${msgBody.previous_msg_index_in_conv}")
            val list = convert(listOf(msgBody.message))
            mMsgList.addList(list)
            // maxIndex is reread from the head of the cache rather than taken from the pushed
            // message.
            maxIndex = mMsgList.first().getIndex()
            // The page uses maxIndex as its anchor and the pushed message's conversation index as
            // its minimum.
            var data = MessagePageData(convert(listOf(msgBody.message)), maxIndex, msgBody.message.index_in_conversation, conShortId, conId)
            onNewMsg(data)
        } else {
            IMLog.e("onReceiveMsg not continue = ${msgBody.previous_msg_index_in_conv} maxIndex =${maxIndex}")
            loadMsg(MessageDirection.NEWER, maxIndex, pageLimit, object : IRequestListener<MessagePageData> {
                override fun onFailure(error: IMError?) {
                }

                override fun onSuccess(data: MessagePageData) {
                    onNewMsg(data)
                }

            })
        }
    }

    fun removeObserver(observer: IPreviewMsgObserver) {
        observes.remove(observer)
    }
}
