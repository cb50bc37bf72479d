/*
 * Builds the account API and the information API from the factory using the held context, each
 * only when first read, and returns that same instance on every later read.
 */
package com.bytedance.account

import android.content.Context
import com.bytedance.sdk.account.api.AccountApi
import com.bytedance.sdk.account.impl.AccountApiFactory
import com.bytedance.user.info.api.InformationApi

/**
 * 各个端能力的代理
 */
class AccountApiDelegate(val context: Context) {

    /**
     * Kotlin's default lazy is synchronized, so concurrent first reads still call the factory only
     * once.
     */
    private val accountApiLazy: Lazy<AccountApi> = lazy {
        AccountApiFactory.createAccountApi(context)
    }

    val accountApi: AccountApi by accountApiLazy

    private val informationApiLazy: Lazy<InformationApi> = lazy {
        AccountApiFactory.createInformationApi(context)
    }

    val informationApi: InformationApi by informationApiLazy
}
