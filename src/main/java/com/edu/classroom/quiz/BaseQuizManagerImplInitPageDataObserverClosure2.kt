/*
 * Logs a fixed debug message under the BaseQuizManager tag each time it is invoked with any
 * throwable.
 */
package com.edu.classroom.quiz

import com.bytedance.common.utility.Logger

internal object BaseQuizManagerImplInitPageDataObserverClosure2 : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        Logger.d("BaseQuizManager", "initPageDataObserver error")
    }
}
