/*
 * Polls general messages like GeneralPollChannel, except that the start url is also saved as
 * ChannelSettings' third value and that shared value gates stopping. Requests carry common
 * parameters, and kept messages get the Low channel type, an NTP receive time and source type 1
 * before they go to a PollMessageListener.
 */
package com.edu.classroom.channel.channel.poll;

import android.text.TextUtils;

import com.bytedance.frameworks.baselib.network.http.NetworkParams;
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

import java.util.HashMap;

import org.jetbrains.annotations.NotNull;

/**
 * 未开始时的轮询url存在本地
 */
public class StoredGeneralPollChannel extends BasePollChannel {

  private PollApiService pollApi;
  private PollMessageListener listener;

  public StoredGeneralPollChannel(PollMessageListener listener) {
    this.listener = listener;
    this.pollApi = ClassroomConfig.requireConfig().getNetworkService().getService(PollApiService.class);
  }

  @Override
  public void onMessage(ChannelMessageData message) {
    message.setSourceType(1);
    // This log tag is the same one GeneralPollChannel uses, so the logs do not tell the two apart.
    Logger2.INSTANCE.d("GeneralPollChannel.onMessageReceived()");
    listener.onPollMessage(message);
  }

  @Override
  public boolean needsDedup() {
    return true;
  }

  @NotNull
  @Override
  public Single<TypedInput> requestPoll(@NotNull PollSchedule pollConfig) {
    HashMap<String, String> params = new HashMap<>();
    // Common parameters are added to a fresh map for each request.
    NetworkParams.putCommonParams(params, true);
    return this.pollApi
        .pollGeneralMessages(
            pollUrl,
            pollConfig.getCursor(),
            lastMessageIds,
            TimeUtil2.getCurrentTimeMillis(),
            "audience",
            requestCostMs,
            logId,
            params,
            1,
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
    message.setChannelType(ChannelType.ChannelTypeLowHotsoon);
    message.setReceiveTime(NtpClock.currentTimeMillis());
    message.setTimeUnsynced(!NtpClock.isSynced());
  }

  public void startGeneralPoll(String url) {
    if (TextUtils.isEmpty(url)) {
      return;
    }
    Logger2.INSTANCE.i("GeneralPollChannel.startGeneralPoll()", null);
    // Saved before polling starts; stopGeneralPoll checks this shared value rather than a field of
    // this object.
    ChannelSettings.INSTANCE.setThirdValue(url);
    // A response may later replace pollUrl, while the saved third value keeps the start url.
    this.pollUrl = url;
    this.startPollService();
  }

  public void stopGeneralPoll() {
    // Stops only while the third value is non-empty; if it has been cleared first, the poll thread
    // keeps running.
    if (TextUtils.isEmpty(ChannelSettings.INSTANCE.getThirdValue())) {
      return;
    }
    Logger2.INSTANCE.i("GeneralPollChannel.stopGeneralPoll()", null);
    this.stopPollService();
  }
}
