// Stand-in for the passport (sign-in) SDK (outside code): callback of setting a password with a ticket.
package com.bytedance.sdk.account.api.m;

public abstract class e extends com.bytedance.sdk.account.api.callback.BaseApiCallback<com.bytedance.sdk.account.api.o.f> {
}
