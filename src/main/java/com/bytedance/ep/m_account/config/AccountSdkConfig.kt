package com.bytedance.ep.m_account.config

import android.content.Context
import com.ss.android.j.IAccountSdkConfig

/**
 * What the account SDK is told about the app: its application context.
 */
class AccountSdkConfig(context: Context) : IAccountSdkConfig {
    /**
     * Only the application context is kept, so holding this config does not keep a passed-in
     * activity alive.
     */
    private val appContext: Context = context.applicationContext

    override fun getApplicationContext(): Context = appContext
}
