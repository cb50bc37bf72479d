/*
 * Exposes the builder's retryStrategyFactory as a mutable property reference that reads and writes
 * the field through the bound Builder receiver.
 */
package com.edu.classroom.base.authorization.impl

import com.edu.classroom.base.authorization.RetryStrategy
import kotlin.jvm.internal.MutablePropertyReference0Impl

/** Bound reference to the builder's retry strategy factory property. */
internal class AuthorizationManagerImplBuilderBuildClosure2(builder: AuthorizationManagerImpl.Builder) :
  MutablePropertyReference0Impl(
    builder,
    AuthorizationManagerImpl.Builder::class.java,
    "retryStrategyFactory",
    "getRetryStrategyFactory\$base_release()Lkotlin/jvm/functions/Function0;",
    0
  ) {

  override fun get(): Any? = (receiver as AuthorizationManagerImpl.Builder).retryStrategyFactory

  /**
   * Only the Function0 shape is checked at runtime. A function that returns something other than a
   * RetryStrategy fails later, when the factory's result is used.
   */
  @Suppress("UNCHECKED_CAST")
  override fun set(value: Any?) {
    (receiver as AuthorizationManagerImpl.Builder).retryStrategyFactory = value as () -> RetryStrategy
  }
}
