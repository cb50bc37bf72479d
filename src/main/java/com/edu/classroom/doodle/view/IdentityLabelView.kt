/*
 * A text label naming the person drawing, in white text over that person's pen colour.
 */
package com.edu.classroom.doodle.view

import android.content.Context
import android.graphics.Color
import android.widget.TextView

/**
 * The label with the drawing operator's name, on the colour of the operator's pen.
 */
class IdentityLabelView(context: Context) : TextView(context) {

    init {
        setTextColor(Color.WHITE)
    }

    fun updateLabel(name: String, color: Int) {
        text = name
        setBackgroundColor(color)
    }
}
