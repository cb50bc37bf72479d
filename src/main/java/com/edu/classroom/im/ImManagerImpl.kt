/*
 * Manages a classroom chat session: it sends messages, keeps two chat item stores, tracks a
 * ban-status bitmask and pushes list operations to the registered OperatorListener objects.
 * Incoming chat comes from the "chat" topic or from this class's own send calls, passes through
 * showChatList, and is emitted as ChatItemEvent objects on a PublishProcessor.
 * triggerScheduledRefresh batches those events every 500 ms and posts a Reload of historyCache,
 * filtered per listener, on the main thread. Ban flags come from send errors, system events, the
 * quiz and chat FSM fields and the fetched user status, and all of them are combined in banStatus.
 * init must run before release, because release reads observers that only init assigns, and the
 * room lifecycle flush calls release.
 */
package com.edu.classroom.im

import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.bytedance.frameworks.baselib.network.http.exception.NetworkNotAvailabeException
import com.edu.classroom.base.config.ClassroomConfig
import com.edu.classroom.base.network.ApiServerException
import com.edu.classroom.base.network.ServiceLocator
import com.edu.classroom.base.ntp.NtpClock
import com.edu.classroom.base.settings.ClassroomSettingsManager
import com.edu.classroom.di.PlaybackListener
import com.edu.classroom.im.api.ChatItemFilter
import com.edu.classroom.im.api.ChatLogger
import com.edu.classroom.im.api.ChatMonitor
import com.edu.classroom.im.api.Operator
import com.edu.classroom.im.api.OperatorListener
import com.edu.classroom.im.api.provider.apiservice.ImApiService2
import com.edu.classroom.im.history.ChatHistoryRepository
import com.edu.classroom.im.history.ImConfig
import com.edu.classroom.im.provider.ImPrivateApiService
import com.edu.classroom.message.MessageSession
import com.edu.classroom.message.ValueCallback2
import com.edu.classroom.im.chatdata.ChatFieldData
import com.edu.classroom.message.fsm.CommonFieldData
import com.edu.classroom.message.fsm.FsmManager
import com.edu.classroom.message.fsm.GroupStateManager
import com.edu.classroom.room.RoomManager
import com.edu.classroom.room.RoomLifecycleObserver
import com.edu.classroom.room.module.RoomModuleInfo
import edu.drariza.chat.Attention2Student
import edu.drariza.chat.BanRoomRequest
import edu.drariza.chat.BanRoomResponse
import edu.drariza.chat.CallOneInfo
import edu.drariza.chat.ChatBanStatus
import edu.drariza.chat.ChatChannelMessage
import edu.drariza.chat.ChatItem
import edu.drariza.chat.ChatItem.RichTextInfo.SystemEventMsg.ChatSystemEventType
import edu.drariza.chat.ChatRoom
import edu.drariza.chat.GetChatHistoryRequest
import edu.drariza.chat.GetChatHistoryResponse
import edu.drariza.chat.GetChatHistoryUserType
import edu.drariza.chat.GetQuickWordListRequest
import edu.drariza.chat.GetUserBanStatusRequest
import edu.drariza.chat.GetUserBanStatusResponse
import edu.drariza.chat.GetWallChatListRequest
import edu.drariza.chat.LiftRoomRequest
import edu.drariza.chat.LiftRoomResponse
import edu.drariza.chat.PostMessageRequest
import edu.drariza.chat.PostMessageResponse
import edu.drariza.chat.QuickWord
import edu.drariza.chat.WallChatList
import edu.drariza.common.ErrNo
import edu.drariza.common.FsmField
import edu.drariza.common.GroupInfo
import edu.drariza.common.GroupType
import edu.drariza.common.InteractiveScene
import edu.drariza.common.ProhibitClassHintInfo
import edu.drariza.quiz.QuizData
import edu.drariza.common.UserRoomRole
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.processors.PublishProcessor
import io.reactivex.schedulers.Schedulers
import java.util.ArrayList
import java.util.HashMap
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope

