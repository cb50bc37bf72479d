/*
 * Handles app-log bridge calls: each override reads an AppLogParam, acts through the AppLog
 * utilities and reports back through param.result. sendEvent and logEvent first parse a non-empty
 * extJson into a JSONObject; if parsing fails they report and return before anything is sent.
 * Every result is a fresh map carrying code 0 on success, or code -1 plus errMsg on failure.
 */
package com.valneren.flutter.defaultapplog

import android.content.Context
import android.text.TextUtils
import com.ss.android.common.lib.AppLogNewUtils
import com.ss.android.common.util.EventsSender
import host.bridge.core.applog.AppLogParam
import host.bridge.core.applog.Bridge
import app.callback.ResultCallback
import org.json.JSONException
import org.json.JSONObject

class AppLogBridge(private val context: Context) : Bridge {

    /**
     * Fills the caller's map in place; errMsg is ignored on success.
     */
    private fun sendResult(
        resultCallback: ResultCallback, success: Boolean, map: MutableMap<String, Any>, errMsg: String
    ) {
        if (success) {
            map["code"] = 0
            resultCallback.onResult(map)
        } else {
            map["code"] = -1
            map["errMsg"] = errMsg
            resultCallback.onResult(map)
        }
    }

    override fun configureEtVerify(param: AppLogParam) {
        EventsSender.inst().setEtVerifyUrl(param.etVerifyUrl)
        // Sending is enabled only while a verify URL is given; null turns it off.
        EventsSender.inst().setSenderEnable(param.etVerifyUrl != null)
        sendResult(param.result, true, LinkedHashMap(), "")
    }

    override fun sendEvent(param: AppLogParam) {
        val eventName = param.eventName
        val extJson = param.extJson

        var ext: JSONObject? = null
        // Null or empty extJson skips parsing and sends with ext = null.
        if (!TextUtils.isEmpty(extJson)) {
            try {
                ext = JSONObject(extJson)
            } catch (e: JSONException) {
                // JSONException's message can be null, hence the fallback text.
                sendResult(param.result, false, LinkedHashMap(), e.message ?: "unknown error")
                return
            }
        }
        AppLogNewUtils.onEventV3(eventName, ext)
        sendResult(param.result, true, LinkedHashMap(), "")
    }

    override fun logEvent(param: AppLogParam) {
        val category = param.category
        val eventName = param.eventName
        val label = param.label
        val value = param.value
        val extValue = param.extValue
        val extJson = param.extJson

        var ext: JSONObject? = null
        if (!TextUtils.isEmpty(extJson)) {
            try {
                ext = JSONObject(extJson)
            } catch (e: JSONException) {
                sendResult(param.result, false, LinkedHashMap(), e.message ?: "unknown error")
                return
            }
        }
        // A null value or extValue is passed as 0L.
        com.ss.android.common.lib.a.c(context, category, eventName, label, value?.toLong() ?:0L, extValue?.toLong()?:0L, ext)
        sendResult(param.result, true, LinkedHashMap(), "")
    }
}
