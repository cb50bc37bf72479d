/*
 * Gives each classroom template kind a fixed integer id, passed to ComponentTemplate.
 */
package com.drariza.scene.teach.template.ext

enum class TemplateIds(val templateId: Int) {
    BIG_TRIPLE_LIVE(1),
    SMALL_LIVE(2),
    EP_STUDENT_LIVE(100000),
    EP_TEACHER_LIVE(100001)
}
