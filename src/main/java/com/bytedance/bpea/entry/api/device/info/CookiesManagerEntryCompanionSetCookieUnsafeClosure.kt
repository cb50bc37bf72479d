/*
 * Sets one cookie value for the captured URL through CookieManager on invocation, without a
 * completion callback.
 */
package com.bytedance.bpea.entry.api.device.info

import android.webkit.CookieManager

internal class CookiesManagerEntryCompanionSetCookieUnsafeClosure(
    private val manager: CookieManager,
    private val url: String,
    private val value: String
) : () -> Unit {
    override fun invoke() {
        manager.setCookie(url, value)
    }
}
