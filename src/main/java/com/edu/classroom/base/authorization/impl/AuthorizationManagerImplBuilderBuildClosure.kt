/*
 * Exposes the builder's tokenCache as a mutable property reference. Both get and set cast the
 * bound receiver to Builder and read or write the field directly.
 */
package com.edu.classroom.base.authorization.impl

import com.edu.classroom.base.authorization.TokenCache
import kotlin.jvm.internal.MutablePropertyReference0Impl

/** Bound reference to the builder's token cache property. */
internal class AuthorizationManagerImplBuilderBuildClosure(builder: AuthorizationManagerImpl.Builder) :
  MutablePropertyReference0Impl(
    builder,
    AuthorizationManagerImpl.Builder::class.java,
    "tokenCache",
    "getTokenCache\$base_release()Lcom/edu/drariza/base/authorization/TokenCache;",
    0
  ) {

  /**
   * Reading this before build() or setTokenCache throws, because the field is lateinit.
   */
  override fun get(): Any? = (receiver as AuthorizationManagerImpl.Builder).tokenCache

  override fun set(value: Any?) {
    (receiver as AuthorizationManagerImpl.Builder).tokenCache = value as TokenCache
  }
}
