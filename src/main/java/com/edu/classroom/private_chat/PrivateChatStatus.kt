/*
 * The three private chat states: closed, open, or an invite still valid.
 */
package com.edu.classroom.private_chat

enum class PrivateChatStatus {
    /**
     * 未建立
     */
    Close,

    /**
     * 已建立
     */
    Open,

    /**
     * 进行中（邀请有效期）
     */
    InProgress
}
