/*
 * Holds two opaque grey ARGB constants; the first is the darker.
 */
package com.drariza.scene.chat;

/**
 * Default colours (ARGB) of the chat edit text: the text and the input count.
 */
public final class ChatColors {
    public static final int chatEditTextColor = 0xFF333333;
    public static final int chatHintTextColor = 0xFF999999;
}
