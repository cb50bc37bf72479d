/*
 * Three constants that tag an interactive event message by kind.
 */
package com.edu.classroom.courseware.api.interactive

enum class InteractiveEventMessageType {
    EVENT,
    /** 状态消息 */
    STATUS,
    /** 权限消息*/
    AUTHORITY,
}
