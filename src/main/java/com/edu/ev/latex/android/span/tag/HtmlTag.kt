/*
 * Pairs each constant with the lowercase name written in the markup, so the tag string, not the
 * constant name, is what matches: EmphasisDot is emphasisdot.
 */
package com.edu.ev.latex.android.span.tag

/**
 * The markup tags the text parser draws itself, by their names in the markup.
 */
enum class HtmlTag(val tag: String) {
    DIV("div"),
    SOUT("sout"),
    ULINE("uline"),
    UULINE("uuline"),
    DOTLINE("dotline"),
    DASHLINE("dashline"),
    EmphasisDot("emphasisdot"),
    IMG("img"),
    TEX("tex"),
    SUP("sup"),
    SUB("sub")
}
