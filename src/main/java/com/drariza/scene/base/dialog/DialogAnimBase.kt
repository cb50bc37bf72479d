/*
 * Abstract show/hide animation pair over content and mask views, with a module-settable hiding
 * flag.
 */
package com.drariza.scene.base.dialog

import android.view.View

abstract class DialogAnimBase(private val contentLayout: View, private val maskView: View) {

    var isHiding = false
        internal set

    abstract fun show()

    abstract fun hide(onEnd: (() -> Unit)?)

}
