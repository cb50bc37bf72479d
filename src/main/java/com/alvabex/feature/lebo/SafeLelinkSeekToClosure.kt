/*
 * Passes the stored Int time to o.a().a when invoked.
 */
package com.alvabex.feature.lebo

import com.hpplay.sdk.source.api.o

internal class SafeLelinkSeekToClosure(private val time: Int) : () -> Unit {

    override fun invoke() {
        o.a().a(time)
    }
}
