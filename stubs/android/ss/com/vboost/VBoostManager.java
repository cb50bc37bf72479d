// Stand-in for the VBoost device performance SDK (outside code, a device capability): the host
// initialises it at start; with no vendor boost provider on this machine no request is ever granted.
package android.ss.com.vboost;

import android.content.Context;

public final class VBoostManager {
    private static Context context;

    private VBoostManager() {
    }

    public static synchronized void init(Context context) {
        VBoostManager.context = context.getApplicationContext();
    }

    public static synchronized boolean isInitialized() {
        return context != null;
    }
}
