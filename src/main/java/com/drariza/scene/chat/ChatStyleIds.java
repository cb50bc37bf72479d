/*
 * Holds chat style ids; themeId has the same value as ThemeIds.styleId.
 */
package com.drariza.scene.chat;

/**
 * Chat模块资源ID中转类
 */
public final class ChatStyleIds {
    public static final int themeId = 2131820801;

    public static final int inputDialogTheme = R.style.ChatInputDialogTheme;
}
