/*
 * Supplies a new, empty insertion-ordered map of DoodleHandler by String key on every invoke.
 */
package com.edu.classroom.doodle.controller

internal object DoodleDrawControllerDoodleHandlerHashMapClosure2 : Function0<LinkedHashMap<String, DoodleHandler>> {
    override fun invoke(): LinkedHashMap<String, DoodleHandler> {
        return LinkedHashMap<String, DoodleHandler>()
    }
}
