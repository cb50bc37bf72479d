package com.edu.classroom.base.authorization

import io.reactivex.Maybe

/**
 * token缓存实现及其api
 */
interface TokenCache {

    /**
     * 获取缓存的Token
     */
    fun getToken(): Maybe<Token>

    /**
     * 保存token
     */
    fun saveToken(token: Token)

    /**
     * 清理缓存
     */
    fun clear()

}
