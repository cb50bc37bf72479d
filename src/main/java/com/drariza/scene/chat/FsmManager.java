/*
 * Exposes the ChatEditText styleable under shorter names.
 */
package com.drariza.scene.chat;

/**
 * Styleable of the chat edit text, read from R.
 */
public final class FsmManager {
    /**
     * Pass this array to obtainStyledAttributes; the ints below are indexes into the returned
     * TypedArray, not attribute ids.
     */
    public static final int[] chatEditTextAttrs = R.styleable.ChatEditText;
    public static final int chatEditTextTextSize = R.styleable.ChatEditText_chatTextSize;
    public static final int chatEditTextInputLimit = R.styleable.ChatEditText_chatInputLimit;
    public static final int chatEditTextEditTextColor = R.styleable.ChatEditText_chatEditTextColor;
    public static final int chatEditTextHintTextColor = R.styleable.ChatEditText_chatHintTextColor;
}
