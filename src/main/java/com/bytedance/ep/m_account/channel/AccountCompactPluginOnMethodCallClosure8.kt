/*
 * Fails the Flutter result with the given Int as its error message, so 401 becomes "401".
 */
package com.bytedance.ep.m_account.channel

import io.flutter.plugin.common.MethodChannel

internal class AccountCompactPluginOnMethodCallClosure8(private val result: MethodChannel.Result) : (Int) -> Unit {
    override fun invoke(code: Int) {
        result.error("", code.toString(), "")
    }

}
