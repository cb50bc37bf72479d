package com.edu.classroom.base.config

/**
 * quiz config
 *
 */
public class QuizConfig private constructor(builder: Builder) {
    /**
     * Private with no getter, so showAnswer is stored but unreadable outside this class.
     */
    private val showAnswer: Boolean

    public val allowRetry: Boolean

    /**
     * Whether quiz pages are shown (and their web views preloaded); on unless the host turns it off.
     */
    private val enabled: Boolean = builder.enabled

    public fun isEnabled(): Boolean = enabled

    init {
        this.showAnswer = builder.showAnswer
        this.allowRetry = builder.allowRetry
    }

    @ClassroomConfigDsl
    public class Builder {
        public var showAnswer: Boolean = false

        public var enabled: Boolean = true

        /**
         * Private setter leaves allowRetry false on every built QuizConfig.
         */
        public var allowRetry: Boolean = false
            private set

        public fun build(): QuizConfig {
            return QuizConfig(this)
        }
    }
}
