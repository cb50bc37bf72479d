/*
 * Logs the browse listener under the lebo_ tag, then passes it to o.a().a and returns that call's
 * result.
 */
package com.alvabex.feature.lebo

import com.hpplay.sdk.source.api.o
import com.hpplay.sdk.source.browse.api.e
import com.alvabex.feature.projectscreen.api.Logger

internal class SafeLelinkSetBrowseListenerClosure(private val browseListener: e) : () -> o {

    override fun invoke(): o {
        Logger.log("lebo_", "real set browse listener: $browseListener")
        return o.a().a(browseListener)
    }
}
