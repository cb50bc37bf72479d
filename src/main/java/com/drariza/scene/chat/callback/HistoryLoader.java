/*
 * Contract that loads chat history after afterSeq for a given user type, reporting completion or
 * failure as an RxJava Completable.
 */
package com.drariza.scene.chat.callback;

import edu.drariza.chat.GetChatHistoryUserType;

import org.jetbrains.annotations.NotNull;

public interface HistoryLoader {
    @NotNull
    io.reactivex.Completable loadHistory(int afterSeq, @NotNull GetChatHistoryUserType type);
}
