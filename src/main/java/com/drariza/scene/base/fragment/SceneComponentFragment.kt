/*
 * A base class for component fragments whose fragment tag carries their component id. This lets a
 * fragment ask to be uninstalled without being given its id.
 */
package com.drariza.scene.base.fragment

import androidx.annotation.LayoutRes
import com.drariza.scene.base.BaseLogger

/**
 * 所有业务模块的Fragment都需继承的基类，专为课堂业务模块组件化的动态添加进行包装。
 */
open class SceneComponentFragment(@LayoutRes layout: Int) : SceneBaseFragment(layout) {
    companion object {
        private const val TAG_PREFIX = "component_fmt_"

        /**
         * 所有需要继承SceneComponentFragment来实现的业务模块display方式的tag统一使用
         * [TAG_PREFIX] + [componentId] 来拼接，方便统一管理
         */
        fun getComponentTag(componentId: Int) = "$TAG_PREFIX$componentId"

        private fun getComponentIdFromTag(tag: String?): Int? {
            // For example, "component_fmt_5" gives 5. toInt throws NumberFormatException when what
            // is left is not an integer.
            return tag?.removePrefix(TAG_PREFIX)?.toInt()
        }
    }


    fun uninstallMyself() {
        val componentId = getComponentIdFromTag(tag)
        // The id is null only when the fragment has no tag.
        if (componentId == null) {
            BaseLogger.INSTANCE.e("componentId of component to uninstall should not be null!")
            return
        }
        requestUninstallComponent(componentId)
    }
}
