/*
 * Immutable value holding a growth dialog's title, body text and growth count.
 */
package com.bytedance.ep.m_homework.growth

data class GrowthDialogContent(
    val title: String,
    val content: String,
    val growthCount: Int
)
