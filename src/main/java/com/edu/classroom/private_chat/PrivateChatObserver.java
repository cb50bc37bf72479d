/*
 * Empty interface that declares no methods of its own.
 */
package com.edu.classroom.private_chat;

public abstract interface PrivateChatObserver {}
