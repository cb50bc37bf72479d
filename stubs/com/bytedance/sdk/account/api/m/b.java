// Stand-in for the passport (sign-in) SDK (outside code): callback of a request sent with a code.
package com.bytedance.sdk.account.api.m;

public abstract class b extends com.bytedance.sdk.account.api.callback.BaseApiCallback<com.bytedance.sdk.account.api.o.b> {
}
