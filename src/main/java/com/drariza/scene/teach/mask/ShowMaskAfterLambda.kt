/*
 * End callback of the show animation: clears the fragment's titleAnimateRunning flag and resets
 * the top and bottom views' state.
 */
package com.drariza.scene.teach.mask

internal class ShowMaskAfterLambda(
    private val parent: MaskFragmentShowMaskClosure
) : () -> Unit {
    override fun invoke() {
        parent.fragment.titleAnimateRunning = false
        parent.fragment.resetViewState(parent.topViewList, parent.bottomViewList)
    }
}
