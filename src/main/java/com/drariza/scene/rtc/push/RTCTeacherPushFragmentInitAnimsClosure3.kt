/*
 * Configures the AnimatorBuilder it is given for the fragment: the cover view is shown, faded
 * linearly from alpha 0.7 to 0 over 200 ms, then set to GONE. After the builder's run ends, the
 * teacher texture container's rotationY is reset to the fragment's defaultTextureViewY. Every
 * lookup uses fragment.view!!, so this must only run while the fragment has a view.
 */
package com.drariza.scene.rtc.push

import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import classroom.scene.ids.WidgetIds
import com.drariza.scene.base.widget.AnimatorBuilder

internal class RTCTeacherPushFragmentInitAnimsClosure3(private val fragment: RTCTeacherPushFragment) : Function1<AnimatorBuilder, Unit> {
    override fun invoke(builder: AnimatorBuilder) {
        // Shows the cover overlay, fades it out and hides it again
        builder.animate {
            onStartAction = { fragment.view!!.findViewById<View>(WidgetIds.view_rtc_cover_anim).visibility = View.VISIBLE }
            views = listOf(fragment.view!!.findViewById<View>(WidgetIds.view_rtc_cover_anim))
            duration = 200L
            animateAlpha(floatArrayOf(0.7f, 0f))
            interpolator = LinearInterpolator()
            onEndAction = { fragment.view!!.findViewById<View>(WidgetIds.view_rtc_cover_anim).visibility = View.GONE }
        }
        builder.onEnd {
            // Runs after the whole builder ends, undoing any rotation applied to the texture
            // container.
            fragment.view!!.findViewById<FrameLayout>(WidgetIds.teacher_texture_container).rotationY = fragment.defaultTextureViewY
        }
    }

}
