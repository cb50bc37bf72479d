// Stand-in for the passport (sign-in) SDK (outside code): callback of a mobile or e-mail request that answers with a d carrying data T.
package com.bytedance.r.a.v.b.p;

import com.bytedance.sdk.account.api.callback.BaseApiCallback;
import com.bytedance.sdk.account.api.l.d;

public abstract class MobileApiCallback<T> extends BaseApiCallback<d<T>> {
}
