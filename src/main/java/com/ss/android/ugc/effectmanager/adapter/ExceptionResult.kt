/*
 * Converts an EffectException into the older ExceptionResult, keeping its error code, message and
 * log extra.
 */
package com.ss.android.ugc.effectmanager.adapter

import com.ss.android.ugc.effectmanager.adapter.ExceptionResult
import com.ss.ugc.effectplatform.model.EffectException

fun EffectException.toOldExceptionResult(): ExceptionResult {
    return ExceptionResult(this.errorCode, this.errorMessage).apply {
        setLogExtra(this@toOldExceptionResult.logExtra)
    }
}
