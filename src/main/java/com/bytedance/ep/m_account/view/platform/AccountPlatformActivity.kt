/*
 * Base activity that turns a third-party platform authorization into an account login or bind.
 * onCreate builds the platform API and reads the platform id, request type and withoutMobile flag
 * from the intent, then runs the subclass's validateRequest. An auth code goes to submitAuthCode,
 * which sends a login (requestType 0) or bind (requestType 1) request. Login replies return
 * through requestCallback and bind replies through platformCallback. Every handler passes the
 * outcome to ResultWrapper with the shared AccountCompactPlugin.thirdPlatformResult, when one is
 * set, and then finishes.
 */
package com.bytedance.ep.m_account.view.platform

import android.app.Activity
import android.os.Bundle
import com.bytedance.ep.m_account.channel.AccountCompactPlugin
import com.bytedance.ep.m_account.channel.ResultWrapper
import com.bytedance.openapi.auth.MessageDecoder
import com.bytedance.sdk.account.auth.response.AuthorizeErrorResponse
import com.bytedance.sdk.account.api.MessageProvider
import com.bytedance.sdk.account.api.response.AuthResponse
import com.bytedance.sdk.account.impl.AccountSession
import com.ss.android.callback.DebugSettings

abstract class AccountPlatformActivity : Activity() {

    /**
     * Read from the intent in onCreate with a default of false; only login consults it, picking
     * loginWithoutMobile over loginWithAuthCode when true.
     */
    private var withoutMobile: Boolean? = null
    protected lateinit var accountPlatformApi: MessageProvider
    protected var clientKey: String? = ""
    /**
     * 0 means login and 1 means bind, as the branches in submitAuthCode and
     * handleAuthorizeResponse show; only onCreate assigns it, defaulting to 0.
     */
    protected var requestType = 0
        private set
    /**
     * Set once an auth code or an authorization error arrives, reset in onCreate, and read by
     * subclasses through isResponded.
     */
    private var responded = false
    private var platformId: String? = ""
    private var firstResume = true
    /**
     * Receives login replies; the error code is ignored, so every error goes to
     * handleErrorResponse with only the response.
     */
    private val requestCallback: MessageDecoder<AuthResponse> =
        object : MessageDecoder<AuthResponse>() {
            override fun onError(
                response: AuthResponse,
                errorCode: Int
            ) {
                handleErrorResponse(response = response)
            }

            override fun onSuccess(response: AuthResponse) {
                handleSuccess(response = response)
            }
        }
    /**
     * Receives bind replies; a null tip, confirm text or token becomes an empty string before
     * handleFailureWithTips puts it in the result map.
     */
    private val platformCallback: DebugSettings = object : DebugSettings {

        override fun onSuccess(response: AuthResponse) {
           handleSuccessResponse(response = response)
        }

        override fun onFailureWithTips(
            response: AuthResponse,
            errorTip: String?,
            confirmTop: String?,
            authToken: String?
        ) {
            handleFailureWithTips(
                response,
                errorTip.orEmpty(),
                confirmTop.orEmpty(),
                authToken.orEmpty()
            )
        }

        override fun onFailure(response: AuthResponse) {
            handleRequestFailure(response = response)
        }
    }

    /**
     * An empty code, as when the authorize bundle has no auth_code, finishes at once, and since
     * finish clears the shared result the caller gets no reply. A requestType other than 0 or 1
     * sends nothing and leaves the activity open.
     */
    protected fun submitAuthCode(authCode: String) {
        responded = true
        if (authCode.isEmpty()) {
            finish()
            return
        }
        if (requestType == 0) {
            if (withoutMobile == true) {
                accountPlatformApi.loginWithoutMobile(
                    platformId,
                    clientKey,
                    authCode,
                    0,
                    null,
                    requestCallback
                )
            } else {
                val params = mapOf("check_mobile" to "1")
                accountPlatformApi.loginWithAuthCode(
                    platformId,
                    clientKey,
                    authCode,
                    null,
                    true,
                    false,
                    params,
                    requestCallback
                )
            }
        } else if (requestType == 1) {
            accountPlatformApi.bindWithAuthCode(
                platformId,
                clientKey,
                authCode,
                0,
                null,
                platformCallback
            )
        }
    }

