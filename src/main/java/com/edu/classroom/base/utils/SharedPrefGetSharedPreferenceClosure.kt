package com.edu.classroom.base.utils

import android.content.SharedPreferences
import kotlin.jvm.internal.MutablePropertyReference0Impl

/**
 * A mutable property reference to SharedPref.sharedPreference, bound to the given instance. get
 * and set go directly to that receiver.
 */
internal class SharedPrefGetSharedPreferenceClosure(sharedPref: SharedPref) : MutablePropertyReference0Impl(
    sharedPref,
    SharedPref::class.java,
    "sharedPreference",
    "getSharedPreference()Landroid/content/SharedPreferences;",
    0
) {
    override fun get(): Any? {
        return (receiver as SharedPref).sharedPreference
    }

    /**
     * Casting a null or non-SharedPreferences value throws here.
     */
    override fun set(value: Any?) {
        (receiver as SharedPref).sharedPreference = value as SharedPreferences
    }
}
