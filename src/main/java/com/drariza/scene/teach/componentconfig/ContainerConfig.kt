/*
 * Wraps the live and playback ModeConfigs for a template; configure builds them through a
 * ModeConfigs.Builder.
 */
package com.drariza.scene.teach.componentconfig

/**组件容器配置*/
class ContainerConfig private constructor(builder: Builder) {
  val localConfig = builder.localConfig
  var serverConfig: EmptyConfig? = null
    private set

  override fun toString(): String {
    return """ContainerConfig[localConfig=$localConfig, serverConfig=$serverConfig]"""
  }

  class Builder {
    /**
     * This must be set, usually via configure, before build; otherwise reading it in the
     * constructor throws.
     */
    lateinit var localConfig: ModeConfigs

    fun build(): ContainerConfig {
      return ContainerConfig(this)
    }

    fun configure(block: ModeConfigs.Builder.() -> Unit) {
      val builder = ModeConfigs.Builder()
      builder.block()
      this.localConfig = builder.build()
    }
  }
}
