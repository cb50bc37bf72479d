/*
 * Used as a callback, this marks the fragment's mask animation as running and makes the closure's
 * top and bottom views visible.
 */
package com.drariza.scene.teach.mask

internal class MaskFragmentShowMaskClosure1x1(
    private val closure: MaskFragmentShowMaskClosure
) : () -> Unit {

    override fun invoke() {
        closure.fragment.titleAnimateRunning = true
        closure.fragment.setVisible(true, closure.topViewList, closure.bottomViewList)
    }

}
