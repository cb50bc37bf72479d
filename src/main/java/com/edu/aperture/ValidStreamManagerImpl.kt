/*
 * Keeps a local record, per room, of which user streams should be pulled, and drives the RTC
 * layer's publishStream and subscribeStream calls to match it. The publishStream flag is derived
 * from pullAudio, and the subscribeStream flag from pullVideo. StreamUpdater calls are posted to
 * the main looper, and only while enabled. RTC room and stream events look up a uid in priority
 * order: teacher, white list, ext streams, then the room map. updateRoomUserStates reconciles the
 * streams that RTC reports with the local maps. The closure classes in this package mutate the
 * same internal maps and reuse updateRoomUserStates and publishRoomStreams.
 */
package com.edu.aperture

import android.os.Handler
import android.os.Looper
import androidx.core.os.bundleOf
import androidx.lifecycle.MutableLiveData
import com.edu.classroom.StreamUpdater
import com.edu.classroom.aperture.ApertureLogger
import com.edu.classroom.base.config.ClassroomConfig
import com.edu.classroom.base.utils.PrefsHolder
import com.edu.classroom.compat.IClassroomOnerEngineHandler
import com.edu.classroom.rtc.api.RtcApi
import com.edu.classroom.rtc.api.RtcEventListener
import com.edu.classroom.rtc.api.RtcParams
import com.edu.classroom.rtc.api.UserStream
import javax.inject.Inject

