/*
 * Implements the pull settings contract with a separate request schedule per scene, kept in a
 * multi-process shared provider. Request times and intervals are stored under keys built from
 * scene id, tag, push branch, feature (red badge or local push) and field. They are read through
 * in-memory maps that, once filled, are not read from the provider again. savePullRecordForScene
 * writes a time and an interval after a response; createRequestResult later compares the clock
 * against them, gated by bits of the online api strategy, to decide which features may be
 * requested. Badge show records, pull flags and the red-badge body live in local settings, and
 * several contract methods delegate to the shared default helpers.
 */
package com.ss.android.pull.support.impl;

import android.content.Context;
import android.text.TextUtils;
import android.text.format.DateUtils;

import com.bytedance.common.model.RequestResult;
import com.bytedance.push.settings.LocalSettings;
import com.bytedance.push.settings.MessageProvider;
import com.bytedance.push.settings.PushOnlineSettings;
import com.bytedance.push.settings.client.intelligence.LocalPushClientIntelligenceSettings;
import com.bytedance.push.settings.notification.NotificationSettings;
import com.ss.android.pull.api.PullSupportImpl;
import com.ss.android.pull.api.contract.PullServiceDefaultsKt;
import com.ss.android.pull.api.contract.PullSettingsService;
import com.ss.android.pull.model.BadgeRecord;
import com.ss.android.pull.model.PullResponse;
import com.ss.android.pull.model.RedBadgeBody;
import com.ss.android.pull.util.PullLog;
import com.ss.android.pushmanager.setting.PushMultiProcessSharedProvider;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MultiProcessPullSettingsService implements PullSettingsService {

    /**
     * Settings reads and writes below go through these two instances, while request times and
     * intervals use the shared provider instead.
     */
    public MultiProcessPullSettingsService(Context context) {
        this.context = context;
        onlineSettings = MessageProvider.obtain(context, PushOnlineSettings.class);
        localSettings = MessageProvider.obtain(this.context, LocalSettings.class);
    }

    /**
     * Keyed by buildCacheKey output; each holds values already read from or written to the shared
     * provider, so later lookups skip the provider.
     */
    private Map<String, Long> requestTimeCache = new HashMap<>();
    private Map<String, Long> requestIntervalCache = new HashMap<>();

    private Context context;
    private PushOnlineSettings onlineSettings;
    private LocalSettings localSettings;

    /**
     * Feature names placed in cache keys, so red-badge timing and local-push timing for the same
     * scene are stored apart.
     */
    private String redBadgeKey = "badge";
    private String localPushKey = "local_push";

    /**
     * Field names that end each cache key, so a time and an interval for the same feature never
     * share a key.
     */
    private String requestTimeKey = "request_time";
    private String requestIntervalKey = "request_interval";

    // Values are cached in memory and persisted in the multi-process shared provider.
    private long getRequestTime(int sceneId, String sceneTag, String pushBranch, String key) {
        String finalKey = buildCacheKey(sceneId, sceneTag, pushBranch, key, this.requestTimeKey);
        // A cached entry wins, so a value another process writes after this instance's first read
        // is not seen here.
        if (requestTimeCache.containsKey(finalKey)) {
            return requestTimeCache.get(finalKey);
        }
        PushMultiProcessSharedProvider manager = PushMultiProcessSharedProvider.getInstance(context);
        // A missing key reads as 0, meaning never requested; createRequestResult then treats any
        // real clock as past the interval.
        long requestTime = manager.getLong(finalKey, 0);
        requestTimeCache.put(finalKey, requestTime);
        return requestTimeCache.get(finalKey);
    }



    /**
     * Intervals are in seconds; a scene with no stored interval gets 1800 (thirty minutes), which
     * is then cached like a stored value.
     */
    private long getRequestInterval(int sceneId, String sceneTag, String pushBranch, String key) {
        String finalKey = buildCacheKey(sceneId, sceneTag, pushBranch, key, this.requestIntervalKey);
        if (requestIntervalCache.containsKey(finalKey)) {
            return requestIntervalCache.get(finalKey);
        }
        PushMultiProcessSharedProvider manager = PushMultiProcessSharedProvider.getInstance(context);
        long interval = manager.getLong(finalKey, 1800);
        requestIntervalCache.put(finalKey, interval);
        return requestIntervalCache.get(finalKey);
    }


    /**
     * Joins all parts with hyphens, e.g. scene 1, tag "home", branch "b", feature "badge", field
     * "request_time" gives "1-home-b-badge-request_time"; a null part appears as "null".
     */
    private String buildCacheKey(int sceneId, String sceneTag, String pushBranch, String key, String subKey) {
        return String.format("%s-%s-%s-%s-%s", sceneId, sceneTag, pushBranch, key, subKey);
    }

    /**
     * The cache is updated first so reads in this process see the new time at once; apply()
     * persists it without waiting.
     */
    private void saveRequestTime(int sceneId, String sceneTag, String pushBranch, String key, long time) {
        String finalKey = buildCacheKey(sceneId, sceneTag, pushBranch, key, this.requestTimeKey);
        requestTimeCache.put(finalKey, time);
        PushMultiProcessSharedProvider manager = PushMultiProcessSharedProvider.getInstance(context);
        PushMultiProcessSharedProvider.Editor editor = manager.edit();
        editor.putLong(finalKey, time);
        editor.apply();
    }

    /**
     * Stores the interval in seconds as received, with the same cache-then-provider order as
     * saveRequestTime.
     */
    private void saveRequestInterval(int sceneId, String sceneTag, String pushBranch, String key, long interval) {
        String finalKey = buildCacheKey(sceneId, sceneTag, pushBranch, key, this.requestIntervalKey);
        requestIntervalCache.put(finalKey, interval);
        PushMultiProcessSharedProvider manager = PushMultiProcessSharedProvider.getInstance(context);
        PushMultiProcessSharedProvider.Editor editor = manager.edit();
        editor.putLong(finalKey, interval);
        editor.apply();
    }

    @Override
    public void resetPullState() {
        BadgeRecord badgeRecord = getPullSettingsData();
        if (!DateUtils.isToday(badgeRecord.getLastBadgeShowTime())) {
            badgeRecord.setShowTimes(0);
        }
        badgeRecord.setShowTimes(badgeRecord.getShowTimes() + 1);
        badgeRecord.setLastLastBadgeShowTime(badgeRecord.getLastBadgeShowTime());
        badgeRecord.setLastBadgeShowTime(System.currentTimeMillis());
        localSettings.setRedBadgeShowRecord(badgeRecord.toString());
    }


    @Override
    public void setLocalPushEnabled(boolean enabled) {
        if (!enabled) {
            localSettings.setLocalPushEnabledTime(-1);
        } else {
            localSettings.setLocalPushEnabledTime(System.currentTimeMillis());
        }
        localSettings.setLocalPushEnabled(enabled);
    }

    @Override
    public long getRequestCount(int sceneId, String sceneTag, String pushBranch) {
        long startTime = getRedBadgeCount(sceneId, sceneTag, pushBranch);
        if (startTime == 0) {
            return 0;
        }
        long interval = getRequestInterval(sceneId, sceneTag, pushBranch, this.localPushKey) * 1000;
        return (startTime + interval);
    }


    // Bit 0x20 enables local push for scene 1, bit 0x2000 for scene 2.
    public boolean isUseNewLocalPushApi() {
        // The scene comes from the global pull configuration rather than a parameter; scene ids
        // other than 1 and 2 fall through to false.
        int apiStrategy = onlineSettings.getPullApiStrategy();
        if (PullSupportImpl.getInstance().getPullService().getPullConfiguration().getSceneId() == 1) {
            return (apiStrategy & 0x20) == 0x20;
        } else if (PullSupportImpl.getInstance().getPullService().getPullConfiguration().getSceneId() == 2) {
            return (apiStrategy & 0x2000) == 0x2000;
        }
        return false;
    }

    // Bit 0x2 enables red badge for scene 1, bit 0x200 for scene 2.
    public boolean isUseNewRedBadgeApi() {
        // Same scene lookup as isUseNewLocalPushApi, but testing the red-badge bits.
        int apiStrategy = onlineSettings.getPullApiStrategy();
        if (PullSupportImpl.getInstance().getPullService().getPullConfiguration().getSceneId() == 1) {
            return (apiStrategy & 0x2) == 0x2;
        } else if (PullSupportImpl.getInstance().getPullService().getPullConfiguration().getSceneId() == 2) {
            return (apiStrategy & 0x200) == 0x200;
        }
        return false;
    }

    @Override
    public boolean isPullEnabled() {
        return localSettings.isPullEnabled();
    }

    @Override
    public int getPullStrategy() {
        return localSettings.getPullStrategy();
    }

    @Override
    public void setPullStrategy(int strategy) {
        localSettings.setPullStrategy(strategy);
    }




    @Override
    public BadgeRecord getPullSettingsData() {
        String badgeRecord = localSettings.getRedBadgeShowRecord();
        BadgeRecord record = new BadgeRecord(badgeRecord);
        if (!DateUtils.isToday(record.getLastBadgeShowTime())) {
            if (record.getShowTimes() > 0) {
                record.setShowTimes(0);
                localSettings.setRedBadgeShowRecord(record.toString());
            }
        }
        return record;
    }


    @Override
    public NotificationSettings getNotificationSettings() {
        return onlineSettings.getNotificationSettings();
    }

    @Override
    public String getAbVersion() {
        return localSettings.getAbVersion();
    }

    @Override
    public long getRedBadgeCount(int sceneId, String sceneTag, String pushBranch) {
        return getRequestTime(sceneId, sceneTag, pushBranch, this.localPushKey);
    }

    @Override
    public boolean isUseNewAllianceLocalPushApi() {
        int strategy = onlineSettings.getPullApiStrategy();
        return (strategy & 0x2000) == 0x2000;
    }

    @Override
    public boolean isUseNewAllianceRedBadgeApi() {
        int apiStrategy = onlineSettings.getPullApiStrategy();
        return (apiStrategy & 0x200) == 0x200;
    }

    @Override
    public boolean isUseNewApi() {
        int pullApiStrategy = onlineSettings.getPullApiStrategy();
        PullLog.logInfo("PullSettingsService", "pullApiStrategy is for " + pullApiStrategy);
        return isUseNewApi(pullApiStrategy);
    }

    @Override
    public void recordScene(String sceneTag) {
        localSettings.setLastSceneTag(sceneTag);
    }


    @Override
    public boolean shouldUseOldApi(int sceneId) {
        if (sceneId == 1) {
            return isUseNewOnlineRedBadgeApi()
                    || isUseNewOnlineLocalPushApi();
        } else if (sceneId == 2) {
            return isUseNewAllianceRedBadgeApi()
                    || isUseNewAllianceLocalPushApi();
        }
        return false;
    }


    @Override
    public RedBadgeBody getPullState() {
        String extraJsonString = localSettings.getRedBadgeBodyJson();
        if (!TextUtils.isEmpty(extraJsonString)) {
            try {
                JSONObject jsonObject = new JSONObject(extraJsonString);
                return new RedBadgeBody(jsonObject);
            } catch (JSONException ignored) {
                ignored.printStackTrace();
            }
        }
        return null;
    }

    @Override
    public long getShowCount(int sceneId, String sceneTag, String pushBranch) {
        long startTime = getPullCountForScene(sceneId, sceneTag, pushBranch);
        if (startTime == 0) {
            return 0;
        }
        long interval = getRequestInterval(sceneId, sceneTag, pushBranch, this.redBadgeKey) * 1000;
        return (startTime + interval);
    }

    @Override
    public void setPullState(RedBadgeBody redBadgeBody) {
        if (redBadgeBody == null) {
            return;
        }
        String jsonString = redBadgeBody.toString();
        if (!TextUtils.isEmpty(jsonString)) {
            localSettings.setRedBadgeBodyJson(jsonString);
        }
    }

    @Override
    public String getSceneTag(int sceneId) {
        return onlineSettings.getPullSceneTag();
    }

    @Override
    public int getRedBadgeState() {
        return onlineSettings.getPullApiStrategy();
    }


    @Override
    public boolean isUseNewOnlineLocalPushApi() {
        int apiStrategy = onlineSettings.getPullApiStrategy();
        return (apiStrategy & 0x20) == 0x20;
    }




    @Override
    public boolean isUseNewOnlineRedBadgeApi() {
        int apiStrategy = onlineSettings.getPullApiStrategy();
        return (apiStrategy & 0x2) == 0x2;
    }

    @Override
    public void updateSettings(JSONObject config) {
        if (config != null) {
            int apiSetStrategy = config.optInt("api_strategy", -1);
            String redBadgeStrategy = config.optString("red_badge_strategy");
            if (apiSetStrategy != -1) {
                onlineSettings.setPullApiStrategy(apiSetStrategy);
            }
        }
    }

    @Override
    public int getPullCount() {
        if (!isPullEnabled()) {
            return -1;
        }
        long timeStamp = localSettings.getPullEnabledTime();
        if (timeStamp <= 0) {
            return -1;
        }
        return (int) ((System.currentTimeMillis() - timeStamp) / DateUtils.DAY_IN_MILLIS);
    }

    @Override
    public long getPullCountForScene(int sceneId, String sceneTag, String pushBranch) {
        return getRequestTime(sceneId, sceneTag, pushBranch, this.redBadgeKey);
    }

    @Override
    public void savePullRecordForScene(PullResponse response, boolean refreshRedBadgeRequest, boolean refreshLocalPushRequest, int sceneId, String sceneTag, String pushBranch) {
        long currentTime = System.currentTimeMillis();
        if (refreshRedBadgeRequest) {
            saveRequestTime(sceneId, sceneTag, pushBranch, this.redBadgeKey, currentTime);
            long interval = response.redBadgeRequestInterval < 0 ? response.requestInterval : response.redBadgeRequestInterval;
            saveRequestInterval(sceneId, sceneTag, pushBranch, this.redBadgeKey, interval);
            PullLog.logInfo("PullSettingsService", "[onRequestSuccess] set  RedBadgeRequestInterval to " + interval);
        }
        if (refreshLocalPushRequest) {
            saveRequestTime(sceneId, sceneTag, pushBranch, this.localPushKey, currentTime);
            long interval = response.localPushRequestInterval < 0 ? response.requestInterval : response.localPushRequestInterval;
            saveRequestInterval(sceneId, sceneTag, pushBranch, this.localPushKey, interval);
            PullLog.logInfo("PullSettingsService", "[onRequestSuccess] set  LocalPushRequestInterval to " + interval);
        }
    }


    @Override
    public RequestResult createRequestResult(int sceneId, String sceneTag, String pushBranch) {
        RequestResult result = new RequestResult();
        long curTime = System.currentTimeMillis();
        boolean validRedBadgeRequest = false;
        boolean validLocalPushRequest = false;

        boolean allowPullRedBadge = isUseNewRedBadgeApi();
        boolean allowPullLocalPush = isUseNewLocalPushApi();


        if (allowPullRedBadge) {
            long pullRedBadgeRequestTime = getRequestTime(sceneId, sceneTag, pushBranch, this.redBadgeKey);
            long pullRedBadgeRequestIntervalInSecond = getRequestInterval(sceneId, sceneTag, pushBranch, this.redBadgeKey);
            PullLog.logInfo("PullSettingsService", "lastPullRedBadgeTime:" + pullRedBadgeRequestTime + " pullRedBadgeRequestIntervalInSecond:" + pullRedBadgeRequestIntervalInSecond);
            // E.g. last time 1,000,000 ms and interval 1800 s: valid only once curTime exceeds
            // 2,800,000.
            validRedBadgeRequest = (curTime - pullRedBadgeRequestTime) > pullRedBadgeRequestIntervalInSecond * 1000L;
        }

        if (allowPullLocalPush) {
            long pullLocalPushRequestTime = getRequestTime(sceneId, sceneTag, pushBranch, this.localPushKey);
            long pullLocalPushRequestIntervalInSecond = getRequestInterval(sceneId, sceneTag, pushBranch, this.localPushKey);
            PullLog.logInfo("PullSettingsService", "lastPullLocalPushTime:" + pullLocalPushRequestTime + " pullLocalPushRequestIntervalInSecond:" + pullLocalPushRequestIntervalInSecond);
            validLocalPushRequest = (curTime - pullLocalPushRequestTime) > pullLocalPushRequestIntervalInSecond * 1000;
        }


        // The strategy check comes before the frequency check, so its message takes precedence.
        if (!(allowPullRedBadge || allowPullLocalPush)) {
            result.setCode(-1);
            result.setMessage("settings of api_strategy is disable");
        } else if (!(validRedBadgeRequest || validLocalPushRequest)) {
            result.setCode(-1);
            result.setMessage("frequency controlled");
        } else {
            // Bit 0x1 requests the red badge, bit 0x10 the local push.
            int mark = 0;
            if (validRedBadgeRequest) {
                mark |= 0x1;
            }
            if (validLocalPushRequest) {
                mark |= 0x10;
            }
            // Both features valid gives 0x11 (17); only local push gives 0x10 (16).
            result.setCode(mark);
        }
        return result;
    }

    @Override
    public long getPullInterval() {
        return PullServiceDefaultsKt.getDefaultPullInterval(this);
    }

    @Override
    public long getNextPullTime(long currentTimeMillis) {
        return PullServiceDefaultsKt.getDefaultNextPullTime(this, currentTimeMillis);
    }

    @Override
    public long getLastRequestTime() {
        return PullServiceDefaultsKt.getDefaultLastRequestTime(this);
    }

    @Override
    public long getLastShowTime() {
        return PullServiceDefaultsKt.getDefaultLastShowTime(this);
    }

    @Override
    public LocalPushClientIntelligenceSettings getAppPushSettings() {
        return PullServiceDefaultsKt.getDefaultAppPushSettings(this);
    }

    @Override
    public boolean isNeedRequestOldComposeApi(int pullApiStrategy) {
        return (pullApiStrategy & 0x2000) != 0x2000 ||
                (pullApiStrategy & 0x200) != 0x200;
    }

    @Override
    public boolean isUseNewApi(int pullApiStrategy) {
        return pullApiStrategy != 0;
    }

    @Override
    public void updateRequestFlags(boolean refreshRedBadgeRequest, boolean refreshLocalPushRequest, int sceneId, String sceneTag, String pushBranch) {
    }

    @Override
    public void updateLocalFlags(boolean refreshRedBadgeRequest, boolean refreshLocalPushRequest) {
        PullServiceDefaultsKt.updateDefaultLocalFlags(this, refreshRedBadgeRequest, refreshLocalPushRequest);
    }

    @Override
    public long getLastReportTime() {
        return PullServiceDefaultsKt.getDefaultLastReportTime(this);
    }

    @Override
    public long getPullDelay(long currentTimeMillis) {
        return PullServiceDefaultsKt.getDefaultPullDelay(this, currentTimeMillis);
    }

    @Override
    public RequestResult getPullRequestResult() {
        return PullServiceDefaultsKt.getDefaultPullRequestResult(this);
    }

    @Override
    public void savePullRecord(PullResponse response, boolean refreshRedBadgeRequest, boolean refreshLocalPushRequest) {
        PullServiceDefaultsKt.saveDefaultPullRecord(this, response, refreshRedBadgeRequest, refreshLocalPushRequest);
    }

}
