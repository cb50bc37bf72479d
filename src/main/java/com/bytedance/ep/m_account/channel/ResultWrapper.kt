/*
 * Turns account SDK responses into replies for a Flutter MethodChannel.Result. Successes become a
 * map with a success flag, the current session key and user ID, plus a ticket or user info chosen
 * by response type. Failures build a type-specific extras map and go through handleError, which
 * reports a code, a message and a detail map. mapOf and listOf flatten login data and bound
 * platform accounts into nested hash maps. Exceptions thrown while replying through handleSuccess
 * or handleError are caught and printed, so they do not reach the caller.
 */
package com.bytedance.ep.m_account.channel

import android.text.TextUtils
import android.util.Base64
import com.bytedance.ep.utils.ContextSupplier
import com.bytedance.ep.utils.applog.ConvertUtil
import com.bytedance.ep.utils.log.Logger
import com.bytedance.ep.utils.toMap
import com.bytedance.sdk.account.platform.ConnectedPlatformInfo
import com.bytedance.sdk.account.user.LoginResponse
import com.bytedance.sdk.account.mobile.query.IUserQueryObj
import com.bytedance.sdk.account.auth.response.AuthorizeErrorResponse
import com.bytedance.sdk.account.api.response.AccountResponse
import com.bytedance.sdk.account.api.response.UserQueryResponse
import com.bytedance.sdk.account.api.response.AuthResponse
import com.bytedance.sdk.account.api.response.TicketResponse
import com.bytedance.sdk.account.api.ticket.TicketCarrierResponse
import com.bytedance.sdk.account.impl.AccountSession
import com.ss.android.account.model.PlatformAccount
import io.flutter.plugin.common.MethodChannel
import java.util.HashMap
import org.json.JSONObject

object ResultWrapper {

    /**
     * The session key and user ID come from the shared AccountSession at reply time, not from the
     * response. The when adds at most one extra key, and its branches are tried in order, so a
     * type that matches more than one takes the first. Other types send only the three base keys.
     */
    fun handleSuccess(result: MethodChannel.Result, response: AccountResponse) {
        val resultMap = HashMap<String, Any?>()
        resultMap["success"] = true
        resultMap["sessionKey"] = AccountSession.getInstance(ContextSupplier.applicationContext).getSessionKey()
        resultMap["userID"] = AccountSession.getInstance(ContextSupplier.applicationContext).userId
        when (response) {
            is TicketCarrierResponse -> resultMap["ticket"] = response.ticket
            is TicketResponse -> resultMap["ticket"] = response.getTicket()
            is UserQueryResponse -> {
                val userQueryData = response.userQueryData
                // userInfo is added only when the query data is an IUserQueryObj with non-null
                // user info; otherwise the key is absent rather than null.
                if (userQueryData is IUserQueryObj) {
                    val userInfo = userQueryData.getUserInfo()
                    userInfo?.let {
                        resultMap["userInfo"] = mapOf(userInfo)
                    }
                }
            }
            is AuthResponse -> {
                response.userInfo?.let {
                    resultMap["userInfo"] = mapOf(it)
                }
            }
        }
        try {
            Logger.d("ResultWrapper", "handleSuccess ... ${System.currentTimeMillis()}")
            result.success(resultMap)
        } catch (exception: Exception) {
            exception.printStackTrace()
        }
    }

    /**
     * Null data sends a null success value. If sending throws, an error with code "-100" is
     * reported instead, with the exception message appended.
     */
    fun handleAffResponse(result: MethodChannel.Result, data: JSONObject?) {
        try {
            result.success(data?.toMap())
        } catch (exception: Exception) {
            result.error("-100", "数据传输异常 : ${exception.message}", null)
            exception.printStackTrace()
        }
    }

