/*
 * Runs pull requests for badge counts and local notifications in a worker or designated process,
 * and shows the results on a private handler thread. initOnApplication finds the process kind and,
 * in the smp process once a device id exists, calls start. start applies settings, creates the
 * HandlerThread and WeakHandler, and either registers for foreground and background changes or
 * posts a cold-launch or depths message. handleMsg sends those messages to the scene starters,
 * which go through requestPullInternal and doRequest; a successful response reaches
 * onPullResponse, which routes the badge through tryShowRedBadge and chains the verified local
 * pushes through showLocalPush. Items that must wait for background time are delayed on the
 * handler or cached until the next switch to background flushes them.
 */
package com.ss.android.pull.support.impl;

import android.content.Context;
import android.os.Build;
import android.os.HandlerThread;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;

import com.bytedance.android.service.manager.PushServiceManager;
import com.bytedance.android.service.manager.pull.PullConfiguration;
import com.bytedance.common.model.BaseHostInfo;
import com.bytedance.common.model.ProcessEnum;
import com.bytedance.common.model.ResultInfo;
import com.bytedance.common.utility.collection.WeakHandler;
import com.bytedance.framework.app.AppStatusObservable;
import com.bytedance.framework.app.callback.RequestCallback;
import com.bytedance.framework.host.AppProvider;
import com.bytedance.push.monitor.AppStateMonitor;
import com.ss.android.message.AsyncExecutor;
import com.ss.android.message.util.ProcessUtils;
import com.ss.android.pull.api.PullSupportImpl;
import com.ss.android.pull.api.contract.PullEventService;
import com.ss.android.pull.api.contract.PullRequestService;
import com.ss.android.pull.api.contract.PullService;
import com.ss.android.pull.api.contract.PullSettingsService;
import com.ss.android.pull.callback.ResultCallback;
import com.ss.android.pull.model.PullResponse;
import com.ss.android.pull.model.RedBadgeBody;
import com.ss.android.pull.util.PullLog;
import com.ss.android.pull.util.PullUtils;
import com.ss.android.pushmanager.setting.DeviceSettings;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

/**
 * Acts as the pull service, as the callback for its own WeakHandler messages, and as an Observer
 * of app foreground and background changes.
 */
public class PullServiceV2Impl implements PullService, WeakHandler.IHandler, Observer {
    /**
     * Lets the body of start run once per instance; later calls only log, even with a different
     * configuration.
     */
    private final AtomicBoolean started = new AtomicBoolean(false);
    /**
     * Lets the body of initOnApplication run once, including the nested call that start makes in a
     * worker process.
     */
    private final AtomicBoolean initialized = new AtomicBoolean(false);
    /**
     * Set by startPullForColdLaunch, so the cold-launch pull runs at most once; start and update
     * read it to decide whether to post message 10065.
     */
    private final AtomicBoolean coldLaunchStarted = new AtomicBoolean(false);
    /**
     * reportPullStart forwards only the first pull-start event of this instance, whichever scene
     * causes it; later ones are only logged.
     */
    private final AtomicBoolean pullStartReported = new AtomicBoolean(false);
    /**
     * Holds badges that need time in background but arrived while the app was in foreground. Code
     * that touches it synchronizes on the list itself, and flushCachedPushes drains it.
     */
    private final List<RedBadgeBody> redBadgeCache = new ArrayList<>();
    /**
     * Holds local pushes that need time in background but arrived while the app was in foreground,
     * with the same locking and draining as the badge cache.
     */
    private final List<JSONObject> localPushCache = new ArrayList<>();
    private PullConfiguration pullConfiguration;
    /**
     * Wall-clock millis recorded when start succeeds; it is sent as the id with every event and
     * merged into each shown push's extra.
     */
    private long pullId;
    /**
     * Both process flags are set only in initOnApplication; start calls that method itself only in
     * a worker process, so an smp process must have run it first or the flag stays false.
     */
    private boolean isWorkerProcess;
    private boolean isSmpProcess;
    /**
     * Uptime of the last switch from foreground to background, used by update to throttle
     * background pulls; it starts at 0.
     */
    private long lastBackgroundTime;
    /**
     * Uptime from which time spent in background is measured for delayed badges and pushes; update
     * resets it to 0 on return to foreground.
     */
    private long backgroundStartTime;
    private boolean isInBackground;
    /**
     * Stays null until start passes the v2 check, so a non-null handler is the readiness signal
     * used by runWhenReady and requestAndShowContent; its messages run on handlerThread.
     */
    private WeakHandler handler;
    private HandlerThread handlerThread;
    /**
     * Maps a push id to its body for chained local pushes; created in start and filled by
     * onPullResponse.
     */
    private Map<Long, JSONObject> localPushBodies;
    /**
     * Single slot: a second runWhenReady before start replaces the first callback. start calls it
     * with true or false once its v2 check has run.
     */
    private ResultCallback pendingReadyCallback;

    @Override
    public void requestLocalPush() {
        // In v2 this entry point only logs; local pushes arrive through pull responses instead.
        PullLog.logInfo("V2PullServiceImpl",
                "[requestLocalPush]do nothing  because v2 pull not support");
    }

    @Override
    public PullConfiguration getPullConfiguration() {
        return pullConfiguration;
    }

    @Override
    public long getLastPullTime() {
        // Returns pullId, which is the time start succeeded, not the time of the latest request.
        return pullId;
    }

    @Override
    public boolean enableSdkPull(Context app) {
        // The context is not used; the v2 switch in PullSupportImpl decides.
        return PullSupportImpl.getInstance().isUseV2Pull();
    }

