/*
 * Drawable resource ids for the web UI, assigned in a static block.
 */
package com.bytedance.ep.webui;

public final class WebuiDrawableIds {
  public static final int placeholderId;
  public static final int errorIconId;

  static {
    placeholderId = 2131165366;
    errorIconId = 2131165723;
  }
}
