/*
 * Ties push to privacy consent: push counts as enabled only once PrivacyDialogManager reports
 * privacy confirmed, and registerDevice opens the privacy dialog with the target schema and false.
 */
package com.bytedance.ep.ebase.push

import android.content.Context
import com.bytedance.ep.ebase.privacy.PrivacyDialogManager
import com.bytedance.ep.i_push.PushHelper

class PushServiceImpl : PushHelper {
    override fun isPushEnabled(): Boolean {
        return PrivacyDialogManager.isPrivacyConfirmed()
    }

    override fun registerDevice(context: Context, targetSchema: String) {
        PrivacyDialogManager.openPrivacyDialog(context, targetSchema, false)
    }

}
