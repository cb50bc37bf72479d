/*
 * Callback that receives the non-null View that was clicked.
 */
package com.drariza.scene.chat.view.chatList;

import android.view.View;

import org.jetbrains.annotations.NotNull;

public interface ChatListClickListener {
    void onViewClicked(@NotNull View view);
}
