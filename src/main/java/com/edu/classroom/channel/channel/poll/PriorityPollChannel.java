/*
 * Priority poll channel that polls the url stored as ChannelSettings' first value, without common
 * parameters. Kept messages get the High channel type, an NTP receive time, source type 4 and the
 * poll channel type name, then go to a PriorityMessageListener, which in PriorityChannelManager is
 * the manager itself.
 */
package com.edu.classroom.channel.channel.poll;

import android.text.TextUtils;

import com.bytedance.retrofit2.mime.TypedInput;
import com.edu.classroom.base.config.ClassroomConfig;
import com.edu.classroom.base.ntp.NtpClock;
import com.edu.classroom.channel.channel.ChannelSettings;
import com.edu.classroom.channel.net.PollApiService;
import com.edu.classroom.channel.net.response.PollSchedule;
import com.edu.classroom.channelmanager.Logger2;
import com.edu.classroom.channelmanager.message.model.ChannelMessageData;
import com.edu.classroom.channel.monitor2.TimeUtil2;

import edu.drariza.channel.ChannelType;

import io.reactivex.Single;

import org.jetbrains.annotations.NotNull;

/**
 * 优先短轮询
 */
public class PriorityPollChannel extends BasePollChannel {

  private PollApiService pollApi;
  private PriorityMessageListener listener;

  public PriorityPollChannel(PriorityMessageListener listener) {
    this.listener = listener;
    this.pollApi = ClassroomConfig.requireConfig().getNetworkService().getService(PollApiService.class);
  }

  @Override
  public void onMessage(ChannelMessageData message) {
    message.setSourceType(4);
    message.setChannelTypeName("channel_type_poll");
    Logger2.INSTANCE.d(">>>PriorityPollChannel.onMessageReceived()");
    // The manager marks ws as broken for every message passed here, before it checks for
    // duplicates.
    listener.onPriorityMessage(message);
  }

  @Override
  public boolean needsDedup() {
    return true;
  }

  @NotNull
  @Override
  public Single<TypedInput> requestPoll(@NotNull PollSchedule pollConfig) {
    // Unlike the general channels, this request sends no common parameter map.
    return this.pollApi
        .pollEmergentMessages(
            pollUrl,
            pollConfig.getCursor(),
            lastMessageIds,
            TimeUtil2.getCurrentTimeMillis(),
            "audience",
            requestCostMs,
            logId,
            ChannelSettings.INSTANCE.getDecoder().getFormat()
        );
  }

  @Override
  protected void onLatestMessage(ChannelMessageData message) {
  }

  @Override
  protected void prepareMessage(ChannelMessageData message) {
    if (message == null) {
      return;
    }
    message.setChannelType(ChannelType.ChannelTypeHighHotsoon);
    message.setReceiveTime(NtpClock.currentTimeMillis());
    // The flag is true when the NTP clock had not synced at receive time.
    message.setTimeUnsynced(!NtpClock.isSynced());
  }

  /**
   * 启动优先短轮询
   */
  public void startPriorityPoll() {
    ChannelSettings channelSettings = ChannelSettings.INSTANCE;
    // An empty first value starts nothing, so no thread is created.
    if (TextUtils.isEmpty(channelSettings.getFirstValue())) {
      return;
    }
    Logger2.INSTANCE.d("PriorityPollChannel.startPriorityPoll()");
    this.pollUrl = channelSettings.getFirstValue();
    this.startPollService();
  }

  /**
   * 停止优先短轮询
   */
  public void stopPriorityPoll() {
    // This gate reads the shared first value at call time, so stopping depends on that value still
    // being set, not on whether start ran.
    if (TextUtils.isEmpty(ChannelSettings.INSTANCE.getFirstValue())) {
      return;
    }
    Logger2.INSTANCE.d("PriorityPollChannel.stopPriorityPoll()");
    this.stopPollService();
  }
}
