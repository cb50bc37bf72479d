/*
 * Base for executable effect tasks: run() tells the callback registered under the effect id that
 * work starts, calls the subclass's execute(), then reports completion. Either notice is skipped
 * when the id or registry is null or the callback is not a StartableCallback.
 */
package com.ss.ugc.effectplatform.task

import com.ss.ugc.effectplatform.listener.CallbackRegistry
import com.ss.ugc.effectplatform.listener.StartableCallback
import foundation.concurrent.task.ExecutableTask

abstract class AbstractEffectTask(
    private var effectId: String?,
    private val callbackRegistry: CallbackRegistry? = null,
) : ExecutableTask {

    /***
     * 是否已经取消了
     */
    private var canceled = false

    protected val isCanceled: Boolean
        get() = canceled

    override fun getId(): String {
        // A null effect id is reported as "0".
        return effectId ?: "0"
    }

    override fun run() {
        if (effectId != null) {
            val callback = callbackRegistry?.getCallback<Any>(effectId!!)
            if (callback is StartableCallback<*>) {
                (callback as StartableCallback<Any?>).onStart()
            }
        }

        // Checked after onStart, so a canceled task still reports its start but skips execute and
        // onComplete.
        if (isCanceled) {
            return
        }

        execute()

        if (effectId != null) {
            val callback = callbackRegistry?.getCallback<Any>(effectId!!)
            if (callback is StartableCallback<*>) {
                (callback as StartableCallback<Any?>).onComplete()
            }
        }
    }

    protected fun runInCallback(
        block: () -> Unit
    ) {
        throw NullPointerException()
    }

    protected abstract fun execute()

    protected abstract fun onFinish()

    open fun onCancel() {}
}
