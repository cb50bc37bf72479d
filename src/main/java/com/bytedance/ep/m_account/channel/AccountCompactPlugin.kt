/*
 * Bridges Flutter account requests to native account APIs, on the method and message channel names
 * declared below. Each incoming method call is routed by name to a handler that reads its
 * arguments, fills in defaults for anything missing, and passes the Flutter reply into a callback
 * object that answers it later. Third-party login and bind flows instead start an authorize
 * activity and keep the reply in the shared `thirdPlatformResult` field. Conflict-resolution
 * events arriving through `onReceiveAccountMsgFromJsb` are pushed to Flutter over the message
 * channel. Both channels are companion-level statics, so the most recently constructed plugin owns
 * them.
 */
package com.bytedance.ep.m_account.channel

import android.app.Activity
import android.content.Intent
import android.os.Handler
import android.os.Looper
import com.bytedance.common.utility.p
import com.bytedance.ep.appconfig.AppConfig
import com.bytedance.ep.captcha.NetworkHelper
import com.bytedance.ep.i_account.IAccountService
import com.bytedance.ep.m_account.view.platform.DyAuthorizeActivity
import com.bytedance.ep.m_account.view.platform.TtAuthorizeActivity
import com.bytedance.ep.utils.CancelableTaskManager
import com.bytedance.ep.utils.ContextSupplier
import com.bytedance.sdk.account.api.a
import com.bytedance.sdk.account.api.l.d
import com.bytedance.sdk.account.api.l.f
import com.bytedance.sdk.account.impl.e
import com.bytedance.sdk.account.user.LoginResponse
import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.PluginRegistry
import io.flutter.plugin.common.StandardMessageCodec
import java.util.LinkedHashMap
import org.json.JSONObject

/**
 * Handles every call on the account method channel; an instance stays reachable only as the
 * channel's call handler, which `init` installs.
 */
class AccountCompactPlugin(registry: PluginRegistry) : MethodChannel.MethodCallHandler {
    /**
     * The registrar is keyed by this class's name and supplies the messenger, the application
     * context and the foreground activity used below.
     */
    private val registrar = registry.registrarFor(AccountCompactPlugin::class.java.name)
    /**
     * Used by `switchBind`, `unbindPlatform` and the second step of `oldUserBindLogin`.
     */
    private val accountPlatformApi = e.c(registrar.context().applicationContext)
    /**
     * Used by the SMS send-code and SMS login handlers, and by the first step of
     * `oldUserBindLogin`.
     */
    private val accountApi = a()
    /**
     * Used by the four handlers whose names start with "aff" or contain "AffSms"; each passes one
     * of the endpoint paths below plus a parameter map.
     */
    private val commonApi = e.d()

