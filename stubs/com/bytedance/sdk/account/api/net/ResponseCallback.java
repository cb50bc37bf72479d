// Stand-in for the passport (sign-in) SDK (outside code): callback that receives the answer whatever it is.
package com.bytedance.sdk.account.api.net;

public interface ResponseCallback<T> {
    void onResponse(T response);
}