    protected val isResponded: Boolean
        get() = responded

    /**
     * Marks the request answered, then routes the error by request type; both routes forward it
     * the same way and finish, while other types only set the flag.
     */
    protected fun handleAuthorizeResponse(response: AuthorizeErrorResponse) {
        responded = true
        if (requestType == 0) {
            handleAuthorizeFailure(response = response)
        } else if (requestType == 1) {
            handleAuthorizeError(response = response)
        }
    }

    /**
     * The shared result is cleared before finishing, so each handler must hand it to ResultWrapper
     * before calling finish; the reverse order would drop the reply.
     */
    override fun finish() {
        AccountCompactPlugin.thirdPlatformResult = null
        super.finish()
    }

    /**
     * Each handler below forwards to ResultWrapper only when a shared result is set, and finishes
     * in either case, so a missing result still closes the activity.
     */
    protected fun handleAuthorizeError(response: AuthorizeErrorResponse) {
        AccountCompactPlugin.thirdPlatformResult?.let {
            ResultWrapper.handleAuthorizeFailure(it, response)
        }
        finish()
    }

    protected fun handleRequestFailure(response: AuthResponse) {
        AccountCompactPlugin.thirdPlatformResult?.let {
            ResultWrapper.handleFailure(it, response)
        }
        finish()
    }

    protected fun handleSuccessResponse(response: AuthResponse) {
        AccountCompactPlugin.thirdPlatformResult?.let {
            ResultWrapper.handleSuccess(it, response)
        }
        finish()
    }

    protected fun handleFailureWithTips(
        response: AuthResponse,
        errorTip: String,
        confirmTop: String,
        authToken: String
    ) {
        AccountCompactPlugin.thirdPlatformResult?.let {
            ResultWrapper.handleFailure(
                it,
                response,
                mapOf(
                    "errorTip" to errorTip,
                    "confirmTop" to confirmTop,
                    "authToken" to authToken
                )
            )
        }
        finish()
    }

    protected fun handleErrorResponse(response: AuthResponse) {
        AccountCompactPlugin.thirdPlatformResult?.let {
            ResultWrapper.handleFailure(it, response)
        }
        finish()
    }

    protected fun handleAuthorizeFailure(response: AuthorizeErrorResponse) {
        AccountCompactPlugin.thirdPlatformResult?.let {
            ResultWrapper.handleAuthorizeFailure(it, response)
        }
        finish()
    }

    protected fun handleSuccess(response: AuthResponse) {
        AccountCompactPlugin.thirdPlatformResult?.let {
            ResultWrapper.handleSuccess(it, response)
        }
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        accountPlatformApi = AccountSession.createPlatformAPI(this)
        platformId = intent.getStringExtra("platformId")
        requestType = intent.getIntExtra("requestType", 0)
        withoutMobile = intent.getBooleanExtra("withoutMobile", false)
        // A missing platformId calls finish, but the method goes on: responded is still reset and
        // validateRequest still runs.
        if (platformId == null) {
            finish()
        }
        responded = false
        if (!validateRequest()) {
            return
        }
    }

    /**
     * Clears the shared result again, which also covers a destroy not preceded by finish.
     */
    override fun onDestroy() {
        super.onDestroy()
        AccountCompactPlugin.thirdPlatformResult = null
    }

    protected abstract fun validateRequest(): Boolean

    /** The platform SDK's answer for [platform]: an auth code to sign in or bind with, or its error. */
    protected inner class AuthorizeCallback(platform: String) : com.bytedance.r.a.y.a(platform) {
        override fun k(bundle: Bundle) {
            // A missing auth_code becomes an empty string, which submitAuthCode answers by
            // finishing.
            submitAuthCode(bundle.getString("auth_code").orEmpty())
        }

        override fun j(error: com.bytedance.r.a.y.e0.b) {
            handleAuthorizeResponse(AuthorizeErrorResponse(error.b, error.c))
        }
    }

    /**
     * The first resume after creation only clears firstResume; each later resume calls
     * onResumeAgain, which does nothing unless a subclass overrides it.
     */
    override fun onResume() {
        super.onResume()
        if (firstResume) {
            firstResume = false
        } else {
            onResumeAgain()
        }
    }

    protected open fun onResumeAgain() {}
}
