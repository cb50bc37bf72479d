// Stand-in for the push SDK's desktop badge (outside code), written from the app's calls: the unread count on the
// launcher icon. There is no launcher here to draw it, so the count is only kept.
package com.ss.android.newmedia.redbadge;

import android.content.Context;

public final class RedBadgerManager {
    private static final RedBadgerManager INSTANCE = new RedBadgerManager();
    private volatile int count;

    public static RedBadgerManager inst() {
        return INSTANCE;
    }

    public void applyCount(Context context, int count) {
        this.count = Math.max(0, count);
    }

    public void removeCount(Context context) {
        count = 0;
    }

    public int getCount() {
        return count;
    }
}
