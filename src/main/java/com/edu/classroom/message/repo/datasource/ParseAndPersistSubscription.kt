/*
 * Parses the stream, drops control messages and converts the rest to entities. Entities are
 * persisted in batches of 50. One completed flag and one emitter are shared by the batch checker,
 * the completion handler and the error handler.
 */
package com.edu.classroom.message.repo.datasource

import com.edu.classroom.base.rx.onCompleted
import com.edu.classroom.message.repo.entity.PlaybackInfoEntity
import io.reactivex.b
import io.reactivex.d
import java.io.InputStream
import java.util.concurrent.atomic.AtomicReference

internal class ParseAndPersistSubscription(
    val impl: PlaybackMessageDataSourceImpl,
    val stream: InputStream,
    val playbackInfo: PlaybackInfoEntity,
    val isRoomMessage: Boolean
) : d {
    override fun a(emitter: b) {
        // The flag starts false and only BatchTimeoutChecker sets it true; after that the emitter
        // receives no completion or error from the other handlers.
        val completed = AtomicReference<Boolean?>(false)
        // 解析消息流，每 50 条为一批写入
        val observable = impl.parseMessages(stream)
            .filter(ParsedControlMessageFilter)
            .map(ChannelMessageMapper(this))
            .buffer(50)
            .concatMap(MessageBatchPersister(this))
            .doOnNext(BatchTimeoutChecker(this, completed, emitter))
        observable.onCompleted(DownloadCompletionHandler(this, completed, emitter))
            .subscribe(NoOpListConsumer, DownloadErrorHandler(completed, emitter))

    }
}
