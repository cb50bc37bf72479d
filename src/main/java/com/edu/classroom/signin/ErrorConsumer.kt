/*
 * Supplies a shared Rx error callback that ignores every throwable it receives.
 */
package com.edu.classroom.signin

import io.reactivex.functions.Consumer

internal object ErrorConsumer: Consumer<Throwable> {
    override fun accept(t: Throwable) {}
}
