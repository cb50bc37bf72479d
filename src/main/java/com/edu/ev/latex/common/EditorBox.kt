package com.edu.ev.latex.common

/**
 * The box laid out for an editor atom.
 */
class EditorBox(val atom: EditorAtom, val box: Box)
