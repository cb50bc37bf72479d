/*
 * Wraps the single call o.a().g() as a no-argument function object.
 */
package com.alvabex.feature.lebo

import com.hpplay.sdk.source.api.o

internal object SafeLelinkPauseClosure : () -> Unit {

    override fun invoke() {
        o.a().g()
    }
}
