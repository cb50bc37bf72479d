/*
 * Reports courseware errors to SdkMonitor under the event name classroom_courseware_service, then
 * logs them through CoursewareLogger. Each entry point builds a category JSON with a numeric code
 * and its message. It copies every key of the optional Bundle into an extra JSON, sends both, then
 * logs the error with that same Bundle. reportError derives the code from the exception type,
 * reportFailure always uses 8204, and fillErrorJson takes a code and category object from its
 * caller.
 */
package com.edu.classroom.courseware.api.provider

import android.os.Bundle

import com.bytedance.frameworks.baselib.network.http.cronet.impl.CronetIOException
import com.bytedance.frameworks.baselib.network.http.exception.NetworkNotAvailabeException
import com.edu.classroom.base.network.ApiServerException
import com.edu.classroom.base.sdkmonitor.SdkMonitor

import java.io.PrintWriter
import java.io.StringWriter

import org.json.JSONObject

class CoursewareErrorReporter {

    companion object {

        /**
         * 上报错误
         */
        fun reportError(context: Bundle?, error: Throwable?) {
            // A CronetIOException, for example, yields 8201, while a null error or any unlisted
            // type yields 8200.
            val errorCode = errorCodeOf(error)
            val msg = JSONObject().apply {
                put("courseware_common_error_code", errorCode)
                put("courseware_common_error_msg", errorMessageOf(errorCode))
            }
            val extra = JSONObject()
            // A null Bundle leaves extra empty; each value goes in as the object the Bundle holds
            // for that key.
            context?.keySet()?.forEach {
                val value = context[it]
                extra.put(it, value)
            }
            SdkMonitor.monitorEvent(
                "classroom_courseware_service",
                msg,
                null,
                extra
            )
            CoursewareLogger.INSTANCE.e(
                msg = "",
                e = error,
                bundle = context
            )
        }

        fun reportFailure(context: Bundle?) {
            // Fixed code for failures that come with no Throwable to classify.
            val errorCode = 8204
            val msg = JSONObject()
            msg.put("courseware_common_error_code", errorCode)
            msg.put("courseware_common_error_msg", errorMessageOf(errorCode))
            val extra = JSONObject()
            context?.keySet()?.forEach {
                extra.put(it, context[it])
            }
            SdkMonitor.monitorEvent(
                "classroom_courseware_service",
                msg,
                null,
                extra,
            )
            CoursewareLogger.INSTANCE.e(
                msg = "",
                e = null,
                bundle = context,
            )
        }

        /**
         * Writes into the caller's category object, so that JSON is changed in place before it is
         * sent.
         */
        fun fillErrorJson(errorCode: Int, category: JSONObject, context: Bundle?, error: Throwable?) {
            category.put("courseware_common_error_code", errorCode)
            category.put("courseware_common_error_msg", errorMessageOf(errorCode))
            val extra = JSONObject()
            context?.keySet()?.forEach {
                val value = context[it]
                extra.put(it, value)
            }
            // Only this entry point attaches the message and stack trace to extra; reportError and
            // reportFailure send neither.
            error?.let {
                extra.put("error_msg", error.message)
                extra.put("stackTrace", stackTraceToString(error))
            }
            SdkMonitor.monitorEvent(
                "classroom_courseware_service",
                category,
                null,
                extra
            )
            CoursewareLogger.INSTANCE.e(
                msg = "",
                e = error,
                bundle = context
            )
        }

        /**
         * Only 8206 and 8203 map to non-empty text; every other code, listed or not, gives an
         * empty string.
         */
        private fun errorMessageOf(errorCode: Int): String {
            return when (errorCode) {
                8206 -> "存储空间不足"
                8203 -> "创建文件夹失败"
                8201 -> ""
                8202 -> ""
                8205 -> ""
                8204 -> ""
                else -> ""
            }
        }

        private fun errorCodeOf(error: Throwable?): Int {
            return when (error) {
                is CronetIOException -> 8201
                is NetworkNotAvailabeException -> 8202
                is ApiServerException -> 8205
                else -> 8200
            }
        }

        /**
         * The flush makes sure all text printed by printStackTrace has reached the StringWriter
         * before it is read back.
         */
        private fun stackTraceToString(error: Throwable): String {
            val stringWriter = StringWriter(256)
            val printWriter = PrintWriter(stringWriter, false)
            error.printStackTrace(printWriter)
            printWriter.flush()
            return stringWriter.toString()
        }
    }
}