    companion object {
        // Relative endpoint paths: the first four are passed to `commonApi.a`, and the last is
        // posted directly by `cancelLogout`.
        private const val USER_LOGIN_BY_AFF_SMS = "/passport/aff/app/mobile/sms_login/"
        private const val AFF_SEND_CODE = "/passport/aff/app/mobile/send_code/"
        private const val SUBJECT_LOGIN_BY_AFF_SMS = "/passport/aff/mobile/subject/login/"
        private const val SUBJECT_LOGOUT_BY_AFF_SMS = "/passport/aff/mobile/logout/"
        private const val CANCEL_WRITE_OFF_URL = "/passport/cancel/login/"

        const val METHOD_CHANNEL_NAME = "bytedance.ep.account/account_compat_method" // 方法channel
        const val MESSAGE_CHANNEL_NAME = "bytedance.ep.account/account_compat_message" // 消息channel

        const val METHOD_LOGIN_BY_SMS = "loginBySms" // 验证码登录
        const val METHOD_SEND_CODE = "sendCode" // 发送验证码
        const val METHOD_BIND_PLATFORM = "bindPlatform" // 绑定平台
        const val METHOD_UN_BIND_PLATFORM = "unbindPlatform" // 解绑平台
        const val METHOD_LOGIN_BY_PLATFORM = "loginByPlatform" // 三方登录
        const val METHOD_NOTIFY_LOGIN_STATUS_CHANGED = "notifyLoginStatusChanged" // 登录状态修改通知
        const val METHOD_LOGIN_BY_PLATFORM_WITHOUT_MOBILE = "loginByPlatformWithoutMobile" //三方登录（不需要手机号场景）
        const val METHOD_OLD_USER_BIND_LOGIN = "oldUserBindLogin" //老用户，先绑定手机号，然后再绑定三方账号
        const val METHOD_CANCEL_LOGOUT = "cancelLogout"//取消注销
        const val METHOD_LOGIN_ONLY_BY_SMS = "loginOnlyBySms" //只验证码登录
        const val METHOD_SWITCH_BIND = "switchBind" //切换绑定三方登录 账号
        const val METHOD_REFRESH_ACCOUNT_INFO = "refreshAccountInfo" //拉取个人信息

        const val METHOD_SUBJECT_LOGIN_BY_AFF_SMS = "subjectLoginByAffSms" // 二支付账号登录
        const val METHOD_AFF_LOGOUT = "affLogout" //二支付登出
        const val METHOD_USER_LOGIN_BY_AFF_SMS = "userLoginByAffSms" // 二支付账号登录
        const val METHOD_AFF_SEND_CODE = "affSendCode" // 二支付发送验证码
        const val KEY_LOGIN_SUBJECT_UID = "login_subject_uid"
        const val KEY_SUBJECT_AID = "subject_aid"
        const val KEY_TYPE = "type"
        const val KEY_USER_IDENTITY_ID = "user_identity_id"

        //三方登录、绑定 参数key
        const val KEY_PARAM_PLATFORM_ID = "platformId"
        const val KEY_PARAM_PLATFORM_NAME = "platformName"
        const val KEY_PARAM_MOBILE = "mobile"
        const val KEY_PARAM_SMS_CODE = "smsCode"
        const val KEY_PARAM_PROFILE_KEY = "profileKey"
        const val KEY_PARAM_AUTH_TOKEN = "authToken"
        //老用户，先绑定手机号，然后再绑定三方账号
        const val KEY_NOT_LOGIN_TICKET = "notLoginTicket"
        //取消注销
        const val KEY_CANCEL_LOGOUT_TOKEN = "token"

        const val KEY_PARAM_SCENARIO_TYPE = "scenarioType"
        const val KEY_PARAM_EXTRA_MAP = "extraMap"

        //下行事件通道 参数key
        private const val KEY_EVENT_CHANNEL_CODE = "code"
        private const val KEY_EVENT_CHANNEL_PROFILE_KEY = "profile_key"
        private const val KEY_EVENT_CHANNEL_USER_INFO = "user_info"

        // Shared by every instance; each construction overwrites both channels, and they stay null
        // until the first `register`.
        var methodChannel: MethodChannel? = null
        var messageChannel: BasicMessageChannel<Any?>? = null

        // result record
        var thirdPlatformResult: MethodChannel.Result? = null

        // Construction does all the work, because `init` attaches the channels, so the returned
        // instance need not be kept.
        fun register(registry: PluginRegistry) {
            AccountCompactPlugin(registry)
        }

        // Acts only when the type is "douyin_open_conflict_resolved" and an activity is present;
        // codes 0, 1 and 2 each send one map to Flutter and finish the activity, and any other
        // code does nothing. Example: data {"code":2,"profile_key":"k"} sends {code:2,
        // profile_key:"k", user_info:""}.
        fun onReceiveAccountMsgFromJsb(activity: Activity?, type: String, data: JSONObject) {
            if (type == "douyin_open_conflict_resolved" && activity != null) {
                var code = -1
                var profileKey = ""
                var userInfo = JSONObject()
                try {
                    // A missing key falls back to its default without throwing; a key holding the
                    // wrong type throws and is handled by the catch below.
                    code = (if (data.has(KEY_EVENT_CHANNEL_CODE)) data else null)
                            ?.getInt(KEY_EVENT_CHANNEL_CODE) ?: -1
                    profileKey = (if (data.has(KEY_EVENT_CHANNEL_PROFILE_KEY)) data else null)
                            ?.getString(KEY_EVENT_CHANNEL_PROFILE_KEY) ?: ""
                    userInfo = (if (data.has(KEY_EVENT_CHANNEL_USER_INFO)) data else null)
                            ?.getJSONObject(KEY_EVENT_CHANNEL_USER_INFO) ?: JSONObject()
                } catch (ex: Exception) {
                    // 解析失败时全部恢复默认值
                    code = -1
                    profileKey = ""
                    userInfo = JSONObject()
                }
                // On code 0 the full profile key and user info are forwarded, and a LoginResponse
                // built from {"data": userInfo} is passed to `e.e(...).f` before the activity
                // closes.
                if (code == 0) {
                    // If no plugin was ever registered, `messageChannel` is null and the send is
                    // skipped, but the remaining steps still run.
                    messageChannel?.send(linkedMapOf<String, Any>().apply {
                        put(KEY_EVENT_CHANNEL_CODE, code)
                        put(KEY_EVENT_CHANNEL_PROFILE_KEY, profileKey)
                        // Sent as a JSON string because StandardMessageCodec cannot encode a
                        // JSONObject.
                        put(KEY_EVENT_CHANNEL_USER_INFO, userInfo.toString())
                    })
                    e.e(activity.applicationContext).f(LoginResponse.fromJson(JSONObject().put("data", userInfo)))
                    activity.finish()
                } else if (code == 1) {
                    // Code 1 carries no profile key or user info; both are sent as empty strings.
                    messageChannel?.send(linkedMapOf<String, Any>().apply {
                        put(KEY_EVENT_CHANNEL_CODE, code)
                        put(KEY_EVENT_CHANNEL_PROFILE_KEY, "")
                        put(KEY_EVENT_CHANNEL_USER_INFO, "")
                    })
                    activity.finish()
                } else if (code == 2) {
                    // Code 2 keeps the profile key but sends an empty user info string.
                    messageChannel?.send(linkedMapOf<String, Any>().apply {
                        put(KEY_EVENT_CHANNEL_CODE, code)
                        put(KEY_EVENT_CHANNEL_PROFILE_KEY, profileKey)
                        put(KEY_EVENT_CHANNEL_USER_INFO, "")
                    })
                    activity.finish()
                }
            }
        }
    }

