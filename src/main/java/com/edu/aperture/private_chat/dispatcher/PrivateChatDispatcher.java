package com.edu.aperture.private_chat.dispatcher;

import com.edu.classroom.private_chat.PrivateChatMessage;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Hands the room's private chat messages to the chat provider that the dispatcher is injected in.
 */
public interface PrivateChatDispatcher {
    void setCallback(Function1<? super PrivateChatMessage, Unit> callback);
}
