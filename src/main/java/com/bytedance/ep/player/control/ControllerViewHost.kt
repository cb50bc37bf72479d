/*
 * Supplies the controller view and binds it to, or detaches it from, a PlayerControl.
 */
package com.bytedance.ep.player.control

import android.view.View

interface ControllerViewHost {

    fun getControllerView(): View

    fun attachPlayerControl(playerControl: PlayerControl)

    fun detach()
}
