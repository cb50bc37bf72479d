/*
 * Switches between the ws channel and priority polling using timed messages on the main looper.
 * Each ws message reaches onWsChannelBounceAlive, which posts a status update. That update cancels
 * the pending ws refresh, restarts the countdown to polling and, if polling is active, posts the
 * shift back to ws. If the countdown expires with no ws message, polling starts, and a ws
 * reconnect is then requested every three minutes until ws traffic returns. Each transition is
 * reported to the DispatchListener; stop() drops pending messages and makes later ones no-ops
 * while stopped.
 */
package com.edu.classroom.channel.channel;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.edu.classroom.base.config.ClassroomConfig;
import com.edu.classroom.base.settings.ClassroomSettingsManager;
import com.edu.classroom.base.utils.DebugToast;
import com.edu.classroom.channel.monitor2.ChannelMonitor;
import com.edu.classroom.channel.monitor2.MonitorLog;

/**
 * 优先通道状态机
 */
public class ChannelDispatcher {

  private DispatchListener listener;

  /**
   * 终止
   */
  private boolean stopped = false;
  /**
   * Set by each ws message before its status update is posted, and cleared by onWsChannelBroken
   * and reset(); checkFirstConnect sees the value from before the current message.
   */
  private boolean wsAlive = false;
  private boolean wsDown = false;

  /**
   * 优先通道是开启(短检测）还是关闭（长检测）
   */
  private volatile boolean priorityActive;
  /**
   * Cleared only when checkWsConnectDuration accepts the connection while wsAlive is already true;
   * reset() sets it back.
   */
  private boolean firstConnect = true;

  /**
   * Message codes for the handler below; the switch only needs them to be distinct.
   */
  private static final int TOKEN_STATUS_UPDATE = 100;
  private static final int TOKEN_SHIFT_TO_SHORT = 800;
  private static final int TOKEN_WS_REFRESH = 400;
  private static final int TOKEN_SHIFT_TO_LONG = 1600;
  private Handler messageHandler = new Handler(Looper.getMainLooper()) {
    @Override
    public void handleMessage(Message msg) {
      if (stopped) {
        return;
      }
      switch (msg.what) {
        case TOKEN_STATUS_UPDATE:
          // A ws message means ws is live again, so the pending reconnect request is dropped and
          // the countdown to polling starts over.
          messageHandler.removeMessages(TOKEN_WS_REFRESH);
          scheduleNextCountDown();
          updateStatusIfNecessary();
          break;
        case TOKEN_SHIFT_TO_SHORT:
          ChannelMonitor.getInstance().startPoll();
          ChannelMonitor.getInstance().logWsDuration();
          DebugToast.INSTANCE.showToast(ClassroomConfig.requireConfig().getContext(), "使用短轮询");
          listener.onChannelDispatchEvent(ChannelDispatchEvent.SwitchPriorityPoll);
          priorityActive = true;
          // Requests a ws reconnect after 180000 ms; TOKEN_WS_REFRESH then reposts itself, so
          // requests repeat every three minutes while polling lasts.
          messageHandler.sendEmptyMessageDelayed(TOKEN_WS_REFRESH, 3 * 60 * 1000);
          break;
        case TOKEN_WS_REFRESH:
          listener.onChannelDispatchEvent(ChannelDispatchEvent.SwitchWsChannel);
          // Removing before reposting keeps at most one refresh queued.
          messageHandler.removeMessages(TOKEN_WS_REFRESH);
          messageHandler.sendEmptyMessageDelayed(TOKEN_WS_REFRESH, 3 * 60 * 1000);
          break;
        case TOKEN_SHIFT_TO_LONG:
          ChannelMonitor.getInstance().logPollDuration();
          ChannelMonitor.getInstance().startWsDuration();
          ChannelMonitor.getInstance().markWsConnectStart();
          // Cleared before the event, so getPriorityActive already reads false when listeners
          // receive StopPriorityPoll.
          priorityActive = false;
          DebugToast.INSTANCE.showToast(ClassroomConfig.requireConfig().getContext(), "使用长连接");
          listener.onChannelDispatchEvent(ChannelDispatchEvent.StopPriorityPoll);
          break;
      }
    }
  };

  ChannelDispatcher(DispatchListener listener) {
    this.listener = listener;
  }

  private void checkFirstConnect() {
    if (!wsAlive) {
      return;
    }
    if (firstConnect) {
      boolean canUseWs = ChannelMonitor.getInstance().checkWsConnectDuration();
      if (canUseWs) {
        firstConnect = false;
      }
    }
  }

  private void updateStatusIfNecessary() {
    MonitorLog.log("ChannelDispatcher", "updateStatusIfNecessary " + this.priorityActive);
    // Only an active poll needs switching back; otherwise the status update has just restarted the
    // countdown.
    if (priorityActive) {
      messageHandler.sendEmptyMessage(TOKEN_SHIFT_TO_LONG);
    }
  }

  public boolean getWsDown() {
    return wsDown;
  }

  boolean getPriorityActive() {
    return priorityActive;
  }

  public boolean getWsAlive() {
    return wsAlive;
  }

  void onWsChannelBroken() {
    this.wsAlive = false;
    this.wsDown = true;
  }

  void onWsChannelBounceAlive() {
    // Runs before wsAlive is set, so on the first ws message after reset() or a break it returns
    // early and firstConnect stays true.
    checkFirstConnect();
    this.wsAlive = true;
    MonitorLog.log("ChannelDispatcher", "onWsChannelBounceAlive");
    this.messageHandler.sendEmptyMessage(TOKEN_STATUS_UPDATE);
  }

  void reset() {
    this.firstConnect = true;
    this.priorityActive = false;
    this.wsAlive = false;
    this.wsDown = false;
  }

  void scheduleNextCountDown() {
    MonitorLog.log("ChannelDispatcher", "scheduleNextCountDown");
    // Reached from outside only when the ws channel starts, so a channel started again after
    // stop() is dispatched again; stop() is followed by reset(), which must leave it stopped.
    this.stopped = false;
    this.messageHandler.removeMessages(TOKEN_SHIFT_TO_SHORT);
    this.messageHandler
        .sendEmptyMessageDelayed(TOKEN_SHIFT_TO_SHORT,
            ClassroomSettingsManager.getClassroomCoreSettings().channelSettings()
                .getSwitchToPollDelayMs());
  }

  public void setWsDown(boolean wsDown) {
    this.wsDown = wsDown;
  }

  public void setWsAlive(boolean wsAlive) {
    this.wsAlive = wsAlive;
  }

  void stop() {
    this.stopped = true;
    // A null token removes every pending message, so no queued transition fires after stop.
    this.messageHandler.removeCallbacksAndMessages(null);
  }
}
