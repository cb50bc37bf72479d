/*
 * Checks each persisted batch and completes the shared emitter early once a batch reaches past the
 * session time plus one minute, while the download keeps running.
 */
package com.edu.classroom.message.repo.datasource

import com.edu.classroom.message.repo.entity.MessageEntity
import io.reactivex.b
import io.reactivex.functions.Consumer
import java.util.concurrent.atomic.AtomicReference

internal class BatchTimeoutChecker(
    private val subscription: ParseAndPersistSubscription,
    private val completed: AtomicReference<Boolean?>,
    private val emitter: b
) : Consumer<List<MessageEntity>> {
    override fun accept(t: List<MessageEntity>) {
        if (completed.get() != true) {
            // 本批最后一条消息晚于 sessionTime + 60000 时提前通知完成
            if (t.last().sendTimestamp > subscription.playbackInfo.sessionTime + 60000L) {
                emitter.onComplete()
                // The completed flag is shared with the completion and error handlers, so once it
                // is set here they skip their own signals on the emitter.
                completed.set(true)
            }
        }
    }
}
