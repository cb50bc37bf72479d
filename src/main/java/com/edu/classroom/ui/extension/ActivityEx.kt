/*
 * Lazily reads an intent extra, with a fallback.
 */
package com.edu.classroom.ui.extension

import android.app.Activity

/**
 * An intent extra of the activity, read on first use; a missing extra gives [defaultValue], and
 * with no default it fails naming the key.
 */
fun <T : Any> Activity.extraNotNull(key: String, defaultValue: T? = null): Lazy<T> = lazy {
    @Suppress("UNCHECKED_CAST")
    val value = intent?.extras?.get(key) as? T ?: defaultValue
    requireNotNull(value) { "extra $key is required" }
}
