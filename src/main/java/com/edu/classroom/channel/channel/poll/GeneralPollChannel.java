/*
 * General-message poll channel: startGeneralPoll points the shared loop at a given url, and each
 * request adds common network parameters. Kept messages get the Low channel type, an NTP receive
 * time and source type 1, then go to a PollMessageListener.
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

public class GeneralPollChannel extends BasePollChannel {

  /**
   * Holds the url given to startGeneralPoll. stopGeneralPoll runs only after a non-empty url was
   * set, and the field stays set after stopping even if a response has moved pollUrl.
   */
  private String generalUrl = "";
  private PollApiService pollApi;
  private PollMessageListener listener;

  public GeneralPollChannel(PollMessageListener listener) {
    this.listener = listener;
    this.pollApi = ClassroomConfig.requireConfig().getNetworkService().getService(PollApiService.class);
  }

  @Override
  public void onMessage(ChannelMessageData message) {
    // Runs on the poll thread, so the listener is called there.
    message.setSourceType(1);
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
    // A fresh map is filled with the common parameters for each request.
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
    // The receive time comes from the NTP clock, and the unsynced flag records whether that clock
    // had synced.
    message.setTimeUnsynced(!NtpClock.isSynced());
  }

  public void startGeneralPoll(String url) {
    if (TextUtils.isEmpty(url)) {
      return;
    }
    Logger2.INSTANCE.i("GeneralPollChannel.startGeneralPoll()", null);
    this.generalUrl = url;
    // pollUrl starts as this url, but a response can replace it.
    this.pollUrl = url;
    this.startPollService();
  }

  public void stopGeneralPoll() {
    if (TextUtils.isEmpty(generalUrl)) {
      return;
    }
    Logger2.INSTANCE.i("GeneralPollChannel.stopGeneralPoll()", null);
    this.stopPollService();
  }
}
