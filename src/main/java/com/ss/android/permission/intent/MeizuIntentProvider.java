/*
 * Builds an implicit intent by action with the default category and names this app in the
 * packageName extra for the receiving screen to read.
 */
package com.ss.android.permission.intent;

import android.content.Context;
import android.content.Intent;

/**
 * Opens Flyme's app security screen for this app.
 */
class MeizuIntentProvider implements IntentProvider {
    @Override
    public Intent getIntent(Context context) {
        Intent intent = new Intent("com.meizu.safe.security.SHOW_APPSEC");
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.putExtra("packageName", context.getPackageName());
        return intent;
    }
}
