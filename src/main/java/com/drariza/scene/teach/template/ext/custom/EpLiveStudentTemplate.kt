package com.drariza.scene.teach.template.ext.custom

import com.drariza.scene.teach.ComponentIds2
import com.drariza.scene.teach.LayoutRes2
import com.drariza.scene.teach.componentconfig.ComponentTemplate
import com.drariza.scene.teach.componentconfig.buildContainerConfig
import com.drariza.scene.teach.fragment.live.LiveStudentSceneClassroomFragment
import com.drariza.scene.teach.template.ext.TemplateIds
import com.drariza.scene.teach.template.ext.chatStudentComponent
import com.drariza.scene.teach.template.ext.feedbackComponent
import com.drariza.scene.teach.template.ext.interactiveStudentComponent
import com.drariza.scene.teach.template.ext.roomInfoComponent
import com.drariza.scene.teach.template.ext.teacherPullComponent

/**
 * Live classroom template for the student side, registered under EP_STUDENT_LIVE. It pulls the
 * teacher's video where the teacher template pushes it.
 */
class EpLiveStudentTemplate : ComponentTemplate(
    TemplateIds.EP_STUDENT_LIVE.templateId,
    buildContainerConfig {
        configureLive {
            setClassroomLayoutId(LayoutRes2.studentLive)
            // A new classroom fragment is built on each call from the supplied container provider.
            // The second lambda argument is ignored.
            setClassroomFragmentCreator { containerProvider, _ ->
                LiveStudentSceneClassroomFragment(containerProvider)
            }
            setClassroomId(1)
            setDescription("EP直播学生模板")
            // The components form a set keyed by their ComponentIds2 ids. The student side adds
            // feedback and uses the student variants of interactive and chat.
            setComponents(
                setOf(
                    teacherPullComponent(ComponentIds2.teacherVideo),
                    roomInfoComponent(ComponentIds2.roomInfo),
                    interactiveStudentComponent(ComponentIds2.interactive),
                    chatStudentComponent(ComponentIds2.chat),
                    feedbackComponent(ComponentIds2.feedback)
                )
            )
        }
    }
)
