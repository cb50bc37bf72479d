/*
 * Forwards every selection change of an EditText to one optional listener.
 */
package com.drariza.scene.base.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText

/**
 * EditText that reports each change of its selection.
 */
class SelectionEditText @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatEditText(context, attrs) {

    interface OnSelectionChangeListener {
        fun onSelectionChanged(selStart: Int, selEnd: Int)
    }

    /**
     * Null until a listener is set; setting null stops the reports.
     */
    private var selectionChangeListener: OnSelectionChangeListener? = null

    fun setOnSelectionChangeListener(listener: OnSelectionChangeListener?) {
        selectionChangeListener = listener
    }

    override fun onSelectionChanged(selStart: Int, selEnd: Int) {
        // super runs first, so the listener sees the new selection already in place; start equals
        // end for a bare cursor.
        super.onSelectionChanged(selStart, selEnd)
        selectionChangeListener?.onSelectionChanged(selStart, selEnd)
    }
}
