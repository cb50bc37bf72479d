/*
 * Passes the option number and its possibly null argument to o.a().a.
 */
package com.alvabex.feature.lebo

import com.hpplay.sdk.source.api.o

internal class SafeLelinkSetOptionClosure(private val option: Int, private val arg: Any?) :
    () -> Unit {

    override fun invoke() {
        o.a().a(option, arg)
    }
}
