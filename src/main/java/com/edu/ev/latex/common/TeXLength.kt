/*
 * Pairs a number with its unit; the value is kept as written, with no conversion here.
 */
package com.edu.ev.latex.common

/**
 * A length with its unit, as written in a formula (1em, 2pt, ...).
 */
class TeXLength(val unit: Unit, val length: Double) {
    enum class Unit { EM, EX, PIXEL, POINT, PICA, MU, CM, MM, IN, SP, PT, DD, CC, X8, NONE }
}
