// Stand-in for the passport (sign-in) SDK (outside code): callback of a request answered with a mobile sign-in ticket.
package com.bytedance.r.a.v.b.p;

import com.bytedance.sdk.account.api.l.d;

public interface b {
    void onSuccess(d<com.bytedance.r.a.v.a.b> response);

    void onError(d<com.bytedance.r.a.v.a.b> response, int errorCode);
}
