/*
 * Runs a periodic pull loop that fetches red badge counts and local push bodies and shows them
 * according to the app's foreground or background state. The start method locks a file so that
 * only one process runs the loop, then creates a dedicated handler thread. Every request,
 * scheduled retry and delayed show runs as a message on that thread. Each request result feeds
 * tryShowRedBadge and handlePullBody, and then scheduleNextRequest posts the next request. Items
 * that may only appear after the app has been in the background for some time are posted with a
 * delay, or held in two caches that flushCache drains when the app moves to the background.
 */
package com.ss.android.pull.support.impl;

import android.content.Context;
import android.os.HandlerThread;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;

import com.bytedance.android.service.manager.PushServiceManager;
import com.bytedance.android.service.manager.pull.PullConfiguration;
import com.bytedance.common.model.ProcessEnum;
import com.bytedance.common.model.ProcessInfo;
import com.bytedance.common.model.ResultWrapper;
import com.bytedance.common.utility.collection.WeakHandler;
import com.bytedance.push.lifecycle.ActivityLifecycleObserver;
import com.bytedance.pushbase.container.InternalContainer;
import com.bytedance.pushbase.network.callback.RequestCallback;
import com.ss.android.message.TaskExecutor;
import com.ss.android.message.util.ProcessUtils;
import com.ss.android.pull.api.PullSupportImpl;
import com.ss.android.pull.api.contract.PullEventService;
import com.ss.android.pull.api.contract.PullRequestService;
import com.ss.android.pull.api.contract.PullService;
import com.ss.android.pull.api.contract.PullServiceKt;
import com.ss.android.pull.api.contract.PullSettingsService;
import com.ss.android.pull.lock.FileLockHelper;
import com.ss.android.pull.model.PullResponse;
import com.ss.android.pull.model.RedBadgeBody;
import com.ss.android.pull.util.PullLog;
import com.ss.android.pull.util.PullUtils;
import com.ss.android.pushmanager.setting.PushSetting;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

/**
 * Acts as the pull service and as the callback for its own work handler, so handleMsg receives
 * every message posted to workHandler.
 */
public class PullServiceImpl implements PullService, WeakHandler.IHandler {

    private static final String TAG = "PullServiceImpl";
    /**
     * Set once by the first start call and never reset, so any later start call returns at once,
     * even if the first call gave up early.
     */
    private final AtomicBoolean started = new AtomicBoolean(false);
    /**
     * Guards initOnApplication so that the process check and the file lock run only once per
     * instance, whether the application or start triggers it.
     */
    private final AtomicBoolean initialized = new AtomicBoolean(false);
    /**
     * Assigned only when start fully succeeds. Most methods below read it without a null check, so
     * they must only run after start has created the work handler.
     */
    private PullConfiguration configuration;

    /**
     * Message codes handled in handleMsg. The three request codes all lead to the same forced
     * request; they differ only in which scheduleNextRequest branch posted them.
     */
    private static final int MSG_STARTINTERNAL = 10065;
    private static final int MSG_REQUEST_INTERNAL = 10066;
    private static final int MSG_REQUEST_INTERNAL_FOR_RED_BADGE = 10067;
    private static final int MSG_REQUEST_INTERNAL_FOR_LOCAL_PUSH = 10068;
    private static final int MSG_SHOW_CACHE_REDBADGE = 10069;
    private static final int MSG_SHOW_LOCAL_PUSH = 10070;
    private static final int MSG_FLUSH_CACHE = 10071;

    /**
     * These type bits are ANDed with the request type mask from settings, so a type the server has
     * masked out adds no flag to requestFlags.
     */
    private static final int REDBADGE_REQUEST_TYPE = 0x1010;
    private static final int LOCAL_PUSH_REQUEST_TYPE = 0x101;

    /**
     * True only in the process that won the file lock in initOnApplication; start runs the pull
     * loop only when this is true.
     */
    private boolean lockSuccess;

    /**
     * Kept current by the lifecycle observer registered in startInternal. A process that is not a
     * worker process starts out treated as background.
     */
    private boolean isInBackground;
    /**
     * Uptime in milliseconds at which the app last went to the background, or 0 after it returned
     * to the foreground. It is compared with SystemClock.uptimeMillis to measure time spent in the
     * background.
     */
    private long backgroundTime;
    private HandlerThread handlerThread;
    private WeakHandler workHandler;
    /**
     * Wall clock time at which startInternal began the loop. It is sent as the pull id in events
     * and push extras, and it is what getLastPullTime returns.
     */
    private long pullStartTime;

    /**
     * Maps the id of each push body, except the first of a response, to that body.
     * showLocalPushInternal uses it to find the body to show next.
     */
    private Map<Long, JSONObject> localPushMap;

    /**
     * Items that must wait for background time but arrived while the app was in the foreground.
     * Each list is guarded by its own monitor and drained by flushCache.
     */
    private final List<RedBadgeBody> redBadgeCache = new ArrayList<>();
    private final List<JSONObject> localPushCache = new ArrayList<>();

