/*
 * Logs under the lebo_ tag, then calls o.a().c(); the scan closure posts this object.
 */
package com.alvabex.feature.lebo

import com.hpplay.sdk.source.api.o
import com.alvabex.feature.projectscreen.api.Logger

internal object SafeLelinkStartBrowseAction : () -> Unit {

    override fun invoke() {
        Logger.log("lebo_", "real start browse")
        o.a().c()
    }
}
