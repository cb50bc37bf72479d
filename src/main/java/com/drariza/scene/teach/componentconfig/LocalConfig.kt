/*
 * Wraps one BlockConfig as a component's local default. configure builds that config from a
 * BlockConfig.Builder block, and clone copies it through BlockConfig.clone.
 */
package com.drariza.scene.teach.componentconfig

/**
 * 本地的block配置：presenter配置、UI配置、创建fragment的方法
 */
class LocalConfig<T> private constructor(builder: Builder<T>) : Cloneable {
  val config = builder.config

  public override fun clone(): LocalConfig<T> {
    val builder = Builder<T>()
    builder.config = config.clone()
    return builder.build()
  }

  class Builder<T> {
    /**
     * This must be assigned, usually via configure, before build.
     */
    lateinit var config: BlockConfig<T>

    fun build(): LocalConfig<T> {
      return LocalConfig(this)
    }

    fun configure(block: BlockConfig.Builder<T>.() -> Unit) {
      val configBuilder = BlockConfig.Builder<T>()
      configBuilder.block()
      config = configBuilder.build()
    }
  }

  override fun toString(): String {
    return "localConfig=$config"
  }
}
