/*
 * Records where shared element views sit on screen so a later scene can look them up by name.
 * SceneTransition reads each view's id, its screen position from getLocationOnScreen, and its
 * width and height when it is constructed. For each name it stores a Serializable ViewAttrs in a
 * map, and getViewAttrsByName reads that map, returning null for unknown names.
 */
package com.bytedance.ep.uikit.animation

import android.util.Pair
import android.view.View
import java.io.Serializable
import java.util.HashMap

object SceneViewTransition {

    /**
     * 整个会场View联动动效
     */
    class SceneTransition(sharedElements: Array<out Pair<String, View>>) : Serializable  {

        var attrMap = HashMap<String, ViewAttrs>()

        init {
            attrMap.clear()
            sharedElements.forEach { element ->
                val view = element.second
                val location = IntArray(2)
                view.getLocationOnScreen(location)
                // Left and top are screen coordinates, not offsets within the parent. A repeated
                // name overwrites the earlier entry, so the last pair wins. A view that has not
                // yet been laid out records zero width and height.
                attrMap.put(element.first, ViewAttrs(view.id, element.first, location[0].toFloat(), location[1].toFloat(), view.width.toFloat(), view.height.toFloat()))
            }
        }

        fun getViewAttrsByName(sharedElementNam: String): ViewAttrs? {
            return attrMap.get(sharedElementNam)
        }

        class ViewAttrs() : Serializable {
            var id: Int = 0
            var sharedElementNam: String? = null
            var left: Float = 0F
            var top: Float = 0F
            var width: Float = 0F
            var height: Float = 0F

            constructor(id: Int,
                        sharedElementNam: String,
                        left: Float,
                        top: Float,
                        width: Float,
                        height: Float
            ) : this() {
                this.id = id
                this.sharedElementNam = sharedElementNam
                this.left = left
                this.top = top
                this.width = width
                this.height = height
            }
        }

        companion object
    }
}
