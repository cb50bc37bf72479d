// Stand-in for the push SDK's context (outside code, a push service): its logger, the handler that turns a
// received message into a notification, and the record of the channels that registered.
package com.bytedance.push;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import com.ss.android.message.AliveHelper;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public final class PushContext {
    private static final PushLog LOGGER = new PushLog();
    private static final MessageHandler MESSAGE_HANDLER = new MessageHandler();
    private static final RegisterTracker REGISTER_TRACKER = new RegisterTracker();

    private PushContext() {
    }

    public static PushLog getLogger() {
        return LOGGER;
    }

    public static MessageHandler getMessageHandler() {
        return MESSAGE_HANDLER;
    }

    public static RegisterTracker getRegisterTracker() {
        return REGISTER_TRACKER;
    }

    public static final class PushLog {
        public void info(String tag, String message) {
            Log.i(tag, message);
        }

        public void warn(String tag, String message) {
            Log.w(tag, message);
        }
    }

    /** Shows a received message (JSON: title, text, open_url) as a notification that opens its link. */
    public static final class MessageHandler {
        private static final String CHANNEL_ID = "push";

        public void handleMessage(String message, int from) {
            PushBody body;
            try {
                JSONObject json = new JSONObject(message);
                body = new PushBody(json.optString("title"), json.optString("text"), json.optString("open_url"));
            } catch (JSONException e) {
                LOGGER.warn("PushMessage", "bad message from " + from + ": " + e);
                return;
            }
            Context context = AliveHelper.getContext();
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (Build.VERSION.SDK_INT >= 26) {
                manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Push", NotificationManager.IMPORTANCE_DEFAULT));
            }
            android.app.Notification.Builder builder = Build.VERSION.SDK_INT >= 26
                    ? new android.app.Notification.Builder(context, CHANNEL_ID) : new android.app.Notification.Builder(context);
            builder.setSmallIcon(android.R.drawable.stat_notify_chat).setContentTitle(body.title).setContentText(body.text)
                    .setAutoCancel(true);
            if (body.open_url != null && !body.open_url.isEmpty()) {
                Intent open = new Intent(Intent.ACTION_VIEW, Uri.parse(body.open_url)).setPackage(context.getPackageName());
                builder.setContentIntent(PendingIntent.getActivity(context, 0, open, PendingIntent.FLAG_IMMUTABLE));
            }
            manager.notify(message.hashCode(), builder.build());
        }
    }

    /** The push channel types that registered with the push server. */
    public static final class RegisterTracker {
        private final Set<Integer> registered = new CopyOnWriteArraySet<>();

        public void onRegistered(int type) {
            registered.add(type);
        }

        public boolean isRegistered(int type) {
            return registered.contains(type);
        }
    }
}
