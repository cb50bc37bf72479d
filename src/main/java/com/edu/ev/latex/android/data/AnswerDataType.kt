/*
 * Enumerates answer content kinds: none, text, drawable or view.
 */
package com.edu.ev.latex.android.data

enum class AnswerDataType {
    NONE,
    STRING,
    DRAWABLE,
    VIEW
}
