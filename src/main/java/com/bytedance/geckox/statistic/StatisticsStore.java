/*
 * Keeps one StatisticsStore per session id and, inside each store, one StatisticModel per access
 * key, creating each entry lazily on its first lookup.
 */
package com.bytedance.geckox.statistic;

import com.bytedance.geckox.statistic.model.StatisticModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class StatisticsStore {
    /**
     * Static and not cleared here, so a store stays for the rest of the process once created.
     */
    private static final Map<Long, StatisticsStore> instances = new HashMap<>();
    private final Map<String, StatisticModel> statistics = new HashMap<>();

    static StatisticsStore getOrCreate(long sessionId) {
        synchronized (instances) {
            StatisticsStore store = instances.get(sessionId);
            if (null == store) {
                store = new StatisticsStore();
                instances.put(sessionId, store);
            }
            return store;
        }
    }

    StatisticModel statisticFor(String accessKey) {
        synchronized (statistics) {
            StatisticModel item = statistics.get(accessKey);
            if (null == item) {
                item = new StatisticModel();
                statistics.put(accessKey, item);
            }

            return item;
        }
    }

    List<StatisticModel> getAll() {
        synchronized (statistics) {
            // Returns a copy of the value list, so callers can iterate without the lock, but the
            // StatisticModel objects are the same ones statisticFor hands out.
            return new ArrayList<>(statistics.values());
        }
    }
}
