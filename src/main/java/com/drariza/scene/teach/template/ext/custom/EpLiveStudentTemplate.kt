/*
 * Builds the student live classroom template under the EP_STUDENT_LIVE id. Its live container
 * config pairs the studentLive layout with a LiveStudentSceneClassroomFragment and lists five
 * standard components, each bound to a ComponentIds2 slot.
 */
package com.drariza.scene.teach.template.ext.custom

import com.drariza.scene.teach.ComponentIds2
import com.drariza.scene.teach.LayoutRes2
import com.drariza.scene.teach.componentconfig.ComponentTemplate
import com.drariza.scene.teach.componentconfig.buildContainerConfig
import com.drariza.scene.teach.fragment.live.LiveStudentSceneClassroomFragment
import com.drariza.scene.teach.template.ext.TemplateIds
import com.drariza.scene.teach.template.ext.standardChatStudentComponent
import com.drariza.scene.teach.template.ext.standardFeedbackComponent
import com.drariza.scene.teach.template.ext.standardInteractiveStudentComponent
import com.drariza.scene.teach.template.ext.standardRoomInfoComponent
import com.drariza.scene.teach.template.ext.standardTeacherPullComponent

class EpLiveStudentTemplate : ComponentTemplate(
    TemplateIds.EP_STUDENT_LIVE.templateId,
    buildContainerConfig {
        configureLive {
            classroomLayoutId = LayoutRes2.studentLive
            // The creator's second argument is ignored, so only the container provider reaches the
            // fragment.
            classroomFragmentCreator = { containerProvider, _ ->
                LiveStudentSceneClassroomFragment(containerProvider)
            }
            classroomId = 1
            description = "EP直播学生模板"
            // Unlike the teacher template, this set adds a feedback component and puts the teacher
            // pull component, not the push one, in the teacherVideo slot.
            components = setOf(
                    standardTeacherPullComponent(ComponentIds2.teacherVideo),
                    standardRoomInfoComponent(ComponentIds2.roomInfo),
                    standardInteractiveStudentComponent(ComponentIds2.interactive),
                    standardChatStudentComponent(ComponentIds2.chat),
                    standardFeedbackComponent(ComponentIds2.feedback)
                )
        }
    }
)
