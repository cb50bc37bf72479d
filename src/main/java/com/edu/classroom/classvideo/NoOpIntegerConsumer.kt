/*
 * RxJava consumer for Int values that discards each value unused.
 */
package com.edu.classroom.classvideo

import io.reactivex.functions.Consumer

internal object NoOpIntegerConsumer : Consumer<Int> {
    override fun accept(integer: Int) {
    }
}
