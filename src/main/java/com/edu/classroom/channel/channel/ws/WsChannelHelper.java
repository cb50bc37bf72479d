/*
 * Builds and drives the single frontier websocket connection for channel id 2206 through
 * WsChannelAgent. openWsChannel and reconnectWsChannel turn a frontier URL into a WsRequest and
 * then connect. The request is filled with identity, auth token and account values from
 * ClassroomConfig and AuthorizationManager. closeWsChannel disconnects the same id, listeners are
 * added and removed on that id, and initWsChannel hands the Application to the agent. One eager
 * shared instance is reached through getInstance, and every agent call uses the same channel id,
 * so the helper keeps no connection state of its own.
 */
package com.edu.classroom.channel.channel.ws;

import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.bytedance.common.utility.p;
import com.edu.classroom.base.appproperty.AppProperty;
import com.edu.classroom.base.authorization.AuthorizationManager;
import com.edu.classroom.base.authorization.Token;
import com.edu.classroom.base.config.ClassroomConfig;
import com.edu.classroom.channelmanager.Logger2;
import com.edu.classroom.channel.monitor2.ChannelMonitor;
import com.edu.classroom.wsagent.WsChannelAgent;
import com.edu.classroom.wsagent.WsRequest;
import com.edu.classroom.wsagent.api.WsChannelListener;

import java.util.ArrayList;
import java.util.List;

public class WsChannelHelper {

  /**
   * Created once at class load and returned by getInstance.
   */
  private final static WsChannelHelper instance = new WsChannelHelper();

  /**
   * Returns everything after the first '=', so "a?b=c" gives "c" and "a?x=1&y=2" gives "1&y=2".
   * Only called once buildWsRequest has checked that an '=' exists.
   */
  private String getGroupId(@NonNull String frontierUrl) {
    return frontierUrl.substring(frontierUrl.indexOf('=') + 1);
  }

  /**
   * Logs the URL as an error and returns null unless the URL contains both '?' and '=', so callers
   * must check for null. The only connect URL is the text before the first '?': "a?b=c" yields
   * urls ["a"] and group_id "c". A missing authorization token is sent as an empty
   * classroom_token.
   */
  private WsRequest buildWsRequest(@NonNull String frontierUrl) {
    List<String> domains = new ArrayList<>();
    int queryPos = frontierUrl.indexOf('?');
    int paramPos = frontierUrl.indexOf('=');
    if (queryPos > -1 && paramPos > -1) {
      domains.add(frontierUrl.substring(0, queryPos));

      AppProperty appProperty = ClassroomConfig.requireConfig().getAppProperty();
      String language =  ClassroomConfig.requireConfig().getLanguage();
      Token token = AuthorizationManager.Companion.inst().token();
      String authToken = token == null ? "" : token.getToken();

      WsRequest.Builder builder = WsRequest.Builder.create(2206);
      builder.setAppId(getAppId());
      builder.setAppKey(getAppKey());
      builder.setAid(appProperty.getAid());
      builder.setFpid(appProperty.getFPID());
      builder.setDeviceId(appProperty.getDeviceId().invoke());
      builder.setInstallId(appProperty.getInstallId().invoke());
      builder.setAppVersion(appProperty.getAppVersion());
      builder.putExtra("classroom_token", authToken);
      builder.setUrls(domains);
      builder.putParam("group_id", getGroupId(frontierUrl));
      builder.putParam("ttnet_delay_reconnect", "0");
      builder.putParam("sid", ClassroomConfig.requireConfig().getAccountInfo().getSessionKey().invoke());
      builder.putParam("token", language);
      builder.putParam("room_id", ClassroomConfig.requireConfig().getAppName());
      builder.putParam("user_id", ClassroomConfig.requireConfig().getAccountInfo().getUserId().invoke());

      return builder.build();
    } else {
      Bundle args = new Bundle();
      args.putString("frontierUrl", frontierUrl);
      Logger2.INSTANCE.e("WsChannelHelper.buildWsRequest invalid url", null, args);
      return null;
    }
  }

  private static String getAppKey() {
    return ClassroomConfig.requireConfig().getAppProperty().getAppKey();
  }

  private static int getAppId() {
    return ClassroomConfig.requireConfig().getAppProperty().getAid();
  }

  public static WsChannelHelper getInstance() {
    return instance;
  }

  void closeWsChannel() {
    Logger2.INSTANCE.i("WsChannelHelper.closeWsChannel", null);
    WsChannelAgent.INSTANCE.disconnect(2206);
  }

  void initWsChannel(Application application) {
    Logger2.INSTANCE.i("WsChannelHelper.initWsChannel", null);
    WsChannelAgent.INSTANCE.init(application);
  }

  /**
   * Resets the monitor's connect start even when the URL turns out invalid and no connection is
   * attempted.
   */
  void openWsChannel(String frontierUrl) {
    ChannelMonitor.resetConnectStart();
    WsRequest request = buildWsRequest(frontierUrl);
    if (request == null) {
      return;
    }

    Bundle args = new Bundle();
    args.putString("frontierUrl", frontierUrl);
    Logger2.INSTANCE.i("WsChannelHelper.openWsChannel", args);

    WsChannelAgent.INSTANCE.connect(request);
  }

  /**
   * Does nothing when p.f reports true for the URL or when channel 2206 is already connected. Only
   * an inactive channel is rebuilt from the URL and connected again.
   */
  void reconnectWsChannel(String frontierUrl) {
    if (p.f(frontierUrl)) {
      Bundle args = new Bundle();
      args.putString("frontierUrl", frontierUrl);
      Logger2.INSTANCE.e("WsChannelHelper.reconnectWsChannel null", null, args);
      return;
    }

    if (WsChannelAgent.INSTANCE.isConnected(2206)) {
      Logger2.INSTANCE.d("WsChannelHelper.reconnectWsChannel active");
      return;
    } else {
      Logger2.INSTANCE.e("WsChannelHelper.reconnectWsChannel inactive", null, null);
    }

    WsRequest request = buildWsRequest(frontierUrl);
    if (request == null) {
      return;
    }
    WsChannelAgent.INSTANCE.connect(request);
  }

  /**
   * Null listeners are ignored, and the same null check guards unregisterListener.
   */
  void registerListener(WsChannelListener channelListener) {
    if (channelListener == null) {
      return;
    }

    Logger2.INSTANCE.d("WsChannelHelper.registerLister");
    WsChannelAgent.INSTANCE.registerListener(2206, channelListener);
  }

  void unregisterListener(WsChannelListener channelListener) {
    if (channelListener == null) {
      return;
    }

    Logger2.INSTANCE.d("WsChannelHelper.unregisterLister");
    WsChannelAgent.INSTANCE.unregisterListener(2206, channelListener);
  }
}
