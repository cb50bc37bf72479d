/*
 * Shared polling loop for poll channels: a HandlerThread runs each poll, and subclasses supply the
 * request, message tagging and delivery. startPollService creates the thread and queues the first
 * poll after the current fetch interval. Each poll decodes its response with ChannelSettings'
 * decoder, posts each kept message back to the poll thread for onMessage, and queues the next poll
 * on success and on failure. Values taken from one response (last message ids, request cost, log
 * id, cursor and interval) go out with the next request. stopPollService disposes the current
 * subscription and ends the thread.
 */
package com.edu.classroom.channel.channel.poll;

import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;

import com.bytedance.common.utility.collection.b;
import com.edu.classroom.base.config.ClassroomConfig;
import com.edu.classroom.base.utils.DebugToast;
import com.edu.classroom.channel.channel.ChannelSettings;
import com.edu.classroom.channel.net.response.EvStatusInfo;
import com.edu.classroom.channel.net.response.VigoPollResponse;
import com.edu.classroom.channel.net.response.PollSchedule;
import com.edu.classroom.channelmanager.Logger2;
import com.edu.classroom.channelmanager.message.model.ChannelMessageData;
import com.edu.classroom.channel.monitor2.BuildVersion;

import io.reactivex.disposables.Disposable;

import java.util.List;

/**
 * 统一长轮询和短轮询
 */
public abstract class BasePollChannel implements PollChannel {

  protected final String channelName = this.getClass().getSimpleName();
  protected String pollUrl;

  private HandlerThread pollThread;
  private Handler pollHandler;
  /**
   * Replaced by a response's schedule when one is present and reset to defaults by
   * stopPollService; its fetch interval spaces the polls and its cursor goes out with each
   * request.
   */
  private PollSchedule pollConfig = new PollSchedule();
  /**
   * Comma-joined ids from the last successful response, sent with the next request; empty after a
   * failure.
   */
  String lastMessageIds;
  /**
   * Time from the previous request's start to the handling of its response, or -1 after a failure;
   * sent with the next request.
   */
  long requestCostMs;
  String logId;
  private Disposable pollSubscription;

  private void handlePollResponse(long startTime, VigoPollResponse response) throws Exception {
    if (response.getEvExtra() != null) {
      EvStatusInfo statusInfo = response.getEvExtra();
      // With status code 1 and a non-empty new url, later polls go to that url; the current
      // response is still handled as usual.
      if (statusInfo != null && statusInfo.getEvStatusCode() == 1 && !TextUtils
          .isEmpty(statusInfo.getNewUrl())) {
        this.pollUrl = statusInfo.getNewUrl();
      }
    }
    if (response.isSuccess()) {
      List<ChannelMessageData> messageList = response.getMessages();
      if (!b.a(messageList)) {
        if (messageList.size() > 0) {
          // The last element of a non-empty list goes to onLatestMessage before any message is
          // posted.
          this.onLatestMessage(messageList.get(messageList.size() - 1));
        }
        for (ChannelMessageData message : messageList) {
          if (message == null || this.shouldSkip(message)) {
            continue;
          }
          this.prepareMessage(message);
          // Posting to the poll thread delivers messages to onMessage in list order.
          pollHandler.sendMessage(Message.obtain(pollHandler, 2046, message));
        }
      }
      // Ids of the whole list are saved, skipped messages included: ids 5 and 6 give "5,6,".
      this.lastMessageIds = this.joinMessageIds(messageList);
      if (response.getPollSchedule() != null) {
        this.pollConfig = response.getPollSchedule();
      }
    }
    // A response that is not a success keeps the current schedule and polls again, as a failed
    // request does.
    this.schedulePoll();
    this.requestCostMs = System.currentTimeMillis() - startTime;
    this.logId = response.getInternalExt();
  }

  private void onPollError(Throwable e) throws Exception {
    Bundle bundle = new Bundle();
    bundle.putString("pollUrl", this.pollUrl);
    Logger2.INSTANCE.e("BaseChannelImpl.pollMessage failed", e, bundle);
    DebugToast.INSTANCE.showToast(ClassroomConfig.requireConfig().getContext(), "轮询通道接口请求失败[" + channelName + "]");
    // 短轮询接口执行失败后，应该继续去执行轮询的
    this.schedulePoll();
    // The next request carries these reset values instead of values taken from a response.
    this.requestCostMs = -1;
    this.logId = null;
    this.lastMessageIds = "";
  }

  /**
   * The request is built from fields saved after the previous response; startTime lets
   * handlePollResponse measure this request's cost.
   */
  private void doPoll() {
    final long startTime = System.currentTimeMillis();
    pollSubscription = this.requestPoll(pollConfig)
        .map(rawBody -> {
          return ChannelSettings.INSTANCE.getDecoder().decode(rawBody);
        })
        .subscribe(
            responseBody ->
                this.handlePollResponse(startTime, responseBody),
            throwable ->
                this.onPollError(throwable)
        );
  }

  protected void prepareMessage(ChannelMessageData message) {
  }

  /**
   * 最新消息
   */
  protected void onLatestMessage(ChannelMessageData message) {
  }

  private void schedulePoll() {
    // Requires pollHandler from startPollService; the delay is read from the current schedule at
    // each call.
    pollHandler.sendEmptyMessageDelayed(1024, pollConfig.getFetchInterval());
  }

  private Boolean shouldSkip(ChannelMessageData message) {
    // Chat messages are never skipped; other messages are skipped only when needsDedup is true and
    // the cursor is exactly "1".
    if (pollConfig == null) {
      return false;
    }
    if ("chat".equals(message.getMsgType())) {
      return false;
    }
    if (!this.needsDedup()) {
      return false;
    }
    return "1".equals(pollConfig.getCursor());
  }

  private String joinMessageIds(List<ChannelMessageData> messages) {
    if (b.a(messages)) {
      return "";
    }
    StringBuilder ids = new StringBuilder();
    for (ChannelMessageData message : messages) {
      ids.append(message.getMsgId());
      ids.append(",");
    }
    return ids.toString();
  }

  /**
   * 开启轮询
   */
  public void startPollService() {
    Logger2.INSTANCE.d("BaseChannelImpl.startPollService");
    pollThread = new HandlerThread(BasePollChannel.class.getSimpleName());
    pollThread.start();
    pollHandler = new Handler(pollThread.getLooper()) {
      @Override
      public void handleMessage(Message msg) {
        switch (msg.what) {
          case 1024:
            // Dropping any other queued poll code first means repeated schedulePoll calls cause
            // only one poll.
            pollHandler.removeMessages(1024);
            doPoll();
            break;
          case 2046:
            ChannelMessageData data = (ChannelMessageData) msg.obj;
            onMessage(data);
            break;
        }
      }
    };
    // The first poll waits one fetch interval of the current schedule rather than running at once.
    this.schedulePoll();
  }

  /**
   * 停止轮询
   */
  public void stopPollService() {
    Logger2.INSTANCE.d("BaseChannelImpl.stopPollService");
    if (pollSubscription != null) {
      pollSubscription.dispose();
    }
    pollConfig = new PollSchedule();
    if (pollThread == null) {
      return;
    }
    // quitSafely, available from API 18, still handles messages that are already due, while quit
    // drops everything pending.
    if (BuildVersion.isJellyBeanMr2OrLater()) {
      pollThread.quitSafely();
    } else {
      pollThread.quit();
    }
  }
}
