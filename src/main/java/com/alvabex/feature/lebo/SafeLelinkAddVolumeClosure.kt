/*
 * Wraps the single call o.a().h() as a no-argument function object.
 */
package com.alvabex.feature.lebo

import com.hpplay.sdk.source.api.o

internal object SafeLelinkAddVolumeClosure : () -> Unit {

    override fun invoke() {
        o.a().h()
    }
}
