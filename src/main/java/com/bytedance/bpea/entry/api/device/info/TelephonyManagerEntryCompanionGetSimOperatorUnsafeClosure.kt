/*
 * Reads the SIM operator code through a static hook. Invoke hands the held TelephonyManager to a
 * private helper, which calls preInvoke first. The helper then returns either the hook's value or
 * the real getter's result. In both branches postInvoke follows, so the hook sees a pre event and
 * a post event for every read.
 */
package com.bytedance.bpea.entry.api.device.info

import android.telephony.TelephonyManager
import com.bytedance.helios.statichook.api.HeliosApiHook
import com.bytedance.helios.statichook.api.ExtraInfo
import com.bytedance.helios.statichook.api.HookResult

internal class TelephonyManagerEntryCompanionGetSimOperatorUnsafeClosure(val manager: TelephonyManager): Function0<String?> {
    override fun invoke(): String? {
        return getSimOperatorHooked(manager)
    }

    companion object {
        // Routes getSimOperator through the static hook so the call can be intercepted
        @JvmStatic
        private fun getSimOperatorHooked(manager: TelephonyManager): String? {
            val invoker = HeliosApiHook()
            val args = arrayOf<Any>()
            // The descriptor names a method with no parameters that returns String, which matches
            // the empty args array.
            val extraInfo = ExtraInfo(
                false,
                "()Ljava/lang/String;",
            )
            val result: HookResult = invoker.preInvoke(
                102021,
                "android/telephony/TelephonyManager",
                "getSimOperator",
                manager,
                args,
                "java.lang.String",
                extraInfo,
            )
            // When the call is intercepted, the real getter is skipped. postInvoke then gets null
            // as the value and false as the last flag, while the other branch passes the real
            // result and true.
            return if (result.isIntercepted()) {
                invoker.postInvoke(
                    102021,
                    "android/telephony/TelephonyManager",
                    "getSimOperator",
                    manager,
                    args,
                    null,
                    extraInfo,
                    false,
                )
                // A non-null return value that is not a String makes this cast throw
                // ClassCastException; a null value passes through.
                result.returnValue as String?
            } else {
                val simOperator = manager.getSimOperator()
                invoker.postInvoke(
                    102021,
                    "android/telephony/TelephonyManager",
                    "getSimOperator",
                    manager,
                    args,
                    simOperator,
                    extraInfo,
                    true,
                )
                simOperator
            }
        }
    }
}
