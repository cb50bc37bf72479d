/*
 * Turns LaTeX source into plain display text, one Unicode character per symbol, rather than a box
 * layout. parse builds one Font from the flags and size, splitLines cuts the source at top-level
 * \\, and each piece gets its own Reader. readAll walks the piece through the mutually recursive
 * readAtom, readGroup, readArgument and readCommand, which all advance one shared position, and
 * the tables at the bottom serve readCommand and raise.
 */
package com.edu.ev.latex.common

import com.edu.ev.latex.common.exception.ErrorCallback
import com.edu.ev.latex.common.platform.font.Font
import java.text.ParseException
import kotlin.math.max
import kotlin.math.roundToInt

/**
 * Parses a LaTeX formula into the text it shows: commands become their symbols, fractions a/b,
 * scripts raised or lowered digits, and each line (split at \\) one part of the formula. Errors
 * (an unknown command, an unbalanced brace, a missing argument) go to the callback and the parse
 * goes on with what it has.
 */
object LatexParser {

    /**
     * The default flags give the plain serif face.
     */
    fun parse(tex: String, textSize: Double, callback: ErrorCallback?): LatexFormula {
        return parse(tex, textSize.toFloat(), callback, LatexFlags.defaultFlags())
    }

    fun parse(tex: String, textSize: Float, callback: ErrorCallback?, flags: Int): LatexFormula {
        // Only SANS_SERIF picks the family; BOLD and ITALIC pass on as the style, so flags 5 (BOLD
        // or SANS_SERIF) give SansSerif with style 1.
        val family = if (flags and LatexFlags.SANS_SERIF != 0) "SansSerif" else "Serif"
        // The size is rounded and kept at least 1: 0.4 gives 1, 15.6 gives 16.
        val font = Font(family, flags and (LatexFlags.BOLD or LatexFlags.ITALIC), max(1, textSize.roundToInt()))
        // All parts share one font, and a fresh Reader per line keeps a parse error in one line
        // from affecting the others.
        val parts = splitLines(tex).map { LatexFormula.Part(Reader(it, callback).readAll(), font) }
        return LatexFormula(parts)
    }

    /** Splits at each \\ outside braces. */
    private fun splitLines(tex: String): List<String> {
        val lines = ArrayList<String>()
        // depth counts open braces, so x_{a\\b} stays one line while a\\b gives the parts a and b.
        var depth = 0
        var start = 0
        var i = 0
        while (i < tex.length) {
            val c = tex[i]
            // An escaped pair is skipped whole, so \{ and \} never change depth; a lone backslash
            // at the very end is treated as an ordinary character.
            if (c == '\\' && i + 1 < tex.length) {
                if (tex[i + 1] == '\\' && depth == 0) {
                    lines.add(tex.substring(start, i))
                    start = i + 2
                }
                i += 2
                continue
            }
            if (c == '{') depth++ else if (c == '}') depth--
            i++
        }
        // The text after the last break is always added, so a\\ ends with an empty part and input
        // without breaks gives one part.
        lines.add(tex.substring(start))
        return lines
    }

    private class Reader(private val tex: String, private val callback: ErrorCallback?) {
        /**
         * Index of the next unread character; every read method moves it forward, never back.
         */
        private var position = 0

        fun readAll(): String {
            val sb = StringBuilder()
            while (position < tex.length) {
                // A stray } at the top level is reported and skipped instead of ending the read.
                if (tex[position] == '}') {
                    error("Unbalanced } at $position")
                    position++
                    continue
                }
                sb.append(readAtom())
            }
            return sb.toString()
        }

        private fun error(message: String) {
            // The exception's offset is the position at the moment of the report.
            callback?.onError(ParseException(message + " in " + tex, position))
        }

        /** Reads one element: a group, a command with its arguments, a script or a character. */
        private fun readAtom(): String {
            val c = tex[position]
            return when {
                c == '{' -> readGroup()
                c == '\\' -> readCommand()
                // A script takes one argument, so x^2 gives x², x^{10} gives x¹⁰ and x^10 gives
                // x¹0.
                c == '^' -> { position++; raise(readArgument(), SUPERSCRIPTS, '^') }
                c == '_' -> { position++; raise(readArgument(), SUBSCRIPTS, '_') }
                // Alignment marks and the unbreakable space become one space, while plain
                // whitespace is dropped.
                c == '~' || c == '&' -> { position++; " " }
                c.isWhitespace() -> { position++; "" }
                else -> { position++; c.toString() }
            }
        }

        /** Reads {...} and returns its converted inside. */
        private fun readGroup(): String {
            position++
            val sb = StringBuilder()
            while (position < tex.length && tex[position] != '}') {
                sb.append(readAtom())
            }
            // At the end of input the missing } is reported and the text read so far is still
            // returned.
            if (position >= tex.length) {
                error("Missing }")
            } else {
                position++
            }
            return sb.toString()
        }

        private fun readArgument(): String {
            while (position < tex.length && tex[position].isWhitespace()) {
                position++
            }
            if (position >= tex.length) {
                error("Missing argument")
                return ""
            }
            // The } is left unread so the enclosing readGroup can close on it.
            return if (tex[position] == '}') {
                error("Missing argument")
                ""
            } else {
                readAtom()
            }
        }

