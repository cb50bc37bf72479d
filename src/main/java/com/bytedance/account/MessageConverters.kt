/*
 * Converts an authorization error into the account API response type so it can be passed to
 * ResultHelper.
 */
package com.bytedance.account

import android.text.TextUtils

import com.bytedance.r.a.y.e0.b

/**
 * 将授权错误转换为账号接口的响应
 */
fun b.toAuthResponse(): com.bytedance.sdk.account.api.l.f? {
    return com.bytedance.sdk.account.api.l.f(false, 10047).apply {
        // The code is -1001 when a is true and -1004 otherwise. A numeric b then overrides f, so b
        // "2003" gives f 2003, while a non-numeric b keeps the default.
        val code = if (this@toAuthResponse.a) -1001 else -1004
        e = code
        f =  code
        try {
            if (!TextUtils.isEmpty(this@toAuthResponse.b)) {
                f = Integer.valueOf(this@toAuthResponse.b!!)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // The message comes from c, falling back to d when c is empty.
        h = if (TextUtils.isEmpty(this@toAuthResponse.c)) this@toAuthResponse.d else this@toAuthResponse.c
        if (this@toAuthResponse is com.bytedance.r.a.y.e0.f) {
            q = this@toAuthResponse.j
            s = this@toAuthResponse.l
            r = this@toAuthResponse.k
            u = this@toAuthResponse.n
            t = this@toAuthResponse.m
        }
    }
}
