/*
 * Serves one Flutter method, showSecCaptcha, on the turing channel. onMethodCall commits the work
 * to CancelableTaskManager. handleSecCaptcha shows the captcha for the page number given as the
 * call's argument and takes its boolean outcome, then posts the reply to the main looper as 0 for
 * passed and -1 otherwise. Any other method name gets no reply.
 */
package com.bytedance.ep.ebase.channel

import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import com.bytedance.ep.captcha.CaptchaDialogHelper
import com.bytedance.ep.utils.CancelableTaskManager
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.PluginRegistry

class TuringChannelHandler : MethodChannel.MethodCallHandler {

    companion object {

        fun register(registrar: PluginRegistry.Registrar) {
            val channel =
                MethodChannel(registrar.messenger(), "com.bytedance.ep/turing_method_channel")
            channel.setMethodCallHandler(TuringChannelHandler())
        }

        // Replies 0 when the captcha passed, -1 otherwise
        private fun replySuccess(result: MethodChannel.Result, passed: Boolean) {
            result.success(if (passed) 0 else -1)
        }

        private fun handleSecCaptcha(call: MethodCall, result: MethodChannel.Result) {
            // A non-Int or null argument throws ClassCastException inside the committed task.
            val page = call.arguments as Int
            val dialogResult = CaptchaDialogHelper.showCaptchaDialog(page)

            // Flutter method-channel results must be sent on the platform thread, so the reply is
            // posted to the main looper.
            Handler(Looper.getMainLooper()).post {
                replySuccess(result, dialogResult)
            }
        }
    }

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        if (TextUtils.equals(call.method, "showSecCaptcha")) {
            CancelableTaskManager.inst().commit {
                handleSecCaptcha(call, result)
            }
        }
    }
}
