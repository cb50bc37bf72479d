/*
 * Turns a ComponentDef into a fragment. It merges the def's default and custom block configs,
 * calls the merged fragment creator with the layout id and argument, then checks the resulting
 * fragment.
 */
package com.drariza.scene.teach.componentconfig

import com.drariza.scene.base.fragment.ComponentIds
import com.drariza.scene.base.fragment.SceneComponentFragment
import com.drariza.scene.teach.mask.TouchMaskListener

open class ComponentFactory {

  private fun verifyFragment(componentId: Int, targetFragment: SceneComponentFragment) {
    val maskComponentId = ComponentIds.MASK.componentId
    // A fragment for the MASK component id must implement TouchMaskListener; otherwise creation
    // fails with a RuntimeException.
    if (componentId == maskComponentId && targetFragment !is TouchMaskListener) {
      throw RuntimeException("componentId=$componentId must be IMaskComponent!")
    }
  }

  /**合并默认配置与自定义配置*/
  fun <T> resolveBlockConfig(componentDef: ComponentDef<T>): BlockConfig<T> {
    return componentDef.defaultConfig.config.mergeWith(componentDef.customConfig)
  }

  /**创建组件fragment*/
  fun <T> createFragment(componentDef: ComponentDef<T>): SceneComponentFragment {
    val blockConfig = resolveBlockConfig(componentDef)
    // This throws if neither the default nor the custom config supplied a creator.
    val fragmentCreator = blockConfig.fragmentCreator!!
    val arg = blockConfig.argument
    val fragment = fragmentCreator(blockConfig.layoutId, arg)

    verifyFragment(componentDef.componentId, fragment)
    return fragment
  }
}
