/*
 * Declares Room access to tb_playback_info, keyed by room and user: reactive reads of the saved
 * play position or the whole record, a blocking lookup of rooms whose access time has passed,
 * insert with replacement, a partial update from a LastPlayRecord, and a per-room delete.
 */
package com.edu.classroom.message.repo.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.edu.classroom.message.repo.entity.PlaybackInfoEntity;

import io.reactivex.Completable;
import io.reactivex.Maybe;

import java.util.List;

import org.jetbrains.annotations.NotNull;

@Dao
public abstract interface PlaybackInfoDao {
  @NotNull
  @Query("\n        SELECT last_play_position\n        FROM tb_playback_info\n        WHERE room_id = :roomId AND user_id = :userId ")
  public abstract Maybe<Integer> getLastPlayPosition(@NotNull String roomId,
                                               @NotNull String userId);

  @NotNull
  @Query("\n        SELECT * FROM tb_playback_info\n        WHERE room_id = :roomId AND user_id = :userId ")
  public abstract Maybe<PlaybackInfoEntity> getPlaybackInfo(@NotNull String roomId,
                                                          @NotNull String userId);

  /**
   * Rows with last_access_time 0 or below are never reported, so records with a zero access time
   * are excluded from the cutoff.
   */
  @NotNull
  @Query(value = "\n        SELECT room_id\n        FROM tb_playback_info\n        WHERE last_access_time <= :lastAccessTime AND last_access_time > 0")
  public abstract List<String> findExpiredRoomIds(long lastAccessTime);

  @NotNull
  @Insert(onConflict = OnConflictStrategy.REPLACE)
  public abstract Completable insert(@NotNull PlaybackInfoEntity playbackInfo);

  /**
   * Updates only the columns LastPlayRecord carries, matching rows on room_id and user_id.
   */
  @NotNull
  @Update(entity = PlaybackInfoEntity.class)
  public abstract Completable update(@NotNull LastPlayRecord lastPlayInfo);

  @Query("\n            Delete FROM tb_playback_info\n            WHERE room_id = :roomId\n            ")
  public abstract void deleteByRoom(@NotNull String roomId);
}
