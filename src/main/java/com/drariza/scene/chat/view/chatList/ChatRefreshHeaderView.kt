/*
 * Pull-to-refresh header for the chat list, built on the SmartRefreshLayout SimpleComponent.
 * Construction inflates the header layout into this view. Pulling down starts the loading view.
 * When the refresh finishes, the loading view stops and hides, and a retry message appears only on
 * failure.
 */
package com.drariza.scene.chat.view.chatList

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.drariza.scene.base.widget.ButtonLoadingView
import com.drariza.scene.chat.ChatIds
import com.drariza.scene.chat.ChatLayoutIds
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState

class ChatRefreshHeaderView(
    context: Context?,
    attrs: AttributeSet?,
    defStyleAttr: Int
) : com.scwang.smart.refresh.layout.simple.SimpleComponent(context, attrs, defStyleAttr) {

    /**
     * The two-argument form used for XML inflation passes 0 as the default style.
     */
    constructor(
        context: Context?,
        attrs: AttributeSet?
    ) : this(context, attrs, 0)

    private val headerText: TextView

    init {
        val headerView = LayoutInflater.from(context)
            .inflate(ChatLayoutIds.list_refresh_header, this)
        headerText = headerView.findViewById(ChatIds.tv_chat_refresh_header)
    }

    override fun onFinish(layout: RefreshLayout, success: Boolean): Int {
        findViewById<ButtonLoadingView>(ChatIds.refresh_loading).visibility = View.GONE
        findViewById<ButtonLoadingView>(ChatIds.refresh_loading).stop()
        if (!success) {
            headerText.visibility = View.VISIBLE
            // On failure the text tells the user that history failed to load and to pull down to
            // retry.
            headerText.text = "历史消息加载失败 请下拉重试..."
        } else {
            headerText.visibility = View.GONE
        }
        super.onFinish(layout, success)
        // SmartRefreshLayout reads the returned value as the delay in milliseconds before the
        // header closes, so a failure message stays visible for 500 ms.
        return 500
    }

    override fun onStateChanged(
        refreshLayout: RefreshLayout,
        oldState: RefreshState,
        newState: RefreshState
    ) {
        // Any state change hides an earlier failure message, so it lasts only until the next pull
        // begins.
        headerText.visibility = View.GONE
        if (newState == RefreshState.PullDownToRefresh) {
            findViewById<ButtonLoadingView>(ChatIds.refresh_loading).visibility = View.VISIBLE
            findViewById<ButtonLoadingView>(ChatIds.refresh_loading).start()
        }
    }
}
