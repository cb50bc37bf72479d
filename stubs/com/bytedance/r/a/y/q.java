// Stand-in for the third-party platform sign-in SDK (outside code): callback of a platform authorization followed by the passport
// sign-in with its code: e on success, d on failure (the platform's refusal or the passport's).
package com.bytedance.r.a.y;

import android.content.Context;
import android.os.Bundle;

import com.bytedance.r.a.y.e0.b;
import com.bytedance.sdk.account.api.l.f;
import com.bytedance.sdk.account.impl.PassportStandIn;

public abstract class q extends a {
    public q(Context context, String from, String platform) {
        super(platform);
    }

    public abstract void d(f response);

    public abstract void e(f response);

    @Override
    public void k(Bundle bundle) {
        f response = new f(false, 0);
        response.refuse(PassportStandIn.ERROR_CODE, PassportStandIn.ERROR_MESSAGE);
        d(response);
    }

    @Override
    public void j(b error) {
        f response = new f(false, 0);
        response.refuse(PassportStandIn.ERROR_CODE, error.c);
        d(response);
    }
}
