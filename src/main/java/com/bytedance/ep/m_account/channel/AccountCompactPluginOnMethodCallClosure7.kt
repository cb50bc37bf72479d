/*
 * When invoked with a LoginUser, it completes the Flutter result successfully with an empty
 * string, not the user.
 */
package com.bytedance.ep.m_account.channel

import com.bytedance.ep.i_account.login.LoginUser
import io.flutter.plugin.common.MethodChannel

internal class AccountCompactPluginOnMethodCallClosure7(private val result: MethodChannel.Result) : (LoginUser) -> Unit {
    override fun invoke(user: LoginUser) {
        result.success("")
    }

}
