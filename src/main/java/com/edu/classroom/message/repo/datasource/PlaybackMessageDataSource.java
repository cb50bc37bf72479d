/*
 * Declares what a playback message source offers: saving and updating a playback record for a
 * user, fetching channel messages after a time or within a time range, caching chat and board
 * blocks, and a completion step. All but cacheMessages return Rx types that callers must subscribe
 * to.
 */
package com.edu.classroom.message.repo.datasource;

import com.edu.classroom.channelmanager.message.model.ChannelMessageData;
import com.edu.classroom.message.repo.block.BoardInfoBlock;
import com.edu.classroom.message.repo.block.ChatInfoBlock;
import com.edu.classroom.message.repo.entity.PlaybackInfoEntity;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public interface PlaybackMessageDataSource {
  @NotNull
  Completable onComplete();

  @NotNull
  Completable savePlaybackInfo(@NotNull PlaybackInfoEntity playbackInfo,
                     @NotNull String userId);

  @NotNull
  Completable updatePlaybackInfo(@NotNull PlaybackInfoEntity playbackInfo,
                       @NotNull String userId);

  @NotNull
  Single<List<ChannelMessageData>> fetchMessagesSince(long timestamp);

  @NotNull
  Single<List<ChannelMessageData>> fetchMessagesInRange(long start, long end);

  /**
   * Returns nothing, so callers get no completion or error signal from this call.
   */
  void cacheMessages(@NotNull List<ChatInfoBlock> chatInfoBlocks,
                     @NotNull List<BoardInfoBlock> boardInfoBlocks);
}
