/*
 * Wraps the single call o.a().b() as a no-argument function object.
 */
package com.alvabex.feature.lebo

import com.hpplay.sdk.source.api.o

internal object SafeLelinkUnBindClosure : () -> Unit {

    override fun invoke() {
        o.a().b()
    }
}
