/*
 * A Layer that can report whether its controls are showing and can show them.
 */
package com.bytedance.ep.player.control

interface ControllerLayer : Layer {

    fun isControllerShowing(): Boolean

    fun show()
}
