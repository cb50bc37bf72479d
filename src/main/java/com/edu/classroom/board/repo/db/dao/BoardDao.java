/*
 * Room DAO for board packets in tb_board: each row carries its room, board, operator and packet id
 * plus a data blob.
 */
package com.edu.classroom.board.repo.db.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.edu.classroom.board.repo.entity.BoardEntity;

import java.util.List;

import org.jetbrains.annotations.NotNull;

@Dao
public interface BoardDao {

  /**
   * Returns one row id per entity; a row that conflicts is replaced rather than rejected.
   */
  @Insert(onConflict = OnConflictStrategy.REPLACE)
  @NotNull
  long[] insertAll(@NotNull List<BoardEntity> boards);

  /**
   * Returns only the data blobs, ordered by packet_id; ids that have no stored row are skipped, so
   * the list can be shorter than packetIds.
   */
  @Query("\n        SELECT data FROM tb_board\n        WHERE room_id = :roomId AND board_id = :boardId\n            AND operator = :operator AND packet_id IN (:packetIds)\n        ORDER BY packet_id")
  @NotNull
  List<byte[]> queryPacketsByIds(@NotNull String roomId, @NotNull String boardId, @NotNull String operator, @NotNull List<Integer> packetIds);

  /**
   * The upper bound is inclusive.
   */
  @Query("\n        SELECT data FROM tb_board\n        WHERE room_id = :roomId AND  board_id = :boardId\n            AND operator = :operator AND packet_id <= :maxPacketId\n        ORDER BY packet_id")
  @NotNull
  List<byte[]> queryPacketsUpTo(@NotNull String roomId, @NotNull String boardId, @NotNull String operator, int maxPacketId);

  /**
   * Clears all boards and operators of one room at once.
   */
  @Query("\n            Delete FROM tb_board\n            WHERE room_id = :roomId\n            ")
  void deleteByRoomId(@NotNull String roomId);
}
