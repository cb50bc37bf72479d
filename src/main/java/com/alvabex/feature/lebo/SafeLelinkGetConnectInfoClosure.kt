/*
 * Returns the list produced by o.a().e(), typed as LelinkServiceInfo entries.
 */
package com.alvabex.feature.lebo

import com.hpplay.sdk.source.api.o
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo

internal object SafeLelinkGetConnectInfoClosure : () -> List<LelinkServiceInfo> {

    override fun invoke(): List<LelinkServiceInfo> {
        return o.a().e()
    }
}
