/*
 * Wraps the single call o.a().i() as a no-argument function object.
 */
package com.alvabex.feature.lebo

import com.hpplay.sdk.source.api.o

internal object SafeLelinkSubVolumeClosure : () -> Unit {

    override fun invoke() {
        o.a().i()
    }
}
