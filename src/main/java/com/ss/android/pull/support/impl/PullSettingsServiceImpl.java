/*
 * Implements the pull settings contract with one global schedule for red-badge and local-push
 * requests, kept in local settings. The constructor loads the last request times and intervals
 * into fields. getPullRequestResult compares the clock against those fields, gated by api strategy
 * bits for the configured scene, and savePullRecord updates the fields and storage together after
 * a response. getNextPullTime and getPullDelay turn the same fields into waits in millis. Badge
 * show records, pull flags and the red-badge body live in local settings, and the per-scene
 * contract methods delegate to the shared default helpers.
 */
package com.ss.android.pull.support.impl;

import android.content.Context;
import android.text.TextUtils;
import android.text.format.DateUtils;

import com.bytedance.android.service.manager.PushServiceManager;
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

import org.json.JSONException;
import org.json.JSONObject;

public class PullSettingsServiceImpl implements PullSettingsService {
    /**
     * Intervals in seconds, loaded at construction and replaced in memory only by savePullRecord.
     */
    private long localPushInterval;
    private long redBadgeInterval;


    private Context context;
    private LocalSettings localSettings;
    private PushOnlineSettings onlineSettings;
    /**
     * Epoch millis of the last requests, loaded at construction and updated together with local
     * settings by savePullRecord.
     */
    private long redBadgeRequestTime;
    private long localPushRequestTime;

    private LocalPushClientIntelligenceSettings clientIntelligenceSettings;


