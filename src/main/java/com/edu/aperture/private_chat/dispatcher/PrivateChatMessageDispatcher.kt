/*
 * Registers an observer on the FsmManager under the "private_chat" key as soon as it is
 * constructed. It forwards each resulting PrivateChatMessage to whatever callback is currently
 * set.
 */
package com.edu.aperture.private_chat.dispatcher

import com.edu.classroom.message.fsm.FsmManager
import com.edu.classroom.private_chat.PrivateChatMessage
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope

internal class PrivateChatMessageDispatcher @Inject constructor(
    private val fsmManager: FsmManager
) : PrivateChatDispatcher, CoroutineScope by MainScope() {
    /**
     * The callback is read at delivery time, so updates that arrive while it is null are dropped,
     * not queued.
     */
    internal var callback: ((PrivateChatMessage) -> Unit)? = null

    init {
        fsmManager.observe("PrivateChatMessageDispatcher", "private_chat", PrivateChatMessageDispatcherInitClosure(this))
    }

    override fun setCallback(callback: ((PrivateChatMessage) -> Unit)?) {
        this.callback = callback
    }
}
