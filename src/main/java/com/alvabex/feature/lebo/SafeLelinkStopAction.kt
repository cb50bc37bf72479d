/*
 * Wraps o.a().j(); the stop-play closure posts this object while exiting.
 */
package com.alvabex.feature.lebo

import com.hpplay.sdk.source.api.o

internal object SafeLelinkStopAction : () -> Unit {

    override fun invoke() {
        o.a().j()
    }
}