class ValidStreamManagerImpl @Inject constructor(
    val rtcManager: RtcApi
) : StreamUpdater, RtcEventListener {
    // roomId -> (uid -> stream)
    internal val roomStreams: HashMap<String, HashMap<String, UserStream>> = hashMapOf()

    /* ext streams, keyed by uid */
    internal val extStreams: HashMap<String, UserStream> = hashMapOf()

    /*
    All manipulation on the two maps are executed in main thread.
    */
    private val mainHandler: Handler = Handler(Looper.getMainLooper())

    /**
     * In debug builds a stored preference overrides the configured default, and setEnable writes
     * that preference back in debug builds only.
     */
    private var enabled = if (ClassroomConfig.requireConfig().appProperty.debugEnabled) {
        val pref = PrefsHolder.getOrCreatePreferences(ClassroomConfig.requireConfig().context)
        pref.getBoolean("rtc_valid_stream_enable", ClassroomConfig.requireConfig().businessConfig.rtcConfig.validStreamEnable)
    } else {
        ClassroomConfig.requireConfig().businessConfig.rtcConfig.validStreamEnable
    }

    /**
     * One outer map is reused across publishes; putAll copies its entries, so it shares the inner
     * HashMaps of roomStreams and extStreams rather than copies of them.
     */
    private val liveStreams: MutableLiveData<HashMap<String, HashMap<String, UserStream>>> = MutableLiveData()

    /* white stream's priority higher than normal stream */
    internal val whiteListStreams: HashMap<String, UserStream> = hashMapOf()

    /**
     * Survives clears: when clearBefore is set, the teacher is put back into the room map.
     */
    internal var teacherStream: UserStream? = null
    private var audioForbidden = false
    private var videoForbidden = false

    init {
        rtcManager.setEventHandler(this)
        // Property initialisers have already run, so this sets the LiveData to an empty map.
        // setValue must run on the main thread, so the constructor must run there too.
        publishRoomStreams()
    }

    /**
     * Post a message to main thread and execute [action].
     */
    private fun postIfEnabled(action: () -> Unit) {
        // While disabled, actions are dropped rather than queued, and enabling later does not
        // replay them.
        if (!isEnabled()) return
        // Runs later on the main thread, so callers return before any map changes.
        mainHandler.post(action)
    }

    override fun updateStreams(userStreams: List<UserStream>, roomid: String, clearBefore: Boolean) {
        postIfEnabled {
            // If the room has no map yet, the safe calls skip both the clear and the teacher
            // re-insert, and the next line creates an empty map.
            if (clearBefore) {
                roomStreams[roomid]?.clear()
                teacherStream?.let { roomStreams[roomid]?.set(it.uid, it) }
            }
            val streams = getOrCreateRoomStreams(roomid)
            userStreams.forEach { userStream ->
                streams[userStream.uid] = userStream
            }
            ApertureLogger.INSTANCE.debug("updateUserStreamList : $roomStreams")
            // Reconciles with RTC before publishing, so observers see the state after the RTC
            // calls.
            updateRoomUserStates(roomid)
            publishRoomStreams()
        }
    }

    override fun updateTeacherStream(teacherStream: UserStream, roomId: String) {
        postIfEnabled {
            this.teacherStream = teacherStream
            ApertureLogger.INSTANCE.info("updateTeacherStream : $teacherStream")
            getOrCreateRoomStreams(roomId)[teacherStream.uid] = teacherStream
            // The flag is the negation of the stream setting, so pullAudio=true passes false. The
            // same applies to pullVideo on the next line.
            rtcManager.publishStream(roomId, teacherStream.uid, !teacherStream.pullAudio)
            rtcManager.subscribeStream(roomId, teacherStream.uid, !teacherStream.pullVideo)
            // Storing the teacher in extStreams lets updateRoomUserStates, which never reads the
            // teacherStream field, find it. No LiveData publish happens here.
            extStreams[teacherStream.uid] = teacherStream
        }
    }

    override fun removeStream(userStream: UserStream, roomId: String) {
        postIfEnabled {
            // The RTC flags are true for both calls whatever the removed stream held.
            getOrCreateRoomStreams(roomId).remove(userStream.uid)
            ApertureLogger.INSTANCE.info("removeUserStream : $roomStreams")
            rtcManager.publishStream(roomId, userStream.uid, true)
            rtcManager.subscribeStream(roomId, userStream.uid, true)
            publishRoomStreams()
        }
    }

    override fun onRoomEntered(roomId: String, userId: String?) {
        // Runs on the calling thread, not posted, and reads the maps directly; a null userId does
        // nothing.
        if (!isEnabled()) return
        // The teacher matches only when uids are equal. The final lookup may create an empty room
        // map as a side effect. An untracked uid gets true for both flags.
        userId?.let { uid ->
            val userStream: UserStream? = (if (uid == teacherStream?.uid) teacherStream else null) ?:
                    whiteListStreams[uid] ?:
                    extStreams[uid] ?:
                    getOrCreateRoomStreams(roomId)[uid]
            rtcManager.publishStream(roomId, uid, userStream == null || !userStream.pullAudio)
            rtcManager.subscribeStream(roomId, uid, userStream == null || !userStream.pullVideo)
        }
    }

    override fun onRoomLeft(roomId: String, userId: String?) {
        if (!isEnabled()) return
        userId?.let { uid ->
            val userStream: UserStream? = (if (uid == teacherStream?.uid) teacherStream else null) ?:
            whiteListStreams[uid] ?:
            extStreams[uid] ?:
            getOrCreateRoomStreams(roomId)[uid]
            // Only the publish flag is reapplied on leave; the subscription is left unchanged.
            rtcManager.publishStream(roomId, uid, userStream == null || !userStream.pullAudio)
        }
    }

    override fun onEngineHandlerSet(roomId: String, rtcStats: IClassroomOnerEngineHandler.RtcStats?) {
        super.onEngineHandlerSet(roomId, rtcStats)
        // Forwards the stats to RtcParams whenever they are non-null, without checking the enabled
        // flag.
        rtcStats?.let {
            RtcParams.applyAll(
                it.lastmileDelay,
                it.cpuTotalUsage,
                it.txPacketLossRate,
                it.rxPacketLossRate
            )
        }
    }

    override fun onStreamSwitched(roomId: String, userId: String?) {
        if (!isEnabled()) return
        userId?.let { uid ->
            val userStream: UserStream? = (if (uid == teacherStream?.uid) teacherStream else null) ?:
            whiteListStreams[uid] ?:
            extStreams[uid] ?:
            getOrCreateRoomStreams(roomId)[uid]
            // Only the subscribe flag, from pullVideo, is reapplied on a stream switch.
            rtcManager.subscribeStream(roomId, uid, userStream == null || !userStream.pullVideo)
        }
    }

    override fun isEnabled(): Boolean = enabled

    override fun setEnable(enable: Boolean) {
        // The preference is written only on an actual change in debug builds, but the field is
        // always assigned. Enabling does not rerun reconciliation.
        if (enabled != enable) {
            if (ClassroomConfig.requireConfig().appProperty.debugEnabled) {
                val pref = PrefsHolder.getOrCreatePreferences(ClassroomConfig.requireConfig().context)
                pref.edit().putBoolean("rtc_valid_stream_enable", enable).apply()
            }
        }
        this.enabled = enable
    }

    /**
     * 根据当前本地状态机修复rtc实际状态与本地状态机之间不一致的state
     */
    internal fun updateRoomUserStates(roomId: String) {
        // Pass one covers every uid that RTC reports, using the white list first, then ext
        // streams, then the room map. Reported uids with no local entry get both flags set to
        // true.
        rtcManager.getStreamsOf(roomId)?.entries?.forEach { (uid, stream) ->
            val fsmStream = whiteListStreams[uid] ?: extStreams[uid] ?: getOrCreateRoomStreams(roomId)[uid]
            logUserStateCheck(fsmStream, stream)
            if (fsmStream != null) {
                // While audioForbidden is false, this equals pullAudio, so pullAudio=true sends
                // false after not().
                val forbidPublishAudio = fsmStream.pullAudio && !audioForbidden
                val forbidPublishVideo = fsmStream.pullVideo && !videoForbidden
                rtcManager.publishStream(roomId, uid, forbidPublishAudio.not())
                rtcManager.subscribeStream(roomId, uid, forbidPublishVideo.not())
            } else {
                // Not tracked locally: stop pulling both audio and video
                rtcManager.publishStream(roomId, uid, true)
                rtcManager.subscribeStream(roomId, uid, true)
            }
        }
        // Pass two covers local room entries. A white-list or ext entry overrides the room entry;
        // otherwise the flags are applied only when RTC does not report the uid, because pass one
        // already handled reported uids.
        getOrCreateRoomStreams(roomId).values.forEach { userStream ->
            val fsmStream = (whiteListStreams[userStream.uid] ?: extStreams[userStream.uid])
            if (fsmStream != null) {
                val forbidPublishAudio = fsmStream.pullAudio && !audioForbidden
                val forbidPublishVideo = fsmStream.pullVideo && !videoForbidden
                rtcManager.publishStream(roomId, userStream.uid, forbidPublishAudio.not())
                rtcManager.subscribeStream(roomId, userStream.uid, forbidPublishVideo.not())
            } else {
                val rtcStream = rtcManager.getStreamsOf(roomId)?.get(userStream.uid)
                logUserStateCheck(userStream, rtcStream)
                if (rtcStream == null) {
                    val forbidPublishAudio = userStream.pullAudio && !audioForbidden
                    val forbidPublishVideo = userStream.pullVideo && !videoForbidden
                    rtcManager.publishStream(roomId, userStream.uid, forbidPublishAudio.not())
                    rtcManager.subscribeStream(roomId, userStream.uid, forbidPublishVideo.not())
                }
            }
        }
    }

    /**
     * On a miss, an empty map is stored, so even a lookup for an unknown room adds that room key
     * to the next publish.
     */
    internal fun getOrCreateRoomStreams(roomId: String): HashMap<String, UserStream> {
        return roomStreams[roomId] ?: hashMapOf<String, UserStream>().also { roomStreams[roomId] = it }
    }

    internal fun publishRoomStreams() {
        // The first publish builds the outer map; later publishes refill that same map in place.
        if (liveStreams.value == null) {
            val value = HashMap<String, HashMap<String, UserStream>>()
            value.putAll(roomStreams)
            // Ext streams are stored next to the rooms under their own key, and only when there
            // are any.
            if (extStreams.isNotEmpty())
                value[""] = extStreams
            liveStreams.value = value
        } else {
            liveStreams.value?.let {
                it.clear()
                it.putAll(roomStreams)
                if (extStreams.isNotEmpty())
                    it[""] = extStreams
            }
            // Reassigning the same reference makes LiveData notify observers of the in-place
            // change.
            liveStreams.value = liveStreams.value
        }
    }

    /**
     * A null stream is logged as the text "null".
     */
    private fun logUserStateCheck(fsmUser: UserStream?, rtcUser: UserStream?) {
        ApertureLogger.INSTANCE.info(
            "valid_manager_check_user_state", bundleOf(
                "fsm_user" to fsmUser.toString(),
                "rtc_user" to rtcUser.toString()
            )
        )
    }

    override fun onEngineStopped() {}

    override fun onEngineReleased() {}
}
