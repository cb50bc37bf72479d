// Stand-in for the passport (sign-in) SDK (outside code): the callback of one passport request.
package com.bytedance.sdk.account.api.callback;

public abstract class BaseApiCallback<R> {
    public abstract void onSuccess(R response);

    public abstract void onError(R response, int errorCode);

    /** The passport asks for the captcha before it answers. */
    public void onNeedCaptcha(R response, String captcha) {
    }

    public void onNeedSecureCaptcha(R response) {
    }
}
