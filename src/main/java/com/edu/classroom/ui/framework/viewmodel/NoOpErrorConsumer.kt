/*
 * Rx error consumer that ignores every Throwable passed to it.
 */
package com.edu.classroom.ui.framework.viewmodel

import io.reactivex.functions.Consumer

internal object NoOpErrorConsumer : Consumer<Throwable> {
    override fun accept(t: Throwable?) {

    }
}
