/*
 * Binds to the background audio service, keeps its binder for callers, and holds at most one
 * action until the connection arrives. bindService starts the bind with BIND_AUTO_CREATE.
 * onServiceConnected stores the binder and runs the queued action. unbindService drops the queued
 * action, takes the service out of foreground, then unbinds and stops it. isBound only reflects
 * whether a binder is held, so it turns false after a disconnect or an unbind.
 */
package com.bytedance.ies.ugc.aweme.classroom.background.audio

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import android.util.Log
import com.bytedance.ep.shell.lancet.ws.WsChannelRedirector
import com.bytedance.ep.utils.DeviceInfoUtil
import me.ele.lancet.base.annotations.Proxy
import me.ele.lancet.base.annotations.TargetClass

class BackgroundAudioManager2(private val context: Context) {

    private var service: BackgroundAudioService.ServiceBinder? = null
    /**
     * Only one runnable is kept, so a second runWhenBound call before binding replaces the first.
     */
    private var pendingRunnable: Runnable? = null

    private val connection = object : ServiceConnection {

        override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
            // Falls back to the binder the service recorded in its companion when the IBinder is
            // not a ServiceBinder.
            this@BackgroundAudioManager2.service =
                    service as? BackgroundAudioService.ServiceBinder ?: BackgroundAudioService.getInstance()
            // The queued action runs after the binder is stored, so it can already use
            // getService().
            pendingRunnable?.run()
            pendingRunnable = null
            Log.e("BackgroundAudioManager", "service onServiceConnected")
        }

        override fun onServiceDisconnected(name: ComponentName?) {
            service = null
            pendingRunnable = null
            Log.e("BackgroundAudioManager", "service onServiceDisconnected")
        }
    }

    fun bindService() {
        try {
            Log.v("BackgroundAudioManager", "binding service")
            val intentToBind = Intent(context, BackgroundAudioService::class.java)
            // Anything thrown by the bind is logged and swallowed, so the caller gets no sign of
            // failure apart from isBound.
            bindServiceCompat(context, intentToBind, connection, Context.BIND_AUTO_CREATE)
        } catch (e: Throwable) {
            Log.e("BackgroundAudioManager", "error binding service", e)
        }
    }

    /**
     * 如果已经bindService，则立即执行runnable，否则把runnable设置为pending；传null时清除pending
     */
    fun runWhenBound(runnable: Runnable?) {
        if (runnable == null) {
            pendingRunnable = null
            return
        }
        if (isBound()) {
            runnable.run()
        } else {
            pendingRunnable = runnable
        }
    }

    fun getService() = service

    fun isBound() = (service != null)

    fun unbindService() {
        try {
            Log.v("BackgroundAudioManager", "unbinding service")
            // State is cleared before the platform unbind, so no queued action can run and isBound
            // turns false even if unbindService or stopService throws.
            pendingRunnable = null
            service?.stopForeground2()
            service = null
            context.unbindService(connection)
            context.stopService(Intent(context, BackgroundAudioService::class.java))
        } catch (e: Throwable) {
            Log.e("BackgroundAudioManager", "error unbinding service", e)
        }
    }

    companion object {
        @Proxy("bindService")
        @TargetClass("android.content.ContextWrapper")
        @JvmStatic
        fun bindServiceCompat(
            context: Context,
            intent: Intent,
            connection: ServiceConnection,
            flags: Int
        ): Boolean {
            if (DeviceInfoUtil.isGoogle() && context is Context) {
                WsChannelRedirector.redirectIfWsChannelService(context, intent)
            }
            // The platform result is returned, but bindService in this class ignores it.
            return context.bindService(
                intent,
                connection,
                flags
            )
        }
    }
}
