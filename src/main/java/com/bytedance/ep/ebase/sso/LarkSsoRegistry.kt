package com.bytedance.ep.ebase.sso

import com.bytedance.ep.utils.data.sp.SharedPreferencesUtil
import com.bytedance.sso.lark.a
import com.bytedance.sso.lark.b
import com.bytedance.sso.lark.d

/**
 * Singleton with a private constructor; callers reach it only through instance, so every
 * registration goes through one shared object.
 */
class LarkSsoRegistry private constructor() {
    fun register() {
        // Each call hands fresh callback and listener objects to the same client.
        d.c().d(LarkLoginCallback(), TimestampListener())
    }

    companion object {
        @JvmField
        val instance = LarkSsoRegistry()
    }

    class LarkLoginCallback : b()

    // Persists the timestamp reported by the SSO client into the app config preferences.
    class TimestampListener : a() {
        override fun f(timestamp: Long) {
            SharedPreferencesUtil.putLong("app_config", "lastTimeStamp", timestamp)
        }
    }
}
