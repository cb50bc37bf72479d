/*
 * Turns each pull event into a JSONObject payload and sends it through the alliance service. Every
 * report adds its own fields, plus scene and branch_scene under a shared rule and a pull_version
 * of v1 or v2 from the cached isUseV2Pull choice. All reports go through reportEvent, which
 * appends the two AB version fields before sending. reportPullRequest alone first waits for an
 * asynchronous client feature lookup and reports from inside its callback; the other reports send
 * synchronously. Each Basic variant forwards to its full form with null scene values.
 */
package com.ss.android.pull.support.impl;

import android.text.TextUtils;

import com.bytedance.android.service.manager.PushServiceManager;
import com.bytedance.android.service.manager.push.client.intelligence.IFeatureCallBack;
import com.bytedance.core.base.BaseJsonService;
import com.bytedance.core.base.callback.AbVersionProvider;
import com.bytedance.core.support.CoreSupport;
import com.ss.android.pull.api.PullSupportImpl;
import com.ss.android.pull.api.contract.PullEventService;
import com.ss.android.pull.util.PullLog;

import org.json.JSONObject;

/**
 * add, used throughout, is inherited from BaseJsonService. Every call to reportEvent in this class
 * passes withHttp as false.
 */
public class PullEventServiceImpl extends BaseJsonService implements PullEventService {

    @Override
    public void reportPullRequest(long pullId,
                                  long requestId,
                                  String lastRequestTime,
                                  String expectCurRequestTime,
                                  long clientTime,
                                  int isForeground,
                                  int isActive,
                                  int sceneId,
                                  int triggerType,
                                  int apiStrategy,
                                  String scene,
                                  String branchScene) {
        // Declared final because the anonymous feature callback below captures it and adds to it
        // later.
        final JSONObject params = new JSONObject();
        add(params, "pull_id", pullId);
        add(params, "request_id", requestId);
        add(params, "last_request_time", lastRequestTime);
        add(params, "expect_cur_request_time", expectCurRequestTime);
        add(params, "client_time", clientTime);
        add(params, "is_foreground", isForeground);
        add(params, "is_active", isActive);
        add(params, "scene_id", sceneId);
        add(params, "trigger_type", triggerType);
        add(params, "api_strategy", apiStrategy);
        // scene is added only when non-empty, and branch_scene only inside that check, so a branch
        // scene without a scene is dropped. For example, scene null and branchScene "b" adds
        // neither key.
        if (!TextUtils.isEmpty(scene)) {
            add(params, "scene", scene);
            if (!TextUtils.isEmpty(branchScene)) {
                add(params, "branch_scene", branchScene);
            }
        }
        // pull_version follows the cached isUseV2Pull value, so it stays the same for the life of
        // the singleton.
        add(params, "pull_version", PullSupportImpl.getInstance().isUseV2Pull() ? "v2":"v1");
        // Nothing is sent at this point. The event is reported only from inside the feature
        // callback, so it reaches reportEvent asynchronously, whenever the feature service invokes
        // it.
        PushServiceManager.get().getPushExternalService().getClientFeatureService().
                getClientFeatureAsync(new IFeatureCallBack() {
                    @Override
                    public void onFeatureCallBack(JSONObject feature) {
                        // A null feature still sends the event, just without client_feature.
                        if (feature != null) {
                            add(params, "client_feature", feature);
                        }
                        reportEvent(false, "pull_request", params);
                    }
                }, "event_pull_request");
    }


    @Override
    public void reportPullRequestBasic(long pullId,
                                       long requestId,
                                       String lastRequestTime,
                                       String expectCurRequestTime,
                                       long clientTime,
                                       int isForeground,
                                       int isActive,
                                       int sceneId,
                                       int triggerType,
                                       int apiStrategy) {
        // Passing null for scene and branchScene makes the scene check skip both keys.
        reportPullRequest(pullId,
                requestId,
                lastRequestTime,
                expectCurRequestTime,
                clientTime,
                isForeground,
                isActive,
                sceneId,
                triggerType,
                apiStrategy,
                null,
                null);
    }

    @Override
    public void reportPullRequestResult(long pullId,
                                        long requestId,
                                        String lastRequestTime,
                                        int isForeground,
                                        int isActive,
                                        int result,
                                        String reason,
                                        int sceneId,
                                        int triggerType,
                                        int apiStrategy,
                                        String scene,
                                        String branchScene) {
        // Unlike reportPullRequest, this sends synchronously, with no client feature lookup and no
        // expected time or client time fields.
        final JSONObject params = new JSONObject();
        add(params, "pull_id", pullId);
        add(params, "request_id", requestId);
        add(params, "last_request_time", lastRequestTime);
        add(params, "is_foreground", isForeground);
        add(params, "is_active", isActive);
        add(params, "result", result);
        add(params, "reason", reason);
        add(params, "scene_id", sceneId);
        add(params, "trigger_type", triggerType);
        add(params, "api_strategy", apiStrategy);
        if (!TextUtils.isEmpty(scene)) {
            add(params, "scene", scene);
            if (!TextUtils.isEmpty(branchScene)) {
                add(params, "branch_scene", branchScene);
            }
        }
        add(params, "pull_version", PullSupportImpl.getInstance().isUseV2Pull() ? "v2":"v1");
        reportEvent(false, "pull_request_result", params);

    }

