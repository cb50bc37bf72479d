/*
 * No-op default of ExtTransferAssembly: isChanged is always false and the other calls do nothing.
 */
package edu.drariza.common

import android.graphics.Canvas

open class ExtTransferAssemblyWapper : ExtTransferAssembly {

    override fun applyTransCanvas(canvas: Canvas) {
    }

    override fun clearTransState() {
    }

    override fun isChanged(): Boolean = false
}