    /**
     * For UserQueryResponse the extras argument is not used. For AuthResponse the caller's extras
     * are copied in first, so fixed keys written afterwards replace any same-named entries.
     */
    fun handleFailure(
        result: MethodChannel.Result,
        response: AccountResponse?,
        extras: Map<String, Any?>? = null
    ) {
        val map = HashMap<String, Any?>()
        when (response) {
            is UserQueryResponse -> {
                // Missing query data yields 0L and empty strings, so these keys are present even
                // when there is no data.
                map["applyTime"] = response.userQueryData?.applyTime ?: 0L
                map["avatarUrl"] = response.userQueryData?.avatarUrl.orEmpty()
                map["nickName"] = response.userQueryData?.nickName.orEmpty()
                map["time"] = response.userQueryData?.time ?: 0L
                map["token"] = response.userQueryData?.token.orEmpty()
                // The text is read from rawResult.data.cancel_block_text; a missing raw result,
                // "data" or key gives "".
                map["cancelBlockText"] = response.userQueryData?.let {
                    val data = it.rawResult
                    val cancelBlockText = "cancel_block_text"
                    if (data?.has("data") == true) {
                        val childData = data.getJSONObject("data")
                        if (childData.has(cancelBlockText)) {
                            return@let childData.getString(cancelBlockText).orEmpty()
                        }
                    }
                    return@let ""
                }.orEmpty()

                // Captcha text is passed only when needCaptcha() is true; handleError then
                // Base64-decodes it.
                val captchaImageData = if (response.needCaptcha()) {
                    response.userQueryData.captcha
                } else {
                    null
                }
                handleError(
                    result,
                    response.errorCode.toString(),
                    response.errorMsg.orEmpty(),
                    response.domain,
                    captchaImageData,
                    extras = map
                )
            }
            is AuthResponse -> {
                // This must run before the fields below are read, because it copies notLoginTicket
                // and verifyTicket from the raw "data" object onto the response.
                response.transformResponse()
                extras?.let { map.putAll(it) }
                map["authToken"] = response.authToken.orEmpty()
                map["sharkTicket"] = response.sharkTicket.orEmpty()
                map["profileKey"] = response.getProfileKey().orEmpty()
                map["notLoginTicket"] = response.notLoginTicket.orEmpty()
                map["verifyTicket"] = response.verifyTicket.orEmpty()
                map["description"] = response.description.orEmpty()
                map["dialogTips"] = response.dialogTips.orEmpty()
                map["applyTime"] = response.applyTime
                map["avatarUrl"] = response.avatarUrl.orEmpty()
                map["nickName"] = response.nickName.orEmpty()
                map["time"] = response.time
                map["token"] = response.token.orEmpty()
                map["cancelBlockText"] = response.rawResult?.let {
                    val cancelBlockText = "cancel_block_text"
                    if (it.has("data")) {
                        val childData = it.getJSONObject("data")
                        if (childData.has(cancelBlockText)) {
                            return@let childData.getString(cancelBlockText).orEmpty()
                        }
                    }
                    return@let ""
                }.orEmpty()
                // When connected platform info exists, its avatarUrl replaces the one written
                // above.
                response.connectedPlatformInfo?.let {
                    map["screenName"] = it.screenName.orEmpty()
                    map["avatarUrl"] = it.avatarUrl.orEmpty()
                    map["lastLoginTime"] = it.lastLoginTime.orEmpty()
                    map["mobile"] = it.mobile.orEmpty()
                    map["platformScreenNameCurrent"] = it.platformScreenNameCurrent.orEmpty()
                    map["platformScreenNameConflict"] = it.platformScreenNameConflict.orEmpty()
                }
                handleError(
                    result,
                    response.errorCode.toString(),
                    response.errorMsg.orEmpty(),
                    response.domain,
                    extras = map
                )
            }
            else -> {
                // Any other non-null response sends only its code, message and domain, and the
                // caller's extras are dropped. A null response sends an empty error code, a fixed
                // message and domain 0.
                response?.let {
                    handleError(
                        result,
                        response.errorCode.toString(),
                        response.errorMsg.orEmpty(),
                        response.domain
                    )
                } ?: let {
                    handleError(
                        result,
                        "",
                        "response is null.",
                        0,
                    )
                }
            }
        }
    }

