/*
 * Implements IPushService on top of PushHelper, DesktopBadgeManager and the push SDKs. init hands
 * the dependency to PushHelper. start syncs push info and applies badge settings in a task
 * committed to CancelableTaskManager. Lifecycle callbacks pause, resume or clear the badge.
 * Tourist mode skips the badge work in start and in the activity callbacks, and pause and resume
 * are also skipped when DeviceInfoUtil.isGoogle() is true.
 */
package com.bytedance.ep.m_push

import com.bytedance.ep.i_push.IPushService
import com.bytedance.ep.i_push.PushHelper as PushDepend
import com.bytedance.ep.shell.TouristMode
import com.bytedance.ep.utils.CancelableTaskManager
import com.bytedance.ep.utils.ContextSupplier
import com.bytedance.ep.utils.DeviceInfoUtil
import com.bytedance.ep.utils.log.Logger
import com.bytedance.push.BDPush
import com.bytedance.push.PushSupporter
import com.ss.android.newmedia.redbadge.RedBadgerManager
import org.json.JSONObject

class PushService : IPushService {
    companion object {
        private const val TAG = "PushService"
    }

    override fun init(depend: PushDepend) {
        Logger.d(TAG, "PushService init")

        // This must run before any push click, since PushHelper's click listener reads this
        // dependency without a check.
        PushHelper.setDepend(depend)
    }

    override fun start() {
        CancelableTaskManager.inst().commit {
            // syncPushInfo already returns early in tourist mode, so only the badge calls below
            // need their own check.
            PushHelper.syncPushInfo()

            if (!TouristMode.isTouristMode()) {
                DesktopBadgeManager.release()
                DesktopBadgeManager.applyBadgeSettings()
            }
        }
    }

    override fun initRedBadge() {
        PushSupporter.get().redBadge().init()
    }

    override fun onAppBackgroundSwitch(isBackground: Boolean) {
        // The badge count is cleared only on the switch to foreground. A switch to background does
        // nothing here.
        if (!isBackground) {
            RedBadgerManager.inst().removeCount(ContextSupplier.applicationContext)
        }
    }

    override fun onActivityResumed() {
        if (!TouristMode.isTouristMode() && !DeviceInfoUtil.isGoogle()) {
            DesktopBadgeManager.resumeBadgeUpdates()
        }
    }

    override fun onActivityPaused() {
        if (!TouristMode.isTouristMode() && !DeviceInfoUtil.isGoogle()) {
            DesktopBadgeManager.pauseBadgeUpdates()
        }
    }

    override fun updateSettings(settings: JSONObject?) {
        BDPush.getPushService().updateSettings(ContextSupplier.application, settings)
    }
}
