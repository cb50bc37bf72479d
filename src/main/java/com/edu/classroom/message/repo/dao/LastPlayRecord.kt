/*
 * A room and user pair with its last play position, printed field by field.
 */
package com.edu.classroom.message.repo.dao

data class LastPlayRecord(
    val room_id: String,
    val user_id: String,
    val last_play_position: Int
) {
    override fun toString(): String {
        return "LastPlayRecord(room_id=$room_id, user_id=$user_id, last_play_position=$last_play_position)"
    }
}
