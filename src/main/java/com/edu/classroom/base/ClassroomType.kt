package com.edu.classroom.base

/**
 * Classroom layout kinds; Live carries no description, unlike the others.
 */
enum class ClassroomType {
    /**
     * 一对一
     */
    OneToOne,

    /**
     * 小班课
     */
    Mini,

    /**
     * 大班课
     */
    Large,

    /**
     * 三分屏
     */
    TriSplit,

    /**
     * 半屏
     */
    Half,

    /**
     * 三分屏分组
     */
    TriSplitGroup,

    /**
     * 陪读
     */
    Accompany,

    /**
     * 半屏分组
     */
    HalfGroup,

    Live,
}
