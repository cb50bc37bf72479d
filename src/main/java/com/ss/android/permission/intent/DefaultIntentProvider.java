/*
 * Fallback provider that always returns an intent for the system app-details screen of the calling
 * app's package, which it names with a package: URI.
 */
package com.ss.android.permission.intent;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

class DefaultIntentProvider implements IntentProvider {
    DefaultIntentProvider() {
    }

    @Override // com.ss.android.permission.intent.IntentProvider
    public Intent getIntent(Context context) {
        return new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", Uri.parse("package:" + context.getPackageName()));
    }
}
