/*
 * Maps each loading animation type's enum name to a JSON asset file. It also holds a late-set
 * view, and reading that view before it is assigned throws.
 */
package com.bytedance.ep.uikit.animation

import android.view.View

class CommonLoadingAnimator {

    enum class AnimType {
        ANIM_COLOR,

        ANIM_LIGHT
    }

    companion object {
        private var animFiles = mapOf(
            AnimType.ANIM_COLOR.name to "uikit_anim_loading_color.json",
            AnimType.ANIM_LIGHT.name to "uikit_anim_loading_light.json"
        )
    }

    internal lateinit var mAnimView: View
}
