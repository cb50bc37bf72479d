/*
 * Contract to report a pending change, apply it to a Canvas, and reset it.
 */
package edu.drariza.common

import android.graphics.Canvas

interface ExtTransferAssembly {

    fun isChanged(): Boolean

    fun applyTransCanvas(canvas: Canvas)

    fun clearTransState()
}
