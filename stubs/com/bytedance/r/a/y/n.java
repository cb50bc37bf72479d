// Stand-in for the third-party platform sign-in SDK (outside code): callback of the one-key sign-in: c with the passport's answer, g with the refusal.
package com.bytedance.r.a.y;

import android.content.Context;

import com.bytedance.r.a.y.e0.b;

public abstract class n {
    public n(Context context) {
    }

    public abstract void c(com.bytedance.sdk.account.api.o.e response);

    public abstract void g(b error);
}
