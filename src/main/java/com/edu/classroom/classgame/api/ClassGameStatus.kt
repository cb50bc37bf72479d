/*
 * Game states; ON_NOT_LAUNCH comes from StatusClassGameManager when the game was on from the first
 * input.
 */
package com.edu.classroom.classgame.api

enum class ClassGameStatus {
    ON,
    ON_NOT_LAUNCH,
    OFF
}