        /** Reads the inside of {...} as it is written, for \text and the like. */
        private fun readRawArgument(): String {
            while (position < tex.length && tex[position].isWhitespace()) {
                position++
            }
            // Without an opening brace the argument is read as one converted atom, so \text a
            // gives a.
            if (position >= tex.length || tex[position] != '{') {
                return readArgument()
            }
            // The first } ends the argument, with no count of nested braces, and the text between
            // is kept exactly as written.
            val end = tex.indexOf('}', position)
            if (end < 0) {
                error("Missing }")
                return tex.substring(position + 1).also { position = tex.length }
            }
            return tex.substring(position + 1, end).also { position = end + 1 }
        }

        private fun readCommand(): String {
            position++
            if (position >= tex.length) {
                error("Missing command name")
                return ""
            }
            val start = position
            // A letter name takes every following letter, so \alpha2 reads alpha; any other
            // character forms a one-character name such as \, or \{.
            if (tex[position].isLetter()) {
                while (position < tex.length && tex[position].isLetter()) {
                    position++
                }
            } else {
                position++
            }
            val name = tex.substring(start, position)
            // Symbols are looked up first, so a name in SYMBOLS never reaches the accents or the
            // cases below.
            SYMBOLS[name]?.let { return it }
            // The combining mark follows every character of the converted argument, so \vec{ab}
            // marks both a and b.
            ACCENTS[name]?.let { mark -> return readArgument().map { "$it$mark" }.joinToString("") }
            // Fraction arguments longer than one character are wrapped, so \frac{a+b}{2} gives
            // (a+b)/2 and \frac12 gives 1/2; \left. consumes its dot, and any other delimiter is
            // read next as an ordinary atom.
            return when (name) {
                "frac", "dfrac", "tfrac" -> wrap(readArgument()) + "/" + wrap(readArgument())
                "sqrt" -> "√" + wrap(readArgument())
                "text", "mathrm", "mathbf", "mathit", "textbf", "textrm", "mbox", "operatorname" -> readRawArgument()
                "left", "right" -> if (position < tex.length && tex[position] == '.') { position++; "" } else ""
                "sin", "cos", "tan", "cot", "log", "ln", "lg", "lim", "max", "min", "exp" -> name
                "\\", ",", ";", ":", "!", " ", "quad", "qquad" -> " "
                "{", "}", "%", "$", "#", "&", "_" -> name
                else -> {
                    // The unknown name is reported and still shown, without its backslash.
                    error("Unknown command \\$name")
                    name
                }
            }
        }

        /**
         * Single characters and the empty string stay bare; anything longer gets parentheses.
         */
        private fun wrap(text: String): String = if (text.length <= 1) text else "($text)"

        private fun raise(text: String, table: String, sign: Char): String {
            // map is inline, so the return inside it leaves raise at once: if any character lacks
            // a script form, the whole argument is written after its sign, so x^{n+1} gives
            // x^(n+1).
            val raised = text.map { c ->
                val index = SCRIPT_SOURCE.indexOf(c)
                if (index < 0) return sign + wrap(text)
                table[index]
            }
            return raised.joinToString("")
        }
    }

    /**
     * The three strings are read by the same index and must keep equal length and order; - at
     * index 11 maps to index 11 of each table.
     */
    private const val SCRIPT_SOURCE = "0123456789+-=()"
    private const val SUPERSCRIPTS = "⁰¹²³⁴⁵⁶⁷⁸⁹⁺⁻⁼⁽⁾"
    private const val SUBSCRIPTS = "₀₁₂₃₄₅₆₇₈₉₊₋₌₍₎"

    private val ACCENTS = mapOf(
        "vec" to "\u20D7", "bar" to "\u0304", "overline" to "\u0305", "underline" to "\u0332",
        "hat" to "\u0302", "dot" to "\u0307"
    )

    private val SYMBOLS = mapOf(
        "alpha" to "α", "beta" to "β", "gamma" to "γ", "delta" to "δ", "epsilon" to "ε", "theta" to "θ",
        "lambda" to "λ", "mu" to "μ", "pi" to "π", "rho" to "ρ", "sigma" to "σ", "tau" to "τ", "phi" to "φ",
        "omega" to "ω", "Delta" to "Δ", "Omega" to "Ω", "Sigma" to "Σ", "Pi" to "Π",
        "times" to "×", "div" to "÷", "pm" to "±", "mp" to "∓", "cdot" to "·", "leq" to "≤", "le" to "≤",
        "geq" to "≥", "ge" to "≥", "neq" to "≠", "ne" to "≠", "approx" to "≈", "equiv" to "≡", "sim" to "∼",
        "cong" to "≅", "propto" to "∝", "infty" to "∞", "sum" to "∑", "prod" to "∏", "int" to "∫",
        "partial" to "∂", "in" to "∈", "notin" to "∉", "subset" to "⊂", "subseteq" to "⊆", "cup" to "∪",
        "cap" to "∩", "emptyset" to "∅", "forall" to "∀", "exists" to "∃", "rightarrow" to "→", "to" to "→",
        "leftarrow" to "←", "Rightarrow" to "⇒", "Leftrightarrow" to "⇔", "angle" to "∠", "triangle" to "△",
        "perp" to "⊥", "parallel" to "∥", "circ" to "°", "because" to "∵", "therefore" to "∴",
        "ldots" to "…", "cdots" to "⋯"
    )
}
