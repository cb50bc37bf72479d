/*
 * Routes Flutter method-channel calls for third-party authorization, one-key phone login and a
 * "weixin" unbind to platform services chosen by the "platform" argument. Each public handler
 * passes work to a private worker. On first use in this instance, the worker calls c.b with the
 * context and a configuration built from AccountSession. It then gets a service object from c.a by
 * interface class and hands it a listener wrapping the Flutter Result. The nested listener classes
 * turn service callbacks into success or error replies. Boolean flags limit each c.b call to one
 * per handler instance, and pendingAuthService carries the "qzone_sns" service until
 * onActivityResult.
 */
package com.bytedance.account

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.bytedance.r.a.y.n
import com.bytedance.r.a.y.o
import com.bytedance.r.a.y.q
import com.bytedance.r.a.y.u
import com.bytedance.r.a.y.e0.b
import com.bytedance.r.a.y.e0.c
import com.bytedance.sdk.account.api.l.f
import com.bytedance.sdk.account.platform.api.d
import com.bytedance.sdk.account.platform.api.g_2
import com.bytedance.sdk.account.platform.api.h_2
import com.bytedance.sdk.account.platform.api.i_2
import com.bytedance.sdk.account.platform.onekey.OnekeyLoginConfig
import com.bytedance.sdk.account.platform.onekey.OnekeyLoginServiceIniter
import com.bytedance.sdk.account.platform.qq.QQServiceIniter
import com.bytedance.sdk.account.platform.weixin.WeixinServiceIniter

import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel.Result

/**
 * 账号的 MethodChannel
 */
