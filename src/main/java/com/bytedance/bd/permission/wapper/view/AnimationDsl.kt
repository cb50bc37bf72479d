/*
 * Builds an animation sequence from the given setup block and wraps it so callers can start it.
 */
@file:JvmName("AnimationDsl")

package com.bytedance.bd.permission.wapper.view

fun createSequence(init: Function1<AnimationSequence, Unit>): AnimationSequence.SequenceStarter {
    val sequence = AnimationSequence().apply(init)
    return AnimationSequence.SequenceStarter(sequence)
}
