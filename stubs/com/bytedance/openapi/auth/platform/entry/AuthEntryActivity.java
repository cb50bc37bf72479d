// Stand-in for the third-party platform sign-in SDK (outside code): the screen the Douyin app answers
// an authorization to: it hands the answer to the request waiting for it, then closes.
package com.bytedance.openapi.auth.platform.entry;

import android.app.Activity;
import android.os.Bundle;

import com.bytedance.r.a.y.PlatformStandIn;

public class AuthEntryActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PlatformStandIn.answer(this);
        finish();
    }
}
