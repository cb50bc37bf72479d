/*
 * Stores the private chat message callback set through the PrivateChatDispatcher interface; each
 * setCallback call replaces the earlier one.
 */
package com.edu.aperture.private_chat.dispatcher;

import com.edu.classroom.private_chat.PrivateChatMessage;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.i0;

public final class PrivateChatScopeDispatcher implements PrivateChatDispatcher, i0 {
    private Function1<? super PrivateChatMessage, Unit> callback;

    /**
     * Reads the private field for code outside the class body and returns null before setCallback
     * has run.
     */
    public static final Function1 access$getCallback$p(PrivateChatScopeDispatcher dispatcher) {
        return dispatcher.callback;
    }

    @Override
    public void setCallback(Function1<? super PrivateChatMessage, Unit> callback) {
        this.callback = callback;
    }
}