    @Override
    public void stop() {
        // Before start has created the thread and handler, stop does nothing.
        if (workHandler == null || handlerThread == null) {
            return;
        }
        long startTime = System.currentTimeMillis();
        // Sends a final red badge request of its own. needRequestRedBadge is true, so when it
        // completes, scheduleNextRequest still posts a red badge follow up.
        int requestFlags = PullSupportImpl.getInstance().getPullSettingsService().getRequestTypeMask() & REDBADGE_REQUEST_TYPE;

        long ruleId = PullSupportImpl.getInstance().getPullSettingsService().getRedBadgeRuleId();
        long requestId = PullSupportImpl.getInstance().getPullSettingsService().getRedBadgeRequestId();
        doRequest(requestFlags, startTime, ruleId, requestId, false, true);
    }

    /**
     * Runs on the work thread after a move to the background. Each cached item is tried again, and
     * by then isInBackground has usually turned true.
     */
    private void flushCache() {
        ensureInitialized();
        Object[] redBadgeCacheCopy;
        // Copies and clears the list under the lock, then iterates the copy. tryShowRedBadge may
        // add the body back to redBadgeCache, and doing that while iterating the live list would
        // throw a ConcurrentModificationException.
        synchronized (redBadgeCache) {
            redBadgeCacheCopy = redBadgeCache.toArray();
            redBadgeCache.clear();
        }
        for (Object redBadgeBodyObj : redBadgeCacheCopy) {
            RedBadgeBody redBadgeBody = (RedBadgeBody) redBadgeBodyObj;
            tryShowRedBadge(redBadgeBody, false);
        }
        // Clears the flag that the settings service keeps for pending cached items once the red
        // badge cache has been replayed.
        PullSupportImpl.getInstance().getPullSettingsService().setLocalPushEnabled(false);
        Object[] localPushCacheCopy;
        synchronized (localPushCache) {
            localPushCacheCopy = localPushCache.toArray();
            localPushCache.clear();
        }
        for (Object pushBody : localPushCacheCopy) {
            showLocalPush((JSONObject) pushBody);
        }
    }

    @Override
    public void initOnApplication() {
        // compareAndSet makes the first caller the only one to run this block, even when the
        // application and start both call it.
        if (initialized.compareAndSet(false, true)) {
            ProcessInfo processInfo = InternalContainer.getInstance().getConfiguration().getProcessInfo();
            Context context = processInfo.context;
            String cur = ProcessUtils.getCurProcessName(context);
            boolean isMainProcess = ProcessUtils.isMainProcess(context);
            // The worker process check is made only outside the main process, so at most one of
            // the two flags is true.
            boolean isOnWorkerProcess = !isMainProcess && PushServiceManager.get().getPushExternalService().curIsWorkerProcess(context);
            if (isMainProcess || isOnWorkerProcess) {
                ProcessEnum processEnum = ProcessUtils.getCurProcess(context);
                PullLog.logInfo(TAG, "initOnApplication on " + processEnum.processSuffix + " process");
                // Only one process can take the file lock first, so only that process may run the
                // pull loop. Other processes log the failure and stay idle.
                lockSuccess = FileLockHelper.getInstance().isFirstLockFile(context);
                if (lockSuccess) {
                    PullLog.logInfo(TAG, "lock success on " + processEnum.processSuffix + " process");
                    PullLog.logInfo(TAG, "start: process name is  " + processEnum.processSuffix + " process");
                    final boolean finalIsOnWorkerProcess = isOnWorkerProcess;
                    // The device id is read off the calling thread. Start is called only when the
                    // id is non-empty and this is the worker process, so isMainProcess is false
                    // here and the scene id passed is always 1.
                    TaskExecutor.execute(new Runnable() {
                        @Override
                        public void run() {
                            String did = PushSetting.getInstance().getDeviceId();
                            if (!TextUtils.isEmpty(did) && finalIsOnWorkerProcess) {
                                PullConfiguration pullConfiguration = new PullConfiguration(processEnum.processSuffix, isMainProcess ? 2 : 1, did);
                                pullConfiguration.setIsActive(true);
                                PullServiceImpl.this.start(pullConfiguration);
                            }
                        }
                    });
                } else {
                    PullLog.logInfo(TAG, "lock failed on " + cur + " process");
                }
            } else {
                PullLog.logInfo(TAG, "init for " + cur + " process, not worker or smp , do nothing");
            }
        }
    }

    @Override
    public PullConfiguration getPullConfiguration() {
        return configuration;
    }

    @Override
    public long getLastPullTime() {
        return pullStartTime;
    }

    private void ensureInitialized() {
    }

