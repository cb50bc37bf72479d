/*
 * A singleton hooked into activity callbacks. It keeps a weak reference to the resumed activity
 * and forwards lifecycle events to AppLog sessions, settings persistence and the push service.
 * Resume starts a session and records the top activity. Pause ends the session, clears that
 * reference and saves settings asynchronously.
 */
package com.bytedance.ep.ebase.lifecycle

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Message
import com.bytedance.common.utility.collection.WeakHandler
import com.bytedance.ep.i_push.IPushService
import com.bytedance.ep.logservice.AppLogService
import com.bytedance.ep.settings.SettingManager
import com.bytedance.ies.uikit.base.ActivityHooks
import com.bytedance.news.common.service.manager.ServiceManager
import java.lang.ref.WeakReference

object ActivityTracker : ActivityHooks.CreateCallback, ActivityHooks.ResumePauseCallback, ActivityHooks.BackgroundCallback,
        WeakHandler.IHandler, ActivityHooks.ActivityResultCallback {

    /**
     * Weak, so the tracker does not keep a finished activity alive. get returns null after pause
     * clears it or after the activity is collected.
     */
    private var topActivity: WeakReference<Activity>? = null //顶层activity

    fun getTopActivity(): Activity? {
        return topActivity?.get()
    }

    /**
     * Looked up once, when the object is first initialized. If the lookup returns null, every push
     * call below is skipped.
     */
    private val pushService: IPushService? = ServiceManager.getService(IPushService::class.java)

    override fun handleMsg(msg: Message) {
    }

    override fun onActivityPaused(activity: Activity) {
        AppLogService.getApi()?.stopSession(activity)
        // clear empties the referent but keeps the wrapper, so getTopActivity returns null until
        // the next resume.
        topActivity?.clear()
        SettingManager.getInstance().saveAsync(activity)
        pushService?.onActivityPaused()
    }

    override fun onActivityResult(activity: Activity, requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        return false
    }

    override fun onActivityResumed(activity: Activity) {
        AppLogService.getApi()?.startSession(activity)
        topActivity = WeakReference<Activity>(activity)
        // Also records the activity in the uikit slide ActivityTracker, a different class with the
        // same simple name.
        com.bytedance.ep.uikit.base.slide.ActivityTracker.setCurrentActivity(activity)
        pushService?.onActivityResumed()
    }

    override fun onBackgroundChanged(background: Boolean) {
        pushService?.onAppBackgroundSwitch(background)
    }

    override fun onActivityCreate(context: Context) {
    }

}
