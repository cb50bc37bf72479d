/*
 * Suspend task that waits 60000 ms, one minute, and then asks the consumer's helper to preload the
 * given media. Cancelling the scope during the delay skips the preload.
 */
package com.edu.classroom.classvideo

import edu.drariza.classvideo.Media
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

internal class VideoMessageHelperUpdateMediaListTempSpecialInlinedForEachLambda2x1(
    private val media: Media,
    private val consumer: MediaDataConsumer<*>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        delay(60000)
        consumer.helper.preloadVideos(media)
    }
}
