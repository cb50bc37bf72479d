/*
 * Builds a classroom fragment in two steps. forTemplate looks up the SceneComponentHost for a
 * template id and scene, through an ExtTemplateRegistry made from the merged and custom templates.
 * createFragment then returns that host's fragment, so forTemplate must run first.
 */
package com.drariza.scene.teach.template.ext

import com.drariza.scene.teach.componentconfig.ComponentTemplate
import com.drariza.scene.teach.componentconfig.RoomConfig
import com.drariza.scene.teach.componentconfig.SceneComponentHost
import com.drariza.scene.teach.fragment.SceneClassroomFragment
import com.edu.classroom.core.Scene

/**
 * Builds the classroom fragment of a template: the standard templates and the registered custom
 * ones, each with the server's overrides, give the host of the template id for the scene, and the
 * host makes the fragment.
 */
class TemplateFragmentBuilder(
    private val mergedTemplates: Map<Int, RoomConfig>,
    private val customTemplates: Set<ComponentTemplate>
) {
    /**
     * Set only by forTemplate; calling createFragment before it throws
     * UninitializedPropertyAccessException, as any unset lateinit does.
     */
    private lateinit var host: SceneComponentHost

    fun forTemplate(templateId: Int, scene: Scene): TemplateFragmentBuilder {
        host = ExtTemplateRegistry(mergedTemplates, customTemplates).getHost(templateId, scene)
        return this
    }

    fun createFragment(): SceneClassroomFragment = host.classroomFragment
}
