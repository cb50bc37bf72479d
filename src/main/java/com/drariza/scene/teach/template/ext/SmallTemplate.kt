/*
 * Registers the small-class component template, giving the live and playback modes the same layout
 * and description but different classroom fragments. Each mode holds two components, a mask and
 * the left container, and the playback mode uses the playback variant of the mask.
 */
package com.drariza.scene.teach.template.ext

import com.drariza.scene.teach.ComponentIds2
import com.drariza.scene.teach.LayoutRes2
import com.drariza.scene.teach.componentconfig.ComponentTemplate
import com.drariza.scene.teach.componentconfig.buildContainerConfig
import com.drariza.scene.teach.fragment.live.LiveSceneClassroomFragment
import com.drariza.scene.teach.fragment.playback.PlaybackSceneClassroomFragment

open class SmallTemplate : ComponentTemplate(
    templateId = TemplateIds.SMALL_LIVE.templateId,
    defaultConfig = buildContainerConfig {
        configureLive {
            classroomLayoutId = LayoutRes2.SMALL
            classroomFragmentCreator = { containerProvider, _ -> LiveSceneClassroomFragment(containerProvider) }
            description = "小班模板-2"
            // The live mode uses the standard mask rather than the playback mask.
            components = setOf(
                standardMaskComponent(ComponentIds2.MASK),
                standardLeftContainer(ComponentIds2.LEFT_CONTAINER)
            )
        }
        configurePlayback {
            classroomLayoutId = LayoutRes2.SMALL
            // Playback uses its own classroom fragment, and the second creator argument goes
            // unused, as in the live mode.
            classroomFragmentCreator = { containerProvider, _ -> PlaybackSceneClassroomFragment(containerProvider) }
            description = "小班模板-2"
            components = setOf(
                standardPlaybackMaskComponent(ComponentIds2.MASK),
                standardLeftContainer(ComponentIds2.LEFT_CONTAINER)
            )
        }
    }
)
