/*
 * Returns whatever o.a().b gives for the stored option number.
 */
package com.alvabex.feature.lebo

import com.hpplay.sdk.source.api.o

internal class SafeLelinkGetOptionClosure(private val option: Int) : () -> Any? {

    override fun invoke(): Any? {
        return o.a().b(option)
    }
}