    /**
     * Nulls from LoginResponse are put as-is. connects is converted to a list through listOf.
     */
    private fun mapOf(userInfo: LoginResponse): HashMap<String, Any?> {
        return HashMap<String, Any?>().apply {
            put("countryCode", userInfo.countryCode)
            put("email", userInfo.email)
            put("mobile", userInfo.mobile)
            put("isNewUser", userInfo.isNewUser)
            put("secUserID", userInfo.secUserId)
            put("hasPassword", userInfo.hasPassword)
            put("sessionKey", userInfo.sessionKey)
            put("userID", userInfo.userId)
            put("connects", userInfo.getConnects().listOf())
        }
    }

    /**
     * A null map gives an empty list. Map keys are ignored and only the values are read, in the
     * map's iteration order.
     */
    private fun Map<String, PlatformAccount>?.listOf(): List<HashMap<String, Any?>> {
        val result = arrayListOf<HashMap<String, Any?>>()
        this?.let {
            it.forEach {
                val value = it.value
                // The new map is added to the result before it is filled, which works because the
                // list holds the same object that put then fills.
                HashMap<String, Any?>().apply {
                    result.add(this)
                    put("platform", value.platform)
                    put("profileImageURL", value.profileImageUrl)
                    put("expiredTime", value.expiredTime)
                    put("expiresIn", value.expiresIn)
                    // Falls back to the platform name when the screen name is null or empty, e.g.
                    // an empty screen name on platform "p" sends "p".
                    put(
                        "platformScreenName",
                        if (TextUtils.isEmpty(value.platformScreenName)) value.platform else value.platformScreenName
                    )
                    put("userID", value.userId)
                    put("platformUID", value.platformUid)
                    put("modifyTime", value.modifyTime)
                }
            }
        }
        return result
    }

    /**
     * Extras are copied first, so domain and retryTime overwrite any extras keys of the same name.
     * The domain is sent as a string, e.g. 0 becomes "0". No caller here passes retryTime, so it
     * is always 0.
     */
    private fun handleError(
        result: MethodChannel.Result,
        errorCode: String,
        errorMsg: String,
        domain: Int,
        captchaImageData: String? = null,
        retryTime: Int = 0,
        extras: Map<String, Any?>? = null
    ) {
        val codeMap = HashMap<String, Any?>().apply {
            extras?.let { putAll(it) }
            put("domain", domain.toString())
            // The captcha goes out as the decoded byte array, not as the string. A null or empty
            // string leaves the key out.
            captchaImageData?.let {
                if (!TextUtils.isEmpty(captchaImageData)) {
                    put(
                        "captchaImageData",
                        Base64.decode(captchaImageData, Base64.NO_PADDING)
                    )
                }
            }
            put("retryTime", retryTime)
        }
        // Exceptions from result.error are printed and not rethrown.
        try {
            Logger.d("ResultWrapper", "handleError ... ${System.currentTimeMillis()}")
            result.error(
                errorCode,
                errorMsg,
                codeMap
            )
        } catch (exception: Exception) {
            exception.printStackTrace()
        }
    }

    /**
     * The detail map flags the error with isAuthError and nests the converted extras. An error
     * code of "-2" swaps the message for a fixed cancel text. The domain is always 0.
     */
    fun handleAuthorizeFailure(
        result: MethodChannel.Result,
        authorizeErrorResponse: AuthorizeErrorResponse
    ) {
        val codeMap = HashMap<String, Any?>().apply {
            put("extras", ConvertUtil.toMap(authorizeErrorResponse.extras))
            put("isAuthError", true)
        }
        handleError(
            result,
            authorizeErrorResponse.errorCode.orEmpty(),
            if (authorizeErrorResponse.errorCode == "-2") "取消" else authorizeErrorResponse.errorMsg.orEmpty(),
            0,
            extras = codeMap
        )
    }

    // Copies the tickets from the nested "data" object of the raw result onto the response.
    private fun AuthResponse.transformResponse() {
        // Without a raw result or a "data" object the response is left unchanged. optString
        // returns "" for a missing key, so an absent ticket overwrites the field with an empty
        // string.
        val data = this.rawResult?.optJSONObject("data") ?: return
        try {
            this.notLoginTicket = data.optString("not_login_ticket")
            this.verifyTicket = data.optString("verify_ticket")
        } catch (exception: java.lang.Exception) {
            exception.printStackTrace()
        }
    }

}
