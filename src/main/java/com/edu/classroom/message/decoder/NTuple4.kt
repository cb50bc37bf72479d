/*
 * Serializable four-value data holder whose toString prints the values as (a, b, c, d).
 */
package com.edu.classroom.message.decoder

import java.io.Serializable

data class NTuple4<A, B, C, D>(
    val first: A,
    val second: B,
    val third: C,
    val fourth: D
) : Serializable {
    override fun toString(): String = "($first, $second, $third, $fourth)"
}
