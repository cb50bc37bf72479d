/*
 * Guards the route whose g() returns "classroom" and whose i() returns "/live". b reports whether
 * a request matches that pair. For a matching request with a non-null context, a opens
 * "login/home" and returns true when the account service exists and its current user is not logged
 * in. In every other case, a returns false.
 */
package com.bytedance.ep.ebase.router

import android.content.Context
import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.ep.i_account.IAccountService
import com.bytedance.router.c
import com.bytedance.router.SmartRouter
import com.bytedance.router.j.a

class LiveRouteInterceptor : a {
    override fun a(context: Context?, request: c?): Boolean {
        if (context != null && request != null && "classroom" == request.g() && "/live" == request.i()) {
            val accountService = ServiceManager.getService(IAccountService::class.java)
            if (accountService != null && !accountService.getCurUser().isLoggedIn) {
                SmartRouter.buildRoute(context, "login/home").open()
                return true
            }
        }
        return false
    }

    override fun b(request: c?): Boolean {
        if (request != null) {
            return "classroom" == request.g() && "/live" == request.i()
        }
        return false
    }
}
