package com.edu.classroom.base.utils

import android.content.SharedPreferences
import kotlin.jvm.internal.MutablePropertyReference0Impl

/**
 * A mutable property reference to PrefsHolder.sharedPreference, bound to the given instance. get
 * and set go directly to that receiver.
 */
internal class SharedPrefGetSharedPreferenceClosure(sharedPref: PrefsHolder) : MutablePropertyReference0Impl(
    sharedPref,
    PrefsHolder::class.java,
    "sharedPreference",
    "getSharedPreference()Landroid/content/SharedPreferences;",
    0
) {
    override fun get(): Any? {
        return (receiver as PrefsHolder).sharedPreference
    }

    /**
     * Casting a null or non-SharedPreferences value throws here.
     */
    override fun set(value: Any?) {
        (receiver as PrefsHolder).sharedPreference = value as SharedPreferences
    }
}
