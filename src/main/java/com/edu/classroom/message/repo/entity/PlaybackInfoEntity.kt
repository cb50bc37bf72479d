/*
 * A Room table row keyed by room and user together, holding the room-wide and own message URLs,
 * their download flags, last access time and last play position; sessionTime is kept in memory
 * only.
 */
package com.edu.classroom.message.repo.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore

@Entity(
    tableName = "tb_playback_info",
    primaryKeys = ["room_id", "user_id"]
)
class PlaybackInfoEntity(
    @ColumnInfo(name = "room_id")
    val roomId: String,
    @ColumnInfo(name = "user_id")
    val userId: String,
    @ColumnInfo(name = "room_message_url")
    var roomMessageUrl: String,
    @ColumnInfo(name = "self_message_url")
    var selfMessageUrl: String
) {
    /**
     * Properties in the body are still Room columns and start at zero or false until they are set.
     */
    @ColumnInfo(name = "last_access_time")
    var lastAccessTime = 0L
    @ColumnInfo(name = "last_play_position")
    var lastPlayPosition = 0
    @ColumnInfo(name = "room_message_downloaded")
    var roomMessageDownloaded = false
    @ColumnInfo(name = "self_message_downloaded")
    var selfMessageDownloaded = false

    @Ignore
    var sessionTime = 0L

    /**
     * Equality and hash use only the key and the two URLs, so rows that differ in flags, times or
     * position count as equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // An is-check here, unlike MessageEntity, also accepts subclasses.
        if (other !is PlaybackInfoEntity) return false

        return roomId == other.roomId
                && userId == other.userId
                && roomMessageUrl == other.roomMessageUrl
                && selfMessageUrl == other.selfMessageUrl
    }

    override fun hashCode(): Int {
        var result = roomId.hashCode()
        result = 31 * result + userId.hashCode()
        result = 31 * result + roomMessageUrl.hashCode()
        result = 31 * result + selfMessageUrl.hashCode()
        return result
    }

    override fun toString(): String {
        return "PlaybackInfoEntity(roomId=$roomId, userId=$userId, roomMessageUrl=$roomMessageUrl, selfMessageUrl=$selfMessageUrl)"
    }
}