    @Override
    public void handleMsg(final Message msg) {
        // Runs on the pullThread looper. 10071 replays the caches and then pulls for the
        // background switch; 10064 and 10065 start the depths and cold-launch pulls; 10070 and
        // 10069 carry a push or badge that was delayed or chained; 10072 carries a host trigger's
        // branch scene.
        switch (msg.what) {
            case 10071:
                // The cached badges and pushes are run again through tryShowRedBadge and
                // showLocalPush before a new background pull is requested.
                flushCachedPushes();
                startPullForSwitchToBackground();
                break;
            case 10064:
                startPullForDepths();
                break;
            case 10065:
                startPullForColdLaunch();
                break;
            case 10070:
                showLocalPush((JSONObject) msg.obj);
                break;
            case 10069:
                // Passing false means a badge with allowReuse 1 is saved through setPullState
                // again when its delay ends.
                tryShowRedBadge((RedBadgeBody) msg.obj, false);
                break;
            case 10072:
                handleHostTrigger((String) msg.obj);
                break;
            default:
                break;
        }
    }

    private void noOp() {
    }

    @Override
    public void initOnApplication() {
        // compareAndSet makes the check and the set one step, so two threads cannot both get past
        // it.
        if (initialized.compareAndSet(false, true)) {
            BaseHostInfo hostInfo = AppProvider.getInstance().getConfiguration().getHostInfo();
            String currentProcessName = ProcessUtils.getCurProcessName(hostInfo.context);
            isWorkerProcess = ProcessUtils.isWorkerProcess(hostInfo.context);
            isSmpProcess = ProcessUtils.isSmpProcess(hostInfo.context);
            // Other processes only log; start is then left to another caller.
            if (isWorkerProcess || isSmpProcess) {
                ProcessEnum processEnum = ProcessUtils.getProcessEnum(hostInfo.context);
                PullLog.logInfo("V2PullServiceImpl",
                        "initOnApplication on " + processEnum.processSuffix + " process");
                // The device id lookup and start, which builds a thread and reads settings, run on
                // AsyncExecutor instead of the calling thread.
                AsyncExecutor.submit(new Runnable() {
                    @Override
                    public void run() {
                        String did = DeviceSettings.getInstance().getDid();
                        // With no device id yet, or outside the smp process, start is not called
                        // here.
                        if (!TextUtils.isEmpty(did) && isSmpProcess) {
                            // The scene id is 2 when the process is also a worker process and 1
                            // otherwise; cold-launch and background pulls run only for 1, depths
                            // pulls only for 2.
                            PullConfiguration pullConfiguration = new PullConfiguration(processEnum.processSuffix,
                                    isWorkerProcess ? 2 : 1, did);
                            pullConfiguration.setIsActive(true);
                            start(pullConfiguration);
                        }
                    }
                });
            } else {
                PullLog.logInfo("V2PullServiceImpl",
                        "init for " + currentProcessName + " process, not worker or smp , do nothing");
            }
        }
    }

    @Override
    public void requestAndShowContent(String branchScene) {
        // A host request needs "host_invoke" in allowSceneList and the branch scene in
        // allowBranchSceneList; otherwise it is only logged.
        if (PullSupportImpl.getInstance().getPullSettingsService().getNotificationSettings().allowSceneList
                .contains("host_invoke")) {
            if (PullSupportImpl.getInstance().getPullSettingsService().getNotificationSettings().allowBranchSceneList
                    .contains(branchScene)) {
                PullLog.logInfo("V2PullServiceImpl",
                        "[requestAndShowContent]send MSG_TRIGGER_PULL_FROM_HOST for " + branchScene);
                // handler is null until start() succeeds; until then the trigger waits for start().
                if (handler == null) {
                    // Outside the smp process, a trigger that comes before start is dropped
                    // without a log.
                    if (isSmpProcess) {
                        // The stored callback is called from inside start, so onHostPullReady then
                        // runs on start's thread, not the handler thread.
                        runWhenReady(isReady -> onHostPullReady(branchScene, isReady));
                    }
                } else {
                    // Once ready, the trigger is posted as 10072 so the pull runs on the handler
                    // thread.
                    Message message = handler.obtainMessage(10072, branchScene);
                    handler.sendMessage(message);
                }
            } else {
                PullLog.logInfo("V2PullServiceImpl",
                        "[requestAndShowContent]do nothing because pullSettings$allowBranchScene not contains " + branchScene);
            }
        } else {
            PullLog.logInfo("V2PullServiceImpl",
                    "[requestAndShowContent]do nothing because pullSettings$allowSceneList not contains host invoke");
        }
    }

    /**
     * Runs on the handler thread, so the handler already exists and runWhenReady calls back at
     * once with true.
     */
    private void handleHostTrigger(String branchScene) {
        PullLog.logInfo("V2PullServiceImpl",
                "startPullFromHostTrigger for " + pullConfiguration.getProcessName() + " process,branchScene:" + branchScene);
        if (isSmpProcess) {
            runWhenReady(isReady -> onHostPullReady(branchScene, isReady));
        }
    }

