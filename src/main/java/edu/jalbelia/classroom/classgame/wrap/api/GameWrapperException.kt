/*
 * Exception carrying an integer code, with content also used as its message.
 */
package edu.jalbelia.classroom.classgame.wrap.api

data class GameWrapperException(
    val code: Int, val content: String
) : Exception(content) {
}
