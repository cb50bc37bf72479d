/*
 * Tracks the current user's small-group state: the group they belong to, the teacher ID and the
 * group user list. On construction it subscribes to the group state manager for the pair of
 * group_basic_info and user_info_list fields. It hands this instance to
 * SmallGroupFsmManagerImplInitClosure, which can reach the internal fields. When a LiveRoomInfo
 * arrives, handleMessage records the teacher ID and marks the user as entered. It also stores the
 * group ID when group info is present, then logs these values.
 */
package com.edu.aperture

import com.edu.classroom.GroupUsersListener
import com.edu.classroom.MessageSender
import com.edu.classroom.StreamUpdater
import com.edu.classroom.aperture.ApertureLogger
import com.edu.classroom.base.di.ClassroomScope
import com.edu.classroom.message.fsm.GroupStateManager
import com.edu.classroom.room.RoomLifecycleObserver
import com.edu.classroom.room.module.LiveRoomInfo
import com.edu.classroom.room.module.RoomModuleInfo
import edu.drariza.common.GroupUserInfo
import io.reactivex.Completable
import javax.inject.Inject

@ClassroomScope
class SmallGroupFsmManagerImpl @Inject constructor(
        private var groupFsmManager: GroupStateManager,
        internal var messageMergeManager: MessageSender) :
        RoomLifecycleObserver {
    val TAG = "SmallGroupFsmManagerImpl"

    @Inject
    lateinit var roomFsmManager: StreamUpdater

    /**
     * 教室ID
     */
    @Inject
    lateinit var roomID: String

    /**
     * 老师ID
     */
    var teacherId: String? = null

    /**
     * 用户分组信息
     */
    internal var groupUsers: List<GroupUserInfo>? = null

    // 用户所在分组ID
    internal var currentRoomId: String= ""

    // 用户是否已经进入了分组
    internal var entered = false
    var roomState: GroupUsersListener? = null
        private set

    /**
     * Returns false when the lists are equal by ==, which includes both being null, and true when
     * exactly one is null. Otherwise it compares sizes and then each position in order. For
     * example, [a, b] against [b, a] counts as changed.
     */
    internal fun isUserListChanged(old: List<GroupUserInfo>?, new: List<GroupUserInfo>?): Boolean {
        if (old == new) return false
        if (old != null && new != null) {
            if (old.size != new.size) return true
            for (index in 0 until old.size) {
                if (old[index] != new[index]) return true
            }
            return false
        }
        return true
    }

    override fun flush(): Completable {
        return Completable.complete()
    }

    override fun handleMessage(result: RoomModuleInfo): Completable {
        // The action runs only when the Completable is subscribed. A RoomModuleInfo of any other
        // type is ignored without error.
        return Completable.fromAction {
            (result as? LiveRoomInfo)?.let {
                val groupInfo = it.groupState?.group_basic_info
                teacherId = it.roomInfo.teacher_id
                entered = true
                // Without group basic info, currentRoomId keeps whatever value it held before.
                if (groupInfo != null) {
                    currentRoomId = groupInfo.group_id
                }
                ApertureLogger.INSTANCE.i("$TAG onEnterRoom groupInfo $groupInfo " +
                        "currentRoomID $currentRoomId roomId $roomID teacherID $teacherId")
            }
        }
    }

    init {
        groupFsmManager.observePair(TAG, "group_basic_info", "user_info_list", SmallGroupFsmManagerImplInitClosure(this))
    }
}
