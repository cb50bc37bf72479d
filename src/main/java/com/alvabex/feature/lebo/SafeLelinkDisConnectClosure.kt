/*
 * Calls o.a().b with the stored LelinkServiceInfo and returns its Boolean result unchanged.
 */
package com.alvabex.feature.lebo

import com.hpplay.sdk.source.api.o
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo

internal class SafeLelinkDisConnectClosure(private val serviceInfo: LelinkServiceInfo) :
    () -> Boolean {

    override fun invoke(): Boolean {
        return o.a().b(serviceInfo)
    }
}
