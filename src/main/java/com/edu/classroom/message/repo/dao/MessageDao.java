/*
 * Declares Room queries over tb_message that read the latest message or a page of messages of one
 * type up to a time, read a room's messages within a time window, insert with replacement, and
 * clear a room.
 */
package com.edu.classroom.message.repo.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.edu.classroom.message.repo.entity.MessageEntity;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Dao
public abstract interface MessageDao {
  /**
   * The subquery finds the greatest send_timestamp not after timestamp for this room and type, and
   * the outer query returns a row at that exact time; when no row qualifies the result is null.
   */
  @Nullable
  @Query("\n            SELECT * FROM tb_message\n            WHERE room_id = :roomId AND type = :type AND send_timestamp = (\n                SELECT MAX(send_timestamp) FROM tb_message\n                WHERE room_id = :roomId AND send_timestamp <= :timestamp AND type = :type\n            )")
  public abstract MessageEntity getLatestMessage(@NotNull String roomId,
                                                 @NotNull String type, long timestamp);

  /**
   * Newest first; offset 20 with limit 10 returns the 21st through 30th newest messages at or
   * before timestamp.
   */
  @Nullable
  @Query("\n            SELECT * FROM tb_message\n            WHERE room_id = :roomId AND type = :type AND send_timestamp <= :timestamp \n            ORDER BY send_timestamp DESC\n            LIMIT :limit OFFSET :offset\n            ")
  public abstract List<MessageEntity> getMessagePage(@NotNull String roomId,
                                                     @NotNull String type, long timestamp, int offset, int limit);

  /**
   * REPLACE overwrites any row whose key clashes; the returned array holds one row id per inserted
   * entity.
   */
  @Insert(onConflict = OnConflictStrategy.REPLACE )
  @NotNull
  public abstract long[] insertMessages(@NotNull List<MessageEntity> messageList);

  /**
   * Half-open window, start included and end excluded, so windows [0,100) and [100,200) never
   * repeat a message; rows with an empty user_id are returned along with the given user's own
   * rows.
   */
  @NotNull
  @Query("\n        SELECT * FROM tb_message\n        WHERE room_id = :roomId AND send_timestamp >= :start AND send_timestamp < :end\n            AND (user_id = '' OR user_id = :userId)\n        ORDER BY send_timestamp ")
  public abstract List<MessageEntity> getMessagesInRange(@NotNull String roomId,
                                                         @NotNull String userId, long start, long end);

  @Query("\n            Delete FROM tb_message\n            WHERE room_id = :roomId\n            ")
  public abstract void deleteByRoom(@NotNull String roomId);
}
