/*
 * Registers a component template for the big triple-screen layout, with one configuration for live
 * classes and one for playback. Both modes use the same layout. The live mode hosts the mask,
 * teacher pull and left container, while playback swaps in the playback mask and drops teacher
 * pull.
 */
package com.drariza.scene.teach.template.ext

import com.drariza.scene.teach.ComponentIds2
import com.drariza.scene.teach.LayoutRes2
import com.drariza.scene.teach.componentconfig.ComponentTemplate
import com.drariza.scene.teach.componentconfig.buildContainerConfig
import com.drariza.scene.teach.fragment.live.LiveSceneClassroomFragment
import com.drariza.scene.teach.fragment.playback.PlaybackSceneClassroomFragment

open class BigTripleTemplate: ComponentTemplate(
    templateId = TemplateIds.BIG_TRIPLE_LIVE.templateId,
    defaultConfig = buildContainerConfig {

        configureLive {
            classroomLayoutId = LayoutRes2.BIG_TRIPLE
            // The creator ignores its second argument and builds the fragment from the container
            // provider alone.
            classroomFragmentCreator = { containerProvider, _ -> LiveSceneClassroomFragment(containerProvider) }
            description = "大班三分屏模板-1"
            components = setOf(
                standardMaskComponent(ComponentIds2.MASK),
                standardTeacherPullComponent(ComponentIds2.TEACHER_PULL),
                standardLeftContainer(ComponentIds2.LEFT_CONTAINER)
            )
        }

        configurePlayback {
            classroomLayoutId = LayoutRes2.BIG_TRIPLE
            classroomFragmentCreator = { containerProvider, _ -> PlaybackSceneClassroomFragment(containerProvider) }
            description = "大班三分屏回放模板-1"
            // Unlike the live set, this set has no teacher pull component.
            components = setOf(
                standardPlaybackMaskComponent(ComponentIds2.MASK),
                standardLeftContainer(ComponentIds2.LEFT_CONTAINER)
            )
        }

    })
