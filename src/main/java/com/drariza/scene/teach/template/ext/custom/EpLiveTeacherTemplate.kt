package com.drariza.scene.teach.template.ext.custom

import com.drariza.scene.teach.ComponentIds2
import com.drariza.scene.teach.LayoutRes2
import com.drariza.scene.teach.componentconfig.ComponentTemplate
import com.drariza.scene.teach.componentconfig.buildContainerConfig
import com.drariza.scene.teach.fragment.live.LiveTeacherSceneClassroomFragment
import com.drariza.scene.teach.template.ext.TemplateIds
import com.drariza.scene.teach.template.ext.chatTeacherComponent
import com.drariza.scene.teach.template.ext.interactiveTeacherComponent
import com.drariza.scene.teach.template.ext.roomInfoComponent
import com.drariza.scene.teach.template.ext.standardTeacherPushComponent

/**
 * Teacher counterpart of EpLiveStudentTemplate under EP_TEACHER_LIVE. It shares the roomInfo,
 * interactive, chat and teacherVideo ids so both sides line up.
 */
class EpLiveTeacherTemplate : ComponentTemplate(
    TemplateIds.EP_TEACHER_LIVE.templateId,
    buildContainerConfig {
        configureLive {
            setClassroomLayoutId(LayoutRes2.teacherLive)
            setClassroomFragmentCreator { containerProvider, _ ->
                LiveTeacherSceneClassroomFragment(containerProvider)
            }
            setDescription("EP直播老师模板")
            setClassroomId(1)
            // The teacherVideo slot holds the push component here and the pull component in the
            // student template. The teacher template has no feedback component.
            setComponents(
                setOf(
                    standardTeacherPushComponent(ComponentIds2.teacherVideo),
                    roomInfoComponent(ComponentIds2.roomInfo),
                    interactiveTeacherComponent(ComponentIds2.interactive),
                    chatTeacherComponent(ComponentIds2.chat)
                )
            )
        }
    }
)
