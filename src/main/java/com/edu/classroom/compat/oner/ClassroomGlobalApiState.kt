package com.edu.classroom.compat.oner

/**
 * 设置api 请求地址的模式
 */
enum class ClassroomGlobalApiState {
    /**
     * DEFAULT leaves the choice of endpoint open, while the other two pin requests to one region.
     */
    DEFAULT,    // 随意
    DOMESTIC,   // 固定使用国内
    OVERSEA     // 固定使用 oversea
}
