/*
 * init stores the application context and touches the AccountSession singleton. getCurUser then
 * reads the login state, user id and session key from that session on every call.
 */
package com.bytedance.ep.m_account.manager

import android.content.Context
import com.bytedance.ep.i_account.login.LoginUser
import com.bytedance.sdk.account.impl.AccountSession

/**
 * The signed-in user as the passport session on this device holds it.
 */
object AccountManager {
    private var appContext: Context? = null

    fun init(context: Context) {
        appContext = context.applicationContext
        AccountSession.getInstance(context)
    }

    /**
     * The session's user, or a logged-out user (id 0) when there is no session or init has not run.
     */
    fun getCurUser(): LoginUser {
        // Without init the stored context is null, so a default LoginUser is returned.
        val context = appContext ?: return LoginUser()
        val session = AccountSession.getInstance(context)
        if (!session.isLogin) {
            return LoginUser()
        }
        return LoginUser(userId = session.userId, sessionKey = session.sessionKey)
    }
}
