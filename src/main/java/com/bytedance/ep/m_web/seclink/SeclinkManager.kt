/*
 * Configures SecLinkFacade once and plugs in the app's executor, logger, error reporter and HTTP
 * transport. initSeclink must run before the facade is used, and setEnable can switch it later.
 * Requests from the library reach SeclinkBridge, which copies the JSONObject's top-level entries
 * into a HashMap and sends them through SeclinkDataApi. An asynchronous post relays its outcome
 * through SeclinkCallbackAdapter, and a synchronous post returns the body. SeclinkLogger forwards
 * library log lines to Logger, and reported exceptions go to EnsureManager under the seclink_ext
 * tag.
 */
package com.bytedance.ep.m_web.seclink

import android.content.Context
import com.bytedance.ep.appconfig.AppConfig
import com.bytedance.ep.m_web.auth.DomainUtils
import com.bytedance.ep.settings.SettingManager
import com.bytedance.ep.utils.log.Logger
import com.bytedance.retrofit2.Call
import com.bytedance.retrofit2.Callback
import com.bytedance.retrofit2.SsResponse
import com.bytedance.seclink.core.SecLinkFacade
import com.bytedance.seclink.core.SecLinkLogger
import com.bytedance.seclink.core.SecLinkNetwork
import com.bytedance.services.apm.api.EnsureManager
import com.bytedance.ttnet.utils.RetrofitUtils
import org.json.JSONObject
import java.util.HashMap

object SeclinkManager {

    fun initSeclink(context: Context) {
        SecLinkFacade.init(
            context,
            AppConfig.id.toString(),
            "zh",
            "https://seclink.example/"
        )

        SecLinkFacade.setExecutor(com.bytedance.common.utility.s.c.c())
        SecLinkFacade.setDebug(AppConfig.isTestEnv)
        SecLinkFacade.setLogger(SeclinkLogger())
        // The switch defaults to true, so SecLink stays enabled when main_settings has no
        // bds_sec_link_enable entry.
        val enable = SettingManager.getInstance().getValueOrDefault("bds_sec_link_enable", true, "main_settings")

        SecLinkFacade.setEnable(enable)
        val safeHost = DomainUtils.getSafeHost()
        // setSafeHosts is called only when DomainUtils returns a non-empty value.
        if (safeHost.isNotEmpty()) {
            SecLinkFacade.setSafeHosts(safeHost)
        }
        // 异常上报
        SecLinkFacade.setErrorReporter {
            reportError(it)
        }
        // Routes the library's HTTP posts through the app's Retrofit service via SeclinkBridge.
        SecLinkFacade.setNetwork(SeclinkBridge())
    }

    fun setEnable(enable: Boolean) {
        SecLinkFacade.setEnable(enable)
    }

    /**
     * Passes every error from the facade's reporter to EnsureManager with the fixed seclink_ext
     * tag.
     */
    private fun reportError(e: Exception) {
        EnsureManager.ensureNotReachHere(e, "seclink_ext")
    }

    class SeclinkBridge: SecLinkNetwork {
        override fun post(url: String?, jsonObject: JSONObject?, callback: SecLinkNetwork.Callback?) {
            // A null or empty url or a null body makes no request, and this method never calls the
            // callback.
            if (!url.isNullOrEmpty() && jsonObject != null) {
                // The base URL only builds the service, because the @Url argument given to
                // executePost is the request target.
                RetrofitUtils.createSsService("https://seclink.example/", SeclinkDataApi::class.java)
                    .executePost(
                        url,
                        HashMap<String, Any>().apply{
                            // Only top-level keys are copied, so nested JSONObject or JSONArray
                            // values go into the map as those objects.
                            val iterator = jsonObject.keys()?.iterator()
                            while (iterator?.hasNext() == true) {
                                val key = iterator.next()
                                val value = jsonObject.get(key)
                                this[key] = value
                            }
                        },
                        false
                    )
                    .enqueue(SeclinkCallbackAdapter(callback))
            }
        }

        @Throws(Exception::class)
        override fun postSync(url: String?, jsonObject: JSONObject?): String {
            // Blocks the calling thread inside execute(), and exceptions from it propagate as
            // @Throws declares. Invalid input returns an empty string without a call.
            if (!url.isNullOrEmpty() && jsonObject != null) {
                val response = RetrofitUtils.createSsService("https://seclink.example/", SeclinkDataApi::class.java)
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
                    .execute().body()
                return response
            }
            return ""
        }

        /**
         * When callback is null, both outcomes are ignored. A failure passes only the throwable's
         * message, and a success passes the body after toString.
         */
        class SeclinkCallbackAdapter(private val callback: SecLinkNetwork.Callback?): Callback<String> {
            override fun onFailure(call: Call<String>?, t: Throwable?) {
                callback?.onFail(t?.message)
            }

            override fun onResponse(call: Call<String>?, response: SsResponse<String>?) {
                callback?.onSuccess(response?.body().toString())
            }
        }
    }

    /**
     * Forwards each SecLinkLogger level unchanged to the matching Logger method.
     */
    private class SeclinkLogger : SecLinkLogger {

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
