// Stand-in for the third-party platform sign-in SDK (outside code): the QQ authorization service.
package com.bytedance.sdk.account.platform.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public interface g_2 {
    void g(Activity activity, String scope, com.bytedance.r.a.y.q listener);

    void j(Context context, int requestCode, int resultCode, Intent data);
}
