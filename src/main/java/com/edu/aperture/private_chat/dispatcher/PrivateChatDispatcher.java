package com.edu.aperture.private_chat.dispatcher;

/**
 * Marker type that the chat providers are injected with.
 */
public interface PrivateChatDispatcher {
}
