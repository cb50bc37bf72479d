/*
 * Schedules a classroom ring sound at class start and at the end of each section, and cancels the
 * pending rings on flush. handleMessage and flush read the ring switch from the classroom config
 * only when the returned Completable is subscribed. Nothing is scheduled or cancelled before that,
 * and a disabled switch turns both into no-ops. All pending rings share one main-looper Handler,
 * so flush can drop them in a single call.
 */
package com.edu.classroom.room.injection

import android.os.Handler
import android.os.Looper
import com.edu.classroom.base.config.ClassroomConfig
import com.edu.classroom.base.ntp.NtpClock
import com.edu.classroom.base.player.SoundEffectPlayer
import com.edu.classroom.room.R
import com.edu.classroom.room.RoomLifecycleObserver
import com.edu.classroom.room.RoomLogger
import com.edu.classroom.room.module.RoomModuleInfo
import edu.drariza.common.RoomInfo
import io.reactivex.Completable
import javax.inject.Inject

class RingScheduler @Inject constructor() : RoomLifecycleObserver {
    /**
     * The main looper makes ring() run on the main thread, whatever thread subscribes to
     * handleMessage.
     */
    private val handler = Handler(Looper.getMainLooper())

    override fun handleMessage(result: RoomModuleInfo): Completable {
        return Completable.fromAction {
            val enableGirlRing = ClassroomConfig.requireConfig().businessConfig.ringConfig.enableRing
            if (enableGirlRing) {
                scheduleRings(result.roomInfo, NtpClock.currentTimeMillis() / 1000)
            }
        }
    }

    override fun flush(): Completable {
        return Completable.fromAction {
            val enableGirlRing = ClassroomConfig.requireConfig().businessConfig.ringConfig.enableRing
            if (enableGirlRing) {
                removeCallbacks()
            }
        }
    }

    override fun onAppForeground() {
        super.onAppForeground()
    }

    override fun onAppBackground() {
        super.onAppBackground()
    }

    private fun scheduleRings(info: RoomInfo?, nowInSeconds: Long) {
        // All timestamps here are in seconds. A null room, a missing section list or a class that
        // has already ended schedules nothing.
        if (info == null || info.section_list == null || nowInSeconds > info.scheduled_end_ts) {
            // 已过课堂结束时间，不再提醒
            return
        }
        // 上课提醒
        if (info.scheduled_begin_ts > nowInSeconds) {
            // 大于当前时间
            handler.postDelayed({
                ring()
                // *1000转换成毫秒
            }, (info.scheduled_begin_ts - nowInSeconds) * 1000)
        }
        // Section ends add up from the class start. For example, begin 1000, now 900 and durations
        // 600 and 600 give rings after 100 s, 700 s and 1300 s.
        var endTs = info.scheduled_begin_ts
        for (section in info.section_list) {
            // 环节
            endTs += section.duration_second
            // Section ends that have already passed get no ring.
            if (endTs > nowInSeconds) {
                handler.postDelayed({ ring() }, (endTs - nowInSeconds) * 1000)
            }
        }
    }

    private fun ring() {
        RoomLogger.INSTANCE.info("ring")
        SoundEffectPlayer.getInstance().play(R.raw.sec_student_room_ring)
    }

    private fun removeCallbacks() {
        // A null token removes every callback and message on this handler, which means every
        // pending ring.
        handler.removeCallbacksAndMessages(null)
    }
}
