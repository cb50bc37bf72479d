/*
 * Holds a BoardApi from the service locator and a disposable set, both created lazily; release()
 * clears the set. The roomId argument is accepted but not stored.
 */
package com.edu.classroom.board.repo

import com.edu.classroom.base.network.ServiceLocator
import com.edu.classroom.board.BoardReleasable
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject

class BoardProvider @Inject constructor(
    roomId: String,
    private val retrofit: ServiceLocator
) : BoardReleasable {

    private val boardApi by lazy {
        return@lazy retrofit.getService(BoardApi::class.java)
    }

    private val disposables by lazy {
        CompositeDisposable()
    }

    override fun release() {
        disposables.clear()
    }
}
