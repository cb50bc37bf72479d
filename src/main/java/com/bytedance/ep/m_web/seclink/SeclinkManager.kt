package com.bytedance.ep.m_web.seclink

import android.content.Context
import com.bytedance.ep.appconfig.AppConfig
import com.bytedance.ep.m_web.auth.DomainUtils
import com.bytedance.ep.settings.SettingManager
import com.bytedance.ep.utils.log.Logger
import com.bytedance.retrofit2.b
import com.bytedance.retrofit2.e
import com.bytedance.retrofit2.v
import com.bytedance.services.apm.api.EnsureManager
import com.bytedance.ttnet.utils.RetrofitUtils
import org.json.JSONObject
import java.util.HashMap

object SeclinkManager {

    /**
     * Configures the seclink library. The enable flag, safe hosts, error reporter and network
     * bridge are all registered here, so calls made before this use none of them.
     */
    fun initSeclink(context: Context) {
        com.bytedance.z.c.a.g(
            context,
            AppConfig.getAppId().toString(),
            "zh",
            "https://seclink.example/"
        )

        com.bytedance.z.c.a.k(com.bytedance.common.utility.s.c.c())
        com.bytedance.z.c.a.l(AppConfig.isTestEnv)
        com.bytedance.z.c.a.m(SeclinkLogger())
        // Defaults to enabled when the "bds_sec_link_enable" setting is absent from
        // "main_settings".
        val enable = SettingManager.getInstance().getValueOrDefault("bds_sec_link_enable", true, "main_settings")

        com.bytedance.z.c.a.o(enable)
        val safeHost = DomainUtils.getSafeHosts()
        // Safe hosts are only registered when the list is non-empty; an empty list leaves the
        // library's own default untouched.
        if (safeHost.isNotEmpty()) {
            com.bytedance.z.c.a.a(safeHost)
        }
        // 异常上报
        com.bytedance.z.c.a.j {
            reportError(it)
        }
        com.bytedance.z.c.a.n(SeclinkBridge())
    }

    /**
     * Toggles the same switch that initSeclink sets from settings, so the last call wins.
     */
    fun setEnable(enable: Boolean) {
        com.bytedance.z.c.a.o(enable)
    }

    private fun reportError(e: Exception) {
        EnsureManager.ensureNotReachHere(e, "seclink_ext")
    }

    /**
     * Network bridge for the seclink library: both calls are routed through the app's Retrofit
     * stack with common params turned off.
     */
    class SeclinkBridge: com.bytedance.z.c.b.b {
        override fun a(url: String?, jsonObject: JSONObject?, callback: com.bytedance.z.c.b.b.a?) {
            // A null or empty URL, or a null body, sends nothing, and the callback is never
            // invoked.
            if (!url.isNullOrEmpty() && jsonObject != null) {
                RetrofitUtils.i("https://seclink.example/", SeclinkDataApi::class.java)
                    .executePost(
                        url,
                        HashMap<String, Any>().apply{
                            // Copies the JSON object's top-level entries into a map so Retrofit
                            // can serialise the body; nested values are kept as JSON objects.
                            val iterator = jsonObject.keys()?.iterator()
                            while (iterator?.hasNext() == true) {
                                val key = iterator.next()
                                val value = jsonObject.get(key)
                                this[key] = value
                            }
                        },
                        false
                    )
                    .F(SeclinkCallbackAdapter(callback))
            }
        }

        /**
         * Blocking variant, so it must not run on the main thread. Network errors propagate to the
         * caller, and invalid input returns an empty string.
         */
        @Throws(Exception::class)
        override fun b(url: String?, jsonObject: JSONObject?): String {
            if (!url.isNullOrEmpty() && jsonObject != null) {
                val response = RetrofitUtils.i("https://seclink.example/", SeclinkDataApi::class.java)
                    .executePost(
                        url,
                        HashMap<String, Any>().apply{
                            val iterator = jsonObject.keys()?.iterator()
                            while (iterator?.hasNext() == true) {
                                val key = iterator.next()
                                val value = jsonObject.get(key)
                                this[key] = value
                            }
                        },
                        false
                    )
                    .execute().a()
                return response
            }
            return ""
        }

        class SeclinkCallbackAdapter(private val callback: com.bytedance.z.c.b.b.a?): e<String> {
            override fun onFailure(call: b<String>?, t: Throwable?) {
                callback?.onFail(t?.message)
            }

            override fun onResponse(call: b<String>?, response: v<String>?) {
                // A null response body becomes the string "null" here rather than an empty string.
                callback?.onSuccess(response?.a().toString())
            }
        }
    }

    private class SeclinkLogger : com.bytedance.z.a.b.a {

        override fun d(tag: String, msg: String) {
            Logger.d(tag, msg)
        }

        override fun e(tag: String, msg: String) {
            Logger.e(tag, msg)
        }

        override fun i(tag: String, msg: String) {
            Logger.i(tag, msg)
        }

        override fun e(tag: String, msg: String, throwable: Throwable?) {
            Logger.e(tag, msg, throwable)
        }

    }
}
