// Stand-in for the push SDK's desktop badge (outside code), written from the app's calls: the badge settings the
// app hands on from its push settings: whether the badge shows (n) and its arguments as JSON text (m).
package com.ss.android.newmedia.redbadge.i;

import android.content.Context;

public final class a {
    private static final a INSTANCE = new a();
    private volatile boolean show = true;
    private volatile String args = "{}";

    public static a b(Context context) {
        return INSTANCE;
    }

    public void n(boolean show) {
        this.show = show;
    }

    public void m(String args) {
        this.args = args;
    }

    public boolean isShown() {
        return show;
    }

    public String getArgs() {
        return args;
    }
}
