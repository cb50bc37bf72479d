/*
 * RxJava consumer for Boolean values that ignores every value it receives.
 */
package com.edu.classroom.classvideo

import io.reactivex.functions.Consumer

internal object NoOpBooleanConsumer : Consumer<Boolean> {
    override fun accept(b: Boolean) {
    }
}
