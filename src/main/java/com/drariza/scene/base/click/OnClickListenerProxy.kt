package com.drariza.scene.base.click

import android.view.View
import com.drariza.scene.base.utils.MainThreadHandler

/**
 * Drops repeat clicks: after one click passes, further clicks are ignored until interval ms have
 * gone by, 500 ms by default.
 */
class OnClickListenerProxy(
    private val interval: Long = 500L,
    private val delegate: View.OnClickListener
) : View.OnClickListener {
    private var enabled = true
    private val enableAgain: () -> Unit = {
        enabled = true
    }

    override fun onClick(view: View?) {
        if (view == null) {
            return
        }
        if (!enabled) {
            return
        }
        // Locked before delegate runs, so a click that happens during the handler is still dropped.
        enabled = false
        MainThreadHandler.post(this.javaClass.simpleName, interval, enableAgain)
        delegate.onClick(view)
    }
}
