// Stand-in for the push SDK's desktop badge (outside code), written from the app's calls: the badge updater,
// which the app pauses while one of its screens is in front (o) and resumes after (p).
package com.ss.android.newmedia.redbadge;

import android.content.Context;

public final class c {
    private static final c INSTANCE = new c();
    private volatile boolean paused;

    public static c j(Context context) {
        return INSTANCE;
    }

    public void o() {
        paused = true;
    }

    public void p() {
        paused = false;
    }

    public boolean isPaused() {
        return paused;
    }
}
