/*
 * Serves a Flutter method channel that reports the total size of the app's internal and external
 * cache directories and clears them. onMethodCall gives each recognised call to
 * CancelableTaskManager, so the file work runs as a committed task rather than inside the channel
 * callback. The task sends its reply back through uiHandler, which is bound to the main looper.
 * register must run before any call arrives, because it creates both the channel and uiHandler.
 */
package com.bytedance.ep.ebase.flutter

import android.os.Looper
import android.os.Message
import com.bytedance.common.utility.io.FileUtils
import com.bytedance.ep.p.util.WeakMessageHandler
import com.bytedance.ep.utils.CancelableTaskManager
import com.bytedance.ep.utils.ChannelUtil
import com.bytedance.ep.utils.ContextSupplier
import com.bytedance.ep.utils.log.Logger
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.PluginRegistry
import java.text.DecimalFormat

object ProfilePlugin : MethodChannel.MethodCallHandler, WeakMessageHandler.MessageCallback {
    private const val TAG = "ProfilePlugin"

    private const val METHOD_CHANNEL_NAME = "ep_profile_channel"
    private const val METHOD_KEY_GET_NATIVE_CACHE = "getNativeCache"
    private const val METHOD_KEY_CLEAR_NATIVE_CACHE = "clearNativeCache"

    /**
     * This field is null until register runs, and replyOnMainThread posts nothing while it is
     * null.
     */
    @Suppress("DEPRECATION")
    private var uiHandler: WeakMessageHandler? = null

    private fun scheduleClearCache(result: MethodChannel.Result) {
        CancelableTaskManager.inst().commit(Runnable {
            doClearCache(result)
        })
    }

    @Suppress("DEPRECATION")
    private fun doClearCache(result: MethodChannel.Result) {
        try {
            // externalCacheDir can be null, for example when external storage is not mounted, so
            // this path may be null. Any exception from either call is caught, so the reply below
            // is still sent.
            FileUtils.c(ContextSupplier.applicationContext.externalCacheDir?.absolutePath)
            FileUtils.c(ContextSupplier.applicationContext.cacheDir.absolutePath)
        } catch (e: Exception) {
        }
        replyOnMainThread(result, true)
    }

    private fun scheduleGetCacheSize(result: MethodChannel.Result) {
        CancelableTaskManager.inst().commit(Runnable {
            doGetCacheSize(result)
        })
    }

    @Suppress("DEPRECATION")
    private fun doGetCacheSize(result: MethodChannel.Result) {
        // The two directory results are added together, and externalCacheDir may be null here as
        // well.
        val fileSize = FileUtils.g(ContextSupplier.applicationContext.externalCacheDir, false) +
                FileUtils.g(ContextSupplier.applicationContext.cacheDir, false)

        // Zero takes this early branch, but a total under 1024 bytes also ends up as "0.0M" in the
        // else branch, because the first division rounds it down to 0.
        if (fileSize == 0L) {
            Logger.d(TAG, "send result 0.0M")
            replyOnMainThread(result, "0.0M")
        } else {
            // The Long division by 1024 runs first, then a floating division. For example,
            // 1,572,864 bytes becomes 1536, then 1.5, and is formatted as "1.5M".
            val size = fileSize / 1024 / 1024.toDouble()
            var sizeStr = DecimalFormat("0.0").format(size)
            sizeStr = "${sizeStr}M"
            Logger.d(TAG, "send result size $fileSize, sizeStr $sizeStr")
            replyOnMainThread(result, sizeStr)
        }
    }

    /**
     * Posting to the main looper keeps result.success on the platform thread, where Flutter
     * expects method results.
     */
    private fun replyOnMainThread(result: MethodChannel.Result, any: Any) {
        uiHandler?.post {
            replySuccess(result, any)
        }
    }

    private fun replySuccess(result: MethodChannel.Result, any: Any) {
        result.success(any)
    }

    fun register(registrar: PluginRegistry.Registrar) {
        val methodChannel = MethodChannel(
                registrar.messenger(), METHOD_CHANNEL_NAME
        )
        methodChannel.setMethodCallHandler(this)
        // handleMsg ignores every message, so this handler is used only for post.
        uiHandler = WeakMessageHandler(Looper.getMainLooper(), this)
    }

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        val method = call.method
        Logger.d(TAG, "onMethodCall with method $method")
        when (method) {
            METHOD_KEY_GET_NATIVE_CACHE -> {
                scheduleGetCacheSize(result)
            }
            METHOD_KEY_CLEAR_NATIVE_CACHE -> {
                scheduleClearCache(result)
            }
            else -> {
                // Unknown method names throw only when ChannelUtil.isLocalTest is true; otherwise
                // the call falls through without action.
                if (ChannelUtil.isLocalTest()) {
                    throw IllegalArgumentException("EPCommonChannel send an unrecognized call with method $method")
                }
            }
        }
    }

    override fun handleMsg(msg: Message?) {
    }

}
