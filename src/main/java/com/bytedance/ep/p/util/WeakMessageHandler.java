/*
 * Android Handler that passes each non-null message on its looper to a callback held only weakly.
 * Once the callback is collected, messages are dropped, and the handler never keeps the callback
 * alive.
 */
package com.bytedance.ep.p.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

public class WeakMessageHandler extends Handler {
  WeakReference<MessageCallback> callbackRef;

  public WeakMessageHandler(Looper looper, MessageCallback callback) {
    super(looper);
    callbackRef = new WeakReference<>(callback);
  }

  @Override
  public void handleMessage(Message msg) {
    MessageCallback callback = callbackRef.get();
    if (callback != null && msg != null) {
      callback.handleMsg(msg);
    }
  }

  public interface MessageCallback {
    void handleMsg(Message msg);
  }

}
