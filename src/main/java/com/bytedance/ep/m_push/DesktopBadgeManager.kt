/*
 * Reads the badge show flag and badge args from the push_settings group and passes them to the
 * instance that a.b returns for the application context. The pause and resume calls go to the
 * instance that c.j returns for that context.
 */
package com.bytedance.ep.m_push

import com.bytedance.ep.settings.SettingManager
import com.bytedance.ep.utils.ContextSupplier
import com.ss.android.newmedia.redbadge.i.a
import org.json.JSONObject

object DesktopBadgeManager {
    fun release() {
    }

    fun pauseBadgeUpdates() {
        com.ss.android.newmedia.redbadge.c.j(ContextSupplier.applicationContext).o()
    }

    fun resumeBadgeUpdates() {
        com.ss.android.newmedia.redbadge.c.j(ContextSupplier.applicationContext).p()
    }

    fun applyBadgeSettings() {
        // Missing settings fall back to true and an empty JSONObject, so m always receives a JSON
        // string.
        val show =
            SettingManager.getInstance().getValueOrDefault("desktop_badge_show", true, "push_settings")
        val args =
            SettingManager.getInstance().getValueOrDefault("desktop_badge_args", JSONObject(), "push_settings")

        val context = ContextSupplier.applicationContext

        a.b(context).n(show)
        a.b(context).m(args.toString())
    }
}