/**
 * IM manager of a classroom: sends chat messages, keeps the chat item stores,
 * tracks the ban status and forwards chat operations to the registered listeners.
 */
abstract class ImManagerImpl(
    private val roomManager: RoomManager,
    private val roomId: String,
    private val historyManager: ImConfig
) : ImManager, ChatHistoryRepository, CoroutineScope by MainScope() {

    // Main thread handler
    private val mainHandler = Handler(Looper.getMainLooper())
    private val logTag = "ImManagerImpl"

    // Chat item stores
    private val historyCache = ChatHistoryStore()
    /**
     * Cleared whenever a listener is added and on reset and release; it is never queried for
     * listener reloads.
     */
    private val historyStore = ChatHistoryStore()

    // Event processor using PublishProcessor for reactive events
    private var eventProcessor = PublishProcessor.create<ChatItemEvent>()
    /**
     * Maps each listener to the filter used to query historyCache for it; adding the same listener
     * again replaces its filter.
     */
    private val listenerConditions = HashMap<OperatorListener, ChatItemFilter>()

    // Subscription to the chat item events
    private var refreshDisposable: Disposable? = null
    /**
     * Never assigned in the shown code, so getMessageFilter returns ChatItemFilter.DEFAULT unless
     * this is set elsewhere.
     */
    private var condition: ChatItemFilter? = null

    @Inject
    lateinit var messageDispatcher: MessageSession
    @Inject
    lateinit var groupStateManager: GroupStateManager
    @Inject
    lateinit var fsmManager: FsmManager
    @Inject
    lateinit var context: Context
    /**
     * Assigned only in init; release reads it, so calling release before init throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var msgObserver: ValueCallback2<ChatChannelMessage>
    private var fsmDisposable: Disposable? = null

    // Lazy initialization of API services
    private val imApiService by lazy {
        retrofit.getService(ImApiService2::class.java)
    }

    private val imPrivateApiService by lazy {
        retrofit.getService(ImPrivateApiService::class.java)
    }

    @Inject
    lateinit var retrofit: ServiceLocator

    @Inject
    lateinit var playStatusHandler: PlaybackListener

    private val disposables = CompositeDisposable()
    private lateinit var callOneObserver: ValueCallback2<CallOneInfo>

    // LiveData for various IM features
    open val callOneInfo = MutableLiveData<CallOneInfo>()
    open val quickWordList = MutableLiveData<List<QuickWord>>()
    open val chatItems = MutableLiveData<List<ChatItem>>()
    private lateinit var chatWallObserver: ValueCallback2<WallChatList>
    /**
     * Becomes true once a pushed wall chat list has items, after which the fetched wall chat
     * result is ignored.
     */
    private var wallChatLoaded = false
    private lateinit var attentionObserver: ValueCallback2<Attention2Student>
    open val attention = MutableLiveData<Attention2Student>()
    override val prohibitClassHint = MutableLiveData<ProhibitClassHintInfo>()
    /**
     * Last ban value seen by banObserver, used only to log changes once.
     */
    private var banStatusCode = 0
    /**
     * When non-null this overrides the settings value returned by chatMaxCount.
     */
    private var cachedMaxCount: Int? = null
    private lateinit var prohibitObserver: ValueCallback2<ProhibitClassHintInfo>
    /**
     * Keeps groupId current so sendMessage can tag mini-group messages with it.
     */
    private val groupIdObserver = Observer<String> { groupId = it }
    /**
     * Bitmask where 1 marks a banned user, 2 a banned room or chat turned off, 4 a running quiz
     * and 8 a banned group; 0 means chat is allowed.
     */
    override val banStatus = MutableLiveData<Int>().apply { value = 0 }

    /**
     * Set when a ban or lift system event for this user arrives; fetchUserBanStatus then skips its
     * response, so the fetched status does not overwrite a state that was already set from the
     * chat stream.
     */
    private var banEventSeen = false
    private var groupId: String? = null
    /**
     * Logs each change of banStatus once by comparing it with the stored banStatusCode.
     */
    private val banObserver = Observer<Int> {
        if (it == null || it != banStatusCode) {
            this@ImManagerImpl.banStatusCode = it
            ChatLogger.logBanStatus(it)
        }
    }

    /**
     * Gets the maximum number of chat items to cache locally before trimming.
     */
    open val chatMaxCount: Int
        get() = cachedMaxCount ?: ClassroomSettingsManager.getClassroomCoreSettings()
            .classImSettings().maxCount

    override fun getHistoryCache(): ChatHistoryStore = historyCache

    /**
     * Gets the second chat item store, which is cleared whenever a listener is added.
     */
    override fun getHistoryStore(): ChatHistoryStore = historyStore

    /**
     * Gets the current message filter used to filter chat items.
     */
    override fun getMessageFilter(): ChatItemFilter = condition ?: ChatItemFilter.DEFAULT

    /**
     * Trims the chat cache when it grows past [chatMaxCount].
     * 
     * @param autoNotify Whether to send a reload to the operator listeners after trimming
     */
    override fun reloadIfOverflow(autoNotify: Boolean) {
        // The range passed to removeRange runs from size minus half the limit up to size. For
        // example, with a limit of 200 and 250 items it is 150 to 250.
        if (historyCache.size() > chatMaxCount) {
            historyCache.removeRange(
                historyCache.size() - chatMaxCount / 2,
                historyCache.size()
            )
            if (autoNotify) {
                // Listener calls are posted to the main thread, because this method is also called
                // from the buffered event subscription.
                mainHandler.post {
                    listenerConditions.forEach {
                        it.key.onOperation(Operator.Reload(historyCache.query(it.value)))
                    }
                }
            }
        }
    }

    /**
     * Adds a listener to the IM manager with specific conditions and operation types.
     * 
     * @param opClass The initial operation to send to the listener
     * @param condition The condition used to filter which chat items the listener receives
     * @param listener The operator listener that will receive operations
     */
    override fun addListener(
        opClass: Class<out Operator>?,
        condition: ChatItemFilter,
        listener: OperatorListener
    ) {
        // The second store is reset on every registration, whatever operation is requested.
        historyStore.clear()
        listenerConditions[listener] = condition
        when {
            // Reload sends the filtered cache at once and Clear sends an empty state. Both restart
            // the batching subscription. Any other class, or null, registers the listener without
            // an initial operation.
            opClass == Operator.Reload::class.java -> {
                val chatItems = historyCache.query(condition)
                listener.onOperation(Operator.Reload(chatItems))
                triggerScheduledRefresh()
            }
            opClass == Operator.Clear::class.java -> {
                listener.onOperation(Operator.Clear)
                triggerScheduledRefresh()
            }
        }

        // Trims without notifying, because this listener was just given its initial state.
        reloadIfOverflow(false)
    }

    override fun getRoomId(): String = historyManager.getCurrentTime()

    /**
     * Removes a previously registered operator listener.
     */
    override fun removeListener(listener: OperatorListener) {
        listenerConditions.remove(listener)
    }

    /**
     * Sets the given ban flags, keeping the existing low four bits.
     */
    private fun addBanFlags(flags: Int) {
        val currentValue = banStatus.value ?: 0
        // Bits above the low four are dropped. For example, a current value of 3 with flags 8
        // gives 11.
        banStatus.value = (currentValue and 0xF) or flags
    }

    /**
     * Clears the given ban flags.
     */
    private fun removeBanFlags(flags: Int) {
        val currentValue = banStatus.value ?: 0
        // Only the given low-four flag bits are cleared. For example, a current value of 11 with
        // flags 1 gives 10.
        banStatus.value = (flags and 0xF).inv() and currentValue
    }

    /**
     * Clears the chat item stores, re-subscribes to the chat item events and tells the listeners to clear.
     */
    protected fun reset() {
        historyCache.clear()
        historyStore.clear()
        refreshDisposable?.dispose()
        triggerScheduledRefresh()
        // Posted so listeners receive Clear on the main thread after the stores were emptied.
        mainHandler.post {
            listenerConditions.forEach {
                it.key.onOperation(Operator.Clear)
            }
        }
    }

    /**
     * Sends a simple text message using the default room settings.
     * 
     * @param content The text content of the message to send
     * @param onResponse Callback invoked when the request completes
     */
    override fun sendSimpleMessage(content: String, onResponse: (PostMessageResponse?) -> Unit) {
        // Uses ChatRoomUnknown, so no mini-group list is attached.
        sendMessage(content, ChatRoom.ChatRoomUnknown, onResponse)
    }

    /**
     * Bans chat in the room.
     * 
     * @return Single emitting BanRoomResponse on success
     */
    override fun banRoom(): Single<BanRoomResponse> {
        // Returns the unsubscribed Single, so the caller chooses the threads and handles errors.
        return imApiService.banRoom(
            BanRoomRequest.Builder().room_id(roomId).build()
        )
    }

    /**
     * Fetches the quick word list for the current room.
     */
    @SuppressLint("CheckResult")
    fun fetchQuickWords() {
        imApiService.getQuickWordList(
            GetQuickWordListRequest.Builder().room_id(roomId).build()
        ).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // A missing list and a failed request both post null, so observers must handle
                // null.
                if (it.quick_word_list != null) {
                    quickWordList.postValue(it.quick_word_list)
                } else {
                    quickWordList.postValue(null)
                }
            }, {
                quickWordList.postValue(null)
                ChatLogger.error("Get Quick Word status has exception. ${it.message}", it)
            })
    }

    /**
     * Releases the subscriptions, observers and caches associated with this IM manager.
     */
    open fun release() {
        historyCache.clear()
        historyStore.clear()
        // Drops any pending posted Reload or Clear, so no listener is called after the stores are
        // cleared.
        mainHandler.removeCallbacksAndMessages(null)
        groupStateManager.groupId.removeObserver(groupIdObserver)
        // Also disposes the batching subscription and pending sends. A disposed
        // CompositeDisposable disposes anything added to it later.
        disposables.dispose()
        messageDispatcher.removeCallback(msgObserver)
        if (fsmDisposable?.isDisposed != true) {
            fsmDisposable?.dispose()
        }
        messageDispatcher.removeCallback(callOneObserver)
        banStatus.removeObserver(banObserver)
        listenerConditions.clear()
        historyManager.release()
    }

    /**
     * Sends a chat message to the room.
     */
    @SuppressLint("CheckResult")
    open fun sendMessage(
        content: String,
        chatRoom: ChatRoom,
        onResponse: (PostMessageResponse?) -> Unit
    ) {
        // Start time for the duration reported to ChatMonitor on success or failure.
        val startTime = System.currentTimeMillis()
        ChatLogger.logSendMessage(content)

        // Only mini-group messages carry a group entry, built from the latest groupId seen by
        // groupIdObserver; other rooms send an empty list.
        val miniGroupList = if (chatRoom == ChatRoom.ChatRoomMiniGroup) {
            listOf(
                GroupInfo
                    .Builder()
                    .group_id(groupId)
                    .group_type(GroupType.GroupTypeMiniGroup).build()
            )
        } else {
            ArrayList()
        }

        val request = PostMessageRequest.Builder()
            .room_id(roomId)
            .content(content)
            .chat_room(chatRoom)
            .mini_group_list(miniGroupList)
            .build()
        // Kept in disposables so release cancels a pending send.
        disposables.add(
            imApiService.sendMessage(request)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe({ postMessageResponse: PostMessageResponse ->
                    val duration = System.currentTimeMillis() - startTime
                    ChatMonitor.reportSendMessageResult(0, content, duration)
                    ChatLogger.logSendMessageSuccess(content)
                    // The server's echo of the sent item goes through the same path as pushed
                    // messages, so listeners see it after the next batch.
                    showChatList(listOf(postMessageResponse.chat_item), false)
                    onResponse.invoke(postMessageResponse)
                }, { throwable ->
                    val duration = System.currentTimeMillis() - startTime
                    if (throwable is ApiServerException) {
                        // An error body that is not a PostMessageResponse leaves messageResponse
                        // null, so onResponse receives null and no ban flag changes.
                        val messageResponse = throwable.response as? PostMessageResponse
                        if (messageResponse != null) {
                            ChatMonitor.reportSendMessageResult(
                                messageResponse.err_no.value,
                                content,
                                duration
                            )
                            throwable.response?.let {
                                // Maps the error code to a ban bit: a banned user sets 1, a banned
                                // room sets 2 and a banned group sets 8.
                                when ((it as PostMessageResponse).err_no) {

                                    ErrNo.CHAT_USER_BANNED ->
                                        addBanFlags(1)
                                    ErrNo.CHAT_ROOM_BANNNED ->
                                        addBanFlags(2)
                                    ErrNo.CHAT_GROUP_BANNED ->
                                        addBanFlags(8)
                                    else -> {
                                        //do nothing
                                    }
                                }
                            }
                        }
                        // Callers receive the error response, so they can read err_no themselves.
                        onResponse(messageResponse)
                    } else if (throwable is NetworkNotAvailabeException) {
                        // Reported codes are 0 for success, the server err_no for API errors, -2
                        // when the network is unavailable and -1 otherwise.
                        ChatMonitor.reportSendMessageResult(-2, content + "${throwable.message}" + "", duration)
                        onResponse(null)
                    } else {
                        ChatMonitor.reportSendMessageResult(-1, content + "${throwable.message}" + "", duration)
                        onResponse(null)
                    }
                    ChatLogger.error("Request post_message failed with Exception.", throwable)
                    ChatLogger.logSendMessageFailed(content)
                }))
    }

    /**
     * Returns a copy of the chat item with a new user name and content.
     * 
     * @param keepUserInfo Whether to start from the item's existing user info
     * @param userName The new user name, or null to keep the item's one
     * @param content The new content, or null to keep the item's one
     */
    private fun modifyInfo(
        item: ChatItem,
        keepUserInfo: Boolean,
        userName: String? = null,
        content: String? = null
    ): ChatItem {
        // Without keepUserInfo a fresh user info is built, so every user field except the name is
        // dropped.
        val userInfoBuilder = if (keepUserInfo) {
            item.user_info?.newBuilder() ?: ChatItem.ChatUserInfo.Builder()
        } else {
            ChatItem.ChatUserInfo.Builder()
        }
        // Null arguments keep the item's current name or content.
        return item.newBuilder()
            .user_info(userInfoBuilder.user_name(userName ?: item.user_info?.user_name).build())
            .content(content ?: item.content)
            .build()
    }

    /**
     * Processes raw messages and adds them to the appropriate stores.
     * 
     * @param items The list of ChatItem objects to process
     * @param isLocal Whether the items were created locally
     */
    private fun showChatList(items: List<ChatItem>?, isLocal: Boolean = false) {
        // System items get the name from ImResourceIds.resId. Local items keep their other user
        // fields, while server items keep only that name.
        val processedItems = items?.map { chatItem ->
            var uiChatItem = chatItem
            when (chatItem.chat_type) {
                ChatItem.ChatType.ChatTypeSystem -> {
                    uiChatItem = modifyInfo(
                        uiChatItem,
                        isLocal,
                        context.resources.getString(ImResourceIds.resId)
                    )
                }
                else -> Unit
            }
            uiChatItem
        }.orEmpty()

        // From here on, only the items returned by historyCache.filterChatItems are used.
        val filteredItems = historyCache.filterChatItems(processedItems)
        // System messages that target everyone or include the current user
        val systemMessages = filteredItems.filter { item ->
            item.chat_type == ChatItem.ChatType.ChatTypeSystem &&
                (
                    (
                        item.rich_text_info?.event_msg?.uid_list?.isEmpty() == true ||
                            (
                                (item.rich_text_info?.event_msg?.uid_list?.isEmpty() ?: true) ||
                                    item.rich_text_info?.event_msg?.uid_list?.any { uid ->
                                        uid.user_id == ClassroomConfig.requireConfig().accountInfo.userId()
                                    } == true
                                )
                        )
                    )
        }

        // Applies ban bits from system events that target everyone, or that have no uid list, or
        // whose list contains this account's user id: a ban or lift of the user changes bit 1 and
        // of the group changes bit 8.
        systemMessages.map { chatItem ->
            val eventType = chatItem.rich_text_info?.event_msg?.event_type
            when (eventType) {
                ChatSystemEventType.ChatSystemEventTypeBanUser -> {
                    addBanFlags(1)
                    true
                }
                ChatSystemEventType.ChatSystemEventTypeLiftUser -> {
                    removeBanFlags(1)
                    true
                }
                ChatSystemEventType.ChatSystemEventTypeBanGroup -> {
                    addBanFlags(8)
                    true
                }
                ChatSystemEventType.ChatSystemEventTypeLiftGroup -> {
                    removeBanFlags(8)
                    true
                }
                else -> false
            }.let {
                // Any matching ban or lift event marks the fetched ban status as outdated.
                if (it) banEventSeen = true
            }
        }

        // Each item becomes one event. PublishProcessor does not replay, so events emitted while
        // no subscription is active are lost.
        val batchItems = filteredItems.map { item ->
            ChatItemEvent(item, isLocal)
        }

        batchItems.forEach { change ->
            eventProcessor.onNext(change)
        }

        ChatLogger.logProcessedMessages(filteredItems)
    }

    /**
     * Initializes the IM manager.
     */
    @SuppressLint("CheckResult")
    override fun init() {
        // Registered before the fetches so the first ban value is logged.
        banStatus.observeForever(banObserver)
        fetchUserBanStatus()
        fetchQuickWords()
        fetchWallChat()
        // Posted so listeners added before init are cleared on the main thread.
        mainHandler.post {
            listenerConditions.forEach {
                it.key.onOperation(Operator.Clear)
            }
        }
        groupStateManager.groupId.observeForever(groupIdObserver)

        // Pushed chat messages go through dispatchChannelMessage into showChatList.
        msgObserver = object : ValueCallback2<ChatChannelMessage> {
            override fun onValue(value: ChatChannelMessage?) {
                value?.let {
                    dispatchChannelMessage(it)
                }
            }
        }

        // Replaced below by an observer that uses setValue before it is registered for "call_one".
        callOneObserver = object : ValueCallback2<CallOneInfo> {
            override fun onValue(value: CallOneInfo?) {
                callOneInfo.postValue(value)
            }
        }
        // Ensures the batching subscription exists before the chat topic can deliver events.
        triggerScheduledRefresh()

        messageDispatcher.addTopicCallback("chat", msgObserver)

        // Both FSM fields feed the same bitmask. A quiz switches bit 4 and the chat field switches
        // bit 2.
        fsmDisposable = fsmManager.observePair<CommonFieldData<QuizData>, ChatFieldData>(
            logTag,
            "quiz",
            "chat"
        ) { quizData, chatData ->
            quizData?.let {
                // States other than QuizOn and QuizOff leave bit 4 as it is.
                when (it.status) {
                    FsmField.FieldStatus.QuizOn -> {
                        addBanFlags(4)
                    }
                    FsmField.FieldStatus.QuizOff -> {
                        removeBanFlags(4)
                    }
                    else -> Unit
                }
            }
            chatData?.let {
                when (it.status) {
                    // ChatOff sets the same bit 2 that a room ban error sets, so either source
                    // blocks sending and ChatOn clears it.
                    FsmField.FieldStatus.ChatOff -> addBanFlags(
                        2
                    )
                    FsmField.FieldStatus.ChatOn -> removeBanFlags(
                        2
                    )
                    else -> Unit
                }
            }
        }

        // call_one
        callOneObserver = object : ValueCallback2<CallOneInfo> {
            override fun onValue(value: CallOneInfo?) {
                // LiveData.setValue, unlike postValue, must be called on the main thread.
                callOneInfo.setValue(value)
            }
        }

        // wall_chat_list
        chatWallObserver = object : ValueCallback2<WallChatList> {
            override fun onValue(value: WallChatList?) {
                // The flag stays true once set, so a later empty push cannot let a fetched list
                // replace it.
                if (!wallChatLoaded) {
                    value?.let {
                        if (!it.chat_items.isNullOrEmpty()) {
                            wallChatLoaded = true
                        }
                    }
                }
                // Every push is published, including null or empty lists.
                chatItems.setValue(value?.chat_items)
            }
        }

        // Handle attention_student_v2
        attentionObserver = object : ValueCallback2<Attention2Student> {
            override fun onValue(value: Attention2Student?) {
                attention.postValue(value)
            }
        }

        prohibitObserver = object : ValueCallback2<ProhibitClassHintInfo> {
            override fun onValue(value: ProhibitClassHintInfo?) {
                prohibitClassHint.postValue(value)
            }
        }

        // Runs a second time, which disposes the subscription from earlier in init and starts a
        // new one.
        triggerScheduledRefresh()

        messageDispatcher.addTopicCallback("chat", msgObserver)
        messageDispatcher.addTopicCallback("call_one", callOneObserver)
        messageDispatcher.addTopicCallback("wall_chat_list", chatWallObserver)
        messageDispatcher.addTopicCallback("attention_student_v2", attentionObserver)
        messageDispatcher.addTopicCallback("prohibit_class_hint", prohibitObserver)

        // The room's flush callback then calls release.
        roomManager.addLifecycleListener(lifecycleListener)
        historyManager.init()
    }

    /**
     * Subscribes the listeners to the event stream in 500 ms buffers. A timed buffer uses RxJava's
     * computation scheduler. Empty windows are skipped, so nothing is sent when no items arrive.
     */
    private fun triggerScheduledRefresh() {
        // Cancel previous refresh if it exists
        refreshDisposable?.dispose()

        // Re-subscribe to the chat item events; on error subscribe again
        refreshDisposable = eventProcessor.observeOn(Schedulers.io())
            .buffer(500L, TimeUnit.MILLISECONDS)
            .filter { it.isNotEmpty() }
            .subscribe({
                // Each listener gets a full Reload of the cache with its own filter, not only the
                // buffered items.
                mainHandler.post {
                    listenerConditions.forEach { (listener, condition) ->
                        listener.onOperation(Operator.Reload(historyCache.query(condition)))
                    }
                }
                // Trimming runs after the Reload is posted, so an overflow produces a second
                // Reload with the trimmed cache.
                reloadIfOverflow(true)
            }, {
                // On error a new subscription replaces this one, so later events are still
                // delivered.
                triggerScheduledRefresh()
                it.printStackTrace()
            })
            .also { disposables.add(it) }
    }

    private fun dispatchChannelMessage(message: ChatChannelMessage) {
        // Messages without chat_data are ignored.
        message.chat_data?.let {
            ChatLogger.logRawMessages(it)
            showChatList(it, false)
        }
    }

    /**
     * Sends the items to every listener as an insert at index 0 on the calling thread; neither
     * store is changed.
     */
    override fun saveChatItems(chatList: List<ChatItem>) {
        listenerConditions.forEach {
            it.key.onOperation(Operator.Insert(chatList, 0))
        }
    }

    /**
     * chatTimestamp is the end timestamp of the page and count is its size; the Single is returned
     * unsubscribed.
     */
    override fun getChatHistory(
        chatTimestamp: String,
        count: Int,
        userType: GetChatHistoryUserType
    ): Single<GetChatHistoryResponse> {
        return imPrivateApiService.getChatHistory(
            GetChatHistoryRequest.Builder()
                .room_id(roomId)
                .end_timestamp(chatTimestamp)
                .count(count)
                .get_chat_history_user_type(userType)
                .build()
        )
    }

    /**
     * Returns the unsubscribed Single, so the caller chooses the threads and handles errors.
     */
    override fun liftRoom(): Single<LiftRoomResponse> {
        return imApiService.liftRoom(
            LiftRoomRequest.Builder().room_id(roomId).build()
        )
    }

    private fun fetchWallChat() {
        // Playback has no wall chat, so the request is skipped there.
        if (getScene() == InteractiveScene.InteractiveScenePlayback) return

        disposables.add(
            imApiService.getChatWallList(
                GetWallChatListRequest.Builder()
                    .room_id(roomId)
                    .scene(getScene()).build()
            )
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        // A push that already delivered a non-empty wall list wins over this
                        // response, whichever arrives first.
                        if (wallChatLoaded) return@subscribe
                        chatItems.setValue(it?.wall_chat_list?.chat_items)
                    },
                    { it.printStackTrace() }
                )
        )
    }

    /**
     * 获取用户和小组的禁言状态
     */
    @SuppressLint("CheckResult")
    private fun fetchUserBanStatus() {
        imApiService.getUserBanStatus(
            GetUserBanStatusRequest.Builder().room_id(roomId).build()
        ).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { response: GetUserBanStatusResponse ->
                    if (banEventSeen) return@subscribe
                    // Only ChatBanStatus_Banned sets bit 1; any other status, or none, clears it.
                    response.user_status?.let {
                        when (it) {
                            ChatBanStatus.ChatBanStatus_Banned ->
                                addBanFlags(1)

                        else ->
                            removeBanFlags(1)
                    }
                } ?: run {
                removeBanFlags(1)
            }

            // Group status updates bit 8 in the same way.
            if (response.group_status == ChatBanStatus.ChatBanStatus_Banned) {
                addBanFlags(8)
            } else {
                removeBanFlags(8)
            }
        }, { it.printStackTrace() })
    }

    /**
     * Shows a locally built system event message in the chat list.
     * @param content 文本内容
     * @param msgType 消息类型
     * @param eventType 消息事件类型
     */
    override fun sendSystemMessage(
        content: String,
        msgType: ChatItem.ChatType,
        eventType: ChatItem.RichTextInfo.SystemEventMsg.ChatSystemEventType
    ) {
        // The sender is the current account with a student role, and it is also placed in
        // uid_list, so the item passes the system-message filter in showChatList.
        val uid = ChatItem.ChatUserInfo.Builder()
            .user_id(ClassroomConfig.requireConfig().accountInfo.userId())
            .user_name(ClassroomConfig.requireConfig().accountInfo.userName())
            .user_role(UserRoomRole.UserRoomRoleStudent)
            .build()

        val uidList = uid
        val systemEventMsg = ChatItem
            .RichTextInfo
            .SystemEventMsg.Builder()
            .uid_list(listOf(uidList))
            .event_type(eventType)
            .build()

        // Shown as a local item, so modifyInfo keeps this user info. The timestamp is the NTP
        // milliseconds with six zeros appended, so 1234 becomes "1234000000". msg_id uses the
        // device clock.
        showChatList(
            listOf(
                ChatItem.Builder()
                    .msg_id(System.currentTimeMillis().toString())
                    .user_info(uid)
                    .rich_text_info(
                        ChatItem.RichTextInfo.Builder()
                            .event_msg(systemEventMsg)
                            .build()
                    )
                    .content(content)
                    .chat_type(msgType)
                    .chat_timestamp(
                        NtpClock.currentTimeMillis().toString() + "000000"
                    ).build()
            ), true
        )
    }

    /**
     * Decides whether fetchWallChat runs; the playback scene skips it.
     */
    abstract fun getScene(): InteractiveScene

    /**
     * Initialized when the instance is built, so it is ready before init registers it.
     */
    private val lifecycleListener = object : RoomLifecycleObserver {
        override fun handleMessage(result: RoomModuleInfo): Completable {
            return Completable.complete()
        }

        // Releases this manager when the room flushes and then completes at once.
        override fun flush(): Completable {
            release()
            return Completable.complete()
        }
    }

}
