/*
 * Plain value record of id, uId and type, compared by data-class equality.
 */
package com.edu.ev.latex.android.span

data class AnswerBean(
    val id: String,
    val uId: Long,
    val type: Int,
)
