/*
 * Passes the stored LelinkPlayerInfo to o.a().a when invoked, returning nothing.
 */
package com.alvabex.feature.lebo

import com.hpplay.sdk.source.api.LelinkPlayerInfo
import com.hpplay.sdk.source.api.o

internal class SafeLelinkPlayClosure(private val info: LelinkPlayerInfo) : () -> Unit {

    override fun invoke() {
        o.a().a(info)
    }
}
