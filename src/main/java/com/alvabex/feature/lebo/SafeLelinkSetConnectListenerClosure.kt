/*
 * Passes the stored connect listener to o.a().a and returns that call's result.
 */
package com.alvabex.feature.lebo

import com.hpplay.sdk.source.api.d
import com.hpplay.sdk.source.api.o

internal class SafeLelinkSetConnectListenerClosure(private val connectListener: d) : () -> o {

    override fun invoke(): o {
        return o.a().a(connectListener)
    }
}
