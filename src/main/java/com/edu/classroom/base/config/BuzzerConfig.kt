/*
 * Carries one immutable flag, buzzerEnabled, copied from a Builder where it defaults to false and
 * can be assigned only inside that Builder.
 */
package com.edu.classroom.base.config

/**
 * buzzer config
 *
 */
public class BuzzerConfig private constructor(builder: Builder) {
    public val buzzerEnabled: Boolean

    init {
        this.buzzerEnabled = builder.buzzerEnabled
    }

    @ClassroomConfigDsl
    public class Builder {
        public var buzzerEnabled: Boolean = false
            private set

        public fun build(): BuzzerConfig {
            return BuzzerConfig(this)
        }
    }
}
