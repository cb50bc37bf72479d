/*
 * A new instance starts in SUB_WAIT; state is public and is changed only from outside.
 */
package com.edu.ev.latex.common

/**
 * Reads the subscript and superscript after a base; its state tells which one it waits for.
 */
class SubSupCom {
    enum class State { SUB_WAIT, SUB_OK, SUP_WAIT, SUP_OK }

    var state: State = State.SUB_WAIT
}
