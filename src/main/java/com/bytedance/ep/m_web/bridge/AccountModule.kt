package com.bytedance.ep.m_web.bridge

import com.bytedance.ep.i_account.IAccountService
import com.bytedance.news.common.service.manager.d
import com.bytedance.sdk.bridge.annotation.BridgeContext
import com.bytedance.sdk.bridge.annotation.BridgeMethod
import com.bytedance.sdk.bridge.annotation.BridgeParam
import com.bytedance.sdk.bridge.model.BridgeResult
import com.bytedance.sdk.bridge.model.e
import org.json.JSONObject

class AccountModule {

    private val accountService: IAccountService? = d.a(IAccountService::class.java)

    /**
     * app.login
     * 普通登录方法，未登录时弹出登录框
     */
    @BridgeMethod("app.login")
    fun login(@BridgeContext context: e) {
        // Without an activity the call is answered at once and no login is attempted.
        val activity = context.getActivity()
        if (activity == null) {
            context.a(BridgeResult.c())
            return
        }

        // A missing account service or an already logged-in user skips the login dialog. The reply
        // below is sent right away in every case, not after login finishes.
        if (accountService != null && !accountService.isLogin) {
            accountService.login(activity)
        }

        context.a(BridgeResult.j())
    }


    /**
     * app.logout
     * 登出方法
     */
    @BridgeMethod("app.logout")
    fun logout(@BridgeContext context: e) {
        accountService?.logout()
        context.a(BridgeResult.c())
    }



    /**
     * app.thirdPartyAuth
     * 参数
     * String platform
     */
    @BridgeMethod("app.thirdPartyAuth")
    fun thirdPartyAuth(@BridgeContext context: e, @BridgeParam("platform") platformName: String) {
        // With no activity this returns without sending any result to the page.
        val activity = context.getActivity() ?: return
        val accountService = accountService ?: return context.a(BridgeResult.c())

        accountService.thirdPartyAuth(platformName, activity) { code ->
            if (code.isEmpty()) {
                context.a(BridgeResult.c())
                return@thirdPartyAuth
            }
            val data = JSONObject()
            data.put("code", code)
            context.a(BridgeResult.j(data))
        }
    }
}
