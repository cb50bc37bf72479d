package com.edu.classroom.im.ui.half.framework.panel

/**
 * DISABLE is a separate state from HIDED, so a hidden panel is not the same as a disabled one.
 */
enum class PanelState {
    // 面板展示中
    SHOWN,
    // 面板隐藏中
    HIDED,
    // 面板禁用中
    DISABLE
}
