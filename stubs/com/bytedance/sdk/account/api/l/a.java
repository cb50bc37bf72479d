// Stand-in for the passport (sign-in) SDK (outside code): callback that receives the answer whatever it is.
package com.bytedance.sdk.account.api.l;

public abstract class a<T> {
    public abstract void onResponse(T response);
}
