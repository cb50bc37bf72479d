/*
 * Finds the interactive status that applies at the current playback position. handleMessage keeps
 * the highest start time and play position seen from playback room info.
 * getLatestInteractiveStatusMessageAsync adds those two values and pages backward through
 * "interactive_status" messages until one matches the current page's type.
 * onInteractiveStatusChanged records the sequence id of each status applied. The recovery and sync
 * closures drive the lookup.
 */
package com.edu.classroom.courseware

import com.edu.classroom.base.di.ClassroomScope
import com.edu.classroom.courseware.api.provider.CoursewareLogger
import com.edu.classroom.message.MessageFetcher
import com.edu.classroom.di.PlaybackListener
import com.edu.classroom.room.RoomLifecycleObserver
import com.edu.classroom.room.module.PlaybackRoomInfo
import com.edu.classroom.room.module.RoomModuleInfo
import edu.drariza.page.FileType
import edu.drariza.page.InteractiveStatusInfo
import edu.drariza.page.SyncDataType
import io.reactivex.Completable
import javax.inject.Inject
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.withContext

@ClassroomScope
class PlaybackCoursewareManagerImpl @Inject constructor(
    roomId: String,
    private val playStatusHandler: PlaybackListener
) : BaseCoursewareManagerImpl(roomId), RoomLifecycleObserver, CoroutineScope {
    @Inject
    lateinit var messageProvider: MessageFetcher
    private val scope3 = MainScope()
    /**
     * Raised only by handleMessage, so a smaller later start_time never moves it back.
     */
    private var startTime: Long = 0
    private var offsetTime: Long = 0
    /**
     * Null until a status is applied, and reset to null when onInteractiveStatusChanged receives
     * null.
     */
    internal var lastSeqId: Long? = null

    public override fun onInteractiveStatusChanged(interactiveStatusInfo: InteractiveStatusInfo?) {
        super.onInteractiveStatusChanged(interactiveStatusInfo)
        lastSeqId = interactiveStatusInfo?.seq_id
    }

    internal suspend fun getLatestInteractiveStatusMessageAsync(): InteractiveStatusInfo? {
        // For example, a start time of 1000 and an offset of 250 query messages at 1250.
        val currentTime = offsetTime + startTime
        CoursewareLogger.INSTANCE.d("PlaybackCoursewareManager getLatestInteractiveStatusMessageAsync currentTime:$currentTime")
        var interactiveStatus: InteractiveStatusInfo? = null
        try {
            withContext(Dispatchers.IO) {
                // When no page is loaded, this is false, so only non-Cocos statuses can match.
                val isCocos = (keynotePageLiveData.value?.pageType == FileType.FileTypeCocos)
                var withOffset = 0
                var messages =
                    messageProvider.fetchMessages("interactive_status", currentTime, 50, withOffset)
                // Page through the messages until one matches the current page's sync type
                while (messages?.isNotEmpty() == true) {
                    // Each message is decoded into interactiveStatus as find visits it, so on a
                    // match the variable already holds the matching status.
                    val res = messages.find {
                        interactiveStatus = InteractiveStatusInfo.ADAPTER.decode(it.payloadPb)
                        if (isCocos) {
                            interactiveStatus?.sync_data_type == SyncDataType.SyncDataTypeCocos
                        } else {
                            interactiveStatus?.sync_data_type != SyncDataType.SyncDataTypeCocos
                        }
                    }
                    if (res != null) {
                        break
                    }
                    // Clears the last non-matching decode so it cannot be returned if later pages
                    // are empty.
                    interactiveStatus = null
                    // Pages start at offsets 0, 50, 100 and so on, until a fetch returns null or
                    // an empty list.
                    withOffset += 50
                    messages = messageProvider.fetchMessages(
                        "interactive_status",
                        currentTime,
                        50,
                        withOffset
                    )
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            CoursewareLogger.INSTANCE.e("get Interactive status fail", e)
            // A failed fetch or decode gives null instead of passing the exception to the caller.
            interactiveStatus = null
        }
        return withContext(Dispatchers.Main) { interactiveStatus }
    }

    /**
     * doOnExitRoom runs only when the Completable is subscribed.
     */
    override fun flush(): Completable = Completable.fromAction {
        doOnExitRoom()
    }

    override val coroutineContext: CoroutineContext
        get() = scope3.coroutineContext

    /**
     * Results that are not PlaybackRoomInfo complete without changing anything.
     */
    override fun handleMessage(result: RoomModuleInfo): Completable = Completable.fromAction {
        (result as? PlaybackRoomInfo)?.let {
            it.teacherVideoInfo.start_time.let {
                if (it > startTime) {
                    this.startTime = it
                }
            }
            // Only a larger play position replaces the offset. For example, 300 followed by 200
            // keeps 300.
            it.lastPlayPosition.toInt().let {
                if (it > offsetTime) {
                    offsetTime = it.toLong()
                }
            }
        }
    }
}
