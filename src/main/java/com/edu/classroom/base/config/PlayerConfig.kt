/*
 * Immutable player settings, made only through Builder.build since the constructor is private.
 * scalingMode defaults to 0, which by the class comment fits the video inside the view.
 */
package com.edu.classroom.base.config

/**
 * player config: scalingMode 1 fills the view with the video, any other value fits it inside
 */
public class PlayerConfig private constructor(builder: Builder) {
    public val scalingMode: Int = builder.scalingMode

    @ClassroomConfigDsl
    public class Builder {
        public var scalingMode: Int = 0

        public fun build(): PlayerConfig {
            return PlayerConfig(this)
        }
    }
}
