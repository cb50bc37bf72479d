/*
 * Binds a ChatViewItem to a row. The text is built from name, tag and content decorations. The
 * row's alpha follows the LiveData of the item's AlphaAnimator, or of the shared instance when the
 * item has no task. The callback registered with TouchListenerHolder clears the item's task, which
 * switches the row to the shared animator. When the observed alpha reaches 0, the holder reports a
 * click through ChatListClickListener.
 */
package com.drariza.scene.chat.view.chatList

import android.text.SpannableStringBuilder
import android.view.MotionEvent
import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import com.drariza.scene.base.data.BaseViewHolder
import com.drariza.scene.base.widget.DrawableLeftTextView
import com.drariza.scene.chat.ChatIds
import com.drariza.scene.chat.callback.TouchListenerHolder
import com.drariza.scene.chat.utils.ChatTextDecorator

class ChatViewHolder(
    private val rootView : View
) : BaseViewHolder<ChatViewItem>(rootView),
    Observer<Float> {

    private val contentTv : DrawableLeftTextView by lazy {
        rootView.findViewById(ChatIds.content_tv)
    }

    /**
     * It is observed with observeForever, so the holder must remove itself before switching
     * sources. Otherwise an old LiveData keeps driving this row after it is rebound.
     */
    private var alphaData : LiveData<Float>? = null

    private var clickListener : ((View, MotionEvent?) -> Unit)? = null

    override fun bind(item: ChatViewItem) {
        clickListener = { _, _ ->
            item.task = null
            observeAlpha(item)
        }
        getListener(TouchListenerHolder::class.java).setOnTouchListener(
            clickListener!!
        )
        observeAlpha(item)
        alphaData?.removeObserver(this)
        alphaData = item.taskOrDefault.alpha
        alphaData?.observeForever(this)
        val chatItem = item.chatItem
        val builder = SpannableStringBuilder()
        ChatTextDecorator.appendName(builder, chatItem, rootView.context)
        ChatTextDecorator.appendTag(builder, chatItem, rootView.context)
        ChatTextDecorator.appendContent(builder, chatItem, rootView.context)
        contentTv.text = builder
        item.task?.fadeTo()
    }

    private fun observeAlpha(item: ChatViewItem) {
        // An unchanged source is not registered again, which keeps a single observation per
        // LiveData.
        if (alphaData == item.taskOrDefault.alpha) {
            return
        }
        alphaData?.removeObserver(this)
        alphaData = item.taskOrDefault.alpha
        alphaData?.observeForever(this)
    }

    override fun onChanged(o: Float?) {
        rootView.alpha = o!!
        // Only an exact 0 invokes the click listener with the row view, and only if one is
        // registered.
        if (o == 0f) {
            getListener(ChatListClickListener::class.java)?.onViewClicked(rootView)
        }
    }
}