    /**
     * The handler is attached right after the method channel is created; the message channel is
     * send-only here and gets no handler.
     */
    init {
        methodChannel = MethodChannel(registrar.messenger(), METHOD_CHANNEL_NAME)
        methodChannel?.setMethodCallHandler(this)

        messageChannel = BasicMessageChannel(registrar.messenger(), MESSAGE_CHANNEL_NAME, StandardMessageCodec.INSTANCE)
    }

    /**
     * Unknown method names are answered with `notImplemented`; the other branches each delegate to
     * one handler, except the refresh branch, which calls the account service inline.
     */
    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        when (call.method) {
            METHOD_LOGIN_BY_SMS -> {
                //验证码登录
                loginBySms(call, result)
            }
            METHOD_SEND_CODE -> {
                //发送验证码
                sendCode(call, result)
            }
            METHOD_BIND_PLATFORM -> {
                //三方平台绑定
                val platformId = call.argument<String>(KEY_PARAM_PLATFORM_NAME)
                val clazz = getThirdPlatformClazz(platformId ?: "")
                if (clazz != null) {
                    bindByPlatform(call, result, clazz)
                } else {
                    result.error("", "无法使用该三方登录方式", "")
                }
            }
            METHOD_UN_BIND_PLATFORM -> {
                //三方平台解绑
                unbindPlatform(call, result)
            }
            METHOD_LOGIN_BY_PLATFORM -> {
                //三方平台登录
                val platformId = call.argument<String>(KEY_PARAM_PLATFORM_NAME)
                val clazz = getThirdPlatformClazz(platformId ?: "")
                if (clazz != null) {
                    loginByPlatform(call, result, clazz)
                } else {
                    result.error("", "无法使用该三方登录方式", "")
                }
            }
            METHOD_NOTIFY_LOGIN_STATUS_CHANGED -> {
                //登录状态修改通知，不做处理
            }
            METHOD_LOGIN_BY_PLATFORM_WITHOUT_MOBILE -> {
                //三方平台登录(不需要手机号)
                val platformId = call.argument<String>(KEY_PARAM_PLATFORM_NAME)
                val clazz = getThirdPlatformClazz(platformId ?: "")
                if (clazz != null) {
                    loginByPlatformWithoutMobile(call, result, clazz)
                } else {
                    result.error("", "无法使用该三方登录方式", "")
                }
            }
            METHOD_OLD_USER_BIND_LOGIN -> {
                //老用户绑定
                oldUserBindLogin(call, result)
            }
            METHOD_LOGIN_ONLY_BY_SMS -> {
                // 只验证码登录
                loginOnlyBySms(call, result)
            }
            METHOD_CANCEL_LOGOUT -> {
                cancelLogout(call, result)
            }
            METHOD_REFRESH_ACCOUNT_INFO -> {
                // Looked up through ServiceManager; if no IAccountService is found, the safe call
                // skips the refresh, and neither callback is created or run.
                com.bytedance.news.common.service.manager.ServiceManager.getService(IAccountService::class.java)?.refreshAccountInfo(
                        AccountCompactPluginOnMethodCallClosure7(result),
                        AccountCompactPluginOnMethodCallClosure8(result)
                )
            }
            METHOD_SWITCH_BIND -> {
                switchBind(call, result)
            }
            METHOD_SUBJECT_LOGIN_BY_AFF_SMS -> {
                subjectLoginByAffSms(call, result)
            }
            METHOD_USER_LOGIN_BY_AFF_SMS -> {
                userLoginByAffSms(call, result)
            }
            METHOD_AFF_LOGOUT -> {
                affLogout(call, result)
            }
            METHOD_AFF_SEND_CODE -> {
                affSendCode(call, result)
            }

            else -> result.notImplemented()
        }
    }

    /**
     * Missing arguments default to an empty mobile and scenario 0; extraMap stays null when absent
     * and is passed on as is.
     */
    private fun sendCode(call: MethodCall, result: MethodChannel.Result) {
        val mobile = call.argument<String>(KEY_PARAM_MOBILE) ?: ""
        val scenarioType = call.argument<Int>(KEY_PARAM_SCENARIO_TYPE) ?: 0
        val extraMap = call.argument<Map<String, String>>(KEY_PARAM_EXTRA_MAP)
        accountApi.h(mobile, scenarioType, 0, null, -1, 0, null, null, extraMap, AccountCompactPluginSendCodeClosure(result))
    }

    /**
     * A missing or empty token fails at once with a null response and sends no request.
     */
    private fun cancelLogout(call: MethodCall, result: MethodChannel.Result) {
        val token = call.argument<String>(KEY_CANCEL_LOGOUT_TOKEN) ?: ""
        if (token.isEmpty()) {
            ResultWrapper.handleFailure(result, null)
        } else {
            val paramsMap: LinkedHashMap<String, String> = LinkedHashMap()
            paramsMap["token"] = token
            // The request runs inside a task committed to CancelableTaskManager, and every reply
            // is posted back to the main looper, because Flutter results must be answered on the
            // platform thread.
            CancelableTaskManager.inst().commit {
                val response: String?
                try {
                    response = NetworkHelper.postString(CANCEL_WRITE_OFF_URL, null, paramsMap)
                    Handler(Looper.getMainLooper()).post {
                        // An empty or null response, malformed JSON, or a "message" other than
                        // "success" is answered with a failure reply. The parse happens inside the
                        // posted block, which is outside the surrounding try, so malformed JSON is
                        // caught here. On success the parsed account response is saved first and
                        // then returned to the caller.
                        val json = response?.takeIf { it.isNotEmpty() }?.let {
                            try {
                                JSONObject(it)
                            } catch (ex: Exception) {
                                null
                            }
                        }
                        if (json != null && "success" == json.optString("message", "")) {
                            val accountResponse = LoginResponse.fromJson(json)
                            e.e(ContextSupplier.applicationContext).f(accountResponse)
                            ResultWrapper.handleSuccess(result, f(true, 0).apply {
                                userInfo = accountResponse
                            })
                        } else {
                            ResultWrapper.handleFailure(result, com.bytedance.sdk.account.api.l.b(false, 0))
                        }
                    }
                } catch (e: Exception) {
                    Handler(Looper.getMainLooper()).post {
                        ResultWrapper.handleFailure(result, com.bytedance.sdk.account.api.l.b(false, 0))
                    }
                }
            }
        }
    }

    /**
     * All three of platformId, platformName and authToken must be non-empty; otherwise the call
     * fails with a null response and sends no request.
     */
    private fun switchBind(call: MethodCall, result: MethodChannel.Result) {
        val platformId = call.argument<String>(KEY_PARAM_PLATFORM_ID) ?: ""
        val platformName = call.argument<String>(KEY_PARAM_PLATFORM_NAME) ?: ""
        val authToken = call.argument<String>(KEY_PARAM_AUTH_TOKEN) ?: ""
        if (platformId.isEmpty() || platformName.isEmpty() || authToken.isEmpty()) {
            ResultWrapper.handleFailure(result, null)
        } else {
            accountPlatformApi.l(platformId, platformName, authToken, 0, "", null, AccountCompactPluginSwitchBindClosure(result))
        }
    }

    /**
     * Runs two steps in order: a mobile and SMS-code step that carries the notLoginTicket, then
     * the platform step with the profile key. The first response is discarded on success, and only
     * the second step's callback answers Flutter.
     */
    private fun oldUserBindLogin(call: MethodCall, result: MethodChannel.Result) {
        val notLoginTicket = call.argument<String>(KEY_NOT_LOGIN_TICKET) ?: ""
        val mobile = call.argument<String>(KEY_PARAM_MOBILE) ?: ""
        val smsCode = call.argument<String>(KEY_PARAM_SMS_CODE) ?: ""
        val profileKey = call.argument<String>(KEY_PARAM_PROFILE_KEY) ?: ""
        val platformName = call.argument<String>(KEY_PARAM_PLATFORM_NAME) ?: ""
        val platformId = call.argument<String>(KEY_PARAM_PLATFORM_ID) ?: ""
        accountApi.d(mobile, smsCode, "", 0, notLoginTicket, object : com.bytedance.r.a.v.b.p.b {
            override fun onSuccess(response: d<com.bytedance.r.a.v.a.b>?) {
                accountPlatformApi.d(platformId, platformName, profileKey, 0, null, AccountCompactPluginOldUserBindLoginOnSuccessClosure1x1(result))
            }

            // A failed first step is answered with its response, and the platform step is never
            // attempted.
            override fun onError(response: d<com.bytedance.r.a.v.a.b>, errorCode: Int) {
                ResultWrapper.handleFailure(result, response)
            }

        })
    }

    /**
     * Same arguments as `loginBySms` but sent through `accountApi.A` instead of `accountApi.b`;
     * missing values become empty strings.
     */
    private fun loginOnlyBySms(call: MethodCall, result: MethodChannel.Result) {
        val mobile = call.argument<String>(KEY_PARAM_MOBILE) ?: ""
        val smsCode = call.argument<String>(KEY_PARAM_SMS_CODE) ?: ""
        accountApi.A(mobile, smsCode, "", AccountCompactPluginLoginOnlyBySmsClosure(result))
    }

    private fun loginBySms(call: MethodCall, result: MethodChannel.Result) {
        val mobile = call.argument<String>(KEY_PARAM_MOBILE) ?: ""
        val smsCode = call.argument<String>(KEY_PARAM_SMS_CODE) ?: ""
        accountApi.b(mobile, smsCode, "", AccountCompactPluginLoginBySmsClosure(result))
    }


    /**
     * Puts the platformId argument under the same extra key and sets requestType 1, the only extra
     * that sets this flow apart from `loginByPlatform`.
     */
    private fun bindByPlatform(call: MethodCall, result: MethodChannel.Result, clazz: Class<*>) {
        thirdPlatformResult = result
        // The intent is built from the registrar's current activity and started from it.
        val activity = registrar.activity()
        val platformName = call.argument<String>(KEY_PARAM_PLATFORM_ID)
        val intent = Intent(activity, clazz).apply {
            putExtra(KEY_PARAM_PLATFORM_ID, platformName)
            putExtra("requestType", 1)
        }
        activity.startActivity(intent)
    }


    private fun loginByPlatform(call: MethodCall, result: MethodChannel.Result, clazz: Class<*>) {
        thirdPlatformResult = result
        val activity = registrar.activity()
        val platformName = call.argument<String>(KEY_PARAM_PLATFORM_ID)
        val intent = Intent(activity, clazz).apply {
            putExtra(KEY_PARAM_PLATFORM_ID, platformName)
        }
        activity.startActivity(intent)
    }


    /**
     * Identical to `loginByPlatform` except for the `withoutMobile` extra set to true.
     */
    private fun loginByPlatformWithoutMobile(call: MethodCall, result: MethodChannel.Result, clazz: Class<*>) {
        thirdPlatformResult = result
        val activity = registrar.activity()
        val platformName = call.argument<String>(KEY_PARAM_PLATFORM_ID)
        val intent = Intent(activity, clazz).apply {
            putExtra(KEY_PARAM_PLATFORM_ID, platformName)
            putExtra("withoutMobile", true)
        }
        activity.startActivity(intent)
    }

    /**
     * Only a null name is rejected; an empty string is still sent to `accountPlatformApi.b`.
     */
    private fun unbindPlatform(call: MethodCall, result: MethodChannel.Result) {
        val platformName = call.argument<String>(KEY_PARAM_PLATFORM_NAME)
        if (platformName == null) {
            result.error("", "platformName 为空", "")
            return
        }
        accountPlatformApi.b(platformName, AccountCompactPluginUnbindPlatformClosure(result))
    }

    /**
     * Builds the base parameters first and then merges the caller's extraMap, so extra keys
     * override the base values. Example: extraMap {"mix_mode":"0"} replaces the default "1".
     */
    private fun affSendCode(call: MethodCall, result: MethodChannel.Result) {
        val subjectAid = call.argument<String>(KEY_SUBJECT_AID) ?: ""
        // The app id is converted to a string for the parameter map.
        val aid = AppConfig.id
        val mobile = call.argument<String>(KEY_PARAM_MOBILE) ?: ""
        val type = call.argument<String>(KEY_TYPE) ?: ""
        val extraMap = call.argument<Map<String, String>>(KEY_PARAM_EXTRA_MAP) ?: emptyMap()
        val extraParams = mutableMapOf(
                "aid" to "$aid",
                KEY_SUBJECT_AID to subjectAid,
                "mix_mode" to "1",
                KEY_PARAM_MOBILE to p.c(mobile),
                KEY_TYPE to p.c(type)
        )
        extraParams.putAll(extraMap)
        commonApi.a(AFF_SEND_CODE, extraParams, AccountCompactPluginAffSendCodeClosure2(result))
    }

    /**
     * Sends a fixed parameter map with no caller extras; missing arguments are sent as empty
     * strings.
     */
    private fun subjectLoginByAffSms(call: MethodCall, result: MethodChannel.Result) {
        val loginSubjectUid = call.argument<String>(KEY_LOGIN_SUBJECT_UID) ?: ""
        val userIdentityId = call.argument<String>(KEY_USER_IDENTITY_ID) ?: ""
        val subjectAid = call.argument<String>(KEY_SUBJECT_AID) ?: ""
        val aid = AppConfig.id
        commonApi.a(SUBJECT_LOGIN_BY_AFF_SMS, mapOf(
                "aid" to "$aid",
                KEY_SUBJECT_AID to subjectAid,
                KEY_LOGIN_SUBJECT_UID to p.c(loginSubjectUid),
                KEY_USER_IDENTITY_ID to p.c(userIdentityId),
                "mix_mode" to "1"
        ), AccountCompactPluginSubjectLoginByAffSmsClosure(result))
    }

    /**
     * The SMS code is sent under the key "code", not "smsCode", and is passed through `p.c` like
     * the mobile and type values.
     */
    private fun userLoginByAffSms(call: MethodCall, result: MethodChannel.Result) {
        val mobile = call.argument<String>(KEY_PARAM_MOBILE) ?: ""
        val smsCode = call.argument<String>(KEY_PARAM_SMS_CODE) ?: ""
        val subjectAid = call.argument<String>(KEY_SUBJECT_AID) ?: ""
        val aid = AppConfig.id
        val type = call.argument<String>(KEY_TYPE) ?: ""
        commonApi.a(USER_LOGIN_BY_AFF_SMS, mapOf(
                "aid" to "$aid",
                KEY_SUBJECT_AID to subjectAid,
                "mix_mode" to "1",
                KEY_PARAM_MOBILE to p.c(mobile),
                "code" to p.c(smsCode),
                KEY_TYPE to p.c(type)
        ), AccountCompactPluginUserLoginByAffSmsClosure(result))
    }

    /**
     * Sends only the app id and subject aid to the logout endpoint.
     */
    private fun affLogout(call: MethodCall, result: MethodChannel.Result) {
        val subjectAid = call.argument<String>(KEY_SUBJECT_AID) ?: ""
        var aid = AppConfig.id
        commonApi.a(SUBJECT_LOGOUT_BY_AFF_SMS, mapOf(
                "aid" to "$aid",
                KEY_SUBJECT_AID to subjectAid
        ), AccountCompactPluginAffLogoutClosure(result))
    }

    /**
     * Matching is exact and case-sensitive. Example: "toutiao_v2" gives TtAuthorizeActivity, while
     * "Toutiao" gives null, and the caller answers null with an error.
     */
    private fun getThirdPlatformClazz(platformType: String): Class<*>? {
        return when (platformType) {
            "aweme", "aweme_v2" -> {
                DyAuthorizeActivity::class.java
            }
            "toutiao", "toutiao_v2" -> {
                TtAuthorizeActivity::class.java
            }
            else -> null
        }
    }

}
