// Stand-in for the AppLog analytics SDK (outside code): the event verify sender, which would copy
// each event to a verification URL while it is enabled. It keeps the URL and the switch; AppLog
// here keeps its events locally.
package com.ss.android.common.util;

public final class EventsSender {
    private static final EventsSender INSTANCE = new EventsSender();

    private volatile String etVerifyUrl;
    private volatile boolean senderEnable;

    private EventsSender() {
    }

    public static EventsSender inst() {
        return INSTANCE;
    }

    public void setEtVerifyUrl(String url) {
        etVerifyUrl = url;
    }

    public void setSenderEnable(boolean enable) {
        senderEnable = enable;
    }
}
