/*
 * Sends homework events between Flutter and native code on one method channel. registerWith
 * creates the channel and a WeakHandler on the main looper, and it must run before
 * notifyStateToFlutter can send anything. The only incoming call, "openAndroidMarket", reads a
 * market URL argument and opens it as an intent from the application context. notifyStateToFlutter
 * pushes paper status changes to Flutter's "handlePaperChangeEvent".
 */
package com.bytedance.ep.ebase.flutter

import android.content.Intent
import android.os.Looper
import android.os.Message
import com.bytedance.common.utility.collection.WeakHandler
import com.bytedance.ep.utils.ContextSupplier
import com.bytedance.ep.utils.log.Logger
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.PluginRegistry

object HomeworkPlugin : MethodChannel.MethodCallHandler, WeakHandler.IHandler {
    private const val TAG = "HomeworkPlugin"
    private const val METHOD_CHANNEL = "ep_homework_channel"

    private var methodChannel: MethodChannel? = null
    private var handler: WeakHandler? = null

    fun registerWith(registrar: PluginRegistry.Registrar) {
        methodChannel = MethodChannel(
            registrar.messenger(),
            METHOD_CHANNEL
        )
        methodChannel?.setMethodCallHandler(this)
        handler = WeakHandler(Looper.getMainLooper(), this)
    }

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        Logger.d(TAG, "onMethodCall ${call.method}")
        when (call.method) {
            HomeworkChannelMethod.OPEN_ANDROID_MARKET -> openAndroidMarket(call, result)
        }
    }

    override fun handleMsg(message: Message) {
    }

    private fun openAndroidMarket(call: MethodCall, result: MethodChannel.Result): Boolean {
        Logger.d(TAG, call.arguments.toString())
        // A missing market_url returns false at once, and no activity is started.
        val marketUrl = call.argument<String>(KEY_MARKET_URL) ?: return false
        try {
            // The URL is read with intent: URI syntax, so its text can set the action, data,
            // extras and flags.
            val intent = Intent.parseUri(marketUrl, Intent.URI_INTENT_SCHEME)
            // The browsable category limits matches to activities that accept links opened from
            // outside the app.
            intent.addCategory(Intent.CATEGORY_BROWSABLE)
            // Clearing the component and the selector makes the system resolve the intent by its
            // action and data, not by a class named in the URI.
            intent.component = null
            intent.selector = null
            // The AND with the inverted mask removes all four URI-grant flags that the parsed URI
            // might have set, and keeps every other flag.
            intent.flags = intent.flags and (Intent.FLAG_GRANT_READ_URI_PERMISSION or
                    Intent.FLAG_GRANT_WRITE_URI_PERMISSION or
                    Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION or
                    Intent.FLAG_GRANT_PREFIX_URI_PERMISSION).inv()
            // NEW_TASK is needed because the activity is started from the application object
            // rather than from an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            ContextSupplier.application.startActivity(intent)
            return true
        } catch (e: java.lang.Exception) {
        }
        return false
    }

    interface HomeworkChannelMethod {
        companion object {
            const val OPEN_ANDROID_MARKET = "openAndroidMarket"

        }
    }

    const val KEY_MARKET_URL = "market_url"

    fun notifyStateToFlutter(
        studentPaperId: Long,
        studentPaperState: Int?,
        accuracy: String?,
        newSchema: String?,
        paperAudit: Boolean?
    ) {
        // The keys mix snake_case and camelCase, and the Flutter side must read them exactly. Any
        // of the nullable values is sent as null when it is absent.
        val state = mapOf(
            "student_paper_id" to studentPaperId,
            "student_paper_state" to studentPaperState,
            "newSchema" to newSchema,
            "accuracy" to accuracy,
            "paperAudit" to paperAudit
        )
        methodChannel?.invokeMethod(
            "handlePaperChangeEvent",
            state
        )
    }

}
