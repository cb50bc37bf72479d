/*
 * Exposes account actions to web pages as JS bridge methods: login, logout and third-party
 * authorization, all delegating to an IAccountService looked up once when the module is created.
 * Each method replies to the page through the bridge context, either immediately or from the
 * authorization callback.
 */
package com.bytedance.ep.m_web.bridge

import com.bytedance.ep.i_account.IAccountService
import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.sdk.bridge.annotation.BridgeContext
import com.bytedance.sdk.bridge.annotation.BridgeMethod
import com.bytedance.sdk.bridge.annotation.BridgeParam
import com.bytedance.sdk.bridge.model.BridgeResult
import com.bytedance.sdk.bridge.model.BridgeContext as IBridgeContext
import org.json.JSONObject

class AccountModule {

    /**
     * Resolved once per module instance and may be null; each method treats null as an error or a
     * no-op.
     */
    private val accountService: IAccountService? = ServiceManager.getService(IAccountService::class.java)

    /**
     * app.login
     * 普通登录方法，未登录时弹出登录框
     */
    @BridgeMethod("app.login")
    fun login(@BridgeContext context: IBridgeContext) {
        val activity = context.getActivity()
        if (activity == null) {
            context.respond(BridgeResult.createErrorResult())
            return
        }

        // Success is replied right after the login screen is requested, not when login finishes;
        // users already logged in, or a missing service, also get success.
        if (accountService != null && !accountService.isLogin()) {
            accountService.loginHome(activity)
        }

        context.respond(BridgeResult.createSuccessResult())
    }


    /**
     * app.logout
     * 登出方法
     */
    @BridgeMethod("app.logout")
    fun logout(@BridgeContext context: IBridgeContext) {
        accountService?.logout()
        // An error reply here means only that no account service exists.
        context.respond(if (accountService != null) BridgeResult.createSuccessResult() else BridgeResult.createErrorResult())
    }



    /**
     * app.thirdPartyAuth
     * 参数
     * String platform
     */
    @BridgeMethod("app.thirdPartyAuth")
    fun thirdPartyAuth(@BridgeContext context: IBridgeContext, @BridgeParam("platform") platformName: String) {
        // Without an activity the call returns with no reply at all.
        val activity = context.getActivity() ?: return
        // The local copy lets the compiler smart-cast the nullable property.
        val accountService = accountService ?: return context.respond(BridgeResult.createErrorResult())

        accountService.thirdPartyAuth(platformName, activity) { code ->
            if (code.isEmpty()) {
                context.respond(BridgeResult.createErrorResult())
                return@thirdPartyAuth
            }
            val data = JSONObject()
            data.put("code", code)
            context.respond(BridgeResult.createSuccessResult(data))
        }
    }
}
