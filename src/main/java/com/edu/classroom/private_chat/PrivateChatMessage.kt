/*
 * Holds one private chat record whose equality depends only on id and status. Two messages match
 * even if their sender, receiver or expiry differ.
 */
package com.edu.classroom.private_chat

class PrivateChatMessage(
        val id: String,
        val status: PrivateChatStatus,
        // 有私信权限人的uid
        val senderUid: String,
        val receiverUid: String,
        val inviteExpireTimeMs: Long = -1
) {
    override fun equals(other: Any?): Boolean {
        if (other != null && other is PrivateChatMessage && other.id == id && other.status == status) {
            return true
        }
        return false
    }

    override fun hashCode(): Int {
        // Hashes the same two fields that equals compares, as h*31+s, which keeps equal messages
        // in one hash bucket.
        return id.hashCode() * 31 + status.hashCode()
    }

    override fun toString(): String {
        return "PrivateChatMessage(id=$id, status=$status, senderUid=$senderUid, receiverUid=$receiverUid, inviteExpireTimeMs=$inviteExpireTimeMs)"
    }
}
