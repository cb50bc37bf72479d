/*
 * Finds the main thread's MessageQueue and reads its private head message by reflection, to
 * measure how long the oldest pending message has waited. The queue and both Field objects are
 * cached in static fields after the first successful lookup, with no synchronization.
 * getNextMessage reads a message's next link the same way.
 */
package com.bytedance.flutter.vessel.utils;

import android.os.Build;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;

import java.lang.reflect.Field;

public class MessageLooperUtils {

    private static Field mNextMessageField;
    private static Field mMessagesField;

    private static MessageQueue mMainQueue;

    public static MessageQueue getMainMessageQueue() {
        if (mMainQueue == null) {
            if (Looper.getMainLooper() != null) {
                Looper looper = Looper.getMainLooper();
                // On the main thread myQueue() is the main queue. Elsewhere, API 23 and above use
                // getQueue and older versions read mQueue by reflection. A failure leaves the
                // cache null, so the next call tries again.
                if (looper == Looper.myLooper()) {
                    mMainQueue = Looper.myQueue();
                } else {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        mMainQueue = looper.getQueue();
                    } else {
                        try {
                            Field field = looper.getClass().getDeclaredField("mQueue");
                            field.setAccessible(true);
                            mMainQueue = (MessageQueue) field.get(looper);
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
        return mMainQueue;
    }

    private static Message getMessageObject(MessageQueue queue) {
        // The first call looks the field up and reads it; later calls reuse the cached Field. Any
        // exception yields null instead of being thrown.
        if (mMessagesField == null) {
            try {
                Class<?> messageQueueClass = Class.forName("android.os.MessageQueue");
                mMessagesField = messageQueueClass.getDeclaredField("mMessages");
                mMessagesField.setAccessible(true);
                return (Message) mMessagesField.get(queue);
            } catch (Exception e) {
                return null;
            }
        } else {
            try {
                return (Message) mMessagesField.get(queue);
            } catch (Exception e) {
                return null;
            }
        }
    }

    private static Message getNextMessage(Message message) {
        // Same pattern as getMessageObject, for the next link of a pending message.
        if (mNextMessageField == null) {
            try {
                Class<?> messageClass = Class.forName("android.os.Message");
                mNextMessageField = messageClass.getDeclaredField("next");
                mNextMessageField.setAccessible(true);
                return (Message) mNextMessageField.get(message);
            } catch (Exception e) {
                return null;
            }
        } else {
            try {
                return (Message) mNextMessageField.get(message);
            } catch (Exception e) {
                return null;
            }
        }
    }

    /**
     * Delay of the first pending message of the main queue relative to curTime.
     */
    public static long getPendingMessagesDelay(long curTime) {
        final MessageQueue queue = MessageLooperUtils.getMainMessageQueue();
        if (queue == null) {
            return 0;
        }

        try {
            Message firstMessage = MessageLooperUtils.getMessageObject(queue);
            // An empty queue and a failed reflective read both return 0, which looks the same as
            // no delay.
            if (firstMessage == null) {
                return 0;
            }
            // The head of the queue has the earliest due time, so this is how overdue the oldest
            // message is. curTime must use the same uptime clock as Message.getWhen. Example:
            // curTime 1000 and when 950 give 50; a negative result means the head is not yet due.
            return curTime - firstMessage.getWhen();
        } catch (Throwable e) {
            return 0;
        }
    }
}
