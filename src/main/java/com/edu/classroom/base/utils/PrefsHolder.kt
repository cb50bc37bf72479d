/*
 * Returns the held SharedPreferences if it has been assigned; otherwise returns the app-private
 * preferences file named classroom.
 */
package com.edu.classroom.base.utils

import android.content.Context
import android.content.SharedPreferences

object PrefsHolder {
    internal lateinit var sharedPreference: SharedPreferences

    fun getOrCreatePreferences(ctx: Context): SharedPreferences =
        if (::sharedPreference.isInitialized) sharedPreference else ctx.getSharedPreferences("classroom", Context.MODE_PRIVATE)
}
