/*
 * Wraps block in an OnClickListenerProxy with its default interval of 500, so repeated taps are
 * dropped.
 */
package com.drariza.scene.base.click

import android.view.View

fun View.setUnShakeOnClickListener(block: (v: View) -> Unit) {
    setOnClickListener(OnClickListenerProxy(delegate = ClickListenerAdapter(block)))
}
