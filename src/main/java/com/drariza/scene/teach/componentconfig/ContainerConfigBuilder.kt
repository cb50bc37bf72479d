package com.drariza.scene.teach.componentconfig

/**
 * DSL entry point that builds a ContainerConfig by running block on a ModeConfigs.Builder.
 */
fun buildContainerConfig(block: ModeConfigs.Builder.() -> Unit): ContainerConfig {
  val builder = ContainerConfig.Builder()
  builder.configure(block)
  return builder.build()
}
