// Stand-in for the third-party platform sign-in SDK (outside code): the screen the Toutiao app answers
// an authorization to. No Toutiao app answers here, so it closes at once.
package com.bytedance.sdk.account.platform.toutiao;

import android.app.Activity;
import android.os.Bundle;

public class BaseTtEntryActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
