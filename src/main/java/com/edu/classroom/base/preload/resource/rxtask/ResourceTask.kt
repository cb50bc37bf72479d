/*
 * Base for one-shot resource jobs exposed as an RxJava Single, with listener callbacks moved to
 * the main thread. Subscribing runs the subclass's execute on an IO thread and posts lifecycle
 * codes to a main-looper handler. The handler records the last code in state and calls the
 * matching TaskCallback method.
 */
package com.edu.classroom.base.preload.resource.rxtask

import android.os.Handler
import android.os.Looper
import android.os.Message
import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.SingleObserver
import io.reactivex.schedulers.Schedulers

abstract class ResourceTask<T>(val listener: TaskCallback<T>? = null) : Single<T>() {

    var tag: Any? = null

    private var state: Int = 0

    protected val handler: Handler =
        Handler(Looper.getMainLooper(), Handler.Callback { message ->
            // Message codes: 0 start, 1 success, 2 error, 3 complete, 4 pause, 5 resume
            state = message.what
            when (message.what) {
                0 -> listener?.onStart()
                1 -> listener?.onSuccess(message.obj as T)
                2 -> listener?.onError(message.obj as Exception)
                3 -> listener?.onComplete()
                4 -> listener?.onPause()
                5 -> listener?.onResume()
                else -> {
                    state = -1
                    return@Callback false
                }
            }
            true
        })

    abstract fun execute(emitter: SingleEmitter<T>)

    open fun doPause() {}

    open fun doResume() {}

    /**
     * The subclass hook runs first, then code 4 reaches the listener on the main thread; resume
     * mirrors this with code 5.
     */
    fun pause() {
        doPause()
        handler.sendEmptyMessage(4)
    }

    fun resume() {
        doResume()
        handler.sendEmptyMessage(5)
    }

    /**
     * Each subscription calls execute again. The start code is posted before execute runs, and the
     * result, error and complete codes are posted from the operators chained below.
     */
    override fun subscribeActual(observer: SingleObserver<in T>) {
        // wrap listener
        create<T> {
            handler.sendEmptyMessage(0)
            execute(it)
        }.subscribeOn(Schedulers.io())
            .doAfterSuccess {
                val msg = Message.obtain().apply {
                    obj = it
                    what = 1
                }
                handler.sendMessage(msg)
            }
            .doOnError {
                val msg = Message.obtain().apply {
                    obj = it
                    what = 2
                }
                handler.sendMessage(msg)
            }
            .doFinally {
                handler.sendEmptyMessage(3)
            }.subscribe(observer)
    }
}
