/*
 * The two scaling choices a player can be given; the player starts with ASPECT_FILL.
 */
package com.edu.classroom.base.player

/**
 * How a video fills its view: cropped to fill it, or whole inside it.
 */
enum class ScalingMode {
    ASPECT_FILL,
    ASPECT_FIT
}
