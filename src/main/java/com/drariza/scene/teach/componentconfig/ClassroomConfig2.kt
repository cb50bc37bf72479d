/*
 * Describes one classroom setup: its id, its layout, a factory for the classroom fragment, and its
 * components indexed by component id. It is built from a Builder whose lateinit fields must both
 * be set before build. TemplateSceneHost keeps one as its active config.
 */
package com.drariza.scene.teach.componentconfig

import androidx.annotation.LayoutRes
import com.drariza.scene.teach.fragment.SceneClassroomFragment

/**教室实体：
 *
 * 由多个组件组成
 */
class ClassroomConfig2 private constructor(builder: Builder) : Cloneable {
  /**教室模板id*/
  val classroomId = builder.classroomId

  /**教室布局id*/
  @LayoutRes
  val classroomLayoutId = builder.classroomLayoutId

  /**创建教室Fragment*/
  val classroomFragmentCreator = builder.classroomFragmentCreator

  /**描述*/
  private val description = builder.description

  val components: Map<Int, ComponentDef<*>>

  init {
    // associateBy keeps the last def for a repeated componentId, so duplicate ids collapse to one
    // entry.
    components = builder.components.associateBy { it.componentId }
  }

  public override fun clone(): ClassroomConfig2 {
    val builder = Builder()
    builder.classroomId = classroomId
    builder.classroomLayoutId = classroomLayoutId
    builder.classroomFragmentCreator = classroomFragmentCreator
    // Each component is cloned, but the clones share defaultConfig and customConfig with the
    // originals.
    builder.components = components.values.map { it.clone() }.toSet()
    return builder.build()
  }

  fun applyOverride(other: ConfigVersion?): ClassroomConfig2 {
    other ?: return this
    other.version
    throw NullPointerException()
  }

  override fun toString(): String {
    return with(StringBuilder()) {
      appendLine("\n${this@ClassroomConfig2.hashCode()}")
      appendLine("classroomLayoutId=$classroomLayoutId")
      appendLine("classroomFragmentCreator=$classroomFragmentCreator")
      appendLine("desc=$description")

      components.forEach {
        appendLine("add: ${it.value}")
      }
      // Inside with, this toString resolves to the StringBuilder receiver, so it returns the built
      // text instead of recursing.
      toString()
    }
  }

  class Builder {
    var classroomId: Int = 0
    @LayoutRes
    var classroomLayoutId: Int = 0

    lateinit var classroomFragmentCreator: (SceneComponentHost, EmptyConfig?) -> SceneClassroomFragment
    var description: String = ""

    lateinit var components: Set<ComponentDef<*>>

    fun build(): ClassroomConfig2 {
      return ClassroomConfig2(this)
    }
  }
}
