/*
 * Puts a ws channel and a priority poll channel behind one message listener. startPriorityService
 * stores the poll url and ws token in ChannelSettings, then starts ws with the dispatcher
 * countdown when ws is usable, or starts the priority poll directly otherwise. ChannelDispatcher
 * drives switches through onChannelDispatchEvent, which starts, stops or reconnects channels and
 * forwards the event outward. Messages from both channels are deduplicated by id against a bounded
 * set of recent ids before reaching the ChannelMessageListener, and every ws message also counts
 * as proof that ws is alive.
 */
package com.edu.classroom.channel.channel;

import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;

import com.bytedance.common.utility.p;
import com.edu.classroom.base.config.ClassroomConfig;
import com.edu.classroom.channel.channel.poll.PriorityMessageListener;
import com.edu.classroom.channel.channel.poll.PriorityPollChannel;
import com.edu.classroom.channel.channel.ws.WsMessageListener;
import com.edu.classroom.channel.channel.ws.WsServiceChannel;
import com.edu.classroom.channelmanager.Logger2;
import com.edu.classroom.channelmanager.message.model.ChannelMessageData;
import com.edu.classroom.channel.monitor2.ChannelMonitor;

import java.util.Comparator;
import java.util.concurrent.ConcurrentSkipListSet;

import org.jetbrains.annotations.NotNull;

