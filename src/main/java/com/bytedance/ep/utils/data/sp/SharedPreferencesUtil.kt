package com.bytedance.ep.utils.data.sp

import android.content.Context
import android.content.SharedPreferences

/**
 * Reads and writes values in the app's named SharedPreferences files; init() must run first (the
 * launch task initContext does it).
 */
object SharedPreferencesUtil {
    private lateinit var context: Context

    @JvmStatic
    fun init(context: Context) {
        this.context = context.applicationContext ?: context
    }

    private fun prefs(name: String): SharedPreferences = context.getSharedPreferences(name, Context.MODE_PRIVATE)

    @JvmStatic
    fun getString(name: String, key: String, defaultValue: String): String =
        prefs(name).getString(key, defaultValue) ?: defaultValue

    @JvmStatic
    fun putString(name: String, key: String, value: String) = prefs(name).edit().putString(key, value).apply()

    @JvmStatic
    fun getInt(name: String, key: String, defaultValue: Int): Int = prefs(name).getInt(key, defaultValue)

    @JvmStatic
    fun putInt(name: String, key: String, value: Int) = prefs(name).edit().putInt(key, value).apply()

    @JvmStatic
    fun getLong(name: String, key: String, defaultValue: Long): Long = prefs(name).getLong(key, defaultValue)

    @JvmStatic
    fun putLong(name: String, key: String, value: Long) = prefs(name).edit().putLong(key, value).apply()

    @JvmStatic
    fun getBoolean(name: String, key: String, defaultValue: Boolean): Boolean = prefs(name).getBoolean(key, defaultValue)

    @JvmStatic
    fun putBoolean(name: String, key: String, value: Boolean) = prefs(name).edit().putBoolean(key, value).apply()
}
