/*
 * Groups the alignment choices and the space box type; spaceType is what SpaceBox stamps on every
 * instance.
 */
package com.edu.ev.latex.common

/**
 * Constants of the LaTeX box model: alignments and box types.
 */
class TeXConstants {

    enum class Align { LEFT, RIGHT, CENTER, NONE, INVALID }

    companion object {
        /** Type of a box that only takes space (glue, struts). */
        val spaceType: Int = 9
    }
}
