// Stand-in for the passport (sign-in) SDK (outside code): requests to any passport path; refused.
package com.bytedance.sdk.account.impl;

import com.bytedance.core.common.RequestCallback;
import com.bytedance.sdk.account.api.l.a;
import com.bytedance.sdk.account.api.o.c;
import com.bytedance.sdk.account.api.response.CommonApiResponse;

import java.util.Map;

public class CommonApiImpl {
    private static final CommonApiImpl INSTANCE = new CommonApiImpl();

    public static CommonApiImpl instance() {
        return INSTANCE;
    }

    public void request(String path, Map<String, String> params, final RequestCallback<CommonApiResponse> callback) {
        final CommonApiResponse response = new CommonApiResponse();
        response.errorMessage = PassportStandIn.ERROR_MESSAGE;
        response.errorDescription = path;
        if (callback != null) {
            PassportStandIn.post(() -> callback.onError(response, PassportStandIn.ERROR_CODE));
        }
    }

    /** The account service's request to a passport path, answered whatever the outcome through onResponse. */
    public void a(String path, Map<String, String> params, final a<c> callback) {
        final c response = new c();
        response.refuse(PassportStandIn.ERROR_CODE, PassportStandIn.ERROR_MESSAGE);
        if (callback != null) {
            PassportStandIn.post(() -> callback.onResponse(response));
        }
    }
}
