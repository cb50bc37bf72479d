/*
 * A fun interface, so a Kotlin lambda can serve as the callback.
 */
package com.bytedance.ep.i_chooser

/**
 * Receives the media the user chose or captured.
 */
fun interface ChooserCallback {
    fun onChosen(models: MutableList<IChooserModel>)
}
