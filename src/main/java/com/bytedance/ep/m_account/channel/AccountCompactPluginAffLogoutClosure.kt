/*
 * Reports an Aff logout response to the Flutter result through ResultWrapper.handleAffResponse.
 */
package com.bytedance.ep.m_account.channel

import com.bytedance.sdk.account.api.l.a
import com.bytedance.sdk.account.api.o.c
import io.flutter.plugin.common.MethodChannel
import org.json.JSONObject

class AccountCompactPluginAffLogoutClosure(val result: MethodChannel.Result) : a<c>() {
    override fun onResponse(response: c?) {
        // 接口返回成功但没有data字段时，手动构造返回结果
        if (response?.c == true && response.z == null) {
            // The payload built here is {"message":"success","data":{}}, so this path hands the
            // handler an empty data object instead of null.
            ResultWrapper.handleAffResponse(result = result, data = JSONObject().apply {
                put("message", "success")
                put("data", JSONObject())
            })
        } else {
            // A null response also reaches this branch and passes null.
            ResultWrapper.handleAffResponse(result, response?.j)
        }
    }
}
