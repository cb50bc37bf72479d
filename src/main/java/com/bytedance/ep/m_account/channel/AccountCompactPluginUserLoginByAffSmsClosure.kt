/*
 * When the response's c is true, it parses user_info into a LoginResponse for
 * e.e(applicationContext).f, then reports j through ResultWrapper.handleAffResponse.
 */
package com.bytedance.ep.m_account.channel

import com.bytedance.ep.utils.ContextSupplier
import com.bytedance.sdk.account.api.l.a
import com.bytedance.sdk.account.api.o.c
import com.bytedance.sdk.account.impl.e
import com.bytedance.sdk.account.user.LoginResponse
import io.flutter.plugin.common.MethodChannel
import org.json.JSONObject

class AccountCompactPluginUserLoginByAffSmsClosure(val result: MethodChannel.Result) : a<c>() {
    override fun onResponse(response: c?) {
        if (response != null && response.c) {
            try {
                val responseData = JSONObject().apply {
                    put("data", response.z.getJSONObject("user_info"))// 将user_info作为data
                }
                val loginResponse = LoginResponse.fromJson(responseData)
                e.e(ContextSupplier.applicationContext)
                    .f(loginResponse)
                ResultWrapper.handleAffResponse(result, response.j)
            } catch (e: Exception) {
                ResultWrapper.handleAffResponse(result, response.j)
            }
        } else {
            // For a null response or a false c, no parsing happens, and j or null is reported.
            ResultWrapper.handleAffResponse(result, response?.j)
        }
    }
}
