/*
 * A singleton callback that does nothing when invoked.
 */
package com.drariza.scene.base.extension

internal object AnimationExScaleTranslateAnimClosure : () -> Unit {
    override fun invoke() {}
}
