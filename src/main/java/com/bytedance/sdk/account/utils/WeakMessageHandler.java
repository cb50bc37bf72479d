/*
 * Forwards each message delivered on the given Looper to a listener that is held only weakly, so
 * the handler never keeps the listener reachable; once the listener is collected, incoming
 * messages are silently dropped.
 */
package com.bytedance.sdk.account.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

public class WeakMessageHandler extends Handler {

    public interface MessageListener {
        void handleMsg(Message msg);
    }

    WeakReference<MessageListener> listenerRef;

    public WeakMessageHandler(Looper looper, MessageListener listener) {
        super(looper);
        listenerRef = new WeakReference<MessageListener>(listener);
    }

    @Override
    public void handleMessage(Message msg) {
        MessageListener listener = listenerRef.get();
        if (listener != null && msg != null) {
            listener.handleMsg(msg);
        }
    }
}
