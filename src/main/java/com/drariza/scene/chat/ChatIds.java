/*
 * Gathers the chat module's view ids in one class, one field per R.id entry.
 */
package com.drariza.scene.chat;

/**
 * View ids of the chat layouts, read from R.
 */
public final class ChatIds {
    /**
     * Each field copies its R.id value under the same name, so renaming or removing an id in the
     * layouts breaks compilation here.
     */
    public static final int contentEt = R.id.contentEt;
    public static final int content_tv = R.id.content_tv;
    public static final int editText = R.id.editText;
    public static final int edittextContainer = R.id.edittextContainer;
    public static final int flSendMsg = R.id.flSendMsg;
    public static final int messageText = R.id.messageText;
    public static final int new_message_view = R.id.new_message_view;
    public static final int refresh_loading = R.id.refresh_loading;
    public static final int rv_chat_list = R.id.rv_chat_list;
    public static final int sendBtn = R.id.sendBtn;
    public static final int textView = R.id.textView;
    public static final int touchParent = R.id.touchParent;
    public static final int tv_chat_refresh_header = R.id.tv_chat_refresh_header;
    public static final int tv_system_message = R.id.tv_system_message;
}
