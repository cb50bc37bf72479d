/*
 * Registration contract for chat message listeners. A listener is added together with a
 * ChatItemFilter and an optional Operator subclass, and is removed by passing the listener alone.
 */
package com.drariza.scene.chat.callback;

import com.edu.classroom.im.api.ChatItemFilter;
import com.edu.classroom.im.api.OperatorListener;
import com.edu.classroom.im.api.Operator;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 聊天区消息监听注册接口，用于注册或取消注册消息监听
 */
public interface MessageListenerRegistry {
    /**
     * 注册监听
     */
    void registerListener(@Nullable Class<? extends Operator> type, @NotNull ChatItemFilter filter, @NotNull OperatorListener listener);
    void unregisterListener(@NotNull OperatorListener listener);
}
