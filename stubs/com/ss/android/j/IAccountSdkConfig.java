// Stand-in for the passport (sign-in) SDK (outside code): what the app hands the account SDK about itself.
package com.ss.android.j;

import android.content.Context;

public interface IAccountSdkConfig {
    Context getApplicationContext();
}
