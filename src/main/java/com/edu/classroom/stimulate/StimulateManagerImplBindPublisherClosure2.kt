/*
 * Error callback for the bindPublisher subscription, which only prints the stack trace.
 */
package com.edu.classroom.stimulate

internal object StimulateManagerImplBindPublisherClosure2 : ((Throwable) -> Unit) {
    override fun invoke(it: Throwable) {
        it.printStackTrace()
    }
}
