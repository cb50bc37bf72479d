/*
 * Cap and join codes are separate sets that both start at 0, so a code means nothing without
 * knowing which kind it is.
 */
package com.edu.ev.latex.common.platform.graphics

/**
 * Cap and join codes of a StrokeStyle.
 */
object StrokeConstants {
    const val capButt = 0
    const val capRound = 1
    const val capSquare = 2
    const val joinMiter = 0
    const val joinRound = 1
    const val joinBevel = 2
}
