/*
 * Classroom-scoped private chat observer injected with a room id and a provider observer, whose
 * disposable container is created lazily on first access.
 */
package com.edu.aperture.private_chat.manager

import com.edu.classroom.base.di.ClassroomScope
import com.edu.classroom.private_chat.PrivateChatObserver
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject

@ClassroomScope
class PrivateChatManagerImpl @Inject constructor(
    roomId: String,
    private val provider: PrivateChatObserver,
) : PrivateChatObserver {

    private val disposables by lazy { CompositeDisposable() }

}
