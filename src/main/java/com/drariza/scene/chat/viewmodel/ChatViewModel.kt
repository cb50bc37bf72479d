/*
 * Backs the chat panels with LiveData and forwards messaging work to the room's ImManager, which
 * is fetched from the scene's services on first use. Views read and write the draft and the panel
 * state directly. Submitting text clears the draft and sends it, and the reply comes back through
 * sendResponse. History loading and the ban status need that ImManager to also be a
 * ChatHistoryRepository.
 */
package com.drariza.scene.chat.viewmodel

import android.view.MotionEvent
import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.drariza.scene.base.viewmodel.SceneComponentViewModel
import com.drariza.scene.chat.callback.HistoryLoader
import com.drariza.scene.chat.callback.MessageListenerRegistry
import com.drariza.scene.chat.callback.SystemMessagePoster
import com.drariza.scene.chat.callback.TextSubmitListener
import com.drariza.scene.chat.callback.TouchListenerHolder
import com.drariza.scene.chat.callback.VisibilityListener
import com.drariza.scene.chat.provider.InputTextProvider
import com.drariza.scene.chat.provider.PanelStateHolder
import com.drariza.scene.chat.provider.UserInfoProvider
import com.edu.classroom.base.config2.ConfigSnapshot
import com.edu.classroom.core.RoomConfig
import com.edu.classroom.im.api.ChatItemFilter
import com.edu.classroom.im.ImManager
import com.edu.classroom.im.history.ChatHistoryRepository
import com.edu.classroom.im.api.Operator
import com.edu.classroom.im.api.OperatorListener
import com.edu.classroom.im.ui.half.framework.panel.PanelState
import edu.drariza.chat.ChatItem
import edu.drariza.chat.GetChatHistoryUserType
import edu.drariza.chat.PostMessageResponse
import edu.drariza.common.RoomUserBaseInfo
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * State of the chat panels, over the room's IM manager: the messages its listeners receive, the
 * draft and the input panel's state, sending, the history pages, the local system messages and the
 * ban status.
 */
class ChatViewModel(dependencyProvider: RoomConfig, config: ConfigSnapshot) :
    SceneComponentViewModel(dependencyProvider, config),
    InputTextProvider, PanelStateHolder, TextSubmitListener, HistoryLoader, MessageListenerRegistry,
    SystemMessagePoster, UserInfoProvider, TouchListenerHolder, VisibilityListener {

    /**
     * The lookup runs once, on first use; a missing or wrongly typed service makes that first use
     * throw NullPointerException.
     */
    private val imManager: ImManager by lazy {
        (dependencyProvider.sceneConfig.services[ImManager::class.java] as? ImManager)!!
    }

    /**
     * Handed out mutable through getInputText, so views and this class share one draft.
     */
    private val inputText = MutableLiveData("")
    private val mutablePanelState = MutableLiveData(PanelState.HIDED)
    private val mutableSendResponse = MutableLiveData<PostMessageResponse?>()
    val sendResponse: LiveData<PostMessageResponse?> = mutableSendResponse
    /**
     * Read from the repository on each access rather than stored here.
     */
    val banStatus: LiveData<Int> get() = (imManager as ChatHistoryRepository).banStatus

    private var touchListener: ((View, MotionEvent?) -> Unit)? = null

    override fun getInputText(): MutableLiveData<String> = inputText

    override fun getPanelState(): LiveData<PanelState> = mutablePanelState

    /**
     * Both setters use setValue, so they must run on the main thread; updatePanelState does the
     * same for callers outside the interface.
     */
    override fun setPanelState(state: PanelState) {
        mutablePanelState.value = state
    }

    fun updatePanelState(state: PanelState) {
        mutablePanelState.value = state
    }

    override fun onTextSubmit(text: String) {
        // The draft is cleared before the send, whatever its outcome.
        inputText.value = ""
        // postValue lets the callback run on any thread; responses posted before the main thread
        // picks one up collapse into the last.
        imManager.sendSimpleMessage(text) { mutableSendResponse.postValue(it) }
    }

    override fun loadHistory(afterSeq: Int, type: GetChatHistoryUserType): Completable {
        // observeOn moves completion and error to the main thread, so callers can touch views
        // there.
        return ChatHistoryRepository.ChatHistoryHelper.loadHistory(imManager as ChatHistoryRepository, afterSeq, type)
            .observeOn(AndroidSchedulers.mainThread())
    }

    override fun registerListener(type: Class<out Operator>?, filter: ChatItemFilter, listener: OperatorListener) {
        imManager.addListener(type, filter, listener)
    }

    override fun unregisterListener(listener: OperatorListener) {
        imManager.removeListener(listener)
    }

    override fun postFakeMessage(
        message: String,
        type: ChatItem.ChatType,
        eventType: ChatItem.RichTextInfo.SystemEventMsg.ChatSystemEventType
    ) {
        imManager.sendSystemMessage(message, type, eventType)
    }

    /**
     * Returns what roomManager's user info holds right now, or null.
     */
    override fun getUserInfo(): RoomUserBaseInfo? = roomManager.getUserInfo().value

    override fun setOnTouchListener(listener: (View, MotionEvent?) -> Unit) {
        touchListener = listener
    }

    override fun onVisibilityChanged(visible: Boolean) {
    }
}
