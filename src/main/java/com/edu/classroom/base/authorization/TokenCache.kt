package com.edu.classroom.base.authorization

import io.reactivex.l_2

/**
 * token缓存实现及其api
 */
interface TokenCache {

    /**
     * 获取缓存的Token
     */
    fun getToken(): l_2<Token>

    /**
     * 保存token
     */
    fun saveToken(token: Token)

    /**
     * 清理缓存
     */
    fun clear()

}
