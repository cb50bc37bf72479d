package com.bytedance.ep.m_account.view.platform

import android.os.Bundle
import com.bytedance.ep.m_account.view.platform.ttapi.TtEntryActivity
import com.bytedance.r.a.y.e0.b
import com.bytedance.r.a.y.e0.c
import com.bytedance.r.a.y.e0.g_2
import com.bytedance.sdk.account.auth.response.AuthorizeErrorResponse

/**
 * Asks the Toutiao app for an auth code and signs in or binds with it.
 */
class TtAuthorizeActivity : AccountPlatformActivity() {

    override fun validateRequest(): Boolean {
        clientKey = "YOUR_TOUTIAO_CLIENT_KEY"
        if (c.a(com.bytedance.sdk.account.platform.api.h_2::class.java) == null) {
            c.b(this, com.bytedance.r.a.y.g0.b(clientKey))
        }
        val request = g_2.b().d(setOf("user_info")).e("tt_authorize").b(TtEntryActivity::class.java.name).a()
        c.a(com.bytedance.sdk.account.platform.api.h_2::class.java).a(this, request, AuthorizeCallback())
        return true
    }

    private inner class AuthorizeCallback : com.bytedance.r.a.y.a("toutiao") {
        override fun k(bundle: Bundle) {
            submitAuthCode(bundle.getString("auth_code").orEmpty())
        }

        override fun j(error: b) {
            handleAuthorizeResponse(AuthorizeErrorResponse(error.b, error.c))
        }
    }
}
