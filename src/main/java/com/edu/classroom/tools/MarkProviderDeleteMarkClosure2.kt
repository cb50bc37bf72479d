/*
 * Forwards a delete-mark failure to the listener's onError; a null listener ignores it.
 */
package com.edu.classroom.tools

import com.edu.classroom.base.network.ResultCallback

class MarkProviderDeleteMarkClosure2(private val listener: ResultCallback<String>?) : (Throwable) -> Unit {

    override fun invoke(e: Throwable) {
        listener?.onError(e)
    }
}
