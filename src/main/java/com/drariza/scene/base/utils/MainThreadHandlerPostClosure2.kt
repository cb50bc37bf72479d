package com.drariza.scene.base.utils

/**
 * Forwards the call to the wrapped [runnable].
 */
internal class MainThreadHandlerPostClosure2(private val runnable: () -> Unit) : () -> Unit {
    /**
     * Runs the wrapped lambda once per call.
     */
    override fun invoke() {
        runnable()
    }
}
