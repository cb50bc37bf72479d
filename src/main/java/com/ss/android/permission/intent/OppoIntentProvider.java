/*
 * Builds an explicit intent for a vendor's permission manager activity and names this app in the
 * packageName extra; nothing here checks that the activity is installed.
 */
package com.ss.android.permission.intent;

import android.content.Context;
import android.content.Intent;

/**
 * Opens the permission manager of ColorOS's security center.
 */
class OppoIntentProvider implements IntentProvider {
    @Override
    public Intent getIntent(Context context) {
        Intent intent = new Intent();
        intent.setClassName("com.coloros.safecenter", "com.coloros.safecenter.permission.PermissionManagerActivity");
        intent.putExtra("packageName", context.getPackageName());
        return intent;
    }
}
