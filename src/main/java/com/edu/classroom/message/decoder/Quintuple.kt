/*
 * Serializable five-value data holder; toString renders it as (a, b, c, d, e), and equality and
 * copy come from the data class.
 */
package com.edu.classroom.message.decoder

import java.io.Serializable

data class Quintuple<A, B, C, D, E>(
    val first: A,
    val second: B,
    val third: C,
    val fourth: D,
    val fifth: E
) : Serializable {
    override fun toString(): String = "($first, $second, $third, $fourth, $fifth)"
}
