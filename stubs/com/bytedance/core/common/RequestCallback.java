// Stand-in for the passport (sign-in) SDK (outside code): callback of a user info request.
package com.bytedance.core.common;

public abstract class RequestCallback<T> {
    public abstract void onSuccess(T response);

    public abstract void onError(T response, int errorCode);
}
