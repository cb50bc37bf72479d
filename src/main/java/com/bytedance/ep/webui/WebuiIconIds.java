/*
 * Resource id of the web UI's loading icon, set statically.
 */
package com.bytedance.ep.webui;

public final class WebuiIconIds {

  public static final int loadingIconId;

  static {
    loadingIconId = 2131231042;
  }
}
