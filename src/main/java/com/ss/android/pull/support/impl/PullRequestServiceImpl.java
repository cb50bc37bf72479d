/*
 * Builds and sends one pull request to the "/cloudpush/pull_compose_data/" endpoint, then reports
 * the raw response or an error through the given callback. requestPullWithScene gathers
 * configuration, strategy and device values into a map that becomes the URL query string. It also
 * builds a JSON body holding red-badge history and, when a scene is given, notification counts and
 * scene info. The post blocks the calling thread, and the callback is invoked on that same thread
 * once it returns or fails. The body helpers swallow their own exceptions, so a failure inside
 * them yields a partial or empty object rather than a failed request.
 */
package com.ss.android.pull.support.impl;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;

import com.bytedance.android.service.manager.PushServiceManager;
import com.bytedance.android.service.manager.pull.PullConfiguration;
import com.bytedance.common.model.AppInfo;
import com.bytedance.common.model.ErrorInfo;
import com.bytedance.common.utility.CommonHttpException;
import com.bytedance.common.utility.NetworkClient;
import com.bytedance.push.common.callback.RequestCallback;
import com.bytedance.push.online.PushOnline;
import com.bytedance.push.online.network.HttpRequester;
import com.ss.android.message.util.ProcessUtils;
import com.ss.android.pull.api.PullSupportImpl;
import com.ss.android.pull.api.contract.PullRequestService;
import com.ss.android.pull.model.BadgeRecord;
import com.ss.android.pull.model.PullResponse;
import com.ss.android.pull.util.PullLog;
import com.ss.android.pull.util.PullUtils;
import com.ss.android.url.UrlProvider;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class PullRequestServiceImpl implements PullRequestService {

    /**
     * Returns an object that always has "scene" and has "branch_scene" only when one is given; if
     * a put throws, the object is returned with whatever was added before the error.
     */
    private JSONObject createSceneInfo(String scene, String branchScene) {
        JSONObject sceneInfo = new JSONObject();
        try {
            sceneInfo.put("scene", scene);
            if (!TextUtils.isEmpty(branchScene)) {
                sceneInfo.put("branch_scene", branchScene);
            }
        } catch (Throwable ignored) {
            ignored.printStackTrace();
        }
        return sceneInfo;
    }

    @Override
    public void requestPull(long redBadgeTime, boolean isBackground, int apiStrategy, RequestCallback<PullResponse> callback) {
        // Passing a null scene means the request body carries only "red_badge", with no
        // "noti_info" or "scene_info".
        requestPullWithScene(redBadgeTime, isBackground, apiStrategy, null, null, callback);
    }


    @Override
    public void requestPullWithScene(long redBadgeTime, boolean isBackground, int apiStrategy, String scene, String branchScene, RequestCallback<PullResponse> callback) {
        // Every entry put into this map ends up in the request URL's query string, not in the POST
        // body.
        Map<String, String> headerMap = PushOnline.getInstance().getHttpService().getCommonParams();
        PullConfiguration pullConfig = PullSupportImpl.getInstance().getConfigService().getPullConfiguration();
        headerMap.put(
                "scene_id",
                String.valueOf(pullConfig.getSceneId())
        );
        headerMap.put(
                "pull_aid_and_dids",
                pullConfig.getPullAidAndDids()
        );
        String did = pullConfig.getDid();
        // The "device_id" key is sent only when the configured id is non-empty, so any value the
        // common parameters already hold is otherwise left alone.
        if (!TextUtils.isEmpty(did)) {
            headerMap.put("device_id", did);
        }
        headerMap.put(
                "api_strategy",
                String.valueOf(apiStrategy)
        );
        headerMap.put(
                "red_badge_strategy",
                PullSupportImpl.getInstance().getStrategyService().getRedBadgeStrategy(pullConfig.getSceneId())
        );
        headerMap.put(
                "pull_id",
                String.valueOf(PullSupportImpl.getInstance().getConfigService().getPullId())
        );

        PullUtils.booleanToInt(isBackground);
        // The flag is encoded as "1" for background and "0" for foreground.
        headerMap.put(
                "is_background",
                String.valueOf(isBackground ? 1 : 0)
        );
        // Epoch milliseconds taken while the request is built, before the network call.
        headerMap.put(
                "client_time",
                String.valueOf(System.currentTimeMillis())
        );

        AppInfo appInfo = PushOnline.getInstance().getBasicInfoService().getAppInfo();
        if (ProcessUtils.isDebugMode()) {
            headerMap.put("debug_mode", "true");
        }
        String requestUrl = UrlProvider.getFullUrl("/cloudpush/pull_compose_data/");
        NetworkClient.RequestOptions options = new NetworkClient.RequestOptions();
        // The common parameters are already merged into the query string by hand, so the option
        // that would add them again is switched off.
        options.addCommonParams = false;
        requestUrl = ProcessUtils.addUrlParams(requestUrl, headerMap);
        try {
            // Being in a worker process is taken to mean not the main process, and that flag tells
            // the red-badge service which process is asking.
            boolean isWorkProcess = PushServiceManager.get().getPushExternalService().curIsWorkerProcess(
                    appInfo.application
            );
            JSONObject requestBody = new JSONObject();
            requestBody.put(
                    "red_badge",
                    buildRedBadgeBody(pullConfig.getSceneId(), !isWorkProcess)
            );
            // The notification counts and scene info are added only when a scene is named; an
            // empty or null scene skips both.
            if(!TextUtils.isEmpty(scene)) {
                requestBody.put("noti_info", buildNotiInfo(appInfo.application, scene));
                requestBody.put("scene_info", createSceneInfo(scene, branchScene));
            }

            List<Pair<String, String>> params = new ArrayList<>();
            // The whole JSON body is sent as one form field named "data" holding its text.
            params.add(new Pair<>("data", requestBody.toString()));

            // The monitor records the content request before the post, so it is counted even when
            // the post then fails.
            PushServiceManager.get().getPushExternalService().getPushSdkMonitorService().onContentRequest(
                    "post_compose",
                    apiStrategy,
                    pullConfig.getSceneId()
            );
            // The raw response text goes to the callback unparsed, paired with the caller's
            // red-badge time.
            String result = HttpRequester.getInstance().post(requestUrl, params, ProcessUtils.getRequestHeaders(null), options);
            callback.onSuccess(new PullResponse(result, redBadgeTime));
        } catch (Throwable e) {
            // -100 marks a failure that carries no HTTP response, such as a JSON or I/O error; the
            // error code is always -1 and only the status code tells the cases apart.
            int statusCode = -100;
            if (e instanceof CommonHttpException) {
                statusCode = ((CommonHttpException) (e)).getResponseCode();
            }
            String message = e.getMessage();
            ErrorInfo errorInfo = new ErrorInfo();
            errorInfo.setErrorCode(-1);
            errorInfo.setStatusCode(statusCode);
            errorInfo.setErrorMessage(message);
            callback.onFailure(errorInfo);
            PullLog.error("PullRequestServiceImpl", "request pull failed, error is  " + message);
            e.printStackTrace();
        }
    }

    /**
     * Reports the current badge count and the number of notifications; an exception leaves the
     * object holding only the keys set before it.
     */
    public JSONObject buildNotiInfo(Context context, String scene) {
        JSONObject notiInfo = new JSONObject();
        try {
            int curRedBadgeNumber;
            // On the "app_launch" scene the badge count comes from the launch-time lookup rather
            // than the current badge value.
            if (TextUtils.equals(scene, "app_launch")) {
                curRedBadgeNumber = PushServiceManager.get().getIRedBadgeExternalService().getBadgeNumberWhenAppLaunch(context);
            } else {
                curRedBadgeNumber = PushServiceManager.get().getIRedBadgeExternalService().getCurRedBadgeNumber(context);
            }
            notiInfo.put("badge_num", curRedBadgeNumber);

            int curNotificationNum = PushServiceManager.get().getIPushNotificationService().getNotificationNum(context);

            PullLog.debug(
                    "PullRequestServiceImpl",
                    "curRedBadgeNumber:" + curRedBadgeNumber + " curNotificationNum:" + curNotificationNum
            );

            notiInfo.put("noti_num", curNotificationNum);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return notiInfo;
    }

    /**
     * Starts from the red-badge service's own request body and adds local show history, strategy
     * and badge records on top of it.
     */
    public JSONObject buildRedBadgeBody(int sceneId, boolean isMainProcess) {
        JSONObject jsonObject;
        try {
            Application appContext = PushOnline.getInstance().getBasicInfoService().getAppInfo().application;
            jsonObject = PushServiceManager.get().getIRedBadgeExternalService().getRedBadgeRequestBody(appContext,isMainProcess);
            // A null body from the service is replaced by an empty object so the additions below
            // still apply.
            if (jsonObject == null) {
                jsonObject = new JSONObject();
            }
            PullLog.debug(
                    "PullRequestServiceImpl",
                    "redBadgeRequestBody from RedBadgeExternalService is " + jsonObject.toString()
            );
            List<Long> showTimes = PushServiceManager.get().getIRedBadgeExternalService().getRedBadgeShowHistoryList(appContext);
            JSONArray dailyHistory = new JSONArray();
            // keep only the show times of the last 24 hours
            for (Long showTime : showTimes) {
                // For example, a show 3 hours ago gives 10,800,000 ms and is kept, while one 25
                // hours ago gives 90,000,000 ms and is dropped. A show time in the future gives a
                // negative difference and is also kept.
                long currentTimedId = System.currentTimeMillis() - showTime;
                if (currentTimedId <= 86400000) {
                    dailyHistory.put(showTime);
                }
            }
            jsonObject.put("red_badge_show_time_daily", dailyHistory);
            jsonObject.put("pull_strategy", PullSupportImpl.getInstance().getStrategyService().getRedBadgeStrategy(sceneId));
            BadgeRecord badgeRecord = PullSupportImpl.getInstance().getStrategyService().getBadgeRecord();
            PullLog.debug(
                    "PullRequestServiceImpl",
                    "redBadgeTimeParam is " + badgeRecord.toString()
            );
            jsonObject.put("badge_show_times", badgeRecord.getBadgeShowTimes());
            // Any existing "last_time_paras" object from the service body keeps its other keys,
            // and only "badge" is overwritten.
            JSONObject lastTimeParaj = jsonObject.optJSONObject("last_time_paras");
            if (lastTimeParaj == null) {
                lastTimeParaj = new JSONObject();
            }
            lastTimeParaj.put("badge", badgeRecord.getLastTimeBadge());
            jsonObject.put("last_time_paras", lastTimeParaj);
            // The same merge applies to "last_last_time_paras", which holds the record from one
            // step earlier.
            JSONObject lastLastTimeParaj = jsonObject.optJSONObject("last_last_time_paras");
            if (lastLastTimeParaj == null) {
                lastLastTimeParaj = new JSONObject();
            }
            lastLastTimeParaj.put("badge", badgeRecord.getLastLastTimeBadge());
            jsonObject.put("last_last_time_paras", lastLastTimeParaj);
        } catch (Throwable e) {
            // Any failure discards everything built so far, so the request then sends an empty
            // "red_badge" object.
            e.printStackTrace();
            jsonObject = new JSONObject();
        }
        return jsonObject;
    }
}
