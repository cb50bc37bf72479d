/*
 * Checks synchronously whether SchemeRegistry accepts a URL, then posts the actual handling to the
 * main thread. The context is held weakly, so handling may receive null if it has been collected.
 */
package com.bytedance.ep.web.scheme;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

public class SchemeRouter {

    private WeakReference<Context> contextRef;

    /**
     * Runs on the main looper whatever thread dispatch was called from; only String payloads are
     * handled.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.obj instanceof String) {
                SchemeRegistry.getInstance().handle(contextRef.get(), (String) msg.obj);
            }
        }
    };

    public SchemeRouter(Context context) {
        contextRef = new WeakReference<>(context);
    }

    /**
     * The return value reports acceptance only; the handler's own result is produced later and
     * discarded.
     */
    public boolean dispatch(String url) {
        boolean canHandle = SchemeRegistry.getInstance().canHandle(url);
        if (canHandle) {
            Message msg = Message.obtain();
            msg.obj = url;
            handler.sendMessage(msg);
        }
        return canHandle;
    }
}
