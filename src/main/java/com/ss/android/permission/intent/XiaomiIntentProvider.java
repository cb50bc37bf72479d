/*
 * Uses a vendor intent action and passes this app's package under extra_pkgname; no category or
 * component is set.
 */
package com.ss.android.permission.intent;

import android.content.Context;
import android.content.Intent;

/**
 * Opens MIUI's permission editor for this app.
 */
class XiaomiIntentProvider implements IntentProvider {
    @Override
    public Intent getIntent(Context context) {
        Intent intent = new Intent("miui.intent.action.APP_PERM_EDITOR");
        intent.putExtra("extra_pkgname", context.getPackageName());
        return intent;
    }
}
