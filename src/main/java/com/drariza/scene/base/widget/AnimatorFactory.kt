/*
 * Builds an AnimHandle from a builder block without starting it.
 */
package com.drariza.scene.base.widget

/**
 * Builds an animation from an [AnimatorBuilder] block; the caller starts it.
 */
object AnimatorFactory {
    fun create(block: AnimatorBuilder.() -> Unit): AnimatorBuilder.AnimHandle {
        return AnimatorBuilder().apply(block).build()
    }
}

/**
 * Top-level shorthand for AnimatorFactory.create.
 */
fun quickAnimate(block: AnimatorBuilder.() -> Unit): AnimatorBuilder.AnimHandle = AnimatorFactory.create(block)
