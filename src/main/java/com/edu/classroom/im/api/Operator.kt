/*
 * Describes one change to a chat item list: insert, append, update at a position, full reload or
 * clear.
 */
package com.edu.classroom.im.api

import androidx.annotation.Keep
import edu.drariza.chat.ChatItem

@Keep
sealed class Operator {
    @Keep
    class Insert(val items: List<ChatItem>, val position : Int = -1) : Operator()
    @Keep
    class Append(val items: List<ChatItem>) : Operator()
    @Keep
    class Update(val position: Int, val item: ChatItem) : Operator()
    @Keep
    class Reload(val items: List<ChatItem>) : Operator()
    @Keep
    object Clear:Operator()
}
