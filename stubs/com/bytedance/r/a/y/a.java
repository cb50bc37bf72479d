// Stand-in for the third-party platform sign-in SDK (outside code): callback of a platform authorization: k with the answer bundle (auth_code), j with the refusal.
package com.bytedance.r.a.y;

import android.os.Bundle;

import com.bytedance.r.a.y.e0.b;

public abstract class a {
    protected final String platform;

    public a(String platform) {
        this.platform = platform;
    }

    public abstract void k(Bundle bundle);

    public abstract void j(b error);
}
