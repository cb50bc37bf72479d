// Stand-in for the third-party platform sign-in SDK (outside code): callback of a platform sign-in: i on success, b on failure,
// h when the platform account needs a mobile number first.
package com.bytedance.r.a.y;

import android.content.Context;
import android.os.Bundle;

import com.bytedance.r.a.y.e0.b;
import com.bytedance.sdk.account.api.l.f;
import com.bytedance.sdk.account.impl.PassportStandIn;

public abstract class o extends a {
    public o(Context context, String from, String platform) {
        super(platform);
    }

    public abstract void b(f response);

    public abstract void h(f response, String profileKey, String mobile, String ticket, i_2.a extraData);

    public abstract void i(f response);

    @Override
    public void k(Bundle bundle) {
        f response = new f(false, 0);
        response.refuse(PassportStandIn.ERROR_CODE, PassportStandIn.ERROR_MESSAGE);
        b(response);
    }

    @Override
    public void j(b error) {
        f response = new f(false, 0);
        response.refuse(PassportStandIn.ERROR_CODE, error.c);
        b(response);
    }
}
