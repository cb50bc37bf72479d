package com.bytedance.ep.utils

import android.content.Context
import java.util.Properties

/**
 * The build's properties, read once from assets/tt.properties (empty when the build ships none).
 */
class TtProperties private constructor(context: Context) {
    private val properties = Properties().apply {
        try {
            context.assets.open("tt.properties").use { load(it) }
        } catch (e: Exception) {
            // No properties file: every key takes its default.
        }
    }

    fun getString(key: String, defaultValue: String): String = properties.getProperty(key, defaultValue)

    companion object {
        @Volatile
        private var instance: TtProperties? = null

        @JvmStatic
        fun inst(context: Context): TtProperties =
            instance ?: synchronized(this) { instance ?: TtProperties(context.applicationContext ?: context).also { instance = it } }
    }
}
