/*
 * Immutable ring setting, built only through Builder. enableRing is copied at build time and
 * defaults to false, so rings stay off unless the host turns them on.
 */
package com.edu.classroom.base.config

/**
 * Class reminder rings: when enabled, the room rings at the scheduled begin and at each section end.
 */
public class RingConfig private constructor(builder: Builder) {
    public val enableRing: Boolean = builder.enableRing

    @ClassroomConfigDsl
    public class Builder {
        public var enableRing: Boolean = false

        public fun build(): RingConfig {
            return RingConfig(this)
        }
    }
}
