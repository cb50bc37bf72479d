/*
 * Contract for pull settings and state: scene tags, the pull strategy, per-scene request and show
 * records, red badge state, timing values, switches that pick old or new APIs, and access to the
 * client intelligence and notification settings. PullSupportImpl.getPullSettingsService picks
 * either MultiProcessPullSettingsService or PullSettingsServiceImpl, based on isUseV2Pull.
 */
package com.ss.android.pull.api.contract;

import org.json.JSONObject;

import com.bytedance.common.model.RequestResult;
import com.bytedance.push.settings.local.intelligence.ClientIntelligenceSettings;
import com.bytedance.push.settings.notification.NotificationSettings;
import com.ss.android.pull.model.BadgeRecord;
import com.ss.android.pull.model.PullResponse;
import com.ss.android.pull.model.RedBadgeBody;

public interface PullSettingsService {

    String getSceneTag(int sceneId);

    void setPullStrategy(int pullStrategy);

    /***********pull record**************/
    void savePullRecord(PullResponse pullResponse, boolean isForeground, boolean isActive);

    void savePullRecordForScene(PullResponse pullResponse, boolean isForeground, boolean isActive, int sceneId, String scene, String branchScene);

    /**
     * Two ways to obtain a RequestResult: the one below is scoped by scene id, scene and branch
     * scene, while this one takes no arguments.
     */
    RequestResult getPullRequestResult();

    RequestResult createRequestResult(int sceneId, String scene, String branchScene);

    void updateRequestFlags(boolean isForeground, boolean isActive, int sceneId, String scene, String branchScene);

    void updateLocalFlags(boolean isForeground, boolean isActive);

    long getNextPullTime(long retry);

    long getRequestCount(int sceneId, String scene, String branchScene);

    long getLastRequestTime();

    long getPullInterval();

    long getPullDelay(long deadline);

    BadgeRecord getPullSettingsData();

    long getRedBadgeCount(int sceneId, String scene, String branchScene);

    void setPullState(RedBadgeBody redBadgeBody);

    long getShowCount(int sceneId, String scene, String branchScene);

    long getLastShowTime();

    long getLastReportTime();

    RedBadgeBody getPullState();

    int getPullStrategy();

    boolean isPullEnabled();

    void updateSettings(JSONObject data);

    /**
     * PullEventServiceImpl.reportEvent attaches this value as ab_version on every event it sends.
     */
    String getAbVersion();

    void recordScene(String scene);

    void resetPullState();

    int getRedBadgeState();

    long getPullCountForScene(int sceneId, String scene, String branchScene);

    int getPullCount();

    boolean isUseNewApi();

    boolean shouldUseOldApi(int sceneId);

    boolean isUseNewOnlineLocalPushApi();

    void setLocalPushEnabled(boolean isEnable);

    boolean isNeedRequestOldComposeApi(int sceneId);

    boolean isUseNewAllianceRedBadgeApi();

    /**
     * ClientIntelligenceLocalPushServiceImpl captures this object once in its constructor and
     * later reads enableClientIntelligenceLocalPush, checkClientStatusInterval and maxTryPullTimes
     * from it. A null result would therefore make isAllowedRequest throw.
     */
    ClientIntelligenceSettings getAppPushSettings();

    NotificationSettings getNotificationSettings();

    /**
     * Overload of isUseNewApi that decides for one scene id, not globally.
     */
    boolean isUseNewApi(int sceneId);

    boolean isUseNewOnlineRedBadgeApi();

    boolean isUseNewAllianceLocalPushApi();
}
