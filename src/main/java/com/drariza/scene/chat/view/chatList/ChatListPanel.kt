/*
 * A chat message list panel. bindViewModel stores one view model under several callback
 * interfaces, then runs initialize, which wires up the RecyclerView, registers the observers and
 * the chat listener, and requests the first page of history. New messages enter through
 * handleAppendMessage. It sends the batch's last system message to the system message view, and
 * either queues the other messages in pendingMessages or appends them through addItemsToAdapter.
 * History pages are inserted at position 1. The enableAutoScroll flag and newMessageCount are
 * shared by the scroll listeners and the append path, and decide between jumping to the bottom and
 * showing the new-message indicator.
 */
package com.drariza.scene.chat.view.chatList

import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.common.utility.NetworkUtils
import com.drariza.scene.base.widget.AnimatorBuilder
import com.drariza.scene.base.widget.AnimatorFactory
import com.drariza.scene.chat.R
import com.drariza.scene.chat.callback.HistoryLoader
import com.drariza.scene.chat.callback.MessageListenerRegistry
import com.drariza.scene.chat.callback.SystemMessagePoster
import com.drariza.scene.chat.callback.TouchListenerHolder
import com.drariza.scene.chat.callback.VisibilityListener
import com.drariza.scene.chat.controller.PanelVisibilityController
import com.drariza.scene.chat.provider.PanelStateHolder
import com.drariza.scene.chat.provider.UserInfoProvider
import com.drariza.scene.chat.log.ChatLogger
import com.drariza.scene.chat.utils.addOverScrollListener
import com.drariza.scene.chat.viewmodel.ChatViewModel
import com.edu.classroom.base.config.ClassroomConfig
import com.edu.classroom.base.adapter.ClassroomListAdapter
import com.edu.classroom.im.api.exception.NoHistoryDataException
import com.edu.classroom.im.ui.half.framework.panel.PanelState
import edu.drariza.chat.ChatItem
import edu.drariza.chat.ChatItem.ChatType
import edu.drariza.chat.ChatItem.RichTextInfo.SystemEventMsg.ChatSystemEventType
import edu.drariza.chat.GetChatHistoryUserType
import edu.drariza.common.ClientType
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import com.drariza.scene.chat.utils.containsLegalNotice
import com.drariza.scene.chat.view.SystemMessageView
import com.scwang.smart.refresh.layout.SmartRefreshLayout

/**
 * 聊天列表面板
 * 包含新消息指示器、加载指示器、聊天消息列表
 * 绑定聊天消息和手势事件
 * 执行聊天消息的加载逻辑
 */
