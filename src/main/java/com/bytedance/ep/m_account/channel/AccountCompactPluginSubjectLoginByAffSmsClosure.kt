/*
 * Forwards the response's j, or null for a null response, to ResultWrapper.handleAffResponse with
 * the stored Flutter result.
 */
package com.bytedance.ep.m_account.channel

import com.bytedance.sdk.account.api.l.a
import com.bytedance.sdk.account.api.o.c
import io.flutter.plugin.common.MethodChannel

class AccountCompactPluginSubjectLoginByAffSmsClosure(val result: MethodChannel.Result) : a<c>() {
    override fun onResponse(response: c?) {
        ResultWrapper.handleAffResponse(result, response?.j)
    }
}
