/*
 * Holds authorization settings made through a DSL builder: a token provider and an enable switch
 * that is evaluated on each call. Both are copied from the builder when the config is constructed.
 */
package com.edu.classroom.base.authorization

import com.edu.classroom.base.config.ClassroomConfigDsl

import io.reactivex.Single

class AuthorizationConfig private constructor(builder: Builder) {

    val tokenProvider: TokenProvider = builder.tokenProvider

    var enable: () -> Boolean = builder.enable

    @ClassroomConfigDsl
    class Builder {

        lateinit var tokenProvider: TokenProvider

        /**
         * Defaults to disabled.
         */
        var enable: () -> Boolean = {
            false
        }

        fun build(): AuthorizationConfig {
            // If no provider was set, build supplies one that succeeds at once with an empty
            // string.
            if (!this::tokenProvider.isInitialized) {
                tokenProvider = object : TokenProvider {
                    override fun requestToken(): Single<String> = Single.just("")
                }
            }
            return AuthorizationConfig(this)
        }
    }
}
