/*
 * Lists six image kinds: common, LaTeX, slice, chip, snapshot and tag.
 */
package com.edu.ev.latex.android

enum class ImageType {
    COMMON,
    LATEX,
    SLICE,
    CHIP,
    SNAPSHOT,
    TAG
}
