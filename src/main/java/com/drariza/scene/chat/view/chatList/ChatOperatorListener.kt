/*
 * Applies each list operation it receives to a ChatListPanel after logging it. Inserted items
 * either go to history handling or are queued as pending messages. Appended items go to the
 * panel's append handling, and a clear empties the adapter. A reload replaces all rows, scrolls to
 * the last one and refreshes the new message text. Update operations change nothing.
 */
package com.drariza.scene.chat.view.chatList

import com.drariza.scene.chat.log.ChatLogger
import com.edu.classroom.im.api.Operator
import com.edu.classroom.im.api.OperatorListener
import edu.drariza.chat.ChatItem

class ChatOperatorListener internal constructor(
    private val panel: ChatListPanel
) : OperatorListener {

    override fun onOperation(operator: Operator) {
        ChatLogger.log(operator)
        when (operator) {
            is Operator.Insert -> {
                // Once the panel displays messages directly, inserted items go to history handling
                // and are not queued.
                if (panel.displayDirectly) {
                    panel.handleHistoryItems(operator.items)
                    return
                }
                // System items are dropped before queuing, and the rest keep their order, so
                // pendingMessages never holds system messages from an insert.
                for (item in operator
                    .items
                    .filter {
                        it.chat_type != ChatItem.ChatType.ChatTypeSystem
                    }
                ) {
                    panel.pendingMessages.add(item)
                }
            }
            is Operator.Append -> {
                panel.handleAppendMessage(operator.items)
            }
            is Operator.Clear -> {
                panel.adapter.setItems(emptyList())
            }
            is Operator.Update -> {
            }
            is Operator.Reload -> {
                panel.adapter.setItems(operator.items.map {
                    panel.createViewItem(it)
                })
                panel.layoutManager.scrollToPosition(
                    panel.adapter.getLastIndex()
                )
                panel.showNewMessageText()
            }
        }
    }
}
