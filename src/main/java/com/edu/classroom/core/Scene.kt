/*
 * Room modes: live, playback and recording; @Keep keeps the names through shrinking.
 */
package com.edu.classroom.core

import androidx.annotation.Keep

@Keep
enum class Scene {
    Live, Playback, Record
}
