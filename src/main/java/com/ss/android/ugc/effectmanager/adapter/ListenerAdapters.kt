/*
 * Adapts optional old-style listeners into ResultListener callbacks: a null listener yields a null
 * callback, success values pass straight through, and failures are converted to the old exception
 * form.
 */
package com.ss.android.ugc.effectmanager.adapter

import com.ss.android.ugc.effectmanager.LongListener
import com.ss.android.ugc.effectmanager.StringArrayListener
import com.ss.ugc.effectplatform.listener.ResultListener
import com.ss.ugc.effectplatform.model.EffectException

fun StringArrayListener?.toStringArrayCallback(): ResultListener<Array<String>>? {
    return this?.let {
        object : ResultListener<Array<String>> {
            override fun onSuccess(response: Array<String>) {
                it.onSuccess(response)
            }

            /**
             * The partial result is dropped; only the exception from the converted ExceptionResult
             * reaches onFail.
             */
            override fun onFailure(ss: Array<String>?, exception: EffectException) {
                it.onFail(exception.toOldExceptionResult().exception)
            }
        }
    }
}

fun LongListener?.toLongCallback(): ResultListener<Long>? {
    return this?.let {
        object : ResultListener<Long> {
            override fun onSuccess(o: Long) {
                notifySuccess(o)
            }

            /**
             * As above, the Long argument is ignored, and the failure is delivered through the old
             * ExceptionResult's exception.
             */
            override fun onFailure(o: Long?, exception: EffectException) {
                it.onFail(exception.toOldExceptionResult().exception)
            }

            private fun notifySuccess(o: Long) {
                it.onSuccess(o)
            }
        }
    }
}
