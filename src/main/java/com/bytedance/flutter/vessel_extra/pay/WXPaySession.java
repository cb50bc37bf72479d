/*
 * Sends a WeChat payment request built from the PayRequest and maps WeChat's answer to the
 * session's result codes. sendRequest copies the request's fields into a PayReq and throws a
 * PayException if the API refuses it. onPayResult then translates the error-code text. The
 * third-app flag and task intent are plain state, read and written through their getters and
 * setters.
 */
package com.bytedance.flutter.vessel_extra.pay;

import com.bytedance.flutter.vessel.impl.R;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.modelpay.PayReq;

/**
 * A WeChat payment: the order's prepay request is sent to WeChat, whose answer (its error code:
 * 0 paid, -2 cancelled) comes back through the pay entry activity. A third app that asked for the
 * payment can be returned to afterwards.
 */
class WXPaySession extends BasePaySession {
    private final IWXAPI mApi;
    private boolean mNeedBackToThirdApp;
    private String mThirdAppTaskIntent;

    WXPaySession(IWXAPI api, PayRequest request, SSPayCallback callback) {
        super(request, callback);
        mApi = api;
    }

    IWXAPI getApi() {
        return mApi;
    }

    String getPrePayId() {
        return mRequest.prepayId;
    }

    boolean getNeedBackToThirdApp() {
        return mNeedBackToThirdApp;
    }

    void setNeedBackToThirdApp(boolean needBackToThirdApp) {
        mNeedBackToThirdApp = needBackToThirdApp;
    }

    String getThirdAppTaskIntent() {
        return mThirdAppTaskIntent;
    }

    void setThirdAppTaskIntent(String thirdAppTaskIntent) {
        mThirdAppTaskIntent = thirdAppTaskIntent;
    }

    @Override
    protected void sendRequest() throws PayException {
        PayReq req = new PayReq();
        req.appId = mRequest.appId;
        req.partnerId = mRequest.partnerId;
        req.prepayId = mRequest.prepayId;
        req.nonceStr = mRequest.nonceStr;
        // Field names carry over one to one, except timestamp, which fills timeStamp, and pkg,
        // which fills packageValue.
        req.timeStamp = mRequest.timestamp;
        req.packageValue = mRequest.pkg;
        req.sign = mRequest.sign;
        req.signType = mRequest.signType;
        // A false result from sendReq becomes a PayException carrying R.string.error_param.
        if (!mApi.sendReq(req)) {
            throw new PayException(R.string.error_param);
        }
    }

    @Override
    protected void onPayResult(String resultStr, SSPayCallback callback) {
        // Any text other than "0" or "-2", such as "-1" or null, stays RESULT_ERR_COMMON. The raw
        // text is passed on along with the code.
        int resultCode = SSPaySession.RESULT_ERR_COMMON;
        if ("0".equals(resultStr)) {
            resultCode = SSPaySession.RESULT_SUCCESS;
        } else if ("-2".equals(resultStr)) {
            resultCode = SSPaySession.RESULT_CANCEL;
        }
        callback.onPayResult(resultCode, resultStr);
    }
}
