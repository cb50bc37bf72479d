/*
 * Exposes a PlaybackMessageRepo's disposable as a mutable property bound to one repo instance,
 * reading and writing the field through the stored receiver.
 */
package com.edu.classroom.message.repo

import io.reactivex.disposables.Disposable
import kotlin.jvm.internal.MutablePropertyReference0Impl

private class PlaybackMessageRepoReleaseClosure(receiver: PlaybackMessageRepo) : MutablePropertyReference0Impl(
        receiver,
        PlaybackMessageRepo::class.java,
        "disposable",
        "getDisposable()Lio/reactivex/disposables/Disposable;",
        0
    ) {

    override fun get(): Any? {
        return (this.receiver as PlaybackMessageRepo).disposable
    }

    /**
     * A null or non-Disposable value fails the cast and throws.
     */
    override fun set(value: Any?) {
        (this.receiver as PlaybackMessageRepo).disposable = value as Disposable
    }
}
