/*
 * RxJava Consumer for Throwables that can be passed as an onError handler; its accept body is
 * empty.
 */
package com.edu.classroom.quiz;

import io.reactivex.functions.Consumer;

final class QuizErrorConsumer<T>
  implements Consumer<Throwable>
{
  BaseQuizManagerImpl manager;
  
  @Override
  public void accept(Throwable throwable)
  {
    // Errors are dropped.
  }
}
