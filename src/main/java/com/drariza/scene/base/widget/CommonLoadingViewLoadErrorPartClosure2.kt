/*
 * Looks up the owner's view with id ViewIds.loadErrorPart each time it is called.
 */
package com.drariza.scene.base.widget

import android.view.View
import com.drariza.scene.base.ViewIds

internal class CommonLoadingViewLoadErrorPartClosure2(private val owner: CommonLoadingView) : () -> View? {
    override fun invoke(): View? {
        return owner.findViewById<View>(ViewIds.loadErrorPart)
    }

}
