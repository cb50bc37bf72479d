/*
 * A Room table row for one channel message, keyed by msg_id, with the raw payload bytes stored in
 * a BLOB column.
 */
package com.edu.classroom.message.repo.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(
    tableName = "tb_message"
)
class MessageEntity(
    @PrimaryKey
    @ColumnInfo(name = "msg_id")
    val msgId: Long,
    val type: String,
    @ColumnInfo(name = "send_timestamp")
    val sendTimestamp: Long,
    @ColumnInfo(name = "room_id")
    val roomId: String,
    @ColumnInfo(typeAffinity = ColumnInfo.BLOB)
    val payload: ByteArray,
    @ColumnInfo(name = "user_id")
    var userId: String? = ""
) {

    /**
     * Compares every field except payload, so two rows that differ only in payload bytes are
     * equal; the exact runtime class must also match.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as MessageEntity

        if (msgId != other.msgId) return false
        if (type != other.type) return false
        if (sendTimestamp != other.sendTimestamp) return false
        if (roomId != other.roomId) return false
        if (userId != other.userId) return false

        return true
    }

    /**
     * Uses the same fields as equals, with a null userId hashing to 0, so entities that are equal
     * also hash alike.
     */
    override fun hashCode(): Int {
        var result = msgId.hashCode()
        result = 31 * result + type.hashCode()
        result = 31 * result + sendTimestamp.hashCode()
        result = 31 * result + roomId.hashCode()
        result = 31 * result + (userId?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        // Prints payload by its byte contents, not by array identity.
        return "MessageEntity(id=$msgId, type=$type, sendTimestamp=$sendTimestamp, roomId=$roomId, payload=${payload.contentToString()}, userId=$userId)"
    }
}
