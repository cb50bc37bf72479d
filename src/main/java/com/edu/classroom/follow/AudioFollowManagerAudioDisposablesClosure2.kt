/*
 * Supplies a new, empty CompositeDisposable on every call, so each caller owns its container.
 */
package com.edu.classroom.follow

import io.reactivex.disposables.CompositeDisposable

internal object AudioFollowManagerAudioDisposablesClosure2 : () -> CompositeDisposable {
    override fun invoke(): CompositeDisposable {
        return CompositeDisposable()
    }
}
