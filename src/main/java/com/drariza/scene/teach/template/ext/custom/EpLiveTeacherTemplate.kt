/*
 * Builds the teacher live classroom template under the EP_TEACHER_LIVE id. Its live container
 * config pairs the teacherLive layout with a LiveTeacherSceneClassroomFragment and lists four
 * standard components, each bound to a ComponentIds2 slot.
 */
package com.drariza.scene.teach.template.ext.custom

import com.drariza.scene.teach.ComponentIds2
import com.drariza.scene.teach.LayoutRes2
import com.drariza.scene.teach.componentconfig.ComponentTemplate
import com.drariza.scene.teach.componentconfig.buildContainerConfig
import com.drariza.scene.teach.fragment.live.LiveTeacherSceneClassroomFragment
import com.drariza.scene.teach.template.ext.TemplateIds
import com.drariza.scene.teach.template.ext.standardChatTeacherComponent
import com.drariza.scene.teach.template.ext.standardInteractiveTeacherComponent
import com.drariza.scene.teach.template.ext.standardRoomInfoComponent
import com.drariza.scene.teach.template.ext.standardTeacherPushComponent

class EpLiveTeacherTemplate : ComponentTemplate(
    TemplateIds.EP_TEACHER_LIVE.templateId,
    buildContainerConfig {
        configureLive {
            classroomLayoutId = LayoutRes2.teacherLive
            // The creator's second argument is ignored, so the fragment receives only the
            // container provider.
            classroomFragmentCreator = { containerProvider, _ ->
                LiveTeacherSceneClassroomFragment(containerProvider)
            }
            description = "EP直播老师模板"
            classroomId = 1
            // Compared with the student template, there is no feedback component, and the
            // teacherVideo slot gets the push component instead of the pull one.
            components = setOf(
                    standardTeacherPushComponent(ComponentIds2.teacherVideo),
                    standardRoomInfoComponent(ComponentIds2.roomInfo),
                    standardInteractiveTeacherComponent(ComponentIds2.interactive),
                    standardChatTeacherComponent(ComponentIds2.chat)
                )
        }
    }
)