public class PriorityChannelManager implements WsMessageListener, PriorityMessageListener,
    DispatchListener {

  private ChannelDispatcher dispatcher;
  private PriorityPollChannel priorityPoll;
  private WsServiceChannel wsChannel;
  private ChannelMessageListener messageListener;
  private DispatchListener dispatchListener;

  /**
   * 对所有的通道消息根据messageId去重
   * 去重的目的：同一条消息有可能从长轮询和短轮询或者是长连接中同时获取
   */
  private ConcurrentSkipListSet<Long> sortedMessageIds = new ConcurrentSkipListSet<>
      (new MessageIdComparator());

  /**
   * Orders ids ascending, so the set's first element is the smallest id, which is the one
   * recordMessage evicts.
   */
  public static class MessageIdComparator implements Comparator<Long> {

    @Override
    public int compare(Long o1, Long o2) {
      return o1.equals(o2) ? 0 : (o1 - o2 > 0 ? 1 : -1);
    }
  }

  /**
   * The dispatcher reports transitions back to this manager and ChannelMonitor receives the same
   * dispatcher; no poll channel exists until polling starts.
   */
  public PriorityChannelManager(Application application,
      DispatchListener dispatchListener, ChannelMessageListener messageListener) {
    this.messageListener = messageListener;
    this.dispatchListener = dispatchListener;
    dispatcher = new ChannelDispatcher(this);
    wsChannel = new WsServiceChannel(application, this);
    ChannelMonitor.getInstance().setChannel(dispatcher);
  }

  private void recordMessage(ChannelMessageData data) {
    if (data == null) {
      return;
    }
    // Caps the set at 200 ids: at 200 the smallest is evicted before the add, so the size stays at
    // 200.
    if (sortedMessageIds.size() >= 200) {
      //该顺序下最新的消息在队尾，最旧的消息在队头
      sortedMessageIds.pollFirst();
    }
    sortedMessageIds.add(data.getMsgId());
  }

  private void clearStatus() {
    Logger2.INSTANCE.d("PriorityChannelManager.clearStatus");
    dispatcher.reset();
  }

  private boolean isDuplicate(ChannelMessageData message) {
    // Linear scan over up to 200 ids, each unboxed and compared with the message id.
    for (Long id : sortedMessageIds) {
      if (id == message.getMsgId()) {
        return true;
      }
    }
    return false;
  }

  /**
   * Both conditions must hold and are read again on each call, so a change to the stored second
   * value or to the ws setting applies at the next reconnect.
   */
  private boolean canUseWsChannel() {
    //tips => 判断能否使用长连接。使用长连接需要客户端云控开关+服务器下发url参数
    return !p.f(ChannelSettings.INSTANCE.getSecondValue()) && ClassroomConfig
        .requireConfig().getSettings().getWsChannelEnabled().invoke();
  }

  /**
   * 获取Ws token
   */
  private String extractWsToken() {
    // Returns the text after the first '=', so "a=b=c" gives "b=c"; with no '=' indexOf is -1, so
    // the whole string is returned.
    String desc = ChannelSettings.INSTANCE.getSecondValue();
    if (p.f(desc)) {
      return "undefined";
    }
    return desc.substring(desc.indexOf("=") + 1);
  }

  private void startPriorPollService(boolean isStart) {
    Bundle bundle = new Bundle();
    bundle.putString("shouldClearStatus", String.valueOf(isStart));
    bundle.putString("pollUrl", ChannelSettings.INSTANCE.getFirstValue());
    Logger2.INSTANCE.i("PriorityChannelManager.startPollService", bundle);
    // Any running poll is stopped first, so at most one PriorityPollChannel polls; an empty poll
    // url then leaves none running.
    if (priorityPoll != null) {
      priorityPoll.stopPriorityPoll();
      priorityPoll = null;
    }
    if (TextUtils.isEmpty(ChannelSettings.INSTANCE.getFirstValue())) {
      Logger2.INSTANCE.i("PriorityChannelManager.startPollService() null", null);
      return;
    }
    priorityPoll = new PriorityPollChannel(this);
    priorityPoll.startPriorityPoll();
    ChannelMonitor.getInstance().startPoll();
  }

  private void startWsChannelService() {
    Bundle bundle = new Bundle();
    bundle.putString("frontierUrl", ChannelSettings.INSTANCE.getSecondValue());
    Logger2.INSTANCE.i("PriorityChannelManager.startWsChannelService", bundle);
    wsChannel.startWsChannel();
    // Clears the stopped flag and arms the switch-to-poll countdown; clearStatus then resets the
    // flags without touching that pending message.
    dispatcher.scheduleNextCountDown();
    this.clearStatus();
  }

  private void stopPriorPollService() {
    if (priorityPoll == null) {
      return;
    }
    Logger2.INSTANCE.i("PriorityChannelManager.stopPriorPollService", null);
    priorityPoll.stopPriorityPoll();
  }

  private void stopWsChannelService() {
    Logger2.INSTANCE.i("PriorityChannelManager.stopWsChannelService", null);
    // Stopping the dispatcher first keeps queued transitions from firing during teardown, and
    // priorityActive is read here before clearStatus resets it to false.
    dispatcher.stop();
    if (dispatcher.getPriorityActive()) {
      ChannelMonitor.getInstance().logPollDuration();
    } else {
      ChannelMonitor.getInstance().logWsDuration();
    }
    // The ws setting is read again here, not remembered from start, so ws is closed only if the
    // setting is on now.
    if (ClassroomConfig.requireConfig().getSettings().getWsChannelEnabled().invoke()) {
      wsChannel.closeWsChannel();
    }
    this.clearStatus();
  }

  @Override
  public void onChannelDispatchEvent(@NotNull ChannelDispatchEvent dispatchEvent) {
    Bundle bundle = new Bundle();
    bundle.putString("dispatchEvent", dispatchEvent.toString());
    Logger2.INSTANCE.i("PriorityChannelManager.onChannelDispatchEvent", bundle);
    switch (dispatchEvent) {
      // 长轮询：短轮询开关事件
      case SwitchPriorityPoll:
        this.startPriorPollService(false);
        break;
      // 长连接：开关事件
      case SwitchWsChannel:
        this.reconnectWsChannel();
        break;
      case StopPriorityPoll:
        this.stopPriorPollService();
        break;
    }
    // Each event reaches the outer listener after the local handling above.
    if (dispatchListener != null) {
      dispatchListener.onChannelDispatchEvent(dispatchEvent);
    }
  }

  @Override
  public void onMessage(@NotNull ChannelMessageData message) {
    Logger2.INSTANCE.d("PriorityChannelManager.onWsChannelMessageReceived");
    // Any ws message, duplicate or not, marks ws alive and restarts the dispatcher countdown.
    dispatcher.onWsChannelBounceAlive();
    if (isDuplicate(message)) {
      Logger2.INSTANCE.d("PriorityChannelManager.onWsChannelMessageReceived sameMessage");
      return;
    }
    if (messageListener != null) {
      messageListener.onWsMessage(message);
    }
    // Recorded after delivery, so the same id arriving later from the other channel is dropped.
    recordMessage(message);
  }

  @Override
  public void onPriorityMessage(@NotNull ChannelMessageData message) {
    Logger2.INSTANCE.d("PriorityChannelManager.onPriorityPollMessageReceived");
    // Every priority poll message, duplicates included, marks ws as down and not alive.
    dispatcher.onWsChannelBroken();
    if (isDuplicate(message)) {
      Logger2.INSTANCE.d("PriorityChannelManager.onPriorityPollMessageReceived sameMessage");
      return;
    }
    if (messageListener != null) {
      messageListener.onWsMessage(message);
    }
    recordMessage(message);
  }

  @Override
  public void onConnectStatus(int status) {
    Logger2.INSTANCE.d(
        "PriorityChannelManager.onWsChannelConnectStateReceive state=" + status);
    if (messageListener != null) {
      messageListener.onConnectStateChanged(status);
    }
  }

  /**
   * 重建long connect
   */
  public void reconnectWsChannel() {
    if (this.canUseWsChannel()) {
      wsChannel.reconnectWsChannel();
    } else {
      Logger2.INSTANCE.i("PriorityChannelManager.reconnectWschannel() unavailable", null);
    }
  }

  /**
   * 启动ws和poll长轮询
   */
  public void startPriorityService(String wsToken, String pollUrl) {
    Logger2.INSTANCE.d("PriorityChannelManager.startPriorService");
    // Stored first, because extractWsToken, canUseWsChannel and both start paths read these values
    // from ChannelSettings.
    ChannelSettings.INSTANCE.setFirstValue(pollUrl);
    ChannelSettings.INSTANCE.setSecondValue(wsToken);
    ChannelMonitor.getInstance().setRoomId(extractWsToken());
    if (this.canUseWsChannel()) {
      startWsChannelService();
    } else {
      startPriorPollService(true);
    }
  }

  /**
   * 停止ws和poll的长轮询
   */
  public void stopPriorityChannel() {
    Logger2.INSTANCE.i("PriorityChannelManager.stopPriorityChannel", null);
    this.stopWsChannelService();
    // The poll is stopped but priorityPoll is kept; the next start stops it again before replacing
    // it.
    this.stopPriorPollService();
  }
}
