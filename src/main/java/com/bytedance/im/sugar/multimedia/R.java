package com.bytedance.im.sugar.multimedia;

public final class R {

  private R() {
  }

  public static final class id {

    private id() {
    }

    public static final int log_switcher = 2131296876;
    public static final int x86_support = 2131297434;
  }

  public static final class layout {

    private layout() {
    }

    public static final int network_ttnet_inner_debug_activity = 2131493076;
  }

  public static final class string {

    private string() {
    }

    public static final int app_name = 2131755049;
    public static final int hours_ago = 2131755445;
    public static final int just_now = 2131755525;
    public static final int minutes_ago = 2131755598;
  }
}
