// Stand-in for the push SDK (outside code): holds the application context the push SDK was started with.
package com.ss.android.message;

import android.content.Context;

public final class AliveHelper {
    private static volatile Context context;

    private AliveHelper() {
    }

    public static void init(Context appContext) {
        context = appContext.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
