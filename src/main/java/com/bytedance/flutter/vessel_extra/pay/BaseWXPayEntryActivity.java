/*
 * Receives the WX SDK's callback intent, hands it to the current WXPaySession's IWXAPI with itself
 * as event handler, and finishes at once. onResp finds the session for the returned prepay id,
 * passes the error code to notifyResult, and may reopen the calling app's task intent stored on
 * that session. onStop runs the superclass stop and then, under set conditions, forces a pre-draw
 * dispatch on the window.
 */
package com.bytedance.flutter.vessel_extra.pay;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.bytedance.common.utility.Logger;
import com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import me.ele.lancet.base.annotations.Insert;
import me.ele.lancet.base.annotations.TargetClass;

public class BaseWXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    public void handleIntent(Intent intent) {
        // Only the current session is consulted, and only a WXPaySession with a non-null api can
        // process the intent; otherwise nothing is delivered.
        SSPaySession ss = SSPayManager.inst().currentSession();
        if (ss != null && ss instanceof WXPaySession) {
            IWXAPI api = ((WXPaySession) ss).getApi();
            if (api != null) {
                api.handleIntent(intent, this);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handleIntent(getIntent());
        // finish runs right after the intent is handed off, so the activity lasts only as long as
        // that call.
        finish();
    }

    @Override
    public void onReq(BaseReq req) {}

    @Override
    protected void onStop() {
        com_bytedance_flutter_vessel_extra_pay_BaseWXPayEntryActivity_com_bytedance_sysoptimizer_EnterTransitionLancet_onStop(this);
    }

    public void superOnStop() {
        super.onStop();
    }
    @Insert("onStop")
    @TargetClass(value = "com.bytedance.sysoptimizer.EnterTransitionLancet")
    public static void com_bytedance_flutter_vessel_extra_pay_BaseWXPayEntryActivity_com_bytedance_sysoptimizer_EnterTransitionLancet_onStop(BaseWXPayEntryActivity param) {
        param.superOnStop();
        // Nothing more happens below Lollipop or when EnterTransitionCrashOptimizer has no
        // context; errors from dispatchOnPreDraw are swallowed.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP || EnterTransitionCrashOptimizer.getContext() == null) {
            return;
        }
        try {
            ((Activity) param).getWindow().getDecorView().getViewTreeObserver().dispatchOnPreDraw();
        } catch (Throwable e) {
            //ignore
        }
    }

    @Override
    public void onResp(BaseResp resp) {

        if (Logger.debug()) {
            Log.d("WXPayEntryActivity", "onPayFinish, errCode = "
                            + resp.errCode);
        }

        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            SSPaySession ss = SSPayManager.inst().currentSession();
            // For a PayResp the session is looked up by prepay id and replaces the current one, so
            // a prepay id missing from the map gives no notification even if a current session
            // exists.
            if (resp instanceof PayResp) {
                PayResp payResp = (PayResp) resp;
                ss = SSPayManager.inst().getWxSession(payResp.prepayId);
            }
            if (ss != null) {
                // The raw errCode goes through as text, and notifyResult also removes the session
                // from SSPayManager's map; ss stays usable here for the task-intent check.
                ss.notifyResult(String.valueOf(resp.errCode));
                if (ss instanceof WXPaySession) {
                    if (((WXPaySession)ss).getNeedBackToThirdApp()) {
                        try {
                            String taskIntent = ((WXPaySession)ss).getThirdAppTaskIntent();
                            if (!TextUtils.isEmpty(taskIntent)) {
                                // The stored string is parsed as an intent URI; clearing component
                                // and selector leaves resolution to action, data and categories,
                                // NEW_TASK opens it in its own task, and any parse or start
                                // failure is swallowed.
                                Intent intent = Intent.parseUri(taskIntent, Intent.URI_INTENT_SCHEME);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                                intent.setComponent(null);
                                intent.setSelector(null);
                                startActivity(intent);
                            }
                        } catch (Exception e) {
                        }
                    }
                }
            }
        }
    }
}
