package com.edu.ev.latex.common

/**
 * An atom of a formula that the editor can select.
 */
interface EditorAtom
