/*
 * Defines the class chat contract. Listeners register with an optional operation class and a
 * filter, and receive Operator callbacks. Messages go out through a response callback or as
 * fire-and-forget system messages. The room ban and lift calls return single-shot Rx results.
 */
package com.edu.classroom.im

import androidx.lifecycle.MutableLiveData
import com.edu.classroom.im.api.ChatItemFilter
import com.edu.classroom.im.api.Operator
import com.edu.classroom.im.api.OperatorListener
import edu.drariza.chat.BanRoomResponse
import edu.drariza.chat.ChatItem
import edu.drariza.chat.LiftRoomResponse
import edu.drariza.chat.PostMessageResponse
import edu.drariza.common.ProhibitClassHintInfo
import io.reactivex.Single

/**
 * The class chat: listeners get the chat list as it changes; messages are sent, and the teacher
 * bans and lifts the room.
 */
interface ImManager {
    val prohibitClassHint: MutableLiveData<ProhibitClassHintInfo>

    fun init()

    /**
     * opClass may be null, and removal takes only the listener, not the class or filter it was
     * added with.
     */
    fun addListener(opClass: Class<out Operator>?, condition: ChatItemFilter, listener: OperatorListener)

    fun removeListener(listener: OperatorListener)

    fun reloadIfOverflow(autoNotify: Boolean)

    fun sendSimpleMessage(content: String, onResponse: (PostMessageResponse?) -> Unit)

    fun sendSystemMessage(
        content: String,
        msgType: ChatItem.ChatType,
        eventType: ChatItem.RichTextInfo.SystemEventMsg.ChatSystemEventType
    )

    fun banRoom(): Single<BanRoomResponse>

    fun liftRoom(): Single<LiftRoomResponse>
}
