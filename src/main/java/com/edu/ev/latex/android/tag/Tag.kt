/*
 * Rule entry: a tag name and its accepted classes; an empty list accepts any class.
 */
package com.edu.ev.latex.android.tag

data class Tag(
    val name: String,
    val classes: ArrayList<String>
)
