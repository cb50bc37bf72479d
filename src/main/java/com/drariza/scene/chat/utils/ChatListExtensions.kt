/*
 * Small RecyclerView and String helpers for the chat list.
 */
package com.drariza.scene.chat.utils

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import com.drariza.scene.chat.R

/**
 * Tells on each scroll whether the list is at its bottom (nothing more below).
 */
fun RecyclerView.addOverScrollListener(onScrolledBottom: (Boolean) -> Unit) {
    addOnScrollListener(object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            // canScrollVertically(1) is false when nothing lies below, so true means the list is
            // at its bottom, also when the list is too short to scroll.
            onScrolledBottom(!recyclerView.canScrollVertically(1))
        }
    })
}

/** Whether a chat message is the classroom's legal notice. */
fun String.containsLegalNotice(context: Context): Boolean = contains(context.getString(R.string.im_legal_notice_msg))
