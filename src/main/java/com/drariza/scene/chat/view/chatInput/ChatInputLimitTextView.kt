/*
 * A LinearLayout that only inflates its layout resource into itself when constructed and adds no
 * behavior of its own.
 */
package com.drariza.scene.chat.view.chatInput

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.drariza.scene.chat.ChatLayoutIds

class ChatInputLimitTextView(context: Context, attrs: AttributeSet?) :
    LinearLayout(context, attrs) {
    init {
        LayoutInflater.from(context).inflate(
            /* resource = */ ChatLayoutIds.chatInputLimitTextView,
            /* root = */ this,
            /* attachToRoot = */ true
        )
    }
}