    @Override
    public void start(PullConfiguration pullConfiguration) {
        // Only the first call goes further; the started flag is not reset if the v2 check fails.
        if (started.compareAndSet(false, true)) {
            BaseHostInfo hostInfo = AppProvider.getInstance().getConfiguration().getHostInfo();
            boolean checkIsWorkerProcess = ProcessUtils.isWorkerProcess(hostInfo.context);
            // In a worker process initOnApplication is called first so the process flags are set;
            // its own once-only flag makes this harmless if it already ran.
            if (checkIsWorkerProcess) {
                initOnApplication();
            }
            // Settings from the configuration are applied before isAllowUseNewV2Api so the check
            // reads them.
            PullSupportImpl.getInstance().getPullSettingsService().updateSettings(pullConfiguration.getSettingsFromCompose());
            if (PullSupportImpl.getInstance().getPullSettingsService().isAllowUseNewV2Api(pullConfiguration.getSceneId())) {
                PullLog.logInfo("V2PullServiceImpl",
                        "start on " + pullConfiguration.getProcessName() + " process success");
                // The configuration, pull id, handler and maps are set only on this path; after a
                // failed check pullConfiguration and handler stay null.
                this.pullConfiguration = pullConfiguration;
                this.localPushBodies = new HashMap<>();
                this.pullId = System.currentTimeMillis();
                handlerThread = new HandlerThread("pullThread");
                handlerThread.start();
                handler = new WeakHandler(handlerThread.getLooper(), this);
                // Seeds the background state so update can detect the first real change.
                isInBackground = AppStateMonitor.getInstance().isInBackground();
                if (isSmpProcess) {
                    if (PullSupportImpl.getInstance().getPullSettingsService().getNotificationSettings().allowSceneList.contains("switch_to_background")) {
                        // Background timing starts from the monitor's value so that delayed shows
                        // before the first update have a base.
                        backgroundStartTime = AppStateMonitor.getInstance().getBackgroundStartTime();
                        AppStatusObservable.getInstance().addObserver(this);
                    } else {
                        PullLog.logInfo("V2PullServiceImpl",
                                "do nothing for app ground change because pull settings not enable switch to background pull");
                    }
                    if (PullSupportImpl.getInstance().getPullSettingsService().getNotificationSettings().allowSceneList.contains("app_launch")) {
                        if (!coldLaunchStarted.get()) {
                            boolean isMainThread = AppStatusObservable.getInstance().isMainThread();
                            // When isMainThread is false the cold-launch pull is posted at once;
                            // otherwise the observer is registered and update posts it on the next
                            // change from background to foreground.
                            if (!isMainThread) {
                                handler.sendEmptyMessage(10065);
                            } else {
                                AppStatusObservable.getInstance().addObserver(this);
                            }
                        } else {
                            AppStatusObservable.getInstance().addObserver(this);
                        }
                    } else {
                        PullLog.logInfo("V2PullServiceImpl",
                                "do nothing for cold launch scene because pull settings not enable cold launch pull");
                    }
                } else if (isWorkerProcess) {
                    if (PullSupportImpl.getInstance().getPullSettingsService().getNotificationSettings().allowSceneList.contains("depths")) {
                        handler.sendEmptyMessage(10064);
                    } else {
                        PullLog.logInfo("V2PullServiceImpl",
                                "do nothing for cold launch scene because pull settings not enable depths pull");
                    }
                } else {
                    PullLog.logDebug("V2PullServiceImpl",
                            "start pull failed because cur process is not target process:" + this.pullConfiguration.getProcessName());
                }
            } else {
                PullLog.logInfo("V2PullServiceImpl",
                        "start for " + pullConfiguration.getProcessName() + " process, isAllowUseNewV2Api is false, do nothing");
                // A waiting host trigger is told false, so onHostPullReady only logs.
                ResultCallback callback = this.pendingReadyCallback;
                if (callback != null) {
                    callback.onResult(false);
                }
                return;
            }
            // Reached only after a successful check, so a waiting host trigger now runs its pull.
            ResultCallback callback = this.pendingReadyCallback;
            if (callback != null) {
                callback.onResult(true);
            }
        } else {
            PullLog.logInfo("V2PullServiceImpl",
                    "start for " + pullConfiguration.getProcessName() + " process, has started , do nothing");
        }
    }

    @Override
    public void update(Observable o, Object arg) {
        if (isSmpProcess) {
            boolean isInBackGround = (boolean) arg;
            PullLog.logInfo("V2PullServiceImpl", "app ground status changed , isInBackGround is " + isInBackGround);
            // 在主进程中,当 app 切换状态的时候
            if (!isInBackground && isInBackGround) {
                // app 从 前台切换到后台
                long curTime = SystemClock.uptimeMillis();
                long curInterval = curTime - lastBackgroundTime;
                long backgroundMinIntervalInMill = PullSupportImpl.getInstance().getPullSettingsService().getNotificationSettings().backgroundMinIntervalInMill;
                PullLog.logInfo("V2PullServiceImpl", "interval:" + curInterval + " backgroundMinIntervalInMill:" + backgroundMinIntervalInMill);
                // Throttles background pulls: with a minimum of 60000, a last switch at uptime
                // 100000 and now 130000, the interval is 30000, so no pull is posted.
                if (curInterval > backgroundMinIntervalInMill) {
                    PullLog.logInfo("V2PullServiceImpl", "app from foreground to background");
                    // The observer is added only inside start after the handler is created, so the
                    // handler is set here.
                    handler.sendEmptyMessage(10071);
                } else {
                    PullLog.logInfo("V2PullServiceImpl", "app from foreground to background,but do nothing because "
                            + "curTime - mBackGroundTime=" + curInterval + " < " + "backgroundMinIntervalInMill");
                }
                // Both timestamps move on even when the pull was throttled, so the minimum
                // interval always counts from the latest switch.
                backgroundStartTime = curTime;
                lastBackgroundTime = curTime;
                isInBackground = true;
            } else if (isInBackground && !isInBackGround) {
                PullLog.logInfo("V2PullServiceImpl", "app from background to foreground");
                backgroundStartTime = 0;
                isInBackground = false;
                if (!coldLaunchStarted.get()) {
                    // Posts the cold-launch pull that start deferred when it was on the main
                    // thread; coldLaunchStarted keeps it to once.
                    handler.sendEmptyMessage(10065);
                }
            }
        } else {
            PullLog.logInfo("V2PullServiceImpl", "app ground status changed but cur is not main process,do nothing");
        }
    }

