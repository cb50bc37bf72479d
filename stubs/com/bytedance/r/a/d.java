// Stand-in for the passport (sign-in) SDK (outside code): callback of a platform sign-in or bind request.
package com.bytedance.r.a;

public abstract class d<T> extends com.bytedance.sdk.account.api.callback.BaseApiCallback<T> {
}
