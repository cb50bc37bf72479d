// Stand-in for the common utility library (outside code): a Handler that passes messages to its IHandler only
// while that is still alive (held weakly).
package com.bytedance.common.utility.collection;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

public class WeakHandler extends Handler {
    private final WeakReference<IHandler> handler;

    public WeakHandler(IHandler handler) {
        this.handler = new WeakReference<>(handler);
    }

    public WeakHandler(Looper looper, IHandler handler) {
        super(looper);
        this.handler = new WeakReference<>(handler);
    }

    @Override
    public void handleMessage(Message msg) {
        IHandler target = handler.get();
        if (target != null && msg != null) {
            target.handleMsg(msg);
        }
    }

    public interface IHandler {
        void handleMsg(Message msg);
    }
}
