/*
 * Turns private chat messages from the dispatcher into per-user chat settings and listener
 * notifications. Each dispatched message reaches updateStatus through the callback registered in
 * init. Open, or a first InProgress, goes through openPrivateChat. Close reverses the users
 * recorded there. The two uid lists and currentInfo are the state shared between these steps, and
 * subclasses supply the actual effects.
 */
package com.edu.aperture.private_chat.provider

import androidx.annotation.CallSuper
import com.edu.aperture.private_chat.dispatcher.PrivateChatDispatcher
import com.edu.aperture.private_chat.onDataChange
import com.edu.classroom.RtcStreamController
import com.edu.classroom.aperture.ApertureLogger
import com.edu.classroom.base.config.ClassroomConfig
import com.edu.classroom.private_chat.PrivateChatHandler
import com.edu.classroom.private_chat.PrivateChatMessage
import com.edu.classroom.private_chat.PrivateChatObserver
import com.edu.classroom.private_chat.PrivateChatStatus
import com.edu.classroom.room.RoomManager
import com.edu.classroom.user.api.UserEquipmentService

abstract class BasePrivateChatProviderImpl(
    private val roomManager: RoomManager,
    private val userInfoManager: UserEquipmentService,
    private val dispatcher: PrivateChatDispatcher,
    private val apertureProvider: RtcStreamController
) : PrivateChatObserver {

    private val listeners = mutableListOf<PrivateChatHandler>()

    init {
        dispatcher.setCallback(BasePrivateChatProviderImplInitInlinedRunLambda1(this))
    }
    /**
     * Users passed to setChatActive(true) when this account is neither party, so that Close can
     * reset them with false.
     */
    private val activeUids = mutableListOf<String>()
    /**
     * The peer passed to setChatInactive(true) when this account is a party, so that Close can
     * restore it.
     */
    private val deferredUids = mutableListOf<String>()
    internal var currentInfo: PrivateChatMessage? = null
        private set

    private fun notifyListeners(info: PrivateChatMessage) {
        listeners.forEach { it.handle(info) }
    }

    private fun isFirstUidSelf(info: PrivateChatMessage): Boolean {
        return ClassroomConfig.requireConfig().accountInfo.userId() == info.receiverUid
    }

    private fun isSecondUidSelf(info: PrivateChatMessage): Boolean {
        return ClassroomConfig.requireConfig().accountInfo.userId() == info.senderUid
    }

    @CallSuper
    internal fun updateStatus(info: PrivateChatMessage) {
        ApertureLogger.INSTANCE.onDataChange(info)
        when (info.status) {
            PrivateChatStatus.Open -> openPrivateChat(info)
            //切换至close状态时，撤销之前对私聊用户的设置
            PrivateChatStatus.Close -> {
                activeUids.apply {
                    if (isNotEmpty()) {
                        forEach {
                            setChatActive(it, false)
                        }
                        clear()
                    }
                }
                deferredUids.apply {
                    if (isNotEmpty()) {
                        forEach {
                            // Teacher uids get no setChatInactive(false) call here and are only
                            // cleared from the list.
                            if (!isTeacher(it))
                                setChatInactive(it, false)
                        }
                        clear()
                    }
                }
            }
            PrivateChatStatus.InProgress -> {
                //如果首次直接收到Progress消息,补发Open消息给自己
                if (currentInfo?.status != PrivateChatStatus.Open)
                    openPrivateChat(info)
            }
            else -> {
            }
        }
        // Stored after the branch, so the InProgress check above still sees the previous status,
        // while listeners then see the new message.
        currentInfo = info
        notifyListeners(info)
    }

    /**
     * Example: with current Open id a, an incoming InProgress with id b gives true. The same id, a
     * Close on either side, or no current message at all gives false.
     */
    internal fun isStatusChanged(info: PrivateChatMessage): Boolean {
        //将Close状态长效绑定，Close不判断为状态改变
        if (info.status == PrivateChatStatus.Close)
            return false

        if (currentInfo?.status == null)
            return false

        if (currentInfo?.status == PrivateChatStatus.Close)
            return false

        return info.id != currentInfo?.id
    }

    /**
     * The sender is checked first, so a message where this account is both sender and receiver
     * takes the first branch. When this account is neither, both users are activated and recorded.
     */
    private fun openPrivateChat(info: PrivateChatMessage) {
        if (isSecondUidSelf(info)) {
            setChatInactive(info.receiverUid, true)
            deferredUids += info.receiverUid
        } else {
            if (isFirstUidSelf(info)) {
                setChatInactive(info.senderUid, true)
                deferredUids += info.senderUid
            } else {
                setChatActive(info.senderUid, true)
                setChatActive(info.receiverUid, true)
                activeUids += info.receiverUid
                activeUids += info.senderUid
            }
        }
    }

    protected fun isTeacher(uid: String): Boolean {
        // False while room info is not loaded, since a null teacher id never equals a non-null
        // uid.
        return uid == roomManager.roomInfo.value?.teacher_id
    }

    /**
     * Called with true from openPrivateChat and with false when Close reverts the recorded users.
     */
    protected abstract fun setChatActive(uid: String, active: Boolean)
    protected abstract fun setChatInactive(uid: String, active: Boolean)
}