    /**
     * Reads the schedule once, so later writes to local settings made outside savePullRecord do
     * not reach these fields. Client intelligence settings are fetched here through the push
     * service manager and returned as is by getAppPushSettings.
     */
    public PullSettingsServiceImpl(Context context) {
        this.context = context;
        onlineSettings = MessageProvider.obtain(context, PushOnlineSettings.class);
        localSettings = MessageProvider.obtain(this.context, LocalSettings.class);
        redBadgeRequestTime = localSettings.getRedBadgeRequestTime();
        localPushRequestTime = localSettings.getLocalPushRequestTime();
        localPushInterval = localSettings.getLocalPushRequestInterval();
        redBadgeInterval = localSettings.getRedBadgeRequestInterval();
        clientIntelligenceSettings = PushServiceManager.get()
                .getPushExternalService().getClientIntelligenceService().getLocalPushClientIntelligenceSettings();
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
    public long getPullInterval() {
        return localPushRequestTime;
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
    public long getNextPullTime(long currentTimeMillis) {
        long lastTimeMillisecond = redBadgeRequestTime;
        long intervalMillisecond = redBadgeInterval * 1000;
        long requestTime = lastTimeMillisecond + intervalMillisecond;
        if (currentTimeMillis >= requestTime) {
            long deltaRequestTime;
            if (intervalMillisecond > 0 && lastTimeMillisecond > 0) {
                deltaRequestTime = 0;
            } else {
                deltaRequestTime = intervalMillisecond;
            }
            return deltaRequestTime;
        } else {
            return requestTime - currentTimeMillis;
        }
    }



    // Bit 0x10 enables local push for scene 1, bit 0x1000 for scene 2.
    public boolean isUseNewLocalPushApi() {
        // The scene comes from the global pull configuration; scene ids other than 1 and 2 give
        // false.
        int apiStrategy = onlineSettings.getPullApiStrategy();
        if (PullSupportImpl.getInstance().getPullService().getPullConfiguration().getSceneId() == 1) {
            return (apiStrategy & 0x10) == 0x10;
        } else if (PullSupportImpl.getInstance().getPullService().getPullConfiguration().getSceneId() == 2) {
            return (apiStrategy & 0x1000) == 0x1000;
        }
        return false;
    }

    // Bit 0x1 enables red badge for scene 1, bit 0x100 for scene 2.
    public boolean isUseNewRedBadgeApi() {
        // Same scene lookup as isUseNewLocalPushApi, but testing the red-badge bits.
        int apiStrategy = onlineSettings.getPullApiStrategy();
        if (PullSupportImpl.getInstance().getPullService().getPullConfiguration().getSceneId() == 1) {
            return (apiStrategy & 0x1) == 0x1;
        } else if (PullSupportImpl.getInstance().getPullService().getPullConfiguration().getSceneId() == 2) {
            return (apiStrategy & 0x100) == 0x100;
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
    public long getLastRequestTime() {
        if (redBadgeRequestTime == 0) {
            return 0;
        }
        return redBadgeRequestTime + redBadgeInterval * 1000;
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
    public long getLastShowTime() {
        return redBadgeRequestTime;
    }

    @Override
    public NotificationSettings getNotificationSettings() {
        return PullServiceDefaultsKt.getDefaultNotificationSettings(this);
    }

    @Override
    public String getAbVersion() {
        return localSettings.getAbVersion();
    }

    @Override
    public LocalPushClientIntelligenceSettings getAppPushSettings() {
        return clientIntelligenceSettings;
    }

    @Override
    public boolean isUseNewAllianceLocalPushApi() {
        int strategy = onlineSettings.getPullApiStrategy();
        return (strategy & 0x1000) == 0x1000;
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
    public long getLastReportTime() {
        if (localPushRequestTime == 0) {
            return 0;
        }
        return localPushRequestTime + localPushInterval * 1000;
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
        return (apiStrategy & 0x10) == 0x10;
    }

    @Override
    public long getPullDelay(long currentTimeMillis) {
        long lastTimeMillisecond = localPushRequestTime;
        long intervalMillisecond = localPushInterval * 1000;
        long requestTime = lastTimeMillisecond + intervalMillisecond;
        if (currentTimeMillis >= requestTime) {
            long deltaRequestTime;
            if (intervalMillisecond > 0 && lastTimeMillisecond > 0) {
                deltaRequestTime = 0;
            } else {
                deltaRequestTime = intervalMillisecond;
            }
            return deltaRequestTime;
        } else {
            return (requestTime - currentTimeMillis);
        }
    }

    @Override
    public boolean isUseNewOnlineRedBadgeApi() {
        int apiStrategy = onlineSettings.getPullApiStrategy();
        return (apiStrategy & 0x1) == 0x1;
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
    public void updateRequestFlags(boolean refreshRedBadgeRequest, boolean refreshLocalPushRequest, int sceneId, String sceneTag, String pushBranch) {
        PullServiceDefaultsKt.updateDefaultRequestFlags(this, refreshRedBadgeRequest, refreshLocalPushRequest, sceneId, sceneTag, pushBranch);
    }

    @Override
    public void updateLocalFlags(boolean refreshRedBadgeRequest, boolean refreshLocalPushRequest) {
        if (refreshRedBadgeRequest) {
            long extraInterval = 60 * 30;
            localSettings.setRedBadgeRequestInterval(redBadgeInterval + extraInterval);
        }
        if (refreshLocalPushRequest) {
            long extraInterval = 60 * 30;
            localSettings.setLocalPushRequestInterval(localPushInterval + extraInterval);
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
    public void recordScene(String sceneTag) {
        localSettings.setLastSceneTag(sceneTag);
    }

    @Override
    public RequestResult getPullRequestResult() {
        RequestResult result = new RequestResult();

        long curTime = System.currentTimeMillis();
        boolean validRedBadgeRequest = false;
        boolean validLocalPushRequest = false;

        boolean allowPullRedBadge = isUseNewRedBadgeApi();
        boolean allowPullLocalPush = isUseNewLocalPushApi();


        if (allowPullRedBadge && ((curTime - redBadgeRequestTime) > redBadgeInterval * 1000L)) {
            validRedBadgeRequest = true;
        }

        if (allowPullLocalPush && ((curTime - localPushRequestTime) > localPushInterval * 1000)) {
            validLocalPushRequest = true;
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
            result.setCode(mark);
        }
        return result;
    }

    @Override
    public void savePullRecord(PullResponse response, boolean refreshRedBadgeRequest, boolean refreshLocalPushRequest) {
        long currentTime = System.currentTimeMillis();
        if (refreshRedBadgeRequest) {
            redBadgeRequestTime = currentTime;
            long interval = response.redBadgeRequestInterval <= 0 ? response.requestInterval : response.redBadgeRequestInterval;
            this.redBadgeInterval = interval;
            localSettings.setRedBadgeRequestTime(currentTime);
            localSettings.setRedBadgeRequestInterval(interval);
            PullLog.logInfo("PullSettingsService", "[onRequestSuccess] set  RedBadgeRequestInterval to " + interval);
        }
        if (refreshLocalPushRequest) {
            localPushRequestTime = currentTime;
            long interval = response.localPushRequestInterval <= 0 ? response.requestInterval : response.localPushRequestInterval;
            this.localPushInterval = interval;
            localSettings.setLocalPushRequestTime(currentTime);
            localSettings.setLocalPushRequestInterval(interval);
            PullLog.logInfo("PullSettingsService", "[onRequestSuccess] set  LocalPushRequestInterval to " + interval);
        }
    }

    @Override
    public long getRequestCount(int type, String branch, String scene) {
        return PullServiceDefaultsKt.getDefaultRequestCountForScene(this, type, branch, scene);
    }

    @Override
    public boolean isNeedRequestOldComposeApi(int pullApiStrategy) {
        return (pullApiStrategy & 0x1000) != 0x1000 ||
                (pullApiStrategy & 0x100) != 0x100;
    }

    @Override
    public boolean isUseNewApi(int pullApiStrategy) {
        // Any nonzero strategy counts as the new API.
        return pullApiStrategy != 0;
    }

    @Override
    public boolean isUseNewAllianceRedBadgeApi() {
        int apiStrategy = onlineSettings.getPullApiStrategy();
        return (apiStrategy & 0x100) == 0x100;
    }

    @Override
    public boolean isUseNewApi() {
        int pullApiStrategy = onlineSettings.getPullApiStrategy();
        PullLog.logInfo("PullSettingsService", "pullApiStrategy is for " + pullApiStrategy);
        return isUseNewApi(pullApiStrategy);
    }

    @Override
    public RequestResult createRequestResult(int type, String scene, String branch) {
        return PullServiceDefaultsKt.createEmptyResultForScene(this, type, scene, branch);
    }

    @Override
    public long getShowCount(int type, String scene, String branch) {
        return PullServiceDefaultsKt.getDefaultShowCountForScene(this, type, scene, branch);
    }

    @Override
    public long getPullCountForScene(int type, String scene, String branch) {
        return PullServiceDefaultsKt.getDefaultIntervalForScene(this, type, scene, branch);
    }

    @Override
    public long getRedBadgeCount(int type, String scene, String branch) {
        return PullServiceDefaultsKt.getDefaultLastTimeForScene(this, type, scene, branch);
    }

    @Override
    public void savePullRecordForScene(PullResponse pullResponse, boolean refreshRedBadgeRequest, boolean refreshLocalPushRequest, int type, String scene, String branch) {
        PullServiceDefaultsKt.savePullRecordForScene(this, pullResponse, refreshRedBadgeRequest, refreshLocalPushRequest, type, scene, branch);
    }
}
