/*
 * Serves one template's classroom config to the scene. setPlaybackMode builds the active
 * ClassroomConfig2 from the template's live or playback defaults plus its override, and stores it
 * in finalConfig. The other overrides all read finalConfig, so setPlaybackMode must run first or
 * the lateinit access throws.
 */
package com.drariza.scene.teach.componentconfig

import com.drariza.scene.base.fragment.SceneComponentFragment
import com.drariza.scene.teach.fragment.SceneClassroomFragment
import com.drariza.scene.teach.log.TeachLog

open class TemplateSceneHost(private val template: ComponentTemplate) : SceneComponentHost {

  override fun getComponents() = finalConfig.components

  private fun buildLiveConfig(): ClassroomConfig2 {
    return template.defaultConfig.localConfig.liveConfig
        .applyOverride(template.customConfig?.liveConfig)
  }

  /**没有回放配置时使用直播配置*/
  private fun buildPlaybackConfig(): ClassroomConfig2 {
    return template.defaultConfig.localConfig.playbackConfig
        ?.applyOverride(template.customConfig?.playbackConfig)
        ?: buildLiveConfig()
  }

  override fun getSceneType(): Int = finalConfig.classroomLayoutId

  override fun getPresenter(componentId: Int): BlockConfig<*> {
    // Looks up the def in the active config's map and merges its block configs; an unknown id
    // throws.
    return components[componentId]!!
        .run(factory::resolveBlockConfig)
  }

  override fun getComponentFragment(componentId: Int): SceneComponentFragment {
    return components[componentId]!!
        .run(factory::createFragment)
  }

  override fun getClassroomFragment(): SceneClassroomFragment =
    finalConfig.classroomFragmentCreator(this, template.defaultConfig.serverConfig)

  private val factory = ComponentFactory()

  private lateinit var finalConfig: ClassroomConfig2

  override fun setPlaybackMode(live: Boolean) {
    // true selects the live config, which is the value TemplateRegistry.getHost passes for
    // Scene.Live.
    finalConfig = if (live) buildLiveConfig() else buildPlaybackConfig()

    with(TeachLog) {
      d("use live: $live")
      d(finalConfig.toString())
    }
  }
}
