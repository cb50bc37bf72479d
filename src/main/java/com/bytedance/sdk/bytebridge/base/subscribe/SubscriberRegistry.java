/*
 * Holds a static copy-on-write list of SubscriberIndex entries.
 */
package com.bytedance.sdk.bytebridge.base.subscribe;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class SubscriberRegistry {

    public static List<SubscriberIndex> drainSubscribers() {
        List<SubscriberIndex> result = subscribers;
        // The list is cleared before flush runs.
        subscribers.clear();
        flush();
        return result;
    }

    private static final List<SubscriberIndex> subscribers = new CopyOnWriteArrayList<>();

    public static void flush() {
    }

}
