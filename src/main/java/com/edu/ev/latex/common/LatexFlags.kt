/*
 * Defines bit flags that combine with or; LatexParser reads SANS_SERIF to pick the family and
 * passes BOLD and ITALIC on as the font style.
 */
package com.edu.ev.latex.common

/**
 * Flags a formula is parsed with: the weight and slant of the surrounding text, and whether the
 * formula falls back to the plain sans-serif face.
 */
object LatexFlags {
    const val BOLD = 1
    const val ITALIC = 2
    const val SANS_SERIF = 4

    fun defaultFlags(): Int = 0

    fun fallbackFlags(): Int = SANS_SERIF

    fun primaryOptionFlag(): Int = BOLD

    fun secondaryOptionFlag(): Int = ITALIC
}
