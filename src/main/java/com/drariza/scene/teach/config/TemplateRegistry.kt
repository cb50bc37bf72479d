/*
 * Process-wide singleton that keeps component templates in insertion order and looks them up by
 * template id.
 */
package com.drariza.scene.teach.config

import com.drariza.scene.teach.componentconfig.RoomConfig
import com.drariza.scene.teach.componentconfig.ComponentTemplate

class TemplateRegistry private constructor() {

  val templatesById: MutableMap<Int, RoomConfig> = LinkedHashMap()

  val templates: MutableSet<ComponentTemplate> = LinkedHashSet()

  /**
   * Scans the set in insertion order and returns the first template with this id, or null if there
   * is none.
   */
  fun findTemplate(templateId: Int): ComponentTemplate? {
    return templates.find {
      it.templateId == templateId
    }
  }

  /**
   * Set equality means an equal template is stored only once, but its id is returned either way.
   */
  fun addTemplate(template: ComponentTemplate): Int {
    templates.add(template)
    return template.templateId
  }

  fun clearAll() {
    templatesById.clear()
    templates.clear()
  }

  companion object {
    private val instance = TemplateRegistry()

    @JvmStatic
    fun getInstance(): TemplateRegistry {
      return instance
    }
  }
}