    @Override
    public void start(PullConfiguration pullConfiguration) {
        // Only the first call gets past this check. Every later call logs and returns without
        // touching the state.
        if (!started.compareAndSet(false, true)) {
            PullLog.logInfo(TAG, "start for " + pullConfiguration.getProcessName() + " process, has started , do nothing");
            return;
        }
        // In the main process the lock may not have been tried yet, so initOnApplication runs here
        // to set lockSuccess. It returns at once if it has already run.
        if (ProcessUtils.isMainProcess(InternalContainer.getInstance().getConfiguration().getProcessInfo().context)) {
            initOnApplication();
        }
        if (lockSuccess) {
            // The scene id is saved to settings before the lock result is checked, so even a
            // process that fails the lock records the scene id.
            PullSupportImpl.getInstance().getPullSettingsService().updateSceneId(pullConfiguration.getSceneId());
            PullLog.logInfo(TAG, "LockEdSuccess in " + pullConfiguration.getProcessName() + " process, try start");
            PullSupportImpl.getInstance().getPullSettingsService().updateSettings(pullConfiguration.getSettingsFromCompose());
            // The composed settings are applied first because this check may depend on them. If it
            // fails, no thread is created and started stays true.
            if (!PullSupportImpl.getInstance().getPullSettingsService().isAllowUseNewApi(pullConfiguration.getSceneId())) {
                PullLog.logInfo(TAG, "start for " + pullConfiguration.getProcessName() + " process, isAllowUseNewApi is false, do nothing");
                return;
            }
            PullLog.logInfo(TAG, "start on " + pullConfiguration.getProcessName() + " process success");
            configuration = pullConfiguration;
            localPushMap = new HashMap<>();
            // The thread and handler are created before the first message is posted. startInternal
            // and everything it schedules then run one at a time on this thread.
            handlerThread = new HandlerThread("pullThread");
            handlerThread.start();
            workHandler = new WeakHandler(handlerThread.getLooper(), this);
            workHandler.sendEmptyMessage(MSG_STARTINTERNAL);
        } else {
            PullLog.logDebug(TAG, "start for " + pullConfiguration.getProcessName() + " process, LockEd failed, do nothing");
            PullSupportImpl.getInstance().getPullSettingsService().updateSceneId(pullConfiguration.getSceneId());
        }
    }

    /**
     * Asks settings whether a request is due. isSingleRequest set to true overrides a refusal;
     * each scheduled retry passes true, while the first request from startInternal passes false.
     * The wrapper returned carries the request time or the reason for refusal.
     */
    private ResultWrapper requestPullInternal(boolean isSingleRequest) {
        ensureInitialized();
        PullLog.logInfo(TAG, "try requestPullInternal in " + configuration.getProcessName() + " process");
        ResultWrapper resultWrapper = null;
        resultWrapper = PullSupportImpl.getInstance().getPullSettingsService().checkAllowRequest();
        boolean allowRequest = resultWrapper.isAllowRequest();

        if (allowRequest || isSingleRequest) {
            PullLog.logInfo(TAG, "requestPullInternal in " + configuration.getProcessName() + " process");
            // A configuration that started inactive becomes active with the current device id once
            // one is available. This changes the active flag and the did sent with later events
            // and requests.
            if (!configuration.isActive()) {
                String newDid = PushSetting.getInstance().getDeviceId();
                if (!TextUtils.isEmpty(newDid)) {
                    PullLog.logInfo(TAG, "requestPullInternal in " + configuration.getProcessName()
                            + " process: update isActive from false to true , and change did from "
                            + configuration.getDid() + " to " + newDid);
                    configuration.setIsActive(true);
                    configuration.setDid(newDid);
                }
            }
            int requestFlags = 0;
            long ruleId = 0;
            long requestId = 0;
            boolean needRequestRedBadge = false;
            boolean needRequestLocalPush = false;
            // Red badge also needs the local push strategy to allow a request. Local push depends
            // only on the settings result.
            needRequestRedBadge = resultWrapper.isAllowRequestRedBadge() && (PullSupportImpl.getInstance().getLocalPushStrategy().isAllowedRequest());
            needRequestLocalPush = resultWrapper.isAllowRequestLocalPush();
            if (needRequestRedBadge) {
                requestFlags |= (PullSupportImpl.getInstance().getPullSettingsService().getRequestTypeMask() & REDBADGE_REQUEST_TYPE);
                ruleId = PullSupportImpl.getInstance().getPullSettingsService().getRedBadgeRuleId();
                requestId = PullSupportImpl.getInstance().getPullSettingsService().getRedBadgeRequestId();
            }
            // When both types are requested, the local push rule id and request id overwrite the
            // red badge values, so only one pair reaches doRequest.
            if (needRequestLocalPush) {
                requestFlags |= (PullSupportImpl.getInstance().getPullSettingsService().getRequestTypeMask() & LOCAL_PUSH_REQUEST_TYPE);
                ruleId = PullSupportImpl.getInstance().getPullSettingsService().getLocalPushRuleId();
                requestId = PullSupportImpl.getInstance().getPullSettingsService().getLocalPushRequestId();
            }
            // A zero flag set means both types were refused or masked out. In that case no request
            // is sent and no retry is scheduled from this branch.
            if (requestFlags == 0) {
                resultWrapper.setErrorCode(-1);
                resultWrapper.setErrorMessage("not request because needRequestLocalPush is false and needRequestRedBadge is false");
                return resultWrapper;
            }
            long currentRefreshTime = System.currentTimeMillis();
            resultWrapper.setRequestTime(currentRefreshTime);
            doRequest(requestFlags, currentRefreshTime, ruleId, requestId, needRequestLocalPush, needRequestRedBadge);
        } else {
            PullLog.logInfo(TAG, "not requestPullInternal in " + configuration.getProcessName() + " process because " + resultWrapper.getErrorMessage());
            // In this branch the flags are the negations of the allow results, so retries are
            // posted only for the types that settings refused.
            scheduleNextRequest(!resultWrapper.isAllowRequestRedBadge(), !resultWrapper.isAllowRequestLocalPush());
        }
        return resultWrapper;
    }

