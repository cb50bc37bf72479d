/*
 * Returns e0.e(), or an empty string when that call returns null.
 */
package com.bytedance.ep.ebase.launch

import com.ss.android.common.applog.e0

internal object EPLaunchTaskInitTimonClosure1x3 : () -> String {

    override fun invoke(): String {
        return e0.e() ?: ""
    }
}
