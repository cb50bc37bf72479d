/*
 * Passes the stored, possibly null LelinkServiceInfo to o.a().a when invoked.
 */
package com.alvabex.feature.lebo

import com.hpplay.sdk.source.api.o
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo

internal class SafeLelinkConnectClosure(private val serviceInfo: LelinkServiceInfo?) : () -> Unit {

    override fun invoke() {
        o.a().a(serviceInfo)
    }
}
