/*
 * Looks up the cookie string for the captured URL in the WebView CookieManager when invoked; null
 * if no cookies are stored.
 */
package com.bytedance.bpea.entry.api.device.info

import android.webkit.CookieManager

internal class CookiesManagerEntryCompanionGetCookieUnsafeClosure(
    private val manager: CookieManager,
    private val url: String
) : () -> String? {
    override fun invoke(): String? {
        return manager.getCookie(url)
    }
}
