// Stand-in for the passport (sign-in) SDK (outside code): callback of refreshing the account.
package com.bytedance.sdk.account.api.m;

public abstract class c extends com.bytedance.sdk.account.api.callback.BaseApiCallback<com.bytedance.sdk.account.api.o.d> {
}
