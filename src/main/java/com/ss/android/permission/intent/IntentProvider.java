/*
 * Single-method contract that maps a context to an intent.
 */
package com.ss.android.permission.intent;

import android.content.Context;
import android.content.Intent;

public interface IntentProvider {
    Intent getIntent(Context context);
}
