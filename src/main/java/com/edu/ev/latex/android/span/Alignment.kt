/*
 * Three vertical placement choices: centered, top-aligned or bottom-aligned.
 */
package com.edu.ev.latex.android.span

enum class Alignment {
    CENTER,
    TOP,
    BOTTOM,
}
