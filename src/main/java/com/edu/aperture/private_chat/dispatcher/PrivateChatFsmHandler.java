/*
 * An Fsm value callback holding a package-visible PrivateChatScopeDispatcher field that stays
 * unset until assigned.
 */
package com.edu.aperture.private_chat.dispatcher;

import com.edu.classroom.message.ValueCallback2;

import edu.drariza.common.Fsm;

public final class PrivateChatFsmHandler implements ValueCallback2<Fsm> {
    PrivateChatScopeDispatcher dispatcher;
}