    /**
     * The callback runs on whichever thread the request service uses, so handlePullBody and
     * scheduleNextRequest can be called off the work thread. They hand their work to workHandler.
     */
    private void doRequest(int requestFlags, final long startTime, long ruleId, final long nextRequestMsgId, final boolean needRequestLocalPush, final boolean needRequestRedBadge) {
        final PullRequestService pullRequestService = PullSupportImpl.getInstance().getPullRequestService();
        final PullSettingsService pullSettingsService = PullSupportImpl.getInstance().getPullSettingsService();
        final PullEventService pullEventService = PullSupportImpl.getInstance().getPullEventService();

        // The start event is logged before the network call so that it is recorded even when the
        // request never returns.
        pullEventService.onRequestStart(pullStartTime, startTime, String.valueOf(ruleId), String.valueOf(nextRequestMsgId), System.currentTimeMillis(), PullUtils.booleanToInt(!isInBackground), PullUtils.booleanToInt(configuration.isActive()), configuration.getSceneId(), pullSettingsService.getPullType(), requestFlags);
        pullRequestService.request(startTime, isInBackground, requestFlags, new RequestCallback<PullResponse>() {
            @Override
            public void onSuccess(PullResponse response) {
                PullLog.logInfo(TAG, "doRequest success in " + configuration.getProcessName() + " process , response is " + response.toString());
                // The server settings are applied before onRequestSuccess and scheduleNextRequest,
                // so the next interval is computed from the new values.
                pullSettingsService.updateServerSettings(response.settings);

                long nextIntervalInMill = pullSettingsService.getLocalPushRuleId();
                PullSupportImpl.getInstance().getPullEventService().onRequestResult(pullStartTime, startTime, String.valueOf(nextIntervalInMill), PullUtils.booleanToInt(!isInBackground), PullUtils.booleanToInt(configuration.isActive()), 1, "success", configuration.getSceneId(), pullSettingsService.getPullType(), requestFlags);

                // The body is handled only after settings record the success, and the next request
                // is scheduled last.
                pullSettingsService.onRequestSuccess(response, needRequestLocalPush, needRequestRedBadge);
                handlePullBody(response);
                scheduleNextRequest(needRequestRedBadge, needRequestLocalPush);
            }

            @Override
            public void onFailed(ResultWrapper wrapperEntity) {
                long nextIntervalInMill = pullSettingsService.getLocalPushRuleId();
                PullSupportImpl.getInstance().getPullEventService().onRequestResult(pullStartTime, startTime, String.valueOf(nextIntervalInMill), PullUtils.booleanToInt(!isInBackground), PullUtils.booleanToInt(configuration.isActive()), 0, (wrapperEntity == null ? "" : "errorCode:" + wrapperEntity.getErrorCode() + " errorMessage:" + wrapperEntity.getErrorMessage()), configuration.getSceneId(), pullSettingsService.getPullType(), requestFlags);
                pullSettingsService.onRequestFailed(needRequestLocalPush, needRequestRedBadge);
                /**
                 * 如果心跳请求失败，判断 cache 中是否存有红点，
                 * 如果cache中有数据 那么显示数据中红点
                 */
                RedBadgeBody redBadgeBody = pullSettingsService.getCachedRedBadgeBody();
                if (redBadgeBody != null) {
                    tryShowRedBadge(redBadgeBody, true);
                }
                PullLog.logInfo(TAG, "request failed, sendDelayTask  for retry");
                // A failed request is retried on the same schedule as a successful one, using the
                // intervals that settings now report.
                scheduleNextRequest(needRequestRedBadge, needRequestLocalPush);
            }
        });
    }

