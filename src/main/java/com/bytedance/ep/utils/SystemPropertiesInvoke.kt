/*
 * Reads Android system properties as Boolean, Int or Long by calling the hidden
 * android.os.SystemProperties class through reflection. Each getter looks up the class and method
 * again on every call. It returns the caller's default if the lookup or call throws, or if the
 * result has an unexpected type. Failures are logged under TAG rather than thrown.
 */
package com.bytedance.ep.utils

import android.annotation.SuppressLint
import com.bytedance.ep.utils.log.Logger

object SystemPropertiesInvoke {

    private val TAG = "SystemPropertiesInvoke"
    private val SystemPropertiesClass = "android.os.SystemProperties"

    @SuppressLint("PrivateApi")
    fun getBoolean(key: String, defaultValue: Boolean): Boolean {
        var result = defaultValue
        try {
            val cls = Class.forName(SystemPropertiesClass)
            // Boolean::class.java is the primitive boolean type, which matches the platform
            // signature getBoolean(String, boolean); a boxed parameter type would not be found.
            val m = cls.getMethod("getBoolean", String::class.java, Boolean::class.java)
            // The receiver is null because the reflected method is static.
            val r = m.invoke(null, key, defaultValue)
            if (r is Boolean) {
                result = r
            }
        } catch (e: Exception) {
            Logger.e(TAG, "Platform error: $e")
        }

        return result
    }

    @SuppressLint("PrivateApi")
    fun getInt(key: String, defaultValue: Int): Int {
        var result = defaultValue
        try {
            val cls = Class.forName(SystemPropertiesClass)
            val m = cls.getMethod("getInt", String::class.java, Int::class.java)
            val r = m.invoke(null, key, defaultValue)
            if (r is Int) {
                result = r
            }
        } catch (e: Exception) {
            Logger.e(TAG, "Platform error: $e")
        }

        return result
    }

    @SuppressLint("PrivateApi")
    fun getLong(key: String, defaultValue: Long): Long {
        var result = defaultValue
        try {
            val cls = Class.forName(SystemPropertiesClass)
            val m = cls.getMethod("getLong", String::class.java, Long::class.java)
            val r = m.invoke(null, key, defaultValue)
            if (r is Long) {
                result = r
            }
        } catch (e: Exception) {
            Logger.e(TAG, "Platform error: $e")
        }

        return result
    }
}
