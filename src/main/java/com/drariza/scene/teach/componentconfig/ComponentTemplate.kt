/*
 * Binds a template id to its default container config and an optional override that
 * TemplateSceneHost applies over it.
 */
package com.drariza.scene.teach.componentconfig

open class ComponentTemplate(
  /**模板id*/
  val templateId: Int,

  /**模板默认配置*/
  val defaultConfig: ContainerConfig
) {
  var customConfig: RoomConfig? = null

  override fun toString(): String {
    return "templateId=${templateId}, defaultConfig=${defaultConfig}, customConfig=${customConfig}"
  }
}
