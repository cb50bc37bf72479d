/*
 * Hooks that each poll channel supplies to BasePollChannel: the request to send, the delivery of
 * each message, and whether cursor-based skipping applies.
 */
package com.edu.classroom.channel.channel.poll;

import com.bytedance.retrofit2.mime.TypedInput;
import com.edu.classroom.channel.net.response.PollSchedule;
import com.edu.classroom.channelmanager.message.model.ChannelMessageData;

import io.reactivex.Single;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface PollChannel {

  void onMessage(@Nullable ChannelMessageData message);

  /**
   * When true, non-chat messages are skipped while the schedule cursor is "1".
   */
  boolean needsDedup();

  @NotNull
  Single<TypedInput> requestPoll(@NotNull PollSchedule pollConfig);
}
