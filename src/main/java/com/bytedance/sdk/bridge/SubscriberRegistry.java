/*
 * Hands out one static CopyOnWriteArrayList of subscriber indexes, emptied on each request.
 */
package com.bytedance.sdk.bridge;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class SubscriberRegistry {

    private static final List<SubscriberIndex> subscriberIndexes = new CopyOnWriteArrayList<>();

    public static List<SubscriberIndex> getIndexes() {
        // Empties the list before reset runs, and returns the shared list itself rather than a
        // copy.
        subscriberIndexes.clear();
        reset();
        return subscriberIndexes;
    }

    // Intentionally empty; registers no indexes.
    static void reset(){
    }
}
