/*
 * Builds one TemplateSceneHost per template id and hands hosts out by scene type. During
 * construction, each subclass template gets its matching entry from mergedTemplates as its custom
 * config. Extra templates are added afterwards and may not reuse an id already present. getHost
 * switches the shared host into live or playback mode before returning it.
 */
package com.drariza.scene.teach.componentconfig

import com.drariza.scene.teach.config.TemplateRegistry as TemplateCenter
import com.drariza.scene.teach.template.ext.TemplateIds
import com.drariza.scene.teach.template.ext.custom.EpLiveStudentTemplate
import com.drariza.scene.teach.template.ext.custom.EpLiveTeacherTemplate
import com.edu.classroom.core.Scene

abstract class TemplateRegistry(
  mergedTemplates: Map<Int, RoomConfig>?,
  extra: Set<ComponentTemplate>?
) {
  abstract val templates: Set<ComponentTemplate>

  private val hosts: MutableMap<Int, SceneComponentHost> = mutableMapOf()

  init {
    templates.forEach { localTemplate ->
      localTemplate.customConfig = mergedTemplates?.get(localTemplate.templateId)

      hosts[localTemplate.templateId] = TemplateSceneHost(localTemplate)
    }

    extra?.forEach {
      val templateId = it.templateId
      // Any clash throws, including two extras with the same id, because the first one is already
      // in hosts.
      if (hosts.containsKey(templateId)) {
        throw RuntimeException("tempalteId=$templateId is standard template, should not be replaced!")
      }
      hosts[templateId] = TemplateSceneHost(it)
    }
  }

  fun getHost(sceneType: Int, scene: Scene): SceneComponentHost {
    // An unknown sceneType throws here; other Scene values leave the host's mode unchanged.
    val sceneHost = hosts[sceneType]!!
    when (scene) {
      Scene.Live -> sceneHost.setPlaybackMode(true)
      Scene.Playback -> sceneHost.setPlaybackMode(false)
      else -> {}
    }
    return sceneHost
  }

  companion object {
    fun registerTemplate(sceneType: Int) {
      // Only these two ids register a template; any other id does nothing.
      if (sceneType == TemplateIds.EP_STUDENT_LIVE.templateId) {
        TemplateCenter.getInstance().addTemplate(EpLiveStudentTemplate())
      } else if (sceneType == TemplateIds.EP_TEACHER_LIVE.templateId) {
        TemplateCenter.getInstance().addTemplate(EpLiveTeacherTemplate())
      }
    }
  }
}
