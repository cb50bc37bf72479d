// Stand-in for the third-party platform sign-in SDK (outside code): the screen the Douyin app answers
// an authorization to. No Douyin app answers here, so it closes at once.
package com.bytedance.openapi.auth.platform.entry;

import android.app.Activity;
import android.os.Bundle;

public class AuthEntryActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