    /**
     * Posts delayed request messages for the types flagged true. A type flagged false gets
     * interval 0, and nothing is posted for it.
     */
    private void scheduleNextRequest(boolean needRequestRedBadge, boolean needRequestLocalPush) {
        long currentRefreshTime = System.currentTimeMillis();
        PullSettingsService pullSettingsService = PullSupportImpl.getInstance().getPullSettingsService();
        long expectNextRequestRedBadgeInterval = needRequestRedBadge ? pullSettingsService.getNextRedBadgeRequestInterval(currentRefreshTime) : 0;
        long expectNextRequestLocalPushInterval = needRequestLocalPush ? pullSettingsService.getNextLocalPushRequestInterval(currentRefreshTime) : 0;

        // Intervals that fall in the same 10 ms bucket are merged into one message that uses the
        // red badge delay. For example, 30004 and 30009 both give 3000, so one
        // MSG_REQUEST_INTERNAL is posted. 30009 and 30011 give 3000 and 3001, so two separate
        // messages are posted.
        if (expectNextRequestRedBadgeInterval > 0 && expectNextRequestLocalPushInterval > 0 && expectNextRequestRedBadgeInterval / 10 == expectNextRequestLocalPushInterval / 10) {
            PullLog.logInfo(TAG, "start next request task in " + configuration.getProcessName() + " process after " + expectNextRequestRedBadgeInterval + " mill because expectNextRequestRedBadgeInterval == expectNextRequestLocalPushInterval");
            workHandler.sendEmptyMessageDelayed(MSG_REQUEST_INTERNAL, expectNextRequestRedBadgeInterval);
        } else {
            if (expectNextRequestRedBadgeInterval > 0) {
                PullLog.logInfo(TAG, "start next request task in " + configuration.getProcessName() + " process after " + expectNextRequestRedBadgeInterval + " mill for RedBadge");
                workHandler.sendEmptyMessageDelayed(MSG_REQUEST_INTERNAL_FOR_RED_BADGE, expectNextRequestRedBadgeInterval);
            }
            if (expectNextRequestLocalPushInterval > 0) {
                PullLog.logInfo(TAG, "start next request task in " + configuration.getProcessName() + " process after " + expectNextRequestLocalPushInterval + " mill for LocalPush");
                workHandler.sendEmptyMessageDelayed(MSG_REQUEST_INTERNAL_FOR_LOCAL_PUSH, expectNextRequestLocalPushInterval);
            }
        }
    }

    @Override
    public boolean enableSdkPull(Context context) {
        return PullServiceKt.enableSdkPullDefault(this, context);
    }

    @Override
    public void requestAndShowContent(String typeStr) {
        PullServiceKt.requestAndShowContentDefault(this, typeStr);
    }

    @Override
    public void handleMsg(Message msg) {
        // Every case runs on the pull thread, so these handlers never overlap with one another.
        switch (msg.what) {
            case MSG_STARTINTERNAL:
                startInternal();
                break;
            case MSG_REQUEST_INTERNAL_FOR_RED_BADGE:
            case MSG_REQUEST_INTERNAL_FOR_LOCAL_PUSH:
            case MSG_REQUEST_INTERNAL:
                // Scheduled requests always force a request past checkAllowRequest. The result is
                // not used here.
                requestPullInternal(true);
                break;
            case MSG_SHOW_CACHE_REDBADGE:
                tryShowRedBadge((RedBadgeBody) msg.obj, false);
                break;
            case MSG_SHOW_LOCAL_PUSH:
                showLocalPush((JSONObject) msg.obj);
                break;
            case MSG_FLUSH_CACHE:
                flushCache();
                break;
        }
    }

    /**
     * A show interval of -1 means the push may appear at any time. Otherwise the push waits until
     * the app has spent that many seconds in the background. If the app is in the foreground, the
     * push is cached until flushCache runs.
     */
    public void showLocalPush(JSONObject pushBodyJsonObject) {
        PullLog.logInfo(TAG, "try showLocalPush in " + configuration.getProcessName() + " process ,pushBodyJsonObject is  " + pushBodyJsonObject.toString());
        int showIntervalAfterBackgroundInSecond = PullResponse.getShowIntervalAfterBackgroundInSecond(pushBodyJsonObject);
        if (showIntervalAfterBackgroundInSecond == -1) {
            PullLog.logInfo(TAG, "localPush tryShow in " + configuration.getProcessName() + " process because cur localPush allow tryShow on foreground");
            showLocalPushInternal(pushBodyJsonObject);
        } else {
            // The product is computed in int arithmetic before being widened to long. For example,
            // 30 seconds gives 30000 ms.
            long showIntervalAfterBackgroundInMill = showIntervalAfterBackgroundInSecond * 1000;
            PullLog.logInfo(TAG, "localPush tryShow in " + configuration.getProcessName() + " process, showIntervalAfterBackgroundInMill is " + showIntervalAfterBackgroundInMill + " mill , mIsInBackGround is " + isInBackground);

            if (showIntervalAfterBackgroundInMill >= 0) {
                if (isInBackground) {
                    long curBackGroundInterval = SystemClock.uptimeMillis() - backgroundTime;
                    // For example, with a 30000 ms requirement and 12000 ms already spent in the
                    // background, the push is posted again after 18000 ms. When that message
                    // arrives, showLocalPush checks the state again.
                    if (curBackGroundInterval >= showIntervalAfterBackgroundInMill) {
                        PullLog.logInfo(TAG, "localPush tryShow in " + configuration.getProcessName() + " process because app is in background and curBackGroundInterval >= showIntervalAfterBackgroundInMill");
                        showLocalPushInternal(pushBodyJsonObject);
                    } else {
                        long pullDelayTime = showIntervalAfterBackgroundInMill - curBackGroundInterval;
                        PullLog.logInfo(TAG, "localPush  will tryShow in " + configuration.getProcessName() + " process after  " + pullDelayTime + " mill because app is in background but curBackGroundInterval < showIntervalAfterBackgroundInMill");
                        Message msg = workHandler.obtainMessage(MSG_SHOW_LOCAL_PUSH, pushBodyJsonObject);
                        workHandler.sendMessageDelayed(msg, pullDelayTime);
                    }
                } else {
                    // An interval of 0 still lands here while the app is in the foreground, so the
                    // push waits for the next move to the background.
                    PullLog.logInfo(TAG, "localPush  not tryShow in " + configuration.getProcessName() + " process because cur localPush need tryShow on backgroud but cur in foreground, add it to cache for next tryShow");
                    synchronized (localPushCache) {
                        localPushCache.add(pushBodyJsonObject);
                    }
                }
            } else {
                // Negative values other than -1 are shown at once.
                showLocalPushInternal(pushBodyJsonObject);
            }
        }
    }

