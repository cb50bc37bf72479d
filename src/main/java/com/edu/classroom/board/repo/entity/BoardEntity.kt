/*
 * Room row for one board packet in tb_board. board_id, packet_id and operator form the composite
 * primary key, room_id is stored beside them, and the packet bytes sit in a BLOB column.
 */
package com.edu.classroom.board.repo.entity

import androidx.room.ColumnInfo
import androidx.room.Entity

@Entity(tableName = "tb_board", primaryKeys = ["board_id", "packet_id", "operator"])
data class BoardEntity(
    @ColumnInfo(name = "room_id")
    val roomId: String,
    @ColumnInfo(name = "board_id")
    val boardId: String,
    @ColumnInfo(name = "packet_id")
    val packetId: Int,
    @ColumnInfo(name = "operator")
    val operator: String,
    @ColumnInfo(name = "data", typeAffinity = ColumnInfo.BLOB)
    val data: ByteArray
) {

    // data 不参与比较
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as BoardEntity
        // ByteArray compares only by identity, so data is left out and two rows with the same four
        // keys are equal whatever their bytes.
        return roomId == other.roomId &&
                boardId == other.boardId &&
                packetId == other.packetId &&
                operator == other.operator
    }

    override fun hashCode(): Int {
        // Hashes the same four fields as equals, so entities that are equal always hash alike.
        var result = roomId.hashCode()
        result = 31 * result + boardId.hashCode()
        result = 31 * result + packetId
        result = 31 * result + operator.hashCode()
        return result
    }
}
