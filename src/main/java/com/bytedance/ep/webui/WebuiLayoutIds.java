/*
 * Layout resource ids for the web UI; DefaultBrowserFragment.getLayoutId returns webLayoutId
 * unless a subclass overrides it.
 */
package com.bytedance.ep.webui;

public final class WebuiLayoutIds {
  public static final int fragmentLayoutId;
  public static final int webLayoutId;
  public static final int progressLayoutId;
  public static final int errorLayoutId;

  static {
    fragmentLayoutId = 2131492941;
    webLayoutId = 2131492943;
    progressLayoutId = 2131492964;
    errorLayoutId = 2131493178;
  }
}
