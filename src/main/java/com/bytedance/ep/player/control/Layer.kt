package com.bytedance.ep.player.control

import android.view.View
import com.bytedance.ep.player.dependency.DependencyCenter2

/**
 * One overlay of the player view; attach hands it the control and the shared DependencyCenter2.
 */
interface Layer {

    val layerView: View?

    fun attach(playerControl: PlayerControl, dependencyCenter: DependencyCenter2)

    fun setEventDependencyCenter(dependencyCenter: DependencyCenter2?)

    fun onDetach()
}
