/*
 * WsChannelService subclass whose onStartCommand runs the parent's start logic. When
 * DeviceInfoUtil.isGoogle() returns true, it reports START_NOT_STICKY instead of the parent's
 * result. WsChannelRedirector points intents at this class.
 */
package com.bytedance.ep.shell.lancet.ws;

import android.content.Intent;

import com.bytedance.common.wschannel.server.WsChannelService;
import com.bytedance.ep.utils.DeviceInfoUtil;

import me.ele.lancet.base.Scope;
import me.ele.lancet.base.annotations.Insert;
import me.ele.lancet.base.annotations.TargetClass;

public class MainProcessWsChannelService extends WsChannelService {

  /**
   * The annotations name WsChannelService.onStartCommand as the target. The original result comes
   * from callSuperOnStartCommand. START_NOT_STICKY means the system does not recreate the service
   * after killing it.
   */
  @Insert(value = "onStartCommand")
  @TargetClass(value = "com.bytedance.common.wschannel.server.WsChannelService", scope = Scope.SELF)
  public static int onStartCommandHook(MainProcessWsChannelService wsChannelService, Intent intent, int flags, int startId) {
    int object = wsChannelService.callSuperOnStartCommand(intent, flags, startId);
    return (DeviceInfoUtil.isGoogle() ? START_NOT_STICKY : object);
  }

  public int callSuperOnStartCommand(Intent intent, int flags, int startId) {
    return super.onStartCommand(intent, flags, startId);
  }

  @Override
  public int onStartCommand(Intent intent, int flags, int startId) {
    return onStartCommandHook(this, intent, flags, startId);
  }
}
