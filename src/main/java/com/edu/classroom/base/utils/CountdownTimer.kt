/*
 * Runs a one-shot delayed callback. The builder sets the delay in seconds, 3 unless changed. start
 * schedules the callback on the Android main thread after that delay, and cancel drops any pending
 * run. Observable.timer is cold, so each start begins a fresh countdown.
 */
package com.edu.classroom.base.utils

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

class CountdownTimer private constructor(builder: Builder) {
    private var disposable: Disposable? = null
    private var delayTime: Long = builder.delaySeconds

    private val timer: Observable<Long> = Observable.timer(delayTime, TimeUnit.SECONDS)

    class Builder {
        var delaySeconds: Long = 3

        fun delaySeconds(delaySeconds: Long): Builder {
            this.delaySeconds = delaySeconds
            return this
        }

        fun build(): CountdownTimer {
            return CountdownTimer(this)
        }
    }

    fun cancel() {
        if (!(disposable?.isDisposed != false)) {
            disposable?.dispose()
        }
        disposable = null
    }

    fun start(callback: () -> Unit) {
        // Calling start again replaces a pending countdown, so only the latest callback fires.
        if (!(disposable?.isDisposed != false)) {
            disposable?.dispose()
        }
        disposable = timer.observeOn(AndroidSchedulers.mainThread())
            .subscribe { callback() }
    }
}
