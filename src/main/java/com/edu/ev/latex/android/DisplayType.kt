package com.edu.ev.latex.android

/**
 * 描述：LaTeX内容的展示模式
 */
enum class DisplayType {
    /**
     * 图片和文字是在同一行 行内模式
     */
    INLINE,
    /**
     * 块级模式
     */
    BLOCK
}
