/*
 * Lists the dynamically loaded component modules, each with its own integer id.
 */
package com.drariza.scene.base.fragment

/**
 * 所有动态加载的业务模块id枚举
 */
enum class ComponentIds(val componentId: Int) {
    LEFT_CONTAINER(0),
    MASK(1),
    TEACHER_VIDEO(2),
    ROOM_INFO(3),
    CHAT(4),
    LINK_MIC(5),
    INTERACTIVE(6),
    FEEDBACK(7),
}
