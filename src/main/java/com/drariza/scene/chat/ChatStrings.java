/*
 * Gathers the chat module's string resource ids.
 */
package com.drariza.scene.chat;

/**
 * Strings of the chat views, read from R.
 */
public final class ChatStrings {
    /**
     * Fields hold resource ids, not text; resolve them through a Context, for example with
     * getString.
     */
    public static final int bannedMessage = R.string.chat_banned_message;
    public static final int charsLengthExceed = R.string.chat_chars_length_exceed;
    public static final int chatInputHint = R.string.chat_input_hint;
    public static final int networkUnavailable = R.string.chat_network_unavailable;
    public static final int system_message_countdown = R.string.chat_system_message_countdown;
}
