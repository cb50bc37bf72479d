/*
 * Implements the account service as a singleton object. init first configures the SDK through f
 * and AccountSdkConfig, then runs initAccountSdks on the main thread, which sets up token handling
 * for the app's domains, adds network interceptors, initializes AccountManager and stores the two
 * account API handles. Most other methods delegate to AccountManager, the router,
 * AccountCompactPlugin or those handles, so logout and refreshAccountInfo silently do nothing
 * until that main-thread setup has run. initBdTurning builds a separate verification config whose
 * dialog events come back through TwiceVerifyCallback, and the nested callback classes turn SDK
 * replies into the caller's lambdas or log lines.
 */
package com.bytedance.ep.m_account

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper

import com.bytedance.bdturing.BdTuringConfig
import com.bytedance.ep.router.RouterUtils
import com.bytedance.ep.i_account.IAccountService
import com.bytedance.ep.i_account.login.LoginUser
import com.bytedance.ep.appconfig.AppConfig
import com.bytedance.ep.config.UrlConfig
import com.bytedance.ep.logservice.AppLogService
import com.bytedance.ep.m_account.channel.AccountCompactPlugin
import com.bytedance.ep.m_account.config.AccountSdkConfig
import com.bytedance.ep.m_account.manager.AccountManager
import com.bytedance.ep.m_account.network.AccountInterceptor
import com.bytedance.ep.m_account.view.platform.dyapi.DyEntryActivity
import com.bytedance.ep.uikit.base.LottieLoadingDialog
import com.bytedance.ep.utils.ContextSupplier
import com.bytedance.ep.utils.log.Logger
import com.bytedance.news.common.service.manager.annotation.ServiceImplFactory
import com.bytedance.sdk.account.api.g_2
import com.bytedance.sdk.account.api.j_2
import com.bytedance.ttnet.utils.RetrofitUtils
import com.bytedance.r.a.y.a
import com.ss.android.common.lib.AppLogNewUtils
import com.ss.android.f
import com.ss.android.token.c
import com.ss.android.token.d

import io.flutter.plugin.common.PluginRegistry

import java.util.Locale

import org.json.JSONObject

object AccountService : IAccountService {

    /**
     * Assigned only in initAccountSdks; it stays null before that, so the safe calls in logout and
     * refreshAccountInfo are skipped.
     */
    private var accountAPI: g_2? = null
    private var accountPlatformAPI: j_2? = null

    /**
     * Returns the object itself, so every caller of this factory shares the same fields.
     */
    @JvmStatic
    @ServiceImplFactory
    fun getInst(): AccountService {
        return AccountService
    }

    /**
     * The listener goes to the instance obtained from the application context, not from any
     * caller's context.
     */
    override fun registerAccountListener(listener: com.bytedance.sdk.account.api.c) {
        com.bytedance.sdk.account.impl.e.e(
            ContextSupplier.applicationContext
        ).g(listener)
    }