class AccountMethodHandler2(
    private val context: Context
) {

    /**
     * 授权是否结果回调
     */
    private var pendingAuthService: g_2? = null

    /**账号api的通用配置**/
    private var commonInitialized = false

    /**微信sdk  Api是否初始化**/
    private var weixinInitialized = false

    /**QQ sdk  Api是否初始化**/
    private var qqInitialized = false

    /**头条sdk  Api是否初始化**/
    private var toutiaoInitialized = false

    /**抖音sdk  Api是否初始化**/
    private var douyinInitialized = false

    /**一键登录是否初始化**/
    private var onekeyInitialized = false

    /**
     * u.a() runs at construction, and handleAuthorize calls it once more on its first invocation,
     * guarded by commonInitialized.
     */
    init {
        u.a()
    }

    /**
     * -------ChannelMethods------
     */

    fun handleAuthorize(activity: Activity, call: MethodCall, result: Result) {
        //只调用一次
        if (!commonInitialized) {
            u.a()
            commonInitialized = true
        }
        // Keys are the platform strings sent from Dart. "aweme_v2" here takes the fixed user_info
        // flow, while the scope-aware flow is reached only through handleAwemeAuthorize. A missing
        // or unknown platform replies notImplemented.
        when (call.argument<String>("platform")) {
            "weixin" -> {
                loginWeixinUserInfo(call, result)
            }
            "qzone_sns" -> {
                getQzoneUserInfo(call, result)
            }
            "aweme_v2" -> {
                authorizeAwemeSimple(activity, call, result)
            }
            "toutiao_v2" -> {
                authorizeToutiao(activity, call, result)
            }
            else -> result.notImplemented()
        }
    }

    /**
     * Accepts only "aweme_v2", using the caller's scope list; the reply is an auth-code map rather
     * than a user-info response.
     */
    fun handleAwemeAuthorize(activity: Activity, call: MethodCall, result: Result) {
        when (call.argument<String>("platform")) {
            "aweme_v2" -> {
                authorizeAweme(activity, call, result) //抖音进
            }
            else -> result.notImplemented()
        }
    }
    /**
     * Replies a map with a boolean "status" for "aweme_v2" and notImplemented for any other key.
     */
    fun handleAwemeStatus(activity: Activity, call: MethodCall, result: Result) {
        when (call.argument<String>("platform")) {
            "aweme_v2" -> {
                checkAwemeStatus(activity,call, result) //抖音进
            }
            else -> result.notImplemented()
        }
    }
    /**
     * Sends "weixin" to loginWeixin, whose callback has separate methods for success and two kinds
     * of failure.
     */
    fun handleWeixinLogin(call: MethodCall, result: Result) {
        when (call.argument<String>("platform")) {
            "weixin" -> {
                loginWeixin(call, result) //微信
            }
        }
    }

    /**
     * Sends "weixin" to unbindWeixin, whose reply depends on the response's c flag.
     */
    fun handleWeixinUnbind(call: MethodCall, result: Result) {
        when (call.argument<String>("platform")) {
            "weixin" -> {
                unbindWeixin(call, result) //微信
            }
        }
    }

    /**
     * 一键登录获取手机号
     */
    fun getOnekeyPhone(call: MethodCall, result: Result) {
        // initOnekeyLogin runs first so that c.b has already received the one-key configuration
        // before the service is requested.
        initOnekeyLogin()
        val onekeyLoginService = c.a(com.bytedance.sdk.account.platform.api.f::class.java)
        // The service is passed into the callback so that the success reply can include
        // service.i() as "type" alongside the phone.
        onekeyLoginService.c(OnekeyPhoneCallback(result, onekeyLoginService))
    }

    /**
     * 一键登录
     */
    fun loginOnekey(call: MethodCall, result: Result) {
        initOnekeyLogin()
        // The listener replies success with the login response, or converts the error through
        // toAuthResponse.
        val listener = OnekeyLoginListener(result, this.context)
        c.a(com.bytedance.sdk.account.platform.api.f::class.java)?.b(listener)
    }

    private fun initOnekeyLogin() {
        if (!onekeyInitialized) {
            // The flag is set here so that c.b with the one-key config is called once per handler
            // instance.
            onekeyInitialized = true

            // Three setting pairs, CM, CU and CT, each take two values from AccountSession; when
            // getInstance() returns null, every value passed is null.
            val config = OnekeyLoginConfig(OnekeyMonitor.INSTANCE)
                .setCMSetting(AccountSession.getInstance()?.cmFirstParam,
                    AccountSession.getInstance()?.cmSecondParam)
                .setCUSetting(AccountSession.getInstance()?.cuFirstParam,
                    AccountSession.getInstance()?.cuSecondParam)
                .setCTSetting(AccountSession.getInstance()?.ctFirstParam,
                    AccountSession.getInstance()?.ctSecondParam)
            c.b(this.context, OnekeyLoginServiceIniter(config))
        }
    }

    private fun initWeixin() {
        if (!weixinInitialized) {
            weixinInitialized = true
            // A null weixinInitParam is passed as is, whereas the qzone_sns, toutiao_v2 and
            // aweme_v2 paths throw NullPointerException on a null parameter.
            c.b(this.context, WeixinServiceIniter(AccountSession.getInstance()?.weixinInitParam))
        }
    }

    private fun loginWeixinUserInfo(methodCall: MethodCall, result: Result) {
        initWeixin()
        val weixinService = c.a(i_2::class.java)
        val listener = WeixinAuthListener(result, weixinService, this.context, AccountSession.getInstance()?.weixinAuthParam)
        // Requests scope "snsapi_userinfo" with the fixed state string "state"; the listener
        // replies and then calls onDestroy on the service.
        weixinService?.h("snsapi_userinfo", "state", listener)
    }

    /**
     * Sends the same request as loginWeixinUserInfo but through WeixinLoginCallback, so the reply
     * follows that callback's three methods.
     */
    private fun loginWeixin(methodCall: MethodCall, result: Result) {
        initWeixin()
        val weixinService = c.a(i_2::class.java)
        val listener = WeixinLoginCallback(result, weixinService, this.context, AccountSession.getInstance()?.weixinAuthParam)
        weixinService?.h("snsapi_userinfo", "state", listener)
    }

    private fun unbindWeixin(methodCall: MethodCall, result: Result) {
        initWeixin()
        // Runs the "weixin" initialization first, then unbinds through
        // com.bytedance.sdk.account.impl.e with the platform name "weixin".
        com.bytedance.sdk.account.impl.e.c(this.context).unbindPlaform("weixin", WeixinUnbindCallback(result))
    }

    private fun getQzoneUserInfo(methodCall: MethodCall, result: Result) {
        if (!qqInitialized) {
            qqInitialized = true
            // A null session or qqInitParam throws NullPointerException out of the handler instead
            // of sending a reply.
            c.b(this.context, QQServiceIniter(AccountSession.getInstance()?.qqInitParam ?: throw NullPointerException()))
        }
        val listener = QzoneAuthListener(result, this.context, AccountSession.getInstance()?.qqAuthParam)
        // The service is kept because its result comes back through onActivityResult, which
        // forwards the data and then clears this field.
        pendingAuthService = c.a(g_2::class.java)
        // Uses the activity held by BDAccountPlugin rather than a parameter, with the scope
        // "get_simple_userinfo".
        pendingAuthService?.g(BDAccountPlugin.activity, "get_simple_userinfo", listener)
    }

    private fun authorizeToutiao(activity: Activity, methodCall: MethodCall, result: Result) {
        if (!toutiaoInitialized) {
            toutiaoInitialized = true
            c.b(this.context, com.bytedance.r.a.y.g0.b(AccountSession.getInstance()?.toutiaoInitParam ?: throw NullPointerException()))
        }

        val scopes = HashSet<String>().apply {
            add("user_info")
        }

        // The request is built from the single-entry scope set and the string "tt_authorize"
        // through the builder's d, e and a calls.
        val request = com.bytedance.r.a.y.e0.g_2.b()
            .d(scopes)
            .e("tt_authorize")
            .a()

        // ToutiaoAuthListener gives the base class q the key "toutiao_v2" and replies with the
        // user-info response via ResultHelper.
        val listener = ToutiaoAuthListener(result, this.context, AccountSession.getInstance()?.toutiaoAuthParam)
        (c.a(h_2::class.java) as h_2).a(activity,
            request,
            listener)
    }

    private fun authorizeAwemeSimple(activity: Activity, methodCall: MethodCall, result: Result) {
        if (!douyinInitialized) {
            douyinInitialized = true
            // douyinInitialized is shared by all three aweme_v2 paths, so whichever runs first
            // makes the c.b call.
            c.b(this.context, com.bytedance.r.a.y.f0.c(AccountSession.getInstance()?.douyinInitParam ?: throw NullPointerException()))
        }
        val scopes = HashSet<String>().apply {
            add("user_info")
        }

        val request = com.bytedance.r.a.y.e0.g_2.b()
            .d(scopes)
            .e("dy_authorize")
            .a()

        // Replies with the user-info response through ResultHelper, whereas authorizeAweme replies
        // with only the auth code.
        val listener = AwemeAuthListener(result, this.context, AccountSession.getInstance()?.douyinAuthParam)
        c.a(d::class.java)?.a(activity,
            request, listener)
    }

    private fun authorizeAweme(activity: Activity, methodCall: MethodCall, result: Result) {
        if (!douyinInitialized) {
            douyinInitialized = true
            c.b(this.context, com.bytedance.r.a.y.f0.c(AccountSession.getInstance()?.douyinInitParam ?: throw NullPointerException()))
        }
        val scopes = HashSet<String>()
        // For example, a scope of "user_info,mobile" yields {user_info, mobile}. Duplicates
        // collapse in the set and no trimming is done, so "a, b" keeps " b" and an empty string
        // adds "".
        val scopeArgument = methodCall.argument<String>("scope")
        if (scopeArgument == null) {
            scopes.add("user_info")
        } else {
            scopeArgument.split(",").forEach {
                scopes.add(it)
            }
        }
        // Besides the scopes and "dy_authorize", this request carries a fully qualified activity
        // class name through b.
        val request = com.bytedance.r.a.y.e0.g_2.b()
            .d(scopes)
            .e("dy_authorize")
            .b("com.aurora.aurora_account.entry.DouyinEntryActivity")
            .a()
        // AwemeAuthCallback always replies success with authCode and status, so Dart must check
        // status rather than expect an error.
        val callback = AwemeAuthCallback(result)
        c.a(d::class.java)?.a(activity, request, callback)
    }

    private fun checkAwemeStatus(activity: Activity,methodCall: MethodCall, result: Result) {
        if (!douyinInitialized) {
            douyinInitialized = true
            c.b(this.context, com.bytedance.r.a.y.f0.c(AccountSession.getInstance()?.douyinInitParam ?: throw NullPointerException()))
        }
        val douyinService = c.a(d::class.java)
        val res = HashMap<String, Any?>()
        // With no service object from c.a, status is false; otherwise it is whatever e(activity,
        // false) returns.
        if (douyinService == null) {
            res["status"] = false
            result.success(res)
            return
        } else {
            res["status"] = douyinService.e(activity, false)
            result.success(res)
        }
    }

    /**
     * 将 Activity 结果转交给等待中的 QQ 授权服务
     */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Every activity result, whatever its request code, goes to the pending service. The field
        // is then cleared so a later result is not forwarded again; with nothing pending, nothing
        // happens.
        pendingAuthService?.j(context, requestCode, resultCode, data)
        pendingAuthService = null
    }



    /**
     * --------CallBack---------
     */

    /**
     * 头条授权的回调
     */
    class ToutiaoAuthListener(
        private val result: Result,
        context: Context,
        from: String?
    ) : q(context, from, "toutiao_v2") {
        /**
         * 失败
         *
         * @param authResponse 响应
         */
        override fun d(authResponse: f) {
            // Both overrides delegate to ResultHelper, which defines the reply format; d replies
            // with an error and e with success.
            ResultHelper.replyError(result, authResponse)
        }

        /**
         * 用户信息成功
         *
         * @param authResponse 响应
         */
        override fun e(authResponse: f) {
            ResultHelper.replySuccess(result, authResponse)
        }
    }

    /**
     * qq授权的回调
     */
    class QzoneAuthListener(
        private val result: Result,
        context: Context,
        from: String?
    ) : q(context, from, "qzone_sns") {
        /**
         * 失败
         *
         * @param authResponse 响应
         */
        override fun d(authResponse: f) {
            // Same pattern as ToutiaoAuthListener, with the key "qzone_sns" passed to q.
            ResultHelper.replyError(result, authResponse)
        }

        /**
         * 用户信息成功
         *
         * @param authResponse 响应
         */
        override fun e(authResponse: f) {
            ResultHelper.replySuccess(result, authResponse)
        }
    }

    /**
     * 抖音授权的回调
     */
    class AwemeAuthListener(
        private val result: Result,
        context: Context,
        from: String?
    ) : q(context, from, "aweme_v2") {
        /**
         * 失败
         *
         * @param authResponse 响应
         */
        override fun d(authResponse: f) {
            // Same pattern, with the key "aweme_v2" passed to q.
            ResultHelper.replyError(result, authResponse)
        }

        /**
         * 用户信息成功
         *
         * @param authResponse 响应
         */
        override fun e(authResponse: f) {
            ResultHelper.replySuccess(result, authResponse)
        }
    }

    /**
     * Both overrides reply success; failure is expressed as an empty authCode with status false.
     */
    class AwemeAuthCallback(private val result: Result) : com.bytedance.r.a.y.a("aweme_v2") {
        override fun j(error: b?) {
            val res = HashMap<String, Any?>()
            res["authCode"] = ""
            res["status"] = false
            result.success(res)
        }

        override fun k(bundle: Bundle) {
            val res = HashMap<String, Any?>()
            // A missing "auth_code" gives a null authCode with status true; only an exception
            // while reading falls back to an empty authCode with status false.
            try {
                res["authCode"] = bundle.getString("auth_code")
                res["status"] = true
                result.success(res)
            } catch (e: Exception) {
                res["authCode"] = ""
                res["status"] = false
                result.success(res)
            }
        }
    }

    /**
     * 微信授权回调
     */
    class WeixinAuthListener(
        private val result: Result,
        private val service: i_2?,
        context: Context,
        from: String?
    ) : q(context, from, "weixin") {

        /**
         * 失败
         *
         * @param authResponse 响应
         */
        override fun d(authResponse: f) {
            ResultHelper.replyError(result, authResponse)
            // onDestroy is called on the service after each reply, whether it succeeded or failed.
            service?.onDestroy()
        }

        /**
         * 用户信息成功
         *
         * @param authResponse 响应
         */
        override fun e(authResponse: f) {
            ResultHelper.replySuccess(result, authResponse)
            service?.onDestroy()
        }
    }

    /**
     * 微信登录回调
     */
    class WeixinLoginCallback(
        private val result: Result,
        private val service: i_2?,
        context: Context,
        from: String?
    ) : o(context, from, "weixin") {
        override fun b(authResponse: f?) {
            ResultHelper.replyError(result, authResponse)
            service?.onDestroy()
        }

        /**
         * This is also treated as an error; the three strings and extraData are not forwarded to
         * Dart.
         */
        override fun h(
            authResponse: f?, firstValue: String?, secondValue: String?, thirdValue: String?, extraData: com.bytedance.r.a.y.i_2.a?
        ) {
            ResultHelper.replyError(result, authResponse)
            service?.onDestroy()
        }

        override fun i(authResponse: f?) {
            ResultHelper.replySuccess(result, authResponse)
            service?.onDestroy()
        }
    }

    class WeixinUnbindCallback(private val result: Result) : com.bytedance.sdk.account.api.l.a<com.bytedance.sdk.account.api.l.b>() {
        override fun onResponse(apiResponse: com.bytedance.sdk.account.api.l.b?) {
            // Success requires c to be exactly true; a null response or a false flag goes to
            // replyError with that possibly null response.
            if (apiResponse?.c == true) {
                ResultHelper.replySuccess(result, apiResponse)
            } else {
                ResultHelper.replyError(result, apiResponse)
            }
        }
    }

    class OnekeyLoginListener(private val result: Result, context: Context) : n (context) {
        override fun c(response: com.bytedance.sdk.account.api.o.e) {
            ResultHelper.replySuccess(result, response)
        }

        override fun g(errorResponse: b) {
            // The error is converted to the account response type by toAuthResponse before
            // replying.
            ResultHelper.replyError(result, errorResponse.toAuthResponse())
        }
    }

    class OnekeyPhoneCallback(private val result: Result, private val service: com.bytedance.sdk.account.platform.api.f) : com.bytedance.r.a.y.e0.a {
        override fun a(errorResponse: b?) {
            try {
                // Replies with code "error" and the error's toString as details; any throwable
                // from result.error is swallowed.
                result.error("error", null, errorResponse?.toString())
            } catch (ignored: Throwable) {
            }
        }

        override fun f(bundle: Bundle?) {
            // A null bundle is handled as an error with null details.
            if (bundle == null) {
                a(null)
            } else {
                val phone = bundle.getString("security_phone")
                try {
                    // Replies {type: service.i(), mobile: value under "security_phone"}; a missing
                    // key gives a null mobile.
                    result.success(mapOf("type" to service.i(), "mobile" to phone))
                } catch (ignored: Throwable) {
                }
            }
        }
    }

}
