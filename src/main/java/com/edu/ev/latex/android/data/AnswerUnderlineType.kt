package com.edu.ev.latex.android.data

// 定义下划线类型枚举类
enum class AnswerUnderlineType {
    /**
     * There are only two styles. LINE is solid and sits at ordinal 0.
     */
    LINE, // 直线
    DASHED_LINE // 虚线
}
