// Stand-in for the passport (sign-in) SDK (outside code): nothing on this device can check a phone
// code, a password, a ticket or a third-party grant, so every request that would sign in, bind or change the account is
// answered, a moment later on the main thread as the network would, with an error; no session is ever granted here.
package com.bytedance.sdk.account.impl;

import android.os.Handler;
import android.os.Looper;

import com.bytedance.sdk.account.api.callback.BaseApiCallback;
import com.bytedance.sdk.account.api.response.AccountResponse;

public final class PassportStandIn {
    public static final int ERROR_CODE = -1;
    public static final String ERROR_MESSAGE = "the passport service is not available";

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private PassportStandIn() {
    }

    public static void post(Runnable task) {
        MAIN.post(task);
    }

    /** Answers the request with the response marked as refused. */
    public static <R extends AccountResponse> void refuse(final BaseApiCallback<R> callback, final R response) {
        response.refuse(ERROR_CODE, ERROR_MESSAGE);
        if (callback != null) {
            post(() -> callback.onError(response, ERROR_CODE));
        }
    }
}
