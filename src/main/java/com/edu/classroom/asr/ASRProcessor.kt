/*
 * Ties a recognition engine to the room lifecycle: handling the room message starts it with the
 * stored context, and flush stops it. Both are deferred Completables that act only when
 * subscribed.
 */
package com.edu.classroom.asr

import android.content.Context
import com.edu.classroom.room.RoomLifecycleObserver
import com.edu.classroom.room.module.RoomModuleInfo
import io.reactivex.Completable

/**
 * Runs the recognition engine while the room is entered.
 */
class ASRProcessor(private val context: Context) : RoomLifecycleObserver {

    /**
     * Must be assigned before either Completable is subscribed; otherwise the unset lateinit
     * throws inside the action and the Completable errors.
     */
    lateinit var listener: ASREngine

    override fun handleMessage(info: RoomModuleInfo): Completable = Completable.fromAction {
        listener.start(context)
    }

    override fun flush(): Completable = Completable.fromAction {
        listener.stop()
    }
}
