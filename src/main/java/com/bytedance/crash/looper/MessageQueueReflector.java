package com.bytedance.crash.looper;

import android.os.Build;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;

import com.bytedance.crash.util.ReflectUtils2;

import java.lang.reflect.Field;

/**
 * Gives access to the main looper's pending messages. Android keeps these as a linked list of
 * Message objects that starts at MessageQueue.mMessages and is chained through Message.next. The
 * queue and both reflected fields are resolved once, in the constructor; callers take the first
 * message and follow getNextMessage.
 */
public class MessageQueueReflector {
    private final MessageQueue queue;
    private final Field messagesField;
    private final Field nextField;

    public MessageQueueReflector() {
        this.queue = findQueue();
        this.messagesField = findMessagesField();
        this.nextField = findNextField();
    }

    /**
     * On the main thread, myQueue works directly, and from API 23 getQueue is public. Older
     * releases need the private mQueue field; if that lookup fails, the queue stays null, and
     * callers must check for it.
     */
    private MessageQueue findQueue() {
        MessageQueue queue = null;
        Looper looper = Looper.getMainLooper();
        if (looper == Looper.myLooper()) {
            queue = Looper.myQueue();
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            queue = looper.getQueue();
        } else {
            try {
                Field field = looper.getClass().getDeclaredField("mQueue");
                field.setAccessible(true);
                queue = (MessageQueue) field.get(looper);
            } catch (Throwable ignored) {

            }
        }
        return queue;
    }

    private static Field findMessagesField() {
        return ReflectUtils2.getField("android.os.MessageQueue", "mMessages");
    }


    private static Field findNextField() {
        return ReflectUtils2.getField("android.os.Message", "next");
    }

    public Message getFirstMessage(MessageQueue queue) {
        return (Message) ReflectUtils2.getFieldValue(messagesField, queue);
    }

    public MessageQueue getQueue() {
        return queue;
    }

    public Message getNextMessage(Message msg) {
        return (Message) ReflectUtils2.getFieldValue(nextField, msg);
    }
}
