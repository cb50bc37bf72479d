/*
 * Stores five optional hooks handed over from a Builder. Four are RxJava hooks: two return
 * Single<String>, one returns Completable and one returns Single<Boolean>. The fifth is a
 * synchronous Boolean check. Every hook defaults to null, and the Builder allows assignment only
 * from inside itself.
 */
package com.edu.classroom.base.config

import io.reactivex.Completable
import io.reactivex.Single

/**
 * 小游戏配置
 * 支持RxJava2异步操作
 */
public class GameConfig private constructor(builder: Builder) {
    /**
     * Null when no hook was given; otherwise the returned Single delivers one String or an error.
     */
    private var sessionRequester: ((String, String, String, String) -> Single<String>)?

    private var dataRequester: ((String, String, String) -> Single<String>)?

    private var completableHandler: ((String, String) -> Completable)?

    private var enabledChecker: (() -> Boolean)?

    private var asyncEnabledChecker: (() -> Single<Boolean>)?

    init {
        this.sessionRequester = builder.sessionRequester
        this.dataRequester = builder.dataRequester
        this.completableHandler = builder.completableHandler
        this.enabledChecker = builder.enabledChecker
        this.asyncEnabledChecker = builder.asyncEnabledChecker
    }

    @ClassroomConfigDsl
    public class Builder {
        public var sessionRequester: ((String, String, String, String) -> Single<String>)? = null
            private set

        public var completableHandler: ((String, String) -> Completable)? = null
            private set

        public var dataRequester: ((String, String, String) -> Single<String>)? = null
            private set

        public var enabledChecker: (() -> Boolean)? = null
            private set

        public var asyncEnabledChecker: (() -> Single<Boolean>)? = null
            private set

        public fun build(): GameConfig {
            return GameConfig(this)
        }
    }
}
