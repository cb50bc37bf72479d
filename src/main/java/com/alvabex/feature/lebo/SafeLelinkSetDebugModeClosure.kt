/*
 * Passes the debug flag to o.a().a and returns its result.
 */
package com.alvabex.feature.lebo

import com.hpplay.sdk.source.api.o

internal class SafeLelinkSetDebugModeClosure(private val debug: Boolean) : () -> o {

    override fun invoke(): o {
        return o.a().a(debug)
    }
}
