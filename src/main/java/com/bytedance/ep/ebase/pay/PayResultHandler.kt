/*
 * Passes the code from onPayResult, together with the Dart call's Result, to
 * EPPayPlugin.sendCallback. The string argument is not forwarded.
 */
package com.bytedance.ep.ebase.pay

import com.bytedance.flutter.vessel_extra.pay.SSPayCallback
import io.flutter.plugin.common.MethodChannel

/** Hands a pay session's result code (0 paid, -1 cancelled, -2 failed) back to the Dart caller. */
internal class PayResultHandler(private val result: MethodChannel.Result) : SSPayCallback {
    override fun onPayResult(code: Int, str: String?) {
        EPPayPlugin.sendCallback(result, code)
    }
}
