/*
 * Targets a vendor activity by explicit class name; its extra key is packagename in lowercase,
 * unlike the other providers, and must match what that activity reads.
 */
package com.ss.android.permission.intent;

import android.content.Context;
import android.content.Intent;

/**
 * Opens the app permission screen of vivo's i Manager.
 */
class VivoIntentProvider implements IntentProvider {
    @Override
    public Intent getIntent(Context context) {
        Intent intent = new Intent();
        intent.setClassName("com.vivo.permissionmanager", "com.vivo.permissionmanager.activity.SoftPermissionDetailActivity");
        intent.putExtra("packagename", context.getPackageName());
        return intent;
    }
}
