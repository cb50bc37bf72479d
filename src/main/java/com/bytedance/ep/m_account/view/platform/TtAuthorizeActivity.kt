/*
 * Sets clientKey. When c.a returns null for the h_2 class, it first calls c.b with this activity
 * and a value built from clientKey. It then calls c.a again and passes the result this activity, a
 * request built through g_2 and an AuthorizeCallback, returning true on every path.
 */
package com.bytedance.ep.m_account.view.platform

import com.bytedance.ep.m_account.view.platform.ttapi.TtEntryActivity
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
        c.a(com.bytedance.sdk.account.platform.api.h_2::class.java).a(this, request, AuthorizeCallback("toutiao"))
        return true
    }
}
