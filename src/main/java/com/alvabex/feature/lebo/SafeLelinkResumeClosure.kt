/*
 * Wraps the single call o.a().f() as a no-argument function object.
 */
package com.alvabex.feature.lebo

import com.hpplay.sdk.source.api.o

internal object SafeLelinkResumeClosure : () -> Unit {

    override fun invoke() {
        o.a().f()
    }
}
