/*
 * Detects explicit intents aimed at this app's WsChannelService and rewrites their component to
 * MainProcessWsChannelService. redirectIfWsChannelService combines the check and the rewrite and
 * logs around the rewrite.
 */
package com.bytedance.ep.shell.lancet.ws;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.bytedance.common.wschannel.server.WsChannelService;
import com.bytedance.ep.utils.log.Logger;

/**
 * 重定向APP中使用WsChannelService的地方跳转到主进程
 */
public class WsChannelRedirector {

  /**
   * Returns true only for an explicit intent whose component package equals the context's package
   * and whose class name equals WsChannelService's. Implicit intents, other packages and null
   * arguments give false.
   */
  public static boolean isWsChannelService(Context context, Intent intent) {
    boolean isWsChannelService = false;
    if (context != null && intent != null) {
      ComponentName componentName = intent.getComponent();
      if (componentName != null) {
        String packageName = componentName.getPackageName();
        String className = componentName.getClassName();
        if (TextUtils.equals(context.getPackageName(), packageName)) {
          if (TextUtils.equals(className, WsChannelService.class.getName())) {
            isWsChannelService = true;
          }
        }
      }
    }
    return isWsChannelService;
  }

  /**
   * Mutates the given intent in place, keeping the context's package, so the caller must start
   * that same intent object afterwards. A null intent is left untouched.
   */
  public static void redirectToMainProcess(Context context, Intent intent) {
    if (intent != null) {
      ComponentName componentName = new ComponentName(context,
          MainProcessWsChannelService.class);
      intent.setComponent(componentName);
    }
  }

  public static void redirectIfWsChannelService(Context context, Intent intent) {
    if (context != null && intent != null && isWsChannelService(context, intent)) {
      Logger.d("WsChannelServiceLancet", "isWsChannelService:" + true);
      redirectToMainProcess(context, intent);
      Logger.d("WsChannelServiceLancet", "redirectWsChannelService");
    }
  }
}
