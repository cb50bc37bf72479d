/*
 * Handles group info and member list updates. It records the group id; before entry it only stores
 * the member list. After entry, when the list differs from the stored one, it sends one MINI_GROUP
 * UserStream to the group room for each user who left (last flag false) or joined (last flag
 * true). It then notifies roomState and replaces the stored list.
 */
package com.edu.aperture

import android.text.TextUtils
import com.edu.classroom.MessageTag
import com.edu.classroom.aperture.ApertureLogger
import com.edu.classroom.rtc.api.UserStream
import edu.drariza.common.GroupBasicInfo
import edu.drariza.common.GroupUserInfo

internal class SmallGroupFsmManagerImplInitClosure(private val manager: SmallGroupFsmManagerImpl) :
    (GroupBasicInfo?, List<GroupUserInfo>?) -> Unit {
    override fun invoke(basicInfo: GroupBasicInfo?, userList: List<GroupUserInfo>?) {
        ApertureLogger.INSTANCE.i("${manager.TAG} isQuizOn ${manager.entered}")

        // A null basicInfo or group_id leaves an empty room id, which later suppresses the
        // per-user messages but not the roomState callback or the list replacement.
        manager.currentRoomId = basicInfo?.group_id ?: ""
        // Before entry no messages are sent even if members changed; the stored list becomes the
        // baseline for the first diff after entry.
        if (!manager.entered) {
            manager.groupUsers = userList
            ApertureLogger.INSTANCE.i("${manager.TAG} groupFsmManager lastUsersInfos ${manager.groupUsers}")
            return
        }

        val isInfoChange = manager.isUserListChanged(userList, manager.groupUsers)
        ApertureLogger.INSTANCE.i("${manager.TAG} isInfoChange $isInfoChange currentRoomID ${manager.currentRoomId}")
        if (isInfoChange) {
            // The diff compares user ids as sets, so duplicates collapse; for example, old {a, b}
            // and new {b, c} send a leave for a and a join for c.
            val lastUsersSet = HashSet<String>()
            val nowUsersSet = HashSet<String>()
            manager.groupUsers?.let { list ->
                list.forEach {
                    lastUsersSet.add(it.user_basic_info.user_id)
                }
            }
            userList?.let { list ->
                list.forEach {
                    nowUsersSet.add(it.user_basic_info.user_id)
                }
            }
            if (!TextUtils.isEmpty(manager.currentRoomId)) {
                // users that left the group
                lastUsersSet.forEach {
                    if (!nowUsersSet.contains(it)) {
                        manager.messageMergeManager.sendToUser(
                            manager.currentRoomId, MessageTag.MINI_GROUP,
                            UserStream(it, false, false)
                        )
                    }
                }
                // users that joined the group
                nowUsersSet.forEach {
                    if (!lastUsersSet.contains(it)) {
                        manager.messageMergeManager.sendToUser(
                            manager.currentRoomId, MessageTag.MINI_GROUP,
                            UserStream(it, false, true)
                        )
                    }
                }
            }
            // This runs before groupUsers is replaced, so the callback receives the previous list
            // as its second argument.
            manager.roomState?.onGroupUsersChanged(userList, manager.groupUsers)
            manager.groupUsers = userList
        }
    }

}
