package com.bytedance.ep.player.control

import android.view.View
import com.bytedance.ep.player.dependency.DependencyCenter

/**
 * One overlay of the player view; attach hands it the control and the shared DependencyCenter.
 */
interface Layer {

    val layerView: View?

    fun attach(playerControl: PlayerControl, dependencyCenter: DependencyCenter)

    fun setEventDependencyCenter(dependencyCenter: DependencyCenter?)

    fun onDetach()
}
