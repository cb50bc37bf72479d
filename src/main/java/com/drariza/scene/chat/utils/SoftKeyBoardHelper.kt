/*
 * Works out the keyboard height on each global layout and tells listeners about each change. It
 * stays registered with the view tree only while it has listeners.
 */
package com.drariza.scene.chat.utils

import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver

/**
 * Watches the soft keyboard through the window's visible frame: its listeners hear when it comes
 * up (onItemInserted), goes down (onItemRemoved) or changes height (onRangeChanged).
 */
class SoftKeyBoardHelper(private val decorView: View) : ViewTreeObserver.OnGlobalLayoutListener {
    private val listeners = ArrayList<ListChangeListener>()
    private var keyBoardHeight = 0

    fun getKeyBoardHeight(): Int = keyBoardHeight

    fun addListener(listener: ListChangeListener) {
        if (listeners.isEmpty()) {
            decorView.viewTreeObserver.addOnGlobalLayoutListener(this)
        }
        listeners.add(listener)
    }

    fun removeListener(listener: ListChangeListener) {
        listeners.remove(listener)
        if (listeners.isEmpty()) {
            decorView.viewTreeObserver.removeOnGlobalLayoutListener(this)
        }
    }

    override fun onGlobalLayout() {
        val visible = Rect()
        decorView.getWindowVisibleDisplayFrame(visible)
        // A root height of 2000 and a visible bottom of 1200 give 800; the clamp turns a visible
        // bottom below the root's height into 0.
        val height = (decorView.rootView.height - visible.bottom).coerceAtLeast(0)
        val last = keyBoardHeight
        if (height == last) {
            return
        }
        keyBoardHeight = height
        // Iterating a copy lets a listener remove itself during dispatch. 0 to 800 calls
        // onItemInserted(800), 800 to 600 calls onRangeChanged(800, 600), and 600 to 0 calls
        // onItemRemoved(600).
        listeners.toList().forEach {
            when {
                last == 0 -> it.onItemInserted(height)
                height == 0 -> it.onItemRemoved(last)
                else -> it.onRangeChanged(last, height)
            }
        }
    }
}
