/*
 * Holds one block's view id, layout, fragment creator, argument and presenter strategy, built
 * through the nested Builder. Fields are nullable so that a partial config can be layered over a
 * default one with mergeWith. ComponentFactory uses that merge to combine a component's default
 * and custom configs. clone and mergeWith both build through a fresh Builder, so each returns a
 * new instance, except when mergeWith gets null.
 */
package com.drariza.scene.teach.componentconfig

import androidx.annotation.IdRes
import androidx.annotation.LayoutRes
import com.drariza.scene.base.fragment.SceneComponentFragment

/**
 * 展示block的配置：presenter配置、UI配置、创建fragment的方法
 */
class BlockConfig<T> private constructor(builder: Builder<T>) : Cloneable {
  @IdRes
  val blockId = builder.blockId

  @LayoutRes
  val layoutId = builder.layoutId

  /**block里Fragment的真实创建逻辑*/
  val fragmentCreator = builder.fragmentCreator

  /**块安装时的特有参数*/
  val argument = builder.argument

  /**presenter创建策略*/
  val lazy = builder.lazy

  public override fun clone(): BlockConfig<T> {
    val builder = Builder<T>()
    builder.blockId = blockId
    builder.layoutId = layoutId
    builder.fragmentCreator = fragmentCreator
    builder.lazy = lazy
    return builder.build()
  }

  /**other中非空的项覆盖当前配置*/
  fun mergeWith(other: BlockConfig<T>?): BlockConfig<T> {
    // A field of other wins whenever it is non-null, so an explicit false still overrides. If this
    // has lazy=true and other has lazy=false, the result is false. If other has layoutId=null,
    // this layoutId is kept.
    return if (other == null) {
      this
    } else {
      val builder = Builder<T>()
      builder.blockId = other.blockId ?: blockId
      builder.layoutId = other.layoutId ?: layoutId
      builder.fragmentCreator = other.fragmentCreator ?: fragmentCreator
      builder.lazy = other.lazy ?: lazy
      builder.build()
    }
  }

  override fun toString(): String {
    return "blockId=$blockId, layoutId=$layoutId, fragmentCreator=$fragmentCreator, lazy=$lazy"
  }

  class Builder<T> {
    @IdRes
    var blockId: Int? = null

    @LayoutRes
    var layoutId: Int? = null

    /**block里Fragment的真实创建逻辑*/
    var fragmentCreator: ((Int?, T?) -> SceneComponentFragment)? = null

    /**presenter自定义生命周期策略*/
    var lazy: Boolean? = null

    /**block安装时的特有参数*/
    var argument: T? = null
      private set

    fun build(): BlockConfig<T> {
      return BlockConfig(this)
    }
  }
}
