/*
 * Keeps the current user's dark-room status in one LiveData. Construction starts a request for the
 * room's status and subscribes to the "user_dark_status" state. Both sources write the same value,
 * so whichever arrives last is what observers see.
 */
package com.edu.classroom.tools.dark.manager

import androidx.lifecycle.MutableLiveData
import com.bytedance.article.common.monitor.stack.ExceptionMonitor
import com.edu.classroom.message.fsm.StateSubscriber
import com.edu.classroom.tools.dark.api.IDarkApi
import com.edu.classroom.tools.darkroom.log.DarkRoomLogger
import edu.drariza.common.UserDarkStatus
import edu.drariza.dark.GetUserDarkRoomRequest
import edu.drariza.dark.GetUserDarkRoomResponse
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

class DarkManagerImpl @Inject constructor(
    userStateManager: StateSubscriber,
    private val roomId: String
) {
    private val TAG = "DarkManagerImpl"
    private val usrDarkStatus by lazy {
        MutableLiveData<UserDarkStatus>()
    }

    init {
        // The request runs asynchronously, so its response can land before or after the first
        // pushed state.
        fetchDarkState(roomId)
        userStateManager.observe<UserDarkStatus>("DarkManagerImpl", "user_dark_status") {
            // Null pushes are ignored, so observers keep the last known status.
            if (it != null) {
                usrDarkStatus.value = it
                DarkRoomLogger.logMessage("dark value:${it.dark_status_type.value}")
            }
        }
    }

    private fun fetchDarkState(roomId: String) {
        IDarkApi.getApi()
            .reuestDarkState(GetUserDarkRoomRequest(roomId))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer<GetUserDarkRoomResponse> {
                // observeOn(mainThread) is what makes this direct value assignment legal, since
                // MutableLiveData.setValue must run on the main thread.
                usrDarkStatus.value = it.user_dark_status
            }, ErrorLogConsumer)
    }

    /**
     * This returns the mutable holder itself, so callers can write to it as well as observe it.
     */
    fun getDarkStatus(): MutableLiveData<UserDarkStatus> = usrDarkStatus

    /**
     * Failures only report the message; the LiveData keeps its previous value, or stays empty if
     * nothing has arrived yet.
     */
    private object ErrorLogConsumer : Consumer<Throwable> {
        override fun accept(t: Throwable) {
            ExceptionMonitor.report(t.message)
        }
    }
}