    private fun initInMainThread(context: Context) {
        // On the main thread setup runs at once; from any other thread it is posted to the main
        // looper, so init can return before accountAPI is set.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            Handler(Looper.getMainLooper()).post {
                initAccountSdks(context)
            }
        } else {
            initAccountSdks(context)
        }
    }

    private fun initAccountSdks(context: Context) {
        // The same domain list is handed both to the token module directly and to the token config
        // below.
        val urls: MutableList<String> = arrayListOf(
            UrlConfig.API_DOMAIN,
            UrlConfig.WEB_DOMAIN,
            UrlConfig.PASSPORT_DOMAIN,
            UrlConfig.BASE_DOMAIN,
            UrlConfig.MOBILE_DOMAIN,
            UrlConfig.H5_DOMAIN,
            UrlConfig.BACKUP_DOMAIN,
            UrlConfig.SHARE_DOMAIN
        )
        com.ss.android.token.e.b(urls)

        val tokenConfig = c()
        // 600 * 1000L evaluates to 600,000, computed as a Long.
        tokenConfig.q(600 * 1000L)
        tokenConfig.p(true)
        tokenConfig.c(urls)
        // The config is passed only after all its setters above have run.
        com.ss.android.token.e.i(context, tokenConfig)
        // This interceptor is added before AccountInterceptor, which is added at the end of this
        // method.
        RetrofitUtils.addInterceptor(com.ss.android.account.token.a())

        // AccountManager is initialized before the API handles are fetched below.
        AccountManager.init(context)
        com.bytedance.r.a.y.e0.c.b(
            context,
            com.bytedance.r.a.y.f0.c("YOUR_DOUYIN_CLIENT_KEY")
        )

        accountAPI = com.bytedance.sdk.account.impl.e.a(context)
        accountPlatformAPI = com.bytedance.sdk.account.impl.e.c(context)

        RetrofitUtils.addInterceptor(AccountInterceptor())
    }

    override fun initBdTurning(context: Context) {
        // Builds the verification config from app identity values; device and install ids fall
        // back to an empty string when AppLogService.getApi() returns null.
        val builder = BdTuringConfig.b()

        //设置您的appId
        builder.D(AppConfig.id.toString())
        //设置对应的应用名
        builder.E(AppConfig.internalName)
        //应用版本号
        builder.F(AppConfig.versionName)
        //应用内部版本号
        builder.G(AppConfig.updateVersionCode.toString())
        //应用语言
        builder.O(Locale.getDefault().language)
        //应用渠道
        builder.I(AppConfig.channel)
        //设置device_id
        builder.J(AppLogService.getApi()?.getDeviceId() ?: "")
        //设置install_id
        builder.N(AppLogService.getApi()?.getInstallId() ?: "")
        //设置环境为国内
        builder.Q(BdTuringConfig.RegionType.REGION_CN)

        //设置上报事件函数
        builder.K { event: String, params: JSONObject ->
            //用于事件上报
            AppLogNewUtils.onEventV3(event, params)
        }

        //登录校验回调，不做处理
        builder.P { _, _, _ -> }

        //设置二次验证后结果回调
        builder.R(TwiceVerifyCallback())

        // This runs after the region was set to REGION_CN above, so in debug builds it overrides
        // that value with REGION_BOE.
        if (AppConfig.debugEnabled) {
            //设置测试环境
            builder.Q(BdTuringConfig.RegionType.REGION_BOE)
        }

        // The config is built with the application context rather than the context passed in.
        val config = builder.H(
            ContextSupplier.applicationContext
        )

        // Called before the built config is handed to com.bytedance.bdturing.b.
        com.bytedance.bdturing.ttnet.c.g()
        com.bytedance.bdturing.b.f().g(config)
    }

    override fun init(appContext: Context) {
        val builder = f()
        // 1000 * 60 * 10L evaluates to 600,000.
        builder.b(1000 * 60 * 10L)

        com.ss.android.j.f.l(builder)
        com.ss.android.j.f.j(AccountSdkConfig(appContext))

        // Must follow the two calls above, since the SDK setup it triggers runs after that
        // configuration.
        initInMainThread(appContext)
    }

    override fun getCurUser(): LoginUser {
        return AccountManager.getCurUser()
    }

    override fun isLogin(): Boolean {
        // Reads the flag from a fresh AccountManager lookup on each call.
        return AccountManager.getCurUser().isLoggedIn
    }

    override fun loginHome(context: Context, map: Map<String, Any>?) {
        // Always routes to the same "login/sms" path.
        RouterUtils.jumpToPath(context, "login/sms")
    }

    override fun sessionExpire(urlPath: String, headers: List<d>) {
        // The callback passed here only logs whether the logout after expiry failed or succeeded.
        com.ss.android.token.e.s(urlPath, headers, true,
            SessionExpireCallback()
        )
    }

    override fun logout() {
        // Does nothing if initAccountSdks has not yet set accountAPI.
        accountAPI?.x("cancel_account_logout", null, null)
    }

    override fun thirdPartyAuth(
        platformName: String,
        activity: Activity,
        callback: (String) -> Unit
    ) {
        // The platform service is looked up on every call; if the lookup returns null, the safe
        // call below skips the request and the caller's callback is never invoked.
        val accountPlatformAPI = com.bytedance.r.a.y.e0.c.a<com.bytedance.sdk.account.platform.api.d>(
            com.bytedance.sdk.account.platform.api.d::class.java
        )
        val thirdPartyAuthCallback =
            ThirdPartyAuthCallback(
                callback,
                platformName
            )
        // The request asks for the "user_info" scope and passes DyEntryActivity's class name.
        val params = com.bytedance.r.a.y.e0.g_2.b().apply {
            d(setOf("user_info"))
            e("douyin")
            b(DyEntryActivity::class.java.name)
        }.a()
        accountPlatformAPI?.a(activity, params, thirdPartyAuthCallback)
    }

    override fun registerChannel(registry: PluginRegistry) {
        AccountCompactPlugin.register(registry)
    }

    override fun onReceiveMsgFromJsb(activity: Activity?, type: String, data: JSONObject) {
        AccountCompactPlugin.onReceiveAccountMsgFromJsb(activity, type, data)
    }

    override fun refreshAccountInfo(
        successCallback: ((LoginUser) -> Unit)?,
        errorCallback: ((Int) -> Unit)?
    ) {
        // Results reach the caller only through RefreshAccountCallback; with a null accountAPI,
        // neither callback fires.
        accountAPI?.u(
            "normal",
            RefreshAccountCallback(
                successCallback,
                errorCallback
            )
        )
    }

    /**
     * On success it hands over the current user from AccountManager rather than data from the
     * response; on error it forwards the integer code. Either lambda may be null, in which case
     * only the log line is written.
     */
    class RefreshAccountCallback(
        private val successCallback: ((LoginUser) -> Unit)?,
        private val errorCallback: ((Int) -> Unit)?
    ) : com.bytedance.sdk.account.api.m.c() {

        override fun onSuccess(response: com.bytedance.sdk.account.api.o.d?) {
            Logger.d(
                TAG,
                "refreshAccountInfo success , userInfo = ${response?.l}"
            )
            successCallback?.invoke(AccountManager.getCurUser())
        }

        override fun onError(response: com.bytedance.sdk.account.api.o.d?, error: Int) {
            Logger.d(TAG, "refreshAccountInfo error , error = $error")
            errorCallback?.invoke(error)
        }

    }

    /**
     * The caller always receives a string: the "auth_code" value from the result bundle, or an
     * empty string when that key is missing or an error is reported, so an empty string marks
     * failure.
     */
    class ThirdPartyAuthCallback(
        private val callback: (String) -> Unit,
        platformName: String
    ) : a(platformName) {

        override fun k(bundle: Bundle) {
            val authorizationCode = bundle.getString("auth_code") ?: ""
            callback.invoke(authorizationCode)
        }

        override fun j(errorResponse: com.bytedance.r.a.y.e0.b) {
            callback.invoke("")
        }
    }


    /**
     * d shows a loading dialog and keeps a reference to it, and c later dismisses that dialog if
     * it is still showing.
     */
    class TwiceVerifyCallback : com.bytedance.bdturing.twiceverify.b {

        /**
         * 如果需要处理进度弹窗可以使用这个加载 dialog
         */
        private var progressDialog: Dialog? = null

        override fun a(): String {
            //二次验证url使用的主域名
            return "https://i.snssdk.com"
        }

        override fun b(): String {
            //二次验证页面地址
            return "https://www.douyin.com/verifycenter/authentication"
        }

        override fun c() {
            //验证码被关闭之后的回调
            if (progressDialog != null && progressDialog!!.isShowing) {
                progressDialog!!.dismiss()
            }
        }

        override fun d(activity: Activity?, s: String?) {
            // With a null activity no dialog is created, so the reference keeps its previous
            // value.
            if (activity == null) return
            val progressDialog = LottieLoadingDialog(activity)
            progressDialog.safeShow()
            this.progressDialog = progressDialog
        }
    }

    /**
     * a logs the failed outcome and b the successful one; neither changes any state.
     */
    class SessionExpireCallback : com.ss.android.token.a.a_2 {
        override fun a(b: com.ss.android.token.a.b?) {
            Logger.d(TAG, "session过期，退出登录失败")
        }

        override fun b(b: com.ss.android.token.a.b?) {
            Logger.d(TAG, "session过期，退出登录成功")
        }
    }

    /**
     * Shared log tag for the service and its nested callback classes.
     */
    const val TAG = "AccountService"
}
