/*
 * Holds one immutable flag, autoJoin, copied from a Builder where it defaults to false and may be
 * set directly before build().
 */
package com.edu.classroom.base.config

/**
 * room config
 *
 */
public class RoomConfig private constructor(builder: Builder) {
    public val autoJoin: Boolean

    init {
        this.autoJoin = builder.autoJoin
    }

    @ClassroomConfigDsl
    public class Builder {
        public var autoJoin: Boolean = false

        public fun build(): RoomConfig {
            return RoomConfig(this)
        }
    }
}
