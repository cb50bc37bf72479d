/*
 * Looks up the owner's view with id ViewIds.loadingPart each time it is called.
 */
package com.drariza.scene.base.widget

import android.view.View
import com.drariza.scene.base.ViewIds

internal class CommonLoadingViewLoadingPartClosure2(private val owner: CommonLoadingView) : () -> View? {
    override fun invoke(): View? {
        return owner.findViewById<View>(ViewIds.loadingPart)
    }

}
