/*
 * Gates local push requests on a client intelligence signal and retries the check on a timer. When
 * the feature is disabled, or the client is currently high CTR, isAllowedRequest allows the
 * request. Otherwise the first refusal schedules a delayed handler message, and later refusals
 * return false while a check is pending. Each delayed check either stops the pull service and
 * resets the counter, or schedules itself again. It stops the pull service once the client becomes
 * high CTR or the check count exceeds maxTryPullTimes.
 */
package com.ss.android.pull.support.impl;

import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;

import com.bytedance.android.service.manager.PushServiceManager;
import com.bytedance.android.service.manager.push.client.intelligence.IClientIntelligenceService;
import com.bytedance.push.settings.local.intelligence.ClientIntelligenceSettings;
import com.ss.android.message.HandlerProvider;
import com.ss.android.pull.api.PullSupportImpl;
import com.ss.android.pull.api.contract.LocalPushStrategy;
import com.ss.android.pull.util.PullLog;

public class ClientIntelligenceLocalPushServiceImpl implements LocalPushStrategy, Handler.Callback {
    /**
     * Captured once in the constructor. The checks below read their switch, interval and retry
     * limit from this object.
     */
    private ClientIntelligenceSettings settings;
    private IClientIntelligenceService clientIntelligenceService;
    /**
     * Counts scheduled status checks. It is 0 when idle, set to 1 by the first refusal, raised by
     * each failed delayed check, and reset to 0 whenever the pull service is stopped.
     */
    private int tryCheckTimes;
    private Handler handler;

    public ClientIntelligenceLocalPushServiceImpl() {
        // Calling getPullSettingsService here means that building this strategy also creates the
        // settings service if it does not exist yet.
        this.settings = PullSupportImpl.getInstance().getPullSettingsService().getAppPushSettings();
        this.clientIntelligenceService = PushServiceManager.get().getPushExternalService().getClientIntelligenceService();
        handler = HandlerProvider.getInstance().obtainHandler(this);
    }

    @Override
    public boolean isAllowedRequest() {
        boolean enableClientIntelligenceLocalPush = settings.enableClientIntelligenceLocalPush;
        if (!enableClientIntelligenceLocalPush) {
            PullLog.logInfo("ClientIntelligenceLocalPushServiceImpl", "allow request local push because enableClientIntelligenceLocalPush is false");
            return true;
        }

        if (clientIntelligenceService.curIsHighCtr()) {
            PullLog.logInfo("ClientIntelligenceLocalPushServiceImpl", "allow request local push because cur is High Ctr");
            return true;
        }

        // A nonzero count means a delayed check is already under way, so this call refuses without
        // scheduling another one.
        if (this.tryCheckTimes > 0) {
            PullLog.logInfo("ClientIntelligenceLocalPushServiceImpl", "not allow request local push because cur is not  High Ctr,and not check client status because mHasTryCheckClientStatusTimes is   " + tryCheckTimes);
            return false;
        }

        this.tryCheckTimes++;
        long clientStatusCheckInterval = this.settings.checkClientStatusInterval;
        PullLog.logInfo("ClientIntelligenceLocalPushServiceImpl", "not allow request local push because cur is not  High Ctr, check client status after " + clientStatusCheckInterval + " mill");
        // Removing any pending message first keeps at most one check queued.
        handler.removeMessages(MSG_TRY_REQUEST_LOCAL_PUSH);
        handler.sendEmptyMessageDelayed(MSG_TRY_REQUEST_LOCAL_PUSH, clientStatusCheckInterval);
        return false;
    }

    /**
     * Message code for the delayed status check; handleMessage returns false for any other code,
     * leaving it unhandled.
     */
    private static final int MSG_TRY_REQUEST_LOCAL_PUSH = 2091561;

    @Override
    public boolean handleMessage(@NonNull Message msg) {
        if (msg.what == MSG_TRY_REQUEST_LOCAL_PUSH) {
            checkAndRequestLocalPush();
            return true;
        }
        return false;
    }

    private void checkAndRequestLocalPush() {
        if (clientIntelligenceService.curIsHighCtr()) {
            PullLog.logInfo("ClientIntelligenceLocalPushServiceImpl", "start request local push because cur is High Ctr");
            PullSupportImpl.getInstance().getPullService().stop();
            tryCheckTimes = 0;
        } else {
            // Example with maxTryPullTimes 3: the first refusal sets the count to 1, and the first
            // three checks raise it to 2, 3 and 4. The fourth check sees 4 > 3, stops the pull
            // service and resets the count to 0.
            if (tryCheckTimes > settings.maxTryPullTimes) {
                PullLog.logInfo("ClientIntelligenceLocalPushServiceImpl", "failed request local push with client intelligence because mHasTryCheckClientStatusTimes is to max:mHasTryCheckClientStatusTimes is " + tryCheckTimes + " maxTryPullTimes is " + settings.maxTryPullTimes + " request local push now");
                PullSupportImpl.getInstance().getPullService().stop();
                tryCheckTimes = 0;
            } else {
                tryCheckTimes++;
                long clientStatusCheckInterval = settings.checkClientStatusInterval;
                PullLog.logInfo("ClientIntelligenceLocalPushServiceImpl", "not allow request local push because cur is not High Ctr and mHasTryCheckClientStatusTimes is not to maxTryPullTimes, check client status after " + clientStatusCheckInterval + " mill");
                handler.removeMessages(MSG_TRY_REQUEST_LOCAL_PUSH);
                handler.sendEmptyMessageDelayed(MSG_TRY_REQUEST_LOCAL_PUSH, clientStatusCheckInterval);
            }
        }
    }
}
