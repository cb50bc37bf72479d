/*
 * Sets clientKey, then takes the result of c.a for the platform api class. When that result is
 * null, it reports an error response with code -1 and returns false. Otherwise it passes this
 * activity, a request built through g_2 and an AuthorizeCallback carrying a platform label, then
 * returns true.
 */
package com.bytedance.ep.m_account.view.platform

import com.bytedance.ep.m_account.view.platform.dyapi.DyEntryActivity
import com.bytedance.r.a.y.e0.c
import com.bytedance.r.a.y.e0.g_2
import com.bytedance.sdk.account.auth.response.AuthorizeErrorResponse

/**
 * Asks the Douyin app for an auth code (the service AccountService set up) and signs in or binds with it.
 */
class DyAuthorizeActivity : AccountPlatformActivity() {

    override fun validateRequest(): Boolean {
        clientKey = "YOUR_DOUYIN_CLIENT_KEY"
        val service = c.a(com.bytedance.sdk.account.platform.api.d::class.java)
        if (service == null) {
            handleAuthorizeResponse(AuthorizeErrorResponse("-1", "douyin authorization is not set up"))
            return false
        }
        val request = g_2.b().d(setOf("user_info")).e("dy_authorize").b(DyEntryActivity::class.java.name).a()
        service.a(this, request, AuthorizeCallback("aweme"))
        return true
    }
}
