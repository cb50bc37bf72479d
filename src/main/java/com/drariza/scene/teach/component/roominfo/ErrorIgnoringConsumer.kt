/*
 * An RxJava error handler that accepts any Throwable and discards it.
 */
package com.drariza.scene.teach.component.roominfo

import io.reactivex.functions.Consumer

object ErrorIgnoringConsumer : Consumer<Throwable> {
  override fun accept(t: Throwable) {
  }

}
