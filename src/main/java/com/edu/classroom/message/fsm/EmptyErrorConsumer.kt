/*
 * Rx error consumer that accepts and discards every Throwable it receives.
 */
package com.edu.classroom.message.fsm

import io.reactivex.functions.Consumer

/**
 * 空实现的错误回调，忽略所有错误
 */
internal object EmptyErrorConsumer : Consumer<Throwable> {
  override fun accept(t: Throwable?) = Unit
}