class ChatListPanel(
    context: Context, attrs: AttributeSet?
) : FrameLayout(context, attrs), PanelVisibilityController {

    // region - Dependencies
    private var panelStateSource: PanelStateHolder? = null
    /**
     * Every one of these is set to the same view model in bindViewModel. Until then they are null,
     * and each call made through them with ?. is skipped.
     */
    private var messageSource: TouchListenerHolder? = null
    private var chatViewModel: MessageListenerRegistry? = null
    private var scrollController: VisibilityListener? = null
    private var historyLoader: HistoryLoader? = null
    private var messageSender: SystemMessagePoster? = null
    private var userInfoProvider: UserInfoProvider? = null
    // endregion

    internal val adapter by lazy {
        // The map is built on first access to adapter, so it holds the TouchListenerHolder only if
        // messageSource was already set. initRecyclerView, reached from bindViewModel, is the
        // first place that touches adapter.
        ClassroomListAdapter(HashMap<Class<*>, Any>().apply {
            messageSource?.let { put(TouchListenerHolder::class.java, it) }
        })
    }
    private val viewLifeCycleOwner by lazy(ChatListPanelViewLifeCycleOwnerClosure2(this))
    private val newMessageView by lazy(ChatListPanelNewMessageViewClosure2(this))
    internal val rvChatList by lazy(ChatListPanelRvChatListClosure2(this))
    /**
     * Assigned in initRecyclerView. The layout-change listener registered there reads it.
     */
    internal lateinit var layoutManager: LinearLayoutManager
    /**
     * Handle of the running show or hide animation, kept so the next show or hide call, or a
     * detach, can cancel it.
     */
    private var widgetAnimator: AnimatorBuilder.AnimHandle? = null
    // 新聊天消息数量
    private var newMessageCount: Int = 0
    // 为 false 时新消息先缓存到 pendingMessages, 为 true 时直接显示
    internal var displayDirectly = false

    /** 收到新消息时是否自动滚动到底部 */
    private var enableAutoScroll: Boolean = true
    /** displayDirectly 为 false 时缓存的新消息 */
    internal var pendingMessages: MutableList<ChatItem> = mutableListOf()

    init {
        // attachToRoot is true, so the layout's children become children of this FrameLayout,
        // which the later findViewById lookups rely on.
        LayoutInflater.from(context).inflate(R.layout.chat_list_panel, this, true)
    }

    /**
     * 处理新增系统消息
     *
     * @param chatItem 新增系统消息
     */
    private fun handleNewSystemMessage(chatItem: ChatItem?) {
        ChatLogger.d("ChatListPanel - handleNewSystemMessage - item - $chatItem")
        chatItem ?: return
        // A backend event is shown with 100 as the second argument, a ban or lift room event with
        // 10, and every other event type uses the one-argument overload.
        when(chatItem.rich_text_info.event_msg.event_type) {
            ChatSystemEventType.ChatSystemEventTypeBackEnd -> {
                findViewById<SystemMessageView>(R.id.systemMessageView).show(chatItem, 100)
            }
            ChatSystemEventType.ChatSystemEventTypeBanRoom,
            ChatSystemEventType.ChatSystemEventTypeLiftRoom -> {
                findViewById<SystemMessageView>(R.id.systemMessageView).show(chatItem, 10)
            }
            else -> {
                findViewById<SystemMessageView>(R.id.systemMessageView).show(chatItem)
            }
        }
    }

    /**
     * 加载历史消息数据
     */
    private fun loadInitialHistory() {
        // The first load asks for 100 messages; each later pull-to-refresh asks for 50.
        loadHistory(true)
    }

    /**
     * 绑定观察者
     */
    private fun initObserver() {
        // If the lazy owner is null, the method returns before setting up anything: no panel-state
        // observer, touch listener, chat listener or timed posts.
        val owner = viewLifeCycleOwner ?: return
        // 监听面板显示状态: 状态为 SHOWN 时滚动到底部
        panelStateSource?.getPanelState()?.observe(owner) {
            // The indicator check runs before setEnableAutoScroll resets newMessageCount to zero,
            // so it still sees the unread count.
            if (it == PanelState.SHOWN) {
                rvChatList?.scrollToPosition(adapter.getLastIndex())
                updateNewMessageIndicator()
                setEnableAutoScroll(true)
            }
        }
        // 设置触摸监听
        messageSource?.setOnTouchListener(ChatListPanelInitObserverClosure2)

        // 监听收到的聊天消息
        chatViewModel?.registerListener(null, ChatListItemFilter(), chatEventListener)
        // Handler() binds to the calling thread's Looper. The notice is posted at 500 ms and the
        // self-enter message at 600 ms. At 3000 ms displayDirectly turns true even if no
        // legal-notice message has arrived; that step does not flush pendingMessages.
        Handler().postDelayed({
            showLegalNotice()// 显示法律免责声明
        }, 500)
        Handler().postDelayed({
            mockSelfEnterChatItem()// 模拟自己进入房间
        }, 600)
        Handler().postDelayed({
            displayDirectly = true// 3 秒后开始直接显示新消息
        }, 3000)
    }

    /**
     * 聊天列表初始化
     */
    private fun initRecyclerView() {
        rvChatList.adapter = adapter
        layoutManager = object : LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false) {}
        rvChatList.layoutManager = layoutManager
        // 滑动状态监听 enableAutoScroll
        rvChatList.addOverScrollListener { isOverscrollBottom ->
            setEnableAutoScroll(isOverscrollBottom)
        }

        // 滑动到底部时，隐藏新消息提示
        rvChatList.addOnScrollListener(object : RecyclerView.OnScrollListener(){
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // Only the idle state is handled. With auto-scroll on, the scroll controller is
                // told the list is visible. When the list cannot scroll further down, it is at the
                // bottom and the indicator is updated.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (enableAutoScroll) {
                        scrollController?.onVisibilityChanged(true)
                    }
                    if (!rvChatList.canScrollVertically(1)) {
                        updateNewMessageIndicator()
                    }
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {

            }
        })

        // 监听布局变化
        rvChatList.addOnLayoutChangeListener { _, _, top, _, bottom, _, oldTop, _, oldBottom ->
            val panelState = panelStateSource?.getPanelState()?.value
            // Each layout change while the panel is SHOWN pins the list to its last item; the
            // bounds arguments are not used.
            if (panelState == PanelState.SHOWN) {
                layoutManager.scrollToPosition(adapter.getLastIndex())
            }
        }

        // 加载历史消息
        findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setOnRefreshListener {
            // Pull-to-refresh requests 50 more history messages; loadHistory ends the refresh in
            // every outcome.
            loadHistory(false)
        }

        // 新消息提示的回调: 滚动到底部
        newMessageView.mListener = {
            rvChatList.scrollToPosition(adapter.getLastIndex())
            setEnableAutoScroll(true)
        }
    }

    /**
     * 显示法律免责声明
     */
    private fun showLegalNotice() {
        // Posted as a fake message with unknown chat and event types; nothing is posted before a
        // sender is bound.
        val sender = messageSender ?: return
        val content: String = resources.getString(R.string.im_legal_notice_msg)
        sender.postFakeMessage(content, ChatType.ChatTypeUnknown, ChatSystemEventType.ChatSystemEventTypeUnknown)
    }

    /**
     * 模拟自己进入房间
     */
    private fun mockSelfEnterChatItem() {
        val userInfo = userInfoProvider?.getUserInfo()
        // The name comes from the user info provider if it has one, otherwise from the configured
        // account name supplier. The config's supplier is then replaced with a
        // ChatListPanelMockSelfEnterChatItemClosure built from that name.
        val userName: String = userInfo?.user_name
            ?: ClassroomConfig.requireConfig().accountInfo.userName.invoke()
        ClassroomConfig.requireConfig().accountInfo.userName =
            ChatListPanelMockSelfEnterChatItemClosure(userName)
        // Only ClientTypeStudentNormal produces the student-enter event; every other client type
        // is posted as a teacher enter.
        val systemEventType = if (ClassroomConfig.requireConfig().appProperty.clientType == ClientType.ClientTypeStudentNormal) {
            ChatSystemEventType.ChatSystemEventTypeStudentEnter
        } else {
            ChatSystemEventType.ChatSystemEventTypeTeacherEnter
        }
        messageSender?.postFakeMessage(userName, ChatType.ChatTypeSystem, systemEventType)
    }

    /**
     * ChatItem to ChatViewItem
     */
    internal fun createViewItem(chatItem: ChatItem): ChatViewItem {
        return ChatViewItem(chatItem)
    }

    /**
     * 滑动到底部时隐藏新消息提示
     */
    private fun updateNewMessageIndicator() {
        // Hides only while unread messages are counted; with a count of zero, the indicator is
        // left as it is.
        if(newMessageCount > 0) {
            newMessageView?.hide()
        }
    }

    /**
     * 展示新消息提示
     */
    internal fun showNewMessageText(){
        if(newMessageCount > 0) {
            // Counts from 1 to 99 are formatted into the notify string, so 5 yields that string
            // with 5 in it. From 100 on, the fixed full string is shown.
            val text = if(newMessageCount <= 99) {
                String.format(resources.getString(R.string.chat_new_msg_notify), newMessageCount)
            } else {
                resources.getString(R.string.chat_new_msg_full_notify)
            }
            newMessageView.show(text)
        }
    }

    /**
     * 设置是否自动滚动到底部, 开启时清空新消息计数
     */
    private fun setEnableAutoScroll(enableAutoScroll: Boolean) {
        // Turning auto-scroll on clears the unread count. Turning it off keeps the count, so later
        // appends add to it.
        if (enableAutoScroll) {
            newMessageCount = 0
        }
        this.enableAutoScroll = enableAutoScroll
    }


    /**
     * Without network, no request is made and the refresh finishes with false. On error,
     * NoHistoryDataException passes true to finishRefresh and any other failure passes false. The
     * returned subscription is not kept, which is what the lint suppression covers.
     */
    @SuppressLint("CheckResult")
    private fun loadHistory(isFirst: Boolean) {
        // if is first, load 100
        val count = if (isFirst) 100 else 50
        if (NetworkUtils.isNetworkAvailable(context)) {
            historyLoader?.loadHistory(count, GetChatHistoryUserType.All)?.subscribe(
                Action {
                    findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).finishRefresh()
                }, Consumer {
                    ChatLogger.e("getHistoryData - fail", it)
                    val isNullResponse = it is NoHistoryDataException
                    findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).finishRefresh(isNullResponse)
                }
            )
        } else {
            findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).finishRefresh(false)
        }
    }

    /**
     * 处理新追加的消息
     *
     * 最后一条系统消息交给系统消息视图显示
     * 含法律免责声明的消息直接显示, 1 秒后再显示缓存的消息
     * 其余非系统消息在 displayDirectly 为 false 时缓存, 否则直接显示
     *
     * @param items 新追加的消息
     */
    internal fun handleAppendMessage(items: List<ChatItem>) {
        // Only the last system message in the batch reaches the system message view; earlier
        // system messages in the same batch are not shown there.
        ChatLogger.d("ChatListPanel - handleAppendMessage - items - $items")
        // 处理系统消息
        items.lastOrNull{it.chat_type==ChatType.ChatTypeSystem}?.let { chatItem -> handleNewSystemMessage(chatItem) }
        // 处理法律免责声明
        val filteredItems = mutableListOf<ChatItem>()
        // Collects each message whose content passes containsLegalNotice for this context.
        items.forEach {
            if (it.content.containsLegalNotice(context)) {
                filteredItems.add(it)
            }
        }
        // A batch containing any legal-notice message appends only those messages and returns, so
        // the batch's other messages are not added here. The queue is flushed 1000 ms later.
        if (filteredItems.isNotEmpty()) {
            addItemsToAdapter(filteredItems)
            // 延迟1秒显示后续新添加的消息
            rvChatList.postDelayed({
                // Setting displayDirectly to true here means later appended messages go straight to the
                // adapter; the messages cached while it was false are flushed once, in arrival
                // order, and then cleared.
                displayDirectly = true
                addItemsToAdapter(pendingMessages)
                pendingMessages.clear()
            }, 1000)
            return
        }

        // 过滤掉系统消息
        val itemsNoSys = items.filter {it.chat_type != ChatType.ChatTypeSystem }

        // 根据 displayDirectly 决定缓存还是显示
        if (!displayDirectly) {
            // 先缓存
            itemsNoSys.forEach { item ->
                pendingMessages.add(item)
            }
            // Until then, non-system messages wait in pendingMessages until the legal notice
            // flush runs.
            return
        } else {
            // System messages never enter the list through this method; they only go to the system
            // message view.
            addItemsToAdapter(itemsNoSys)
        }
    }

    /**
     * 处理历史消息, 插入到位置 1
     *
     * @param items 历史消息
     */
    internal fun handleHistoryItems(items: List<ChatItem>) {
        // 过滤掉系统消息
        val items = items.filter { it.chat_type != ChatType.ChatTypeSystem }
        // History goes in at index 1, ahead of everything but the item at index 0. With 10 items
        // and 3 history messages, the new ones take positions 1 to 3, and the old items 1 to 9
        // move to 4 to 12.
        if (items.isNotEmpty()) {
            val viewItems = mutableListOf<ChatViewItem>()
            items.forEach { chatItem ->
                viewItems.add(createViewItem(chatItem).apply {
                    // Each view item gets its own new AlphaAnimator as its task, the same as
                    // appended items.
                    task = AlphaAnimator()
                })
            }
            adapter.insertItems(1, viewItems, true)
        }
    }

    /**
     * 添加消息到适配器
     */
    private fun addItemsToAdapter(items: List<ChatItem>?) {
        // A null list adds nothing and leaves the indicator and count untouched.
        items ?: return
        val viewItems = mutableListOf<ChatViewItem>()
        items.forEach { chatItem ->
            viewItems.add(createViewItem(chatItem).apply {
                task = AlphaAnimator()
            })
        }
        // itemCount is used as the insertion index, so with 4 existing items, 2 new ones take
        // positions 4 and 5.
        adapter.insertItems(adapter.itemCount, viewItems, true)

        // 判断是否允许自动滚动并显示
        if (enableAutoScroll) {
            // With auto-scroll on, the list jumps to the end and the count is not touched. With it
            // off, the batch size is added, so 3 unread plus a batch of 2 gives 5.
            rvChatList.scrollToPosition(adapter.getLastIndex())
        } else {
            newMessageCount += viewItems.size
            handleLastItem(items.lastOrNull())
        }
        // Enabling auto-scroll zeroes the count, and the count only grows while auto-scroll is
        // off, so this call shows text only in the off case.
        showNewMessageText()
    }

    /**
     * 处理 lastItem 显示或隐藏消息提示
     */
    private fun handleLastItem(lastItem: ChatItem?) {
        // 展示不在最底部情况下的新消息提示
        if (lastItem != null){
            // 展示消息提示
            showNewMessageText()
        } else{
            // 隐藏消息指示器
            newMessageView.hide()
        }
    }

    /**
     * 触发初始化
     */
    fun initialize(){
        // The shared AlphaAnimator instance is set before any view item is created. The list is
        // wired before the observers that scroll it, and history is requested last.
        AlphaAnimator.setInstance(AlphaAnimator())
        initRecyclerView()
        initObserver()
        loadInitialHistory()
    }

    /**
     * 注入依赖项
     *
     * @param chatViewModel 聊天 ViewModel
     */
    fun bindViewModel(chatViewModel: ChatViewModel) {
        // The same view model fills every dependency slot before initialize runs. Calling this
        // again reruns initialize and registers the chat listener again.
        this.chatViewModel = chatViewModel
        this.panelStateSource = chatViewModel
        this.messageSource = chatViewModel
        this.scrollController = chatViewModel
        this.historyLoader = chatViewModel
        this.messageSender = chatViewModel
        this.userInfoProvider = chatViewModel
        initialize()
    }

    override fun show(animate: Boolean, duration: Int): AnimatorBuilder.AnimHandle? {
        // A running show or hide is ended first, so its end action cannot undo this one. A
        // non-animated call only does that and returns null; the visibility is not changed here.
        widgetAnimator?.cancel()
        widgetAnimator = null
        if (animate) {
            widgetAnimator = AnimatorFactory.create(ChatListPanelShowClosure(this))
            widgetAnimator?.start()
        }
        // Null when not animated, otherwise the handle of the started animation.
        return widgetAnimator
    }

    override fun hide(animate: Boolean, duration: Int): AnimatorBuilder.AnimHandle? {
        // A running show or hide is ended first, so its end action cannot undo this one.
        widgetAnimator?.cancel()
        widgetAnimator = null
        if (animate) {
            widgetAnimator = AnimatorFactory.create(ChatListPanelHideClosure(this))
            widgetAnimator?.start()
        }
        // Null when not animated, otherwise the handle of the started animation.
        return widgetAnimator
    }

    /**
     * On detach, any running animation is cancelled and the chat listener is removed from the view
     * model.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        widgetAnimator?.cancel()
        chatViewModel?.unregisterListener(chatEventListener)
    }

    /**
     * 聊天事件监听
     */
    private val chatEventListener = ChatOperatorListener(this)

    /**
     * Returns the panel itself, typed as View.
     */
    fun getThisPanelView(): View {
        return this
    }
}