    @Override
    public void reportPullRequestResultBasic(long pullId,
                                             long requestId,
                                             String lastRequestTime,
                                             int isForeground,
                                             int isActive,
                                             int result,
                                             String reason,
                                             int sceneId,
                                             int triggerType,
                                             int apiStrategy) {
        reportPullRequestResult(pullId,
                requestId,
                lastRequestTime,
                isForeground,
                isActive,
                result,
                reason,
                sceneId,
                triggerType,
                apiStrategy,
                null,
                null);
    }

    @Override
    public void reportRedBadgeShow(long pullId,
                                   long requestId,
                                   int redBadgeIsOpen,
                                   long ruleId,
                                   int badgeNumber,
                                   String showType,
                                   int isForeground,
                                   int isActive,
                                   int sceneId,
                                   int triggerType,
                                   String scene,
                                   String branchScene) {
        // Follows the same scene rule and pull_version as the other reports, but carries badge
        // fields in place of api_strategy and request times.
        JSONObject params = new JSONObject();
        add(params, "red_badge_is_open", redBadgeIsOpen);
        add(params, "rule_id", ruleId);
        add(params, "pull_id", pullId);
        add(params, "request_id", requestId);
        add(params, "badge_number", badgeNumber);
        add(params, "show_type", showType);
        add(params, "is_foreground", isForeground);
        add(params, "is_active", isActive);
        add(params, "scene_id", sceneId);
        add(params, "trigger_type", triggerType);
        if (!TextUtils.isEmpty(scene)) {
            add(params, "scene", scene);
            if (!TextUtils.isEmpty(branchScene)) {
                add(params, "branch_scene", branchScene);
            }
        }
        add(params, "pull_version", PullSupportImpl.getInstance().isUseV2Pull() ? "v2":"v1");
        reportEvent(false, "red_badge_show", params);
    }

    @Override
    public void reportRedBadgeShowBasic(long pullId,
                                        long requestId,
                                        int redBadgeIsOpen,
                                        long ruleId,
                                        int badgeNumber,
                                        String showType,
                                        int isForeground,
                                        int isActive,
                                        int sceneId,
                                        int triggerType) {
        // Forwards with null scene values, so the event has no scene keys.
        reportRedBadgeShow(pullId, requestId, redBadgeIsOpen, ruleId, badgeNumber, showType,
                isForeground, isActive, sceneId, triggerType, null, null);
    }

    @Override
    public void reportPullStart(long pullId, long requestId, int sceneId, int isRequest, String reason, int isActive, String scene, String brachScene) {
        JSONObject params = new JSONObject();
        add(params, "pull_id", pullId);
        add(params, "request_id", requestId);
        add(params, "is_request", isRequest);
        add(params, "reason", reason);
        add(params, "scene_id", sceneId);
        add(params, "is_active", isActive);
        // brachScene is sent as branch_scene, and only when scene is non-empty.
        if (!TextUtils.isEmpty(scene)) {
            add(params, "scene", scene);
            if (!TextUtils.isEmpty(brachScene)) {
                add(params, "branch_scene", brachScene);
            }
        }
        add(params, "pull_version", PullSupportImpl.getInstance().isUseV2Pull() ? "v2":"v1");
        reportEvent(false, "pull_start", params);
    }

    @Override
    public void reportPullStartBasic(long pullId, long requestId, int sceneId, int isRequest, String reason, int isActive) {
        // Forwards with null scene values, so the pull_start event has no scene keys.
        reportPullStart(pullId, requestId, sceneId, isRequest, reason, isActive, null, null);
    }

    @Override
    public void reportRedBadgeShowFailed(int lastNotShownRedBadgeDayIntervalFromCur) {
        final JSONObject params = new JSONObject();
        // Only the day interval and pull_version are set here; reportEvent adds the AB fields.
        add(params, "last_not_shown_red_badge_day_interval_from_cur", lastNotShownRedBadgeDayIntervalFromCur);
        add(params, "pull_version", PullSupportImpl.getInstance().isUseV2Pull() ? "v2":"v1");
        reportEvent(false, "red_badge_show_failed", params);
    }

    /**
     * Adds ab_version and ab_version_libra to the given object, logs it, and passes it to the
     * alliance service. The caller's JSONObject is modified in place, not copied.
     */
    public void reportEvent(boolean withHttp, String eventName, JSONObject jsonObject) {
        JSONObject params = jsonObject;
        // A null payload still produces an event that holds only the AB fields.
        if (params == null) {
            params = new JSONObject();
        }
        AbVersionProvider abVersion = CoreSupport.getInstance().getService().getConfiguration().abVersionProvider;
        // Becomes "" when no provider is configured. If the provider returns null or empty, the
        // isEmpty check below also turns it into "".
        String libraabVersion = abVersion == null ? "" : abVersion.getAbVersion();
        // getPullSettingsService may create the settings service on first use, which needs the
        // CoreSupport Application.
        add(params, "ab_version", PullSupportImpl.getInstance().getPullSettingsService().getAbVersion());
        add(params, "ab_version_libra", TextUtils.isEmpty(libraabVersion) ? "" : libraabVersion);
        PullLog.logInfo("PullEventServiceImpl", "[on event] event name is " + eventName + " params is " + params.toString());
        // withHttp is passed through unchanged.
        PushServiceManager.get().getIAllianceService().onEventV3WithHttp(withHttp, eventName, params);
    }


}
