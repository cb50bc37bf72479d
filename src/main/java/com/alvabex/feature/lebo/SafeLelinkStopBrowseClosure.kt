/*
 * Logs under the lebo_ tag, then calls o.a().d() as a no-argument action.
 */
package com.alvabex.feature.lebo

import com.hpplay.sdk.source.api.o
import com.alvabex.feature.projectscreen.api.Logger

internal object SafeLelinkStopBrowseClosure : () -> Unit {

    override fun invoke() {
        Logger.log("lebo_", "real stop browse")
        o.a().d()
    }
}
