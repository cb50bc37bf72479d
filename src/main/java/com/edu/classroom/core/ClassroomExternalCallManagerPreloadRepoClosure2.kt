/*
 * Function object whose every invoke builds a new PreloadRepository, never reusing one.
 */
package com.edu.classroom.core

import com.edu.classroom.core.preload.PreloadRepository

internal object ClassroomExternalCallManagerPreloadRepoClosure2 : () -> PreloadRepository {
    override fun invoke(): PreloadRepository = PreloadRepository()
}
