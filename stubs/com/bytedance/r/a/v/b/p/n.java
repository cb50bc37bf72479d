// Stand-in for the passport (sign-in) SDK (outside code): callback of registering with a phone code.
package com.bytedance.r.a.v.b.p;

public abstract class n extends com.bytedance.sdk.account.api.callback.BaseApiCallback<com.bytedance.sdk.account.api.l.g_2> {
}
