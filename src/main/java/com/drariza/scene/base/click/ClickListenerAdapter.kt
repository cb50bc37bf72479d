/*
 * Adapts a Kotlin lambda to View.OnClickListener and hands each clicked view to it.
 */
package com.drariza.scene.base.click

import android.view.View

internal class ClickListenerAdapter(
    private val action: (View) -> Unit
): View.OnClickListener {

    override fun onClick(v: View) {
        action.invoke(v)
    }
}
