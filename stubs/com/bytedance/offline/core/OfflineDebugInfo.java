// Stand-in for the web offline SDK's debug data (outside code), written from the debug screens that show it.
package com.bytedance.offline.core;

import com.bytedance.offline.core.config.OfflineRule;

import java.util.ArrayList;
import java.util.List;

/** The offline rules in use and the recent URL matches, for the web offline debug screens. */
public final class OfflineDebugInfo {
    private static final int MAX_RECORDS = 200;
    private static final List<OfflineRule> RULES = new ArrayList<>();
    private static final List<MatchRecord> MATCH_RECORDS = new ArrayList<>();

    public static final class MatchRecord {
        public final boolean matched;
        public final String title;
        public final String detail;

        public MatchRecord(boolean matched, String title, String detail) {
            this.matched = matched;
            this.title = title;
            this.detail = detail;
        }
    }

    private OfflineDebugInfo() {
    }

    public static void addRule(OfflineRule rule) {
        synchronized (RULES) {
            RULES.add(rule);
        }
    }

    /** A copy of the rules, or null while there are none. */
    public static List<OfflineRule> getRules() {
        synchronized (RULES) {
            return RULES.isEmpty() ? null : new ArrayList<>(RULES);
        }
    }

    /** Keeps the newest records first, at most MAX_RECORDS. */
    public static void addMatchRecord(MatchRecord record) {
        synchronized (MATCH_RECORDS) {
            MATCH_RECORDS.add(0, record);
            if (MATCH_RECORDS.size() > MAX_RECORDS) {
                MATCH_RECORDS.remove(MATCH_RECORDS.size() - 1);
            }
        }
    }

    /** A copy of the records, or null while there are none. */
    public static List<MatchRecord> getMatchRecords() {
        synchronized (MATCH_RECORDS) {
            return MATCH_RECORDS.isEmpty() ? null : new ArrayList<>(MATCH_RECORDS);
        }
    }
}
