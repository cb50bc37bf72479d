/*
 * Lists the web offline scenes: keynote and quiz.
 */
package com.edu.classroom.base.gecko

enum class WebOfflineScene {
    Keynote,
    Quiz
}
