/*
 * Contract for a dialog's show animation and its hide animation with an optional end callback.
 */
package com.bytedance.ep.basebusiness.fragment.dialog.anim

interface DialogAnimController {
    fun startShow()

    fun startHide(onEnd: (() -> Unit)?)

}
