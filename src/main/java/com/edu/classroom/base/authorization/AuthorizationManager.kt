/*
 * Declares token management operations and exposes one lazily created shared instance. The first
 * inst() call reads the auth config via ClassroomConfig.requireConfig() and builds an
 * AuthorizationManagerImpl with its token provider. Later calls return that same object.
 */
package com.edu.classroom.base.authorization

import com.edu.classroom.base.authorization.impl.AuthorizationManagerImpl
import com.edu.classroom.base.config.ClassroomConfig

import io.reactivex.Observable

/**
 * 用于对token进行管理
 */
interface AuthorizationManager {



    /**
     * 获取token Observable
     */
    fun getTokenObservable(): Observable<Token>


    /**
     * token是否可用
     */
    fun isTokenEnable(): Boolean

    /**
     * 更新token
     */
    fun updateToken(force: Boolean)

    /**
     * 置当前token失效
     */
    fun invalidToken()

    /**
     * 获取当前token
     */
    fun token(): Token?

    companion object {
        // Internal and mutable, so code in this module can assign it before or after inst() does.
        internal lateinit var authorizationManager: AuthorizationManager

        fun inst(): AuthorizationManager {
            // Locking on the companion makes check-and-create atomic, so concurrent first callers
            // share one instance.
            synchronized(this) {
                if (!this::authorizationManager.isInitialized) {
                    val config =
                        ClassroomConfig.requireConfig().authConfig
                    authorizationManager =
                        AuthorizationManagerImpl.Builder().setTokenProvider(config.tokenProvider)
                            .build()
                }
                return authorizationManager
            }
        }
    }
}
