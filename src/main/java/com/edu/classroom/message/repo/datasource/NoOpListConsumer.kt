/*
 * Ignores each batch; it fills the onNext slot where only completion and errors matter.
 */
package com.edu.classroom.message.repo.datasource

import com.edu.classroom.message.repo.entity.MessageEntity
import io.reactivex.functions.Consumer

internal object NoOpListConsumer : Consumer<List<MessageEntity>> {
    override fun accept(t: List<MessageEntity>) {
    }
}
