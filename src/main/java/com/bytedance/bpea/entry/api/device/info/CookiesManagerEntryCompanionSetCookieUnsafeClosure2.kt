/*
 * Sets a cookie for the captured URL on invocation and passes an optional ValueCallback that
 * receives whether the cookie was set; a null callback means no notification.
 */
package com.bytedance.bpea.entry.api.device.info

import android.webkit.CookieManager
import android.webkit.ValueCallback

internal class CookiesManagerEntryCompanionSetCookieUnsafeClosure2(
    private val manager: CookieManager,
    private val url: String,
    private val value: String,
    private val callback: ValueCallback<Boolean>?
) : () -> Unit {
    override fun invoke() {
        manager.setCookie(url, value, callback)
    }
}
