/*
 * Keeps one shared FontSet whose entries each pair a family name with LatexFlags style bits and
 * build their Font at BASE_SIZE only when first asked for.
 */
package com.edu.ev.latex.common

import com.edu.ev.latex.common.platform.font.Font

/**
 * The fonts formulas are drawn with; each loads on first use.
 */
object Configuration {
    val fontSet = FontSet()

    class FontSet {
        val roman = FontInfo("Serif", 0)
        val mathItalic = FontInfo("Serif", LatexFlags.ITALIC)
        val symbols = FontInfo("Serif", 0)
        val extension = FontInfo("Serif", 0)
        val sansSerif = FontInfo("SansSerif", 0)
        val typewriter = FontInfo("monospace", 0)
        val bold = FontInfo("Serif", LatexFlags.BOLD)
        val fraktur = FontInfo("serif", LatexFlags.BOLD)
        val blackboard = FontInfo("SansSerif", LatexFlags.BOLD)
        val script = FontInfo("cursive", LatexFlags.ITALIC)
    }

    class FontInfo(private val name: String, private val style: Int) {
        /**
         * by lazy creates the Font on the first read and returns that same instance afterwards;
         * the default lazy mode synchronizes that first creation.
         */
        val font: Font by lazy { Font(name, style, BASE_SIZE) }
    }

    private const val BASE_SIZE = 16
}
