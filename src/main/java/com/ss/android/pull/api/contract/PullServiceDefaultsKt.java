/*
 * Static fallback bodies for pull settings operations. Each takes a PullSettingsService receiver
 * named $this and reads neither it nor any other argument. Void operations do nothing, and result
 * factories return a fresh empty RequestResult. Settings lookups return null, and every time,
 * interval, delay, deadline and count lookup returns -1. A caller that uses these gets neutral
 * values, never an exception from this class.
 */
package com.ss.android.pull.api.contract;

import com.bytedance.common.model.RequestResult;
import com.bytedance.push.settings.local.intelligence.ClientIntelligenceSettings;
import com.bytedance.push.settings.notification.NotificationSettings;
import com.ss.android.pull.model.PullResponse;

public final class PullServiceDefaultsKt {

    /**
     * Does nothing: the response and flags are discarded, so no pull record is stored.
     */
    public static void savePullRecord(PullSettingsService $this,
                                      PullResponse response,
                                      boolean isForeground,
                                      boolean isActive) {
    }

    /**
     * Also a no-op; the scene arguments are ignored just like the flags.
     */
    public static void savePullRecordForScene(PullSettingsService $this,
                                              PullResponse response,
                                              boolean isForeground,
                                              boolean isActive,
                                              int sceneId,
                                              String scene,
                                              String branchScene) {
    }

    /**
     * Builds a new RequestResult on each call, so callers never share an instance and never get
     * null.
     */
    public static RequestResult createEmptyResult(PullSettingsService $this) {
        return new RequestResult();
    }

    public static RequestResult createEmptyResultForScene(PullSettingsService $this,
                                              int sceneId,
                                              String scene,
                                              String branchScene) {
        return new RequestResult();
    }

    /**
     * Returns null, so a caller must check for null before reading any field of the settings.
     */
    public static ClientIntelligenceSettings getDefaultSettingsEntry(PullSettingsService $this) {
        return null;
    }

    /**
     * Returns null as well; a notification config obtained here cannot be dereferenced without a
     * null check.
     */
    public static NotificationSettings getDefaultNotificationConfig(PullSettingsService $this) {
        return null;
    }

    /**
     * No-op, so foreground and active flags are never recorded through this path.
     */
    public static void updatePullFlags(PullSettingsService $this,
                                       boolean isForeground,
                                       boolean isActive) {
    }

    public static void updatePullFlagsForScene(PullSettingsService $this,
                                               boolean isForeground,
                                               boolean isActive,
                                               int sceneId,
                                               String scene,
                                               String branchScene) {
    }

    /**
     * Returns -1 rather than 0, which lets a caller tell "no value" apart from a real time of
     * zero.
     */
    public static long getDefaultLastTime(PullSettingsService $this) {
        return -1;
    }

    /**
     * Ignores the scene arguments; for example, scene id 3 and scene id 7 both yield -1.
     */
    public static long getDefaultLastTimeForScene(PullSettingsService $this,
                                                  int sceneId,
                                                  String scene,
                                                  String branchScene) {
        return -1;
    }

    public static long getDefaultInterval(PullSettingsService $this) {
        return -1;
    }

    public static long getDefaultIntervalForScene(PullSettingsService $this,
                                                  int sceneId,
                                                  String scene,
                                                  String branchScene) {
        return -1;
    }

    /**
     * The delay argument is ignored: getDefaultDelay(s, 5000) and getDefaultDelay(s, 0) both
     * return -1.
     */
    public static long getDefaultDelay(PullSettingsService $this, long delay) {
        return -1;
    }

    /**
     * Likewise ignores deadline and always returns -1.
     */
    public static long getDefaultDeadline(PullSettingsService $this, long deadline) {
        return -1;
    }

    /**
     * A count of -1, not 0, so callers comparing it against a limit must treat a negative value as
     * unset.
     */
    public static long getDefaultShowCount(PullSettingsService $this) {
        return -1;
    }

    public static long getDefaultShowCountForScene(PullSettingsService $this,
                                                   int sceneId,
                                                   String scene,
                                                   String branchScene) {
        return -1;
    }

    /**
     * Same -1 sentinel for the request count.
     */
    public static long getDefaultRequestCount(PullSettingsService $this) {
        return -1;
    }

    public static long getDefaultRequestCountForScene(PullSettingsService $this,
                                                      int sceneId,
                                                      String scene,
                                                      String branchScene) {
        return -1;
    }
}
