/*
 * Builds the extra fields attached to RTC engine logs. appendAll writes four groups into one
 * JSONObject in a fixed order: common app fields, per-user stream types, fallback options and the
 * scene name. The fallback and scene holders are public, so callers can set their values before
 * the next append. The other two holders are private to this object.
 */
package com.edu.classroom.rtc.api

import com.edu.classroom.base.config.ClassroomConfig
import com.edu.classroom.base.ntp.NtpClock
import org.json.JSONArray
import org.json.JSONObject

object LogExtras {
    private val commonExtra = CommonExtra()
    private val userInfoExtra = UserInfoExtra()
    val fallbackExtra = FallbackExtra()
    val sceneExtra = SceneExtra()

    fun appendAll(logExtra: JSONObject) {
        commonExtra.append(logExtra)
        userInfoExtra.append(logExtra)
        fallbackExtra.append(logExtra)
        sceneExtra.append(logExtra)
    }

    class CommonExtra {
        /**
         * 通用的 ex 参数转为extra传给引擎
         */
        fun append(logExtr: JSONObject) {
            with(logExtr) {
                put("ex_app_role", "student")
                with(ClassroomConfig) {
                    put("ex_host_id", requireConfig().appProperty.aid)
                    put("ex_channel", requireConfig().appProperty.channel)
                    put("ex_sdk_version", "6.7.0.1")
                    put("ex_app_version", requireConfig().appProperty.appVersion)
                    put("ex_update_version_code", requireConfig().appProperty.appVersion)
                }
                // This is the current time from NtpClock in milliseconds, written as a string
                // rather than a number.
                put("ntp_time", NtpClock.currentTimeMillis().toString())
            }
        }
    }

    class UserInfoExtra {
        /**
         * key: uid,
         * value: streamType,
         */
        private val userInfos = HashMap<String, String>()

        fun append(logExtra: JSONObject) {
            // An empty map writes no ex_userinfo key at all, rather than an empty array.
            if (userInfos.size == 0) {
                return
            }
            with(logExtra) {
                val userInfoLog = JSONArray()
                // Each entry becomes an object with uid set to the key and stream_type set to the
                // value. The array follows HashMap iteration order, so its order is not fixed.
                userInfos.entries.forEach {
                    userInfoLog.put(JSONObject().apply {
                        put("uid", it.key)
                        put("stream_type", it.value)
                    })
                }
                put("ex_userinfo", userInfoLog)
            }
        }
    }

    class FallbackExtra {
        /**
         * 推流回退选项
         */
        var sendFallbackOption: Int = 0

        /**
         * 拉流回退选项
         */
        var pullFallbackOption: Int = 0

        fun append(logExtr: JSONObject) {
            // Both options are always written, and each stays 0 until a caller sets it.
            logExtr.put("ex_send_fallback_option", sendFallbackOption)
            logExtr.put("ex_pull_fallback_option", pullFallbackOption)
        }
    }

    class SceneExtra {
        var sceneName: String = ""

        fun append(logExtr: JSONObject) {
            // An empty name, which is the default, leaves ex_classroom_scene out of the log.
            if (sceneName.isNotEmpty()) {
                logExtr.put("ex_classroom_scene", sceneName)
            }
        }
    }
}