    private void onHostPullReady(String branchScene, boolean isReady) {
        // The pull runs synchronously on the caller's thread, and its result is then reported as
        // the pull-start event for the "host_invoke" scene.
        if (isReady) {
            PullLog.logInfo("V2PullServiceImpl",
                    "[startPullFromHostTrigger]init success,start pull for " + branchScene);
            ResultInfo requestResult = requestPullInternal(false, "host_invoke", branchScene);
            reportPullStart(pullId, requestResult.getRequestTime(),
                    pullConfiguration.getSceneId(),
                    PullUtils.booleanToInt(requestResult.isSuccess()),
                    requestResult.getErrorMessage(),
                    PullUtils.booleanToInt(pullConfiguration.isActive()), "host_invoke", branchScene);
        } else {
            PullLog.logInfo("V2PullServiceImpl",
                    "[startPullFromHostTrigger]can't start pull for " + branchScene + " because pullService init failed");
        }
    }

    /**
     * 已初始化时立即回调,否则等 start 完成后回调
     */
    private void runWhenReady(ResultCallback callback) {
        // A non-null handler means start passed its check, so the callback runs at once on the
        // caller's thread.
        if (handler != null) {
            callback.onResult(true);
        } else {
            pendingReadyCallback = callback;
        }
    }

    private void showLocalPushNow(JSONObject pushBodyJsonObject) {
        // A push expires when its arrive time plus its valid interval is in the past: arrive
        // 1000000 and 60 seconds valid gives a limit of 1060000 millis.
        long arriveTimeForLocalPush = PullResponse.getArriveTime(pushBodyJsonObject);
        int validIntervalInSecond = PullResponse.getValidIntervalInSecond(pushBodyJsonObject);
        long validIntervalInMill = validIntervalInSecond * 1000;
        if (arriveTimeForLocalPush + validIntervalInMill < System.currentTimeMillis()) {
            PullLog.logDebug("V2PullServiceImpl", "localPush  not show in " + pullConfiguration.getProcessName() + " process because cur message is expired! "
                    + "arriveTimeForLocalPush is " + arriveTimeForLocalPush + " validIntervalInMill is " + validIntervalInMill);
        } else {
            // For scene 2 the push's channel is swapped for the valid one that the push service
            // returns when they differ.
            if (pullConfiguration.getSceneId() == 2) {
                String channelId = PullResponse.getNotifyChannel(pushBodyJsonObject);
                String validChannelId = PushServiceManager.get().getPushExternalService().checkAndGetValidChannelId(AppProvider.getInstance().getConfiguration().getHostInfo().context, channelId);
                if (!TextUtils.equals(validChannelId, channelId)) {
                    PullLog.logDebug("V2PullServiceImpl", "update local push channel id from " + channelId + " to " + validChannelId);
                    PullResponse.setNotifyChannel(pushBodyJsonObject, validChannelId);
                }
            }

            // pull_id, request_id and ab_version are merged into the push's event extra before it
            // is shown.
            JSONObject extra = new JSONObject();
            try {
                extra.put("pull_id", pullId);
                extra.put("request_id", PullResponse.getRequestId(pushBodyJsonObject));
                extra.put("ab_version", PullSupportImpl.getInstance().getPullSettingsService().getAbVersion());
                PullLog.logInfo("V2PullServiceImpl",
                        "showLocalPushInternalNow in " + pullConfiguration.getProcessName() + " process , " + "pushBodyJsonObject is " + pushBodyJsonObject.toString());
                PullResponse.mergeEventExtra(pushBodyJsonObject, extra);
                PushServiceManager.get().getPushExternalService().getPushSdkMonitorService().onContentShow("post_compose",
                        "local_push", pullConfiguration.getSceneId());
                PushServiceManager.get().getPushExternalService().showPush(pushBodyJsonObject, 2, null);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

        // 触发下一任务
        long nextRuleId = PullResponse.getNextRuleId(pushBodyJsonObject);
        // The next push is scheduled even when this one expired or failed to show, after the
        // interval that onPullResponse set in setNextPushInfo.
        long nextPushInterval = PullResponse.getNextPushShowInterval(pushBodyJsonObject);
        JSONObject nextPushJsonObject = localPushBodies.get(nextRuleId);
        // No stored body for the next rule id, as for the last push in a response, ends the chain.
        if (nextPushJsonObject != null) {
            Message message = handler.obtainMessage(10070, nextPushJsonObject);
            PullLog.logInfo("V2PullServiceImpl", "show local push in " + pullConfiguration.getProcessName()
                    + " process after " + nextPushInterval + " mill for " + nextPushJsonObject.toString());
            handler.sendMessageDelayed(message, nextPushInterval);
        }
    }

    private void showRedBadgeNow(RedBadgeBody redBadge, String scene, String branchScene) {
        // Only a positive count or -1 is applied; -1 is applied as 0, and 0 or any other negative
        // does nothing.
        if (redBadge.content > 0 || redBadge.content == -1) {
            if (redBadge.content == -1) {
                redBadge.content = 0;
            }
            PullLog.logInfo("V2PullServiceImpl", "showRedBadgeInternalNow, ruleId is " + redBadge.ruleId);
            // The saved pull state is reset before the show is reported and the count applied.
            PullSupportImpl.getInstance().getPullSettingsService().resetPullState();
            PullSupportImpl.getInstance().getPullEventService().reportRedBadgeShow(pullId, redBadge.getRequestId(), 1, redBadge.ruleId, redBadge.content,
                    "request_v3", PullUtils.booleanToInt(!isInBackground), PullUtils.booleanToInt(pullConfiguration.isActive()),
                    pullConfiguration.getSceneId(), PullSupportImpl.getInstance().getPullSettingsService().getPullStrategy(), scene, branchScene);
            PushServiceManager.get().getPushExternalService().getPushSdkMonitorService().onContentShow("post_compose",
                    "badge", pullConfiguration.getSceneId());
            PushServiceManager.get().getIRedBadgeExternalService().applyCount(AppProvider.getInstance().getConfiguration().getHostInfo().context, redBadge.content);
        } else {
            PullLog.logDebug("V2PullServiceImpl", "showRedBadgeInternalNow, redBadge.count < 0, do nothing");
        }
    }

    private void flushCachedPushes() {
        noOp();
        Object[] notLoggedInBadges = null;
        // Each cache is copied and cleared under its lock, then replayed outside it, because
        // tryShowRedBadge and showLocalPush may lock the same list and add an item back while
        // still in foreground.
        synchronized (redBadgeCache) {
            notLoggedInBadges = redBadgeCache.toArray();
            redBadgeCache.clear();
        }
        for (Object object : notLoggedInBadges) {
            RedBadgeBody redBadgeBody = (RedBadgeBody) object;
            tryShowRedBadge(redBadgeBody, false);
        }
        // Runs after the badge replay, so the flag is false even when a replayed badge was cached
        // again.
        PullSupportImpl.getInstance().getPullSettingsService().setLocalPushEnabled(false);

        Object[] localPushes = null;
        synchronized (localPushCache) {
            localPushes = localPushCache.toArray();
            localPushCache.clear();
        }
        for (Object pushJsonObjectObg : localPushes) {
            JSONObject pushBody = (JSONObject) pushJsonObjectObg;
            showLocalPush(pushBody);
        }
    }

    public void showLocalPush(JSONObject pushBodyJsonObject) {
        PullLog.logInfo("V2PullServiceImpl",
                "try showLocalPush in "
                        + pullConfiguration.getProcessName()
                        + " process ,pushBodyJsonObject is  "
                        + pushBodyJsonObject.toString());
        // -1 shows now; 0 or more waits for that many seconds in background; any other negative
        // shows now.
        int showIntervalAfterBackgroundInSecond = PullResponse.getShowIntervalAfterBackgroundInSecond(pushBodyJsonObject);
        if (showIntervalAfterBackgroundInSecond == -1) {
            PullLog.logInfo("V2PullServiceImpl",
                    "localPush tryShow in "
                            + pullConfiguration.getProcessName()
                            + " process because cur localPush allow tryShow on foreground");
            showLocalPushNow(pushBodyJsonObject);
        } else {
            long showIntervalAfterBackgroundInMill = showIntervalAfterBackgroundInSecond * 1000;
            PullLog.logInfo("V2PullServiceImpl", "localPush tryShow in "
                    + pullConfiguration.getProcessName() + " process, " + "showIntervalAfterBackgroundInMill is "
                    + showIntervalAfterBackgroundInMill + " mill , mIsInBackGround is " + isInBackground);
            if (showIntervalAfterBackgroundInMill >= 0) {
                if (isInBackground) {
                    // Worked delay: 30 seconds needed, background since uptime 200000, now 210000,
                    // so 10000 have passed and the push is reposted as 10070 after 20000 millis;
                    // on the rerun 30000 have passed and it shows.
                    long curTime = SystemClock.uptimeMillis();
                    long curBackGroundInterval = curTime - backgroundStartTime;
                    if (curBackGroundInterval >= showIntervalAfterBackgroundInMill) {
                        PullLog.logInfo("V2PullServiceImpl",
                                "localPush tryShow in "
                                        + pullConfiguration.getProcessName()
                                        + " process because app is in background and curBackGroundInterval >= showIntervalAfterBackgroundInMill");
                        showLocalPushNow(pushBodyJsonObject);
                    } else {
                        long leftTime = showIntervalAfterBackgroundInMill - curBackGroundInterval;
                        PullLog.logInfo("V2PullServiceImpl", "localPush  will tryShow in " + pullConfiguration.getProcessName() + " process after  "
                                + leftTime + " mill because app is in background but curBackGroundInterval < showIntervalAfterBackgroundInMill");

                        Message msg = handler.obtainMessage(10070, pushBodyJsonObject);
                        handler.sendMessageDelayed(msg, leftTime);
                    }
                } else {
                    PullLog.logInfo("V2PullServiceImpl", "localPush  not tryShow in " + pullConfiguration.getProcessName() + " process because cur localPush need "
                            + "tryShow on backgroud but cur in foreground, " + "add it to cache for next tryShow");
                    // In foreground the push waits in the cache until the next background switch
                    // sends 10071.
                    synchronized (localPushCache) {
                        localPushCache.add(pushBodyJsonObject);
                    }
                }
            } else {
                showLocalPushNow(pushBodyJsonObject);
            }
        }
    }

    public void onPullResponse(final PullResponse pullResponseContent) {
        // The badge takes the response's scene and branch scene; tryShowRedBadge drops a badge
        // whose scene is empty.
        if (pullResponseContent.redBadge != null) {
            pullResponseContent.redBadge.setScene(pullResponseContent.getScene());
            pullResponseContent.redBadge.setBranchScene(pullResponseContent.getBranchScene());
        }
        // The badge is handled before the signature check, so it is shown or cached even when the
        // pushes are discarded.
        tryShowRedBadge(pullResponseContent.redBadge, false);

        // The signature check is skipped only when both the response's debugMode and the host's
        // isDebug are true; otherwise an empty or unverified push string drops every push.
        if (!pullResponseContent.debugMode || !AppProvider.getInstance().getConfiguration().getHostInfo().isDebug) {
            if (!TextUtils.isEmpty(pullResponseContent.pushStr) && verifySign2(pullResponseContent.pushStr, pullResponseContent.pushSign)) {

            } else {
                PullLog.logDebug("V2PullServiceImpl", "discard cur push body because pullBody.originPushStr is empty");
                return;
            }
        }

        List<JSONObject> pushBodyList = pullResponseContent.contentList;
        PullLog.logInfo("V2PullServiceImpl", "verifySign success , start parse push data , push count is  " + pushBodyList.size());
        if (pushBodyList.size() > 0) {
            // For pushes A, B and C, A points to B and B to C, and B and C are stored by id; only
            // A is posted, and each shown push schedules the next one.
            for (int i = 0; i < pushBodyList.size() - 1; i++) {
                JSONObject pushBody = pushBodyList.get(i);
                JSONObject nextPushBody = pushBodyList.get(i + 1);
                PullResponse.setNextPushInfo(pushBody, nextPushBody, pullResponseContent.showIntervalInSecond * 1000);
                localPushBodies.put(PullResponse.getId(nextPushBody), nextPushBody);
            }
            JSONObject firstPushBody = pushBodyList.get(0);
            // Needs start to have succeeded, since both handler and localPushBodies are created
            // there.
            Message msg = handler.obtainMessage(10070, firstPushBody);
            handler.sendMessage(msg);
        }
    }

    public void tryShowRedBadge(RedBadgeBody redBadgeBody, boolean isFromPullRequest) {
        // A null badge or a badge with an empty scene is only logged.
        if (redBadgeBody == null) {
            PullLog.logDebug("V2PullServiceImpl", "[tryShowRedBadge]redBadge will not be show in "
                    + pullConfiguration.getProcessName() + " process because redBadgeBody is null");
            return;
        } else if (TextUtils.isEmpty(redBadgeBody.getScene())) {
            PullLog.logDebug("V2PullServiceImpl", "[tryShowRedBadge]redbadgeBody#scene is empty,do nothing");
            return;
        } else {
            PullLog.logInfo("V2PullServiceImpl", "try tryShowRedBadge in " + pullConfiguration.getProcessName() + " process ,redBadgeBody.allowReUse is  "
                    + redBadgeBody.allowReuse);
        }
        // isFromPullRequest is true only for the saved badge replayed after a failed request, so
        // that badge is not saved again.
        if (!isFromPullRequest) {
            // allowReuse 1 saves the badge as the pull state, which doRequest's failure path reads
            // back and shows.
            if (redBadgeBody.allowReuse == 1) {
                PullSupportImpl.getInstance().getPullSettingsService().setPullState(redBadgeBody);
            }
        }
        long showIntervalAfterBackground = redBadgeBody.showIntervalAfterBackground;
        // -1 shows now; a positive value waits that many seconds in background; 0 or any other
        // negative shows now in either state, unlike showLocalPush, which caches on 0 in
        // foreground.
        if (showIntervalAfterBackground == -1) {
            PullLog.logInfo("V2PullServiceImpl",
                    "redBadge tryShow in "
                            + pullConfiguration.getProcessName()
                            + " process because cur redBadge allow tryShow on foreground");
            showRedBadgeNow(redBadgeBody, redBadgeBody.getScene(), redBadgeBody.getBranchScene());
        } else {
            // The multiply is done in long, so 5 becomes 5000 millis.
            long showIntervalAfterBackgroundInMill = showIntervalAfterBackground * 1000L;
            if (showIntervalAfterBackgroundInMill > 0) {
                if (isInBackground) {
                    long curTime = SystemClock.uptimeMillis();
                    long curBackGroundInterval = curTime - backgroundStartTime;
                    if (curBackGroundInterval >= showIntervalAfterBackgroundInMill) {
                        PullLog.logInfo("V2PullServiceImpl", "redBadge tryShow in "
                                + pullConfiguration.getProcessName() + " process because app is in background and "
                                + "curBackGroundInterval >= showIntervalAfterBackgroundInMill");

                        showRedBadgeNow(redBadgeBody, redBadgeBody.getScene(), redBadgeBody.getBranchScene());
                    } else {
                        // Reposted as 10069 after the time left, then checked again against
                        // backgroundStartTime.
                        Message msg = handler.obtainMessage(10069, redBadgeBody);
                        long leftTime = showIntervalAfterBackgroundInMill - curBackGroundInterval;
                        PullLog.logInfo("V2PullServiceImpl", "redBadge  will tryShow in " + pullConfiguration.getProcessName() + " process after  "
                                + leftTime + " mill because app is in background but curBackGroundInterval < showIntervalAfterBackgroundInMill");
                        handler.sendMessageDelayed(msg, leftTime);
                    }
                } else {
                    PullLog.logInfo("V2PullServiceImpl", "redBadge  not tryShow in " + pullConfiguration.getProcessName() + " process because cur redBadge need"
                            + " tryShow on backgroud but cur in foreground, " + "add it to cache for next tryShow");

                    redBadgeBody.setScene(redBadgeBody.getScene());
                    redBadgeBody.setBranchScene(redBadgeBody.getBranchScene());
                    synchronized (redBadgeCache) {
                        redBadgeCache.add(redBadgeBody);
                    }
                    // setLocalPushEnabled is true while at least one badge is cached;
                    // flushCachedPushes sets it back to false.
                    PullSupportImpl.getInstance().getPullSettingsService().setLocalPushEnabled(redBadgeCache.size() > 0);
                }
            } else {
                PullLog.logInfo("V2PullServiceImpl", "redBadge tryShow in " + pullConfiguration.getProcessName() + " process because app is in background "
                        + "and showIntervalAfterBackgroundInMill <= 0");
                showRedBadgeNow(redBadgeBody, redBadgeBody.getScene(), redBadgeBody.getBranchScene());
            }
        }
    }

    public boolean verifySign2(String contentData, String signature) {
        // Delegates to the alliance service; the content and signature are written to the log in
        // both cases.
        boolean isSignCorrect = PushServiceManager.get().getIAllianceService().verifySign(contentData, signature);
        if (!isSignCorrect) {
            PullLog.logDebug("V2PullServiceImpl", "verifySign failed," + "contentData is " + contentData + " originPushStr is  signature is " + signature);
        } else {
            PullLog.logInfo("V2PullServiceImpl", "verifySign success," + "contentData is " + contentData + " originPushStr is  signature is " + signature);
        }
        return isSignCorrect;
    }

    private void startPullForSwitchToBackground() {
        PullLog.logInfo("V2PullServiceImpl", "startPullForSwitchToBackground for " + pullConfiguration.getProcessName() + " process");
        // The background pull runs only in the smp process with scene id 1; otherwise only the
        // entry log is written.
        if (isSmpProcess && pullConfiguration.getSceneId() == 1) {
            ResultInfo requestResult = requestPullInternal(false, "switch_to_background", null);
            PullLog.logInfo("V2PullServiceImpl",
                    "[startPullForSwitchToBackground]request result:" + requestResult);
            reportPullStart(pullId, requestResult.getRequestTime(),
                    pullConfiguration.getSceneId(),
                    PullUtils.booleanToInt(requestResult.isSuccess()),
                    requestResult.getErrorMessage(),
                    PullUtils.booleanToInt(pullConfiguration.isActive()),
                    "switch_to_background",
                    null);
        }
    }

    private void startPullForDepths() {
        PullLog.logInfo("V2PullServiceImpl", "startPullForDepths for " + pullConfiguration.getProcessName() + " process");
        if (isWorkerProcess) {
            if (pullConfiguration.getSceneId() == 2) {
                // Below API 33 the app counts as in foreground; from 33 the main process status
                // must be 1 and the main process in foreground, and only then is the default
                // channel created.
                boolean isAndroid13 = Build.VERSION.SDK_INT >= 33;
                BaseHostInfo hostInfo = AppProvider.getInstance().getConfiguration().getHostInfo();
                boolean isMainProcessForeGround = ProcessUtils.getMainProcessStatus(hostInfo.context) == 1 && ProcessUtils.isMainProcessForeground(hostInfo.context);
                boolean isAppInForeground = !isAndroid13 || (isMainProcessForeGround);
                if (isAppInForeground) {
                    PushServiceManager.get().getPushExternalService().createDefaultChannel(hostInfo.context);
                }
                // The depths pull is requested whether or not the channel was created.
                ResultInfo requestResult = requestPullInternal(false, "depths", null);
                reportPullStart(pullId, requestResult.getRequestTime(),
                        pullConfiguration.getSceneId(),
                        PullUtils.booleanToInt(requestResult.isSuccess()),
                        requestResult.getErrorMessage(),
                        PullUtils.booleanToInt(pullConfiguration.isActive()), "depths", null);
            }
        }
    }

    private void reportPullStart(long pullId, long requestTimeForLog, int sceneId, int needRequestRedBadge,
                                 String errorMsg, int isActive, String scene, String branchScene) {
        // compareAndSet sends one pull-start event per instance across all scenes; each caller
        // passes whether the request result was successful as needRequestRedBadge.
        if (pullStartReported.compareAndSet(false, true)) {
            PullLog.logInfo("V2PullServiceImpl",
                    "[onPullStart]report pull start event now");
            PullSupportImpl.getInstance().getPullEventService().reportPullStart(pullId, requestTimeForLog,
                    sceneId,
                    needRequestRedBadge,
                    errorMsg,
                    isActive,
                    scene,
                    branchScene);
        } else {
            PullLog.logInfo("V2PullServiceImpl",
                    "[onPullStart]not report pull start event because cur process has reported");
        }
    }

    private void startPullForColdLaunch() {
        PullLog.logInfo("V2PullServiceImpl", "startPullForColdLaunch for "
                + pullConfiguration.getProcessName() + " process," + "mHasColdLaunch:" + coldLaunchStarted.get());
        // The flag is set before the settings and process checks, so a skipped cold launch is not
        // tried again by update.
        if (!coldLaunchStarted.compareAndSet(false, true)) {
            return;
        }

        boolean allowColdLaunch = PullSupportImpl.getInstance().getPullSettingsService().getNotificationSettings().allowSceneList
                .contains("app_launch");
        if (!allowColdLaunch) {
            PullLog.logInfo("V2PullServiceImpl", "not startPullForColdLaunch because allowScene not contains SCENE_COLD_LAUNCH");
            return;
        }

        // The background state is refreshed because this may run long after start recorded it.
        isInBackground = AppStateMonitor.getInstance().isInBackground();
        if (isSmpProcess && pullConfiguration.getSceneId() == 1) {
            ResultInfo requestResult = requestPullInternal(false, "app_launch", null);
            reportPullStart(pullId, requestResult.getRequestTime(),
                    pullConfiguration.getSceneId(),
                    PullUtils.booleanToInt(requestResult.isSuccess()),
                    requestResult.getErrorMessage(),
                    PullUtils.booleanToInt(pullConfiguration.isActive()),
                    "app_launch",
                    null);
        } else {
            PullLog.logDebug("V2PullServiceImpl", "failed for startPullForColdLaunch, process:"
                    + pullConfiguration.getProcessName() + " scene_id:"
                    + pullConfiguration.getSceneId());
        }
    }

    private ResultInfo requestPullInternal(boolean forceUse, String scene, String branchScene) {
        noOp();
        PullLog.logInfo("V2PullServiceImpl",
                "[requestPullInternal]try requestPullInternal in " + pullConfiguration.getProcessName() + " process,scene is " + scene);
        // createRequestResult decides whether this scene may request now; every caller passes
        // forceUse false, so it alone decides.
        ResultInfo requestResult = PullSupportImpl.getInstance().getPullSettingsService()
                .createRequestResult(pullConfiguration.getSceneId(), scene, branchScene);
        if (requestResult.isSuccess() || forceUse) {
            PullLog.logInfo("V2PullServiceImpl", "[requestPullInternal]actual requestPullInternal in " + pullConfiguration.getProcessName() + " process");
            // An inactive configuration becomes active with the current device id once one exists;
            // the request is sent either way.
            if (!pullConfiguration.isActive()) {
                String newDid = DeviceSettings.getInstance().getDid();
                if (!TextUtils.isEmpty(newDid)) {
                    PullLog.logInfo("V2PullServiceImpl",
                            "[requestPullInternal]: update isActive from false to true, and change did from " + pullConfiguration.getDid() + " to " + newDid);
                    pullConfiguration.setIsActive(true);
                    pullConfiguration.setDid(newDid);
                }
            }

            int requestFlag = 0;
            long redBadgeCount = 0;
            long pullCountForScene = 0;
            boolean needRequestLocalPush = requestResult.needRequestLocalPush();
            boolean needRequestRedBadge = requestResult.needRequestRedBadge();
            // 请求 local Push 所需标识位
            if (needRequestLocalPush) {
                requestFlag |= PullSupportImpl.getInstance().getPullSettingsService().getRedBadgeState() & 0x2020;
                redBadgeCount = PullSupportImpl.getInstance().getPullSettingsService().getRedBadgeCount(pullConfiguration.getSceneId(), scene, branchScene);
                pullCountForScene = PullSupportImpl.getInstance().getPullSettingsService().getRequestCount(pullConfiguration.getSceneId(), scene, branchScene);
            }

            if (needRequestRedBadge) {
                requestFlag |= PullSupportImpl.getInstance().getPullSettingsService().getRedBadgeState() & 0x202;
                redBadgeCount = PullSupportImpl.getInstance().getPullSettingsService().getPullCountForScene(pullConfiguration.getSceneId(), scene, branchScene);
                pullCountForScene = PullSupportImpl.getInstance().getPullSettingsService().getShowCount(pullConfiguration.getSceneId(), scene, branchScene);
            }

            // With no masked bits set nothing is sent and error code -1 is recorded; the result is
            // returned at once, and the response comes later through the callback.
            if (requestFlag != 0) {
                long requestTime = System.currentTimeMillis();
                requestResult.setRequestTime(requestTime);
                doRequest(requestFlag, requestTime, redBadgeCount, pullCountForScene, needRequestRedBadge, needRequestLocalPush, scene, branchScene);
            } else {
                requestResult.setErrorCode(-1);
                requestResult.setErrorMessage("[requestPullInternal]not request because needRequestLocalPush is false and needRequestRedBadge is false");
            }
        } else {
            PullLog.logInfo("V2PullServiceImpl", "[requestPullInternal]not requestPullInternal in " + pullConfiguration.getProcessName() + " process because "
                    + requestResult.getErrorMessage());
        }
        return requestResult;
    }


    private void doRequest(final int finalRequestFlag, final long requestTime, long redBadgeCount, long pullCountForScene,
                           final boolean needRequestRedBadge, final boolean needRequestLocalPush, final String scene, final String branchScene) {
        PullRequestService pullRequestService = PullSupportImpl.getInstance().getPullRequestService();
        PullSettingsService pullSettingsService = PullSupportImpl.getInstance().getPullSettingsService();
        PullEventService pullEventService = PullSupportImpl.getInstance().getPullEventService();
        // The request event is reported before the request is sent, with the same requestTime
        // later used in the result event.
        pullEventService.reportPullRequest(pullId, requestTime, String.valueOf(redBadgeCount), String.valueOf(pullCountForScene),
                System.currentTimeMillis(), PullUtils.booleanToInt(!isInBackground), PullUtils.booleanToInt(pullConfiguration.isActive()),
                pullConfiguration.getSceneId(), pullSettingsService.getPullStrategy(), finalRequestFlag, scene, branchScene);
        PullLog.logInfo("V2PullServiceImpl", "[doRequest]start doRequest");
        pullRequestService.requestPullWithScene(requestTime, isInBackground, finalRequestFlag, scene, branchScene, new RequestCallback<PullResponse>() {
            @Override
            public void onSuccess(PullResponse pullResponse) {
                PullLog.logInfo("V2PullServiceImpl", "doRequest success in " + pullConfiguration.getProcessName() + " process , "
                        + "response is " + pullResponse.toString());
                // On success the ab version and pull record are saved before the response is
                // shown; scene and branch scene are set on the response so its badge can carry
                // them.
                pullSettingsService.recordScene(pullResponse.abVersion);
                long pullCountForScene = pullSettingsService.getPullCountForScene(pullConfiguration.getSceneId(), scene, branchScene);
                pullEventService.reportPullRequestResult(pullId, requestTime, String.valueOf(pullCountForScene),
                        PullUtils.booleanToInt(!isInBackground),
                        PullUtils.booleanToInt(pullConfiguration.isActive()),
                        1, "success", pullConfiguration.getSceneId(), pullSettingsService.getPullStrategy(), finalRequestFlag, scene, branchScene);
                pullSettingsService.savePullRecordForScene(pullResponse, needRequestRedBadge, needRequestLocalPush, getPullConfiguration().getSceneId(), scene, branchScene);
                pullResponse.setScene(scene);
                pullResponse.setBranchScene(branchScene);
                onPullResponse(pullResponse);
            }

            @Override
            public void onFailed(ResultInfo error) {
                // A failure is reported with an empty message when error is null, then the saved
                // request flags are updated.
                long pullCountForScene = pullSettingsService.getPullCountForScene(pullConfiguration.getSceneId(), scene, branchScene);
                pullEventService.reportPullRequestResult(pullId, requestTime, String.valueOf(pullCountForScene),
                        PullUtils.booleanToInt(!isInBackground),
                        PullUtils.booleanToInt(pullConfiguration.isActive()),
                        0, error == null ? "" : "errorCode:" + error.getErrorCode() + " errorMessage:" + error.getErrorMessage(),
                        pullConfiguration.getSceneId(), pullSettingsService.getPullStrategy(), finalRequestFlag, scene, branchScene);
                pullSettingsService.updateRequestFlags(needRequestRedBadge, needRequestLocalPush, pullConfiguration.getSceneId(), scene, branchScene);
                // The badge saved from an earlier allowReuse response is shown as a fallback, with
                // isFromPullRequest true so it is not saved again.
                RedBadgeBody redBadgeBody = pullSettingsService.getPullState();
                if (redBadgeBody != null) {
                    tryShowRedBadge(redBadgeBody, true);
                }
            }
        });
    }
}
