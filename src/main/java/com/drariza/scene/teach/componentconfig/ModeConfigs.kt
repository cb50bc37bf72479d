/*
 * Holds a required live classroom config and an optional playback one, each built by its own
 * configure call on the Builder. getConfigFor chooses between them. For playback it returns null
 * when configurePlayback was never called, and in that case TemplateSceneHost falls back to the
 * live config.
 */
package com.drariza.scene.teach.componentconfig

/**直播和回放时可以公用组件，也可以分开实现*/
class ModeConfigs private constructor(builder: Builder) {
  val liveConfig = builder.liveConfig
  val playbackConfig = builder.playbackConfig

  fun getConfigFor(isOpenLive: Boolean): ClassroomConfig2? {
    return if (isOpenLive) {
      liveConfig
    } else {
      playbackConfig
    }
  }

  override fun toString(): String {
    return """[liveConfig=$liveConfig, playbackConfig=$playbackConfig]"""
  }

  class Builder() {
    /**
     * configureLive must run before build, or the constructor's read of this field throws.
     */
    lateinit var liveConfig: ClassroomConfig2
    var playbackConfig: ClassroomConfig2? = null
      private set

    fun build(): ModeConfigs {
      return ModeConfigs(this)
    }

    fun configureLive(block: ClassroomConfig2.Builder.() -> Unit) {
      val builder = ClassroomConfig2.Builder()
      builder.block()
      this.liveConfig = builder.build()
    }

    fun configurePlayback(block: ClassroomConfig2.Builder.() -> Unit) {
      val builder = ClassroomConfig2.Builder()
      builder.block()
      this.playbackConfig = builder.build()
    }
  }
}
