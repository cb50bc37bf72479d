/*
 * Wraps one static event bus. register keeps at most one registered subscriber per concrete class
 * by unregistering the previous instance first, and post drops events while work mode is off.
 */
package com.ss.video.rtc.oner.event;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.greenrobot.eventbus.EventBus;

/**
 * A wrapper around the event bus that keeps one subscriber per class.
 */
public class OnerEventDispatcher {
    private static final String TAG = "OnerEventDispatcher";
    /**
     * Generated subscriber indexes are ignored, so the bus finds subscriber methods by reflection.
     */
    private static final EventBus sEventBus = EventBus.builder()
            .ignoreGeneratedIndex(true)
            .build();
    private static boolean mEnableWork = true;
    private static final Map<String, Object> subscriberMap = new ConcurrentHashMap<>();

    private OnerEventDispatcher() {
    }

    public static void register(Object subscriber) {
        if (subscriber == null) return;
        // Keys are Class.toString values such as "class a.b.Foo", so two instances of one class
        // share a slot.
        String subscriberName = subscriber.getClass().toString();
        if (subscriberName != null) {
            if (subscriberMap.containsKey(subscriberName)) {
                sEventBus.unregister(subscriberMap.get(subscriberName));
            }
            subscriberMap.put(subscriberName, subscriber);
        }

        sEventBus.register(subscriber);
    }

    public static void unregister(Object subscriber) {
        if (subscriber == null) return;
        String subscriberName = subscriber.getClass().toString();
        if (subscriberName != null) {
            subscriberMap.remove(subscriberName);
        }
        sEventBus.unregister(subscriber);
    }

    public static void post(Object event) {
        // While work mode is disabled, events are discarded, not queued.
        if (!mEnableWork)
            return;
        sEventBus.post(event);
    }

    public static void enableWorkMode(boolean enable) {
        mEnableWork = enable;
    }

}
