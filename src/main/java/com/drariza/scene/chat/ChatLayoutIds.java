/*
 * Gathers the chat module's layout resource ids in one class.
 */
package com.drariza.scene.chat;

/**
 * Layouts of the chat views, read from R.
 */
public final class ChatLayoutIds {
    public static final int chatEditText = R.layout.chat_edit_text;
    /**
     * Field names do not follow the layout file names (halfInputPanel is chat_half_input_panel),
     * so check the R.layout name before renaming a file.
     */
    public static final int chatInputLimitTextView = R.layout.chat_input_limit_text;
    public static final int chatMessageNotifyView = R.layout.chat_message_notify_view;
    public static final int chat_item = R.layout.chat_item;
    public static final int halfInputPanel = R.layout.chat_half_input_panel;
    public static final int list_refresh_header = R.layout.chat_list_refresh_header;
    public static final int system_message_view = R.layout.chat_system_message_view;
}
