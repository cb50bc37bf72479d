/*
 * Pairs a component id with its required default block config and an optional custom config that
 * ComponentFactory merges over it; equality depends on componentId alone.
 */
package com.drariza.scene.teach.componentconfig

open class ComponentDef<T>(
  val componentId: Int,
  val defaultConfig: LocalConfig<T>
) : Cloneable {
  var customConfig: BlockConfig<T>? = null
    private set

  public override fun clone(): ComponentDef<T> {
    val component = ComponentDef(componentId, defaultConfig)
    component.customConfig = customConfig
    return component
  }

  public override fun equals(other: Any?): Boolean {
    if (other !is ComponentDef<*>) {
      return false
    }
    return componentId == other.componentId
  }

  override fun toString(): String {
    return "componentId=$componentId: defaultConfig=$defaultConfig, customConfig=$customConfig"
  }
}
