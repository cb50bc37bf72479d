/*
 * Keeps the consent flag that native and Flutter code both read, and starts the routed privacy
 * dialog with its intent extras.
 */
package com.bytedance.ep.ebase.privacy

import android.content.Context
import com.bytedance.ep.utils.data.sp.SharedPreferencesUtil
import com.bytedance.ep.utils.keva.obtainValueFromKeva
import com.bytedance.ep.utils.keva.storeInKeva
import com.bytedance.router.SmartRouter

/**
 * 隐私协议弹窗管理类
 **/
object PrivacyDialogManager {
    /** flutter内使用该key调用sharedPreferences的getBoolean方法以获取隐私是否已经出现说明 **/
    private const val PLUGIN_HAS_CONFIRMED = "privacy_dialog_has_confirmed"

    /**
     * 判断flutter内隐私协议说明弹窗是否已经出现
     */
    fun isPrivacyConfirmed(): Boolean {
        // Consent counts if either store holds it: Keva, which storePrivacyConfirmed writes, or
        // the FlutterSharedPreferences file, whose plugin keys carry the flutter. prefix. A
        // missing value is false in both.
        return (obtainValueFromKeva("flutter.$PLUGIN_HAS_CONFIRMED", false) as Boolean) ||
            SharedPreferencesUtil.getBoolean("FlutterSharedPreferences", "flutter.$PLUGIN_HAS_CONFIRMED", false)
    }

    /**
     * 标记flutter内隐私协议说明弹窗是否已经出现
     */
    fun storePrivacyConfirmed() {
        // Writes only to Keva; the SharedPreferences copy is never set from here.
        storeInKeva(true, "flutter.$PLUGIN_HAS_CONFIRMED")
    }

    /**
     * The route matches PrivacyDialogActivity's RouteUri, and the extra keys match the base
     * class's constants. killProcess false makes declining finish with RESULT_CANCELED instead of
     * showing the visitor dialog.
     */
    fun openPrivacyDialog(context: Context, confirmSchema: String, killProcess: Boolean) {
        SmartRouter
            .buildRoute(context, "//privacy_dialog")
            .apply {
                withString("intent_confirm_schema", confirmSchema)
                withBoolean("intent_kill_progress", killProcess)
            }
            .open()
    }

}
