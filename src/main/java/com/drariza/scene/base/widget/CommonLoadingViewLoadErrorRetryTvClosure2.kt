/*
 * Looks up the owner's TextView with id ViewIds.loadErrorRetryTv, or null if none is found.
 */
package com.drariza.scene.base.widget

import android.widget.TextView
import com.drariza.scene.base.ViewIds

internal class CommonLoadingViewLoadErrorRetryTvClosure2(private val owner: CommonLoadingView) : () -> TextView? {
    override fun invoke(): TextView? {
        return owner.findViewById<TextView>(ViewIds.loadErrorRetryTv)
    }

}
