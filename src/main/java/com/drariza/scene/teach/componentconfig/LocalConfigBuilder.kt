package com.drariza.scene.teach.componentconfig

/**
 * DSL entry point that runs block on a LocalConfig.Builder, which must set config, and then builds
 * the result.
 */
fun <T> buildLocalConfig(block: LocalConfig.Builder<T>.() -> Unit): LocalConfig<T> {
  val builder = LocalConfig.Builder<T>()
  builder.block()
  return builder.build()
}
