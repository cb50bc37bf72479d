/*
 * Builds ComponentDef values for the standard classroom components, each keyed by a ComponentIds
 * entry and carrying a local default config of type Unit. Every factory takes the layout container
 * id and stores it as blockId inside the configure block of buildLocalConfig. Most factories also
 * set a fragmentCreator that ignores both of its arguments and builds a new fragment each time it
 * is invoked. Several factories share a componentId and differ only in the fragment they create;
 * for example, the teacher and student chat factories both use CHAT.
 */
package com.drariza.scene.teach.template.ext

import com.drariza.scene.base.fragment.ComponentIds
import com.drariza.scene.chat.ChatStudentFragment
import com.drariza.scene.chat.ChatTeacherFragment
import com.drariza.scene.rtc.pull.RTCTeacherPullFragment
import com.drariza.scene.teach.component.interactive.InteractiveStudentFragment
import com.drariza.scene.teach.component.interactive.InteractiveTeacherFragment
import com.drariza.scene.teach.component.roominfo.RoomInfoFragment
import com.drariza.scene.teach.componentconfig.ComponentDef
import com.drariza.scene.teach.componentconfig.buildLocalConfig
import com.drariza.scene.teach.mask.MaskFragment
import com.drariza.scene.teach.mask.MaskPlaybackFragment

/** 标准组件定义，统一在此定义，不同平台模板仅需修改containerId */
fun standardTeacherPushComponent(containerId: Int): ComponentDef<Unit> =
    ComponentDef(
        componentId = ComponentIds.TEACHER_VIDEO.componentId,
        defaultConfig = buildLocalConfig<Unit> {
            // blockId and fragmentCreator are assigned inside configure, not directly on the
            // buildLocalConfig receiver.
            this.configure {
                this.blockId = containerId
                // This is the only factory that passes a named object,
                // StandardComponentsStandardTeacherPushComponentClosure1x1x1, rather than an
                // inline lambda as its creator.
                this.fragmentCreator = StandardComponentsStandardTeacherPushComponentClosure1x1x1
            }
        })


/**
 * Uses the same TEACHER_VIDEO id as the push variant; only the created fragment differs.
 */
fun standardTeacherPullComponent(containerId: Int): ComponentDef<Unit> =
    ComponentDef(
        componentId = ComponentIds.TEACHER_VIDEO.componentId,
        defaultConfig = buildLocalConfig<Unit> {
            this.configure {
                this.blockId = containerId
                // Both lambda parameters are ignored, so every call returns a fresh
                // RTCTeacherPullFragment whatever the arguments are.
                this.fragmentCreator = { _, _ -> RTCTeacherPullFragment() }
            }
        })


fun standardRoomInfoComponent(containerId: Int): ComponentDef<Unit> =
    ComponentDef(
        componentId = ComponentIds.ROOM_INFO.componentId,
        defaultConfig = buildLocalConfig<Unit> {
            this.configure {
                this.blockId = containerId
                this.fragmentCreator = { _, _ -> RoomInfoFragment() }
            }
        })

fun standardChatTeacherComponent(containerId: Int): ComponentDef<Unit> =
    ComponentDef(
        componentId = ComponentIds.CHAT.componentId,
        defaultConfig = buildLocalConfig<Unit> {
            this.configure {
                this.blockId = containerId
                this.fragmentCreator = { _, _ -> ChatTeacherFragment() }
            }
        })

/**
 * Student counterpart of standardChatTeacherComponent; both use CHAT as their componentId.
 */
fun standardChatStudentComponent(containerId: Int): ComponentDef<Unit> =
    ComponentDef(
        componentId = ComponentIds.CHAT.componentId,
        defaultConfig = buildLocalConfig<Unit> {
            this.configure {
                this.blockId = containerId
                this.fragmentCreator = { _, _ -> ChatStudentFragment() }
            }
        })

fun standardInteractiveTeacherComponent(containerId: Int): ComponentDef<Unit> =
    ComponentDef(
        componentId = ComponentIds.INTERACTIVE.componentId,
        defaultConfig = buildLocalConfig<Unit> {
            this.configure {
                this.blockId = containerId
                this.fragmentCreator = { _, _ -> InteractiveTeacherFragment() }
            }
        })

/**
 * Shares the INTERACTIVE id with the teacher version and differs only in building
 * InteractiveStudentFragment.
 */
fun standardInteractiveStudentComponent(containerId: Int): ComponentDef<Unit> =
    ComponentDef(
        componentId = ComponentIds.INTERACTIVE.componentId,
        defaultConfig = buildLocalConfig<Unit> {
            this.configure {
                this.blockId = containerId
                this.fragmentCreator = { _, _ -> InteractiveStudentFragment() }
            }
        })

fun standardMaskComponent(containerId: Int): ComponentDef<Unit> =
    ComponentDef(
        componentId = ComponentIds.MASK.componentId,
        defaultConfig = buildLocalConfig<Unit> {
            this.configure {
                this.blockId = containerId
                this.fragmentCreator = { _, _ -> MaskFragment() }
            }
        })

/**
 * Uses the same MASK id as standardMaskComponent but creates MaskPlaybackFragment instead.
 */
fun standardPlaybackMaskComponent(containerId: Int): ComponentDef<Unit> =
    ComponentDef(
        componentId = ComponentIds.MASK.componentId,
        defaultConfig = buildLocalConfig<Unit> {
            this.configure {
                this.blockId = containerId
                this.fragmentCreator = { _, _ -> MaskPlaybackFragment() }
            }
        })


fun standardFeedbackComponent(containerId: Int): ComponentDef<Unit> =
    ComponentDef(
        componentId = ComponentIds.FEEDBACK.componentId,
        defaultConfig = buildLocalConfig<Unit> {
            // No fragmentCreator is set here, so this config carries only the blockId.
            this.configure {
                this.blockId = containerId
            }
        })

fun standardLeftContainer(containerId: Int): ComponentDef<Unit> =
    ComponentDef(
        componentId = ComponentIds.LEFT_CONTAINER.componentId,
        defaultConfig = buildLocalConfig<Unit> {
            this.configure {
                // As with the feedback definition, only the container id is configured and no
                // fragment creator is assigned.
                this.blockId = containerId
            }
        })
