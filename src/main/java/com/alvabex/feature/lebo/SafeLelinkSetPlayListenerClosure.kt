/*
 * Passes the stored player listener to o.a().a and returns that call's result.
 */
package com.alvabex.feature.lebo

import com.hpplay.sdk.source.api.g
import com.hpplay.sdk.source.api.o

internal class SafeLelinkSetPlayListenerClosure(private val playerListener: g) : () -> o {

    override fun invoke(): o {
        return o.a().a(playerListener)
    }
}
