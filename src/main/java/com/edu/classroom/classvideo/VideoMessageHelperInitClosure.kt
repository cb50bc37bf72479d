/*
 * Suspend function object that runs the helper's preload initialization when invoked in any
 * coroutine scope.
 */
package com.edu.classroom.classvideo

import kotlinx.coroutines.CoroutineScope

internal class VideoMessageHelperInitClosure(
    private val helper: VideoMessageHelper
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        helper.initPreload()
    }
}
