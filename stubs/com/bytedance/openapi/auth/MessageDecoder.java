// Stand-in for the passport (sign-in) SDK (outside code): callback of a platform sign-in request.
package com.bytedance.openapi.auth;

public abstract class MessageDecoder<T> extends com.bytedance.sdk.account.api.callback.BaseApiCallback<T> {
}
