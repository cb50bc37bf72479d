package com.edu.classroom.base.authorization

import io.reactivex.Single

/**
 * Source of raw token strings, each delivered as one RxJava Single.
 */
interface TokenProvider {

    /**
     * 获取token
     */
    fun requestToken(): Single<String>
}
