/*
 * Passes each batch to impl.checkInsertedMessages. Because it runs under concatMap, a batch's
 * source must complete before the next batch is handled.
 */
package com.edu.classroom.message.repo.datasource

import com.edu.classroom.message.repo.entity.MessageEntity
import io.reactivex.ObservableSource
import io.reactivex.functions.Function

internal class MessageBatchPersister(private val subscription: ParseAndPersistSubscription) :
    Function<List<MessageEntity>, ObservableSource<out List<MessageEntity>>> {
    override fun apply(it: List<MessageEntity>): ObservableSource<out List<MessageEntity>> {
        return subscription.impl.checkInsertedMessages(it)
    }
}
