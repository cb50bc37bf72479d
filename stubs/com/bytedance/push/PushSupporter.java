// Stand-in for the push SDK (outside code, a push service), written from the app's calls: it keeps what the app hands it; no push server stands behind it.
package com.bytedance.push;

/** Entry to the push SDK's extra services. */
public final class PushSupporter {
    private static final PushSupporter INSTANCE = new PushSupporter();
    private final RedBadgeService redBadge = new RedBadgeService();

    private PushSupporter() {
    }

    public static PushSupporter get() {
        return INSTANCE;
    }

    public RedBadgeService redBadge() {
        return redBadge;
    }

    /** The launcher-icon badge; the stand-in has no launcher to draw it on. */
    public static final class RedBadgeService {
        private volatile boolean initialized;

        public void init() {
            initialized = true;
        }

        public boolean isInitialized() {
            return initialized;
        }
    }
}