    /**
     * Drops the body when its valid window has passed. For example, an arrive time of 1,000,000 ms
     * with a 60 second window expires once the clock passes 1,060,000 ms. Whether the body is
     * shown or dropped, the next body in the chain is still scheduled.
     */
    private void showLocalPushInternal(JSONObject pushBodyJsonObject) {
        long arriveTimeForLocalPush = PullResponse.getArriveTime(pushBodyJsonObject);
        int validIntervalInSecond = PullResponse.getValidIntervalInSecond(pushBodyJsonObject);
        int validIntervalInMill = validIntervalInSecond * 1000;
        if (arriveTimeForLocalPush + validIntervalInMill < System.currentTimeMillis()) {
            PullLog.logDebug(TAG, "localPush  not show in " + configuration.getProcessName() + " process because cur message is expired! arriveTimeForLocalPush is " + arriveTimeForLocalPush + " validIntervalInMill is " + validIntervalInMill);
        } else {
            // Only in scene 2 is the notify channel checked against the external push service. If
            // that service returns a different channel id, it replaces the one in the body.
            if (configuration.getSceneId() == 2) {
                String channel = PullResponse.getNotifyChannel(pushBodyJsonObject);
                String newChannel = PushServiceManager.get().getPushExternalService().checkAndGetValidChannelId(InternalContainer.getInstance().getConfiguration().getProcessInfo().context, channel);
                if (!TextUtils.equals(newChannel, channel)) {
                    PullLog.logDebug(TAG, "update local push channel id from " + channel + " to " + newChannel);
                    PullResponse.setNotifyChannel(pushBodyJsonObject, newChannel);
                }
            }
            // The pull id, request id and ab version are merged into the body's event extra so
            // that show events can be tied back to this pull.
            JSONObject extra = new JSONObject();
            try {
                extra.put("pull_id", pullStartTime);
                extra.put("request_id", PullResponse.getRequestId(pushBodyJsonObject));
                extra.put("ab_version", PullSupportImpl.getInstance().getPullSettingsService().getAbVersion());

                PullLog.logInfo(TAG, "showLocalPushInternalNow in " + configuration.getProcessName() + " process , pushBodyJsonObject is " + pushBodyJsonObject.toString());
                PullResponse.mergeEventExtra(pushBodyJsonObject, extra);
                PushServiceManager.get().getPushExternalService().getPushSdkMonitorService().onContentShow("post_compose", "local_push", configuration.getSceneId());
                PushServiceManager.get().getPushExternalService().showPush(pushBodyJsonObject, 2, null);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        long nextRuleId = PullResponse.getNextRuleId(pushBodyJsonObject);
        long nextPushShowInterval = PullResponse.getNextPushShowInterval(pushBodyJsonObject);
        // The body to show next comes from localPushMap, which handlePullBody fills. When no entry
        // matches the next rule id, the chain ends.
        JSONObject newJsonObject = localPushMap.get(nextRuleId);
        if (newJsonObject == null) {
            return;
        }
        Message msg = workHandler.obtainMessage(MSG_SHOW_LOCAL_PUSH, newJsonObject);
        PullLog.logInfo(TAG, "show local push in " + configuration.getProcessName() + " process after " + nextPushShowInterval + " mill for " + newJsonObject.toString());
        workHandler.sendMessageDelayed(msg, nextPushShowInterval);
    }

    /**
     * The red badge follows the same foreground and background rules as local push, except that an
     * interval of 0 shows the badge at once. A body that allows reuse is saved to settings so that
     * a later failed request can show it again.
     */
    public void tryShowRedBadge(RedBadgeBody redBadgeBody, boolean fromRequestFailed) {
        if (redBadgeBody == null) {
            PullLog.logInfo(TAG, "redBadge will not be show in " + configuration.getProcessName() + " process because redBadgeBody is null");
            return;
        }
        PullLog.logInfo(TAG, "try tryShowRedBadge in " + configuration.getProcessName() + " process ,redBadgeBody.allowReUse is  " + redBadgeBody.allowReuse);
        // allowReuse equal to 1 saves the body, but only when it comes from a successful response
        // or the cache.
        if (!fromRequestFailed && redBadgeBody.allowReuse == 1) {
            PullSupportImpl.getInstance().getPullSettingsService().saveRedBadgeBody(redBadgeBody);
        }
        long showIntervalAfterBackgroundInMill = redBadgeBody.showIntervalAfterBackground;

        if (showIntervalAfterBackgroundInMill == -1) {
            PullLog.logInfo(TAG, "redBadge tryShow in " + configuration.getProcessName() + " process because cur redBadge allow tryShow on foreground");
            showRedBadgeInternal(redBadgeBody);
        } else {
            // The interval arrives in seconds and is widened to milliseconds here. For example, 20
            // becomes 20000.
            showIntervalAfterBackgroundInMill = showIntervalAfterBackgroundInMill * 1000;
            if (showIntervalAfterBackgroundInMill > 0) {
                if (isInBackground) {
                    long curBackGroundInterval = SystemClock.uptimeMillis() - backgroundTime;
                    if (curBackGroundInterval >= showIntervalAfterBackgroundInMill) {
                        PullLog.logInfo(TAG, "redBadge tryShow in " + configuration.getProcessName() + " process because app is in background and curBackGroundInterval >= showIntervalAfterBackgroundInMill");
                        showRedBadgeInternal(redBadgeBody);
                    } else {
                        // The remaining background time becomes the delay. For example, 20000
                        // minus 5000 already spent posts the body again after 15000 ms.
                        Message msg = workHandler.obtainMessage(MSG_SHOW_CACHE_REDBADGE, redBadgeBody);
                        long pullDelayTime = showIntervalAfterBackgroundInMill - curBackGroundInterval;
                        PullLog.logInfo(TAG, "redBadge  will tryShow in " + configuration.getProcessName() + " process after  " + pullDelayTime + " mill because app is in background but curBackGroundInterval < showIntervalAfterBackgroundInMill");
                        workHandler.sendMessageDelayed(msg, pullDelayTime);
                    }
                } else {
                    PullLog.logInfo(TAG, "redBadge  not tryShow in " + configuration.getProcessName() + " process because cur redBadge need tryShow on backgroud but cur in foreground, add it to cache for next tryShow");
                    synchronized (redBadgeCache) {
                        redBadgeCache.add(redBadgeBody);
                    }
                    // After the body is added, the list is never empty, so the flag in settings is
                    // set to true.
                    PullSupportImpl.getInstance().getPullSettingsService().setLocalPushEnabled(redBadgeCache.size() > 0);
                }
            } else {
                PullLog.logInfo(TAG, "redBadge tryShow in " + configuration.getProcessName() + " process because app is in background and showIntervalAfterBackgroundInMill <= 0");
                showRedBadgeInternal(redBadgeBody);
            }
        }
    }

    private void showRedBadgeInternal(RedBadgeBody redBadgeBody) {
        int content = redBadgeBody.content;
        // A content of -1 is shown as a count of 0. A content of 0 or any other negative value
        // shows nothing and records no show.
        if (content > 0 || content == -1) {
            if (content == -1) {
                redBadgeBody.content = 0;
            }
            PullLog.logInfo(TAG, "showRedBadgeInternalNow, ruleId is " + redBadgeBody.ruleId);
            // The show is recorded in settings and in events before applyCount updates the
            // launcher badge through the external service.
            PullSupportImpl.getInstance().getPullSettingsService().recordRedBadgeShow();
            PullEventService pullEventService = PullSupportImpl.getInstance().getPullEventService();
            pullEventService.onRedBadgeShow(pullStartTime, redBadgeBody.getRequestId(), 1, redBadgeBody.ruleId, redBadgeBody.content, "request_v2", PullUtils.booleanToInt(!isInBackground), PullUtils.booleanToInt(configuration.isActive()), configuration.getSceneId(), PullSupportImpl.getInstance().getPullSettingsService().getPullType());
            PushServiceManager.get().getPushExternalService().getPushSdkMonitorService().onContentShow("post_compose", "badge", configuration.getSceneId());
            PushServiceManager.get().getIRedBadgeExternalService().applyCount(InternalContainer.getInstance().getConfiguration().getProcessInfo().context, redBadgeBody.content);
        } else {
            PullLog.logDebug(TAG, "showRedBadgeInternalNow, redBadge.count < 0, do nothing");
        }
    }

    /**
     * The red badge is handled first and does not depend on the signature check. Push bodies are
     * used only when the debug skip-verify flag is set, or when the raw push string is non-empty
     * and its signature verifies.
     */
    public void handlePullBody(PullResponse pullResponse) {
        tryShowRedBadge(pullResponse.redBadgeBody, false);
        if ((pullResponse.allowSkipVerify && InternalContainer.getInstance().getConfiguration().getProcessInfo().debug) || (!TextUtils.isEmpty(pullResponse.originPushStr) && verifySignature(pullResponse.originPushStr, pullResponse.signature))) {
            List<JSONObject> pushBodys = pullResponse.pushBodies;
            PullLog.logInfo(TAG, "verifySign success , start parse push data , push count is  " + pushBodys.size());
            if (pushBodys.size() <= 0) {
                return;
            }
            //更新每一个push中下一条push的信息
            int index = 0;
            JSONObject pushBody;
            // Links each body to the one after it and spaces them by the response's push interval
            // converted to milliseconds. For bodies A, B and C, A gets B's info and B gets C's,
            // and B and C are put in localPushMap under their ids.
            while (index < pushBodys.size() - 1) {
                pushBody = pushBodys.get(index);
                JSONObject nextPushBody = pushBodys.get(index + 1);
                PullResponse.setNextPushInfo(pushBody, nextPushBody, pullResponse.pushIntervalInSecond * 1000);
                localPushMap.put(PullResponse.getId(nextPushBody), nextPushBody);
                index++;
            }
            // Only the first body is posted directly. The rest are reached through the chain that
            // showLocalPushInternal follows.
            pushBody = pushBodys.get(0);
            Message msg = workHandler.obtainMessage(MSG_SHOW_LOCAL_PUSH, pushBody);
            workHandler.sendMessage(msg);
        } else {
            PullLog.logDebug(TAG, "discard cur push body because pullBody.originPushStr is empty");
        }
    }

    /**
     * Returns the alliance service's verification result unchanged. Both outcomes are logged with
     * the content and signature.
     */
    public boolean verifySignature(String originPushStr, String signature) {
        boolean authSuccess = PushServiceManager.get().getIAllianceService().verifySign(originPushStr, signature);
        if (!authSuccess) {
            PullLog.logDebug(TAG, "verifySign failed,contentData is " + originPushStr + " originPushStr is  signature is " + signature);
        } else {
            PullLog.logInfo(TAG, "verifySign success,contentData is " + originPushStr + " originPushStr is  signature is " + signature);
        }
        return authSuccess;
    }

    /**
     * Runs first on the pull thread. It sets up background tracking, records the pull start time
     * and makes the first request, which settings gate, and it logs the start result.
     */
    private void startInternal() {
        Context context = InternalContainer.getInstance().getConfiguration().getProcessInfo().context;
        // Only the worker process reads the real lifecycle state. Any other process is treated as
        // always in the background, so items that require background time are never cached there.
        if (PushServiceManager.get().getPushExternalService().curIsWorkerProcess(context)) {
            isInBackground = ActivityLifecycleObserver.getInstance().isInBackground();
            backgroundTime = ActivityLifecycleObserver.getInstance().getBackgroundTime();
        } else {
            isInBackground = true;
        }
        PullLog.logInfo(TAG, "start for " + configuration.getProcessName() + " process, register observer to ActivityLifecycleObserver , mIsInBackGround:" + isInBackground + " mBackGroundTime:" + backgroundTime);
        ActivityLifecycleObserver.getInstance().addObserver(new Observer() {
            @Override
            public void update(Observable o, Object arg) {
                boolean isInBackGround = (Boolean) arg;
                PullLog.logInfo(TAG, "app ground status changed , isInBackGround is " + isInBackGround);
                // The comparison uses the previous value of the field. A move to the background
                // starts the timer and flushes both caches, while a move to the foreground resets
                // the timer to 0.
                if (!isInBackground && isInBackGround) {
                    PullLog.logInfo(TAG, "app from foreground to background");
                    backgroundTime = SystemClock.uptimeMillis();
                    workHandler.sendEmptyMessage(MSG_FLUSH_CACHE);
                } else if (isInBackground && !isInBackGround) {
                    PullLog.logInfo(TAG, "app from background to foreground");
                    backgroundTime = 0;
                }
                // The field is updated after the checks above so that each check compares the old
                // state with the new one.
                isInBackground = isInBackGround;
            }
        });
        PullLog.logInfo(TAG, "start for " + configuration.getProcessName() + " process, try lock success, start pull");
        pullStartTime = System.currentTimeMillis();
        ProcessInfo processInfo = InternalContainer.getInstance().getConfiguration().getProcessInfo();
        // Scene 2 creates the default notification channel before any local push can be shown.
        if (configuration.getSceneId() == 2) {
            PushServiceManager.get().getPushExternalService().createDefaultChannel(processInfo.context);
        }
        boolean needReportBadgeShow = PullSupportImpl.getInstance().getPullSettingsService().hasNotShownRedBadge();
        PullLog.logInfo(TAG, "start for " + configuration.getProcessName() + " process, hasNotShownRedBadge is " + needReportBadgeShow);
        // A red badge that was saved earlier but never shown is reported once at start, and the
        // settings flag for pending items is then cleared.
        if (needReportBadgeShow) {
            PullSupportImpl.getInstance().getPullEventService().reportNotShownRedBadge(PullSupportImpl.getInstance().getPullSettingsService().getNotShownRedBadge());
            PullSupportImpl.getInstance().getPullSettingsService().setLocalPushEnabled(false);
        }
        // Passes false so that checkAllowRequest can refuse this first request. A refusal still
        // leads to retries through scheduleNextRequest.
        ResultWrapper requestResult = requestPullInternal(false);
        PullEventService pullEventService = PullSupportImpl.getInstance().getPullEventService();
        pullEventService.onStartResult(pullStartTime, requestResult.getRequestTime(), configuration.getSceneId(), PullUtils.booleanToInt(requestResult.isAllowRequest()), requestResult.getErrorMessage(), PullUtils.booleanToInt(configuration.isActive()));
    }
}
