package com.edu.classroom.base.network;

/**
 * A callback with a generic parameter for result.
 *
 */
public interface ResultCallback<T> {

  /**
   * On success.
   *
   * @param result A result which holds anything
   */
  void onSuccess(T result);

  /**
   * On error.
   *
   * @param error An error
   */
  void onError(Throwable error);
}
