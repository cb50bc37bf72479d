/*
 * Holds one selectable problem type with mutable selection state.
 */
package com.drariza.scene.teach.component.feedback

import androidx.annotation.Keep

@Keep
class FeedbackOption(val id: Int, val title: String, var isSelected: Boolean = false)
