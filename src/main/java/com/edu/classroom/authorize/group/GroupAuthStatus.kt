/*
 * Mutable holder of the group authorization state that GroupAuthManagerImpl fills in and posts,
 * including the countdown seconds.
 */
package com.edu.classroom.authorize.group

import edu.drariza.common.GroupAuth
import edu.drariza.common.GroupUserInfo

/**
 * 1.分组服务下发的 [GroupAuthInfo] 数据映射为 [GroupAuthStatus]，方便直接使用
 * 2.倒计时
 */
class GroupAuthStatus {
    var switchOn = false
    var version = 0
    var groupAuth: GroupAuth? = null
    var roundIndex = 0
    var userInfoList: List<GroupUserInfo>? = null

    /**
     * 鉴权倒计时（秒）
     */
    var timeCount = -1

    /**
     * Compares all six fields, and userInfoList uses list equality, so the same elements in the
     * same order count as equal.
     */
    override fun equals(other: Any?): Boolean {
        if (other is GroupAuthStatus) {
            return switchOn == other.switchOn &&
                    version == other.version &&
                    timeCount == other.timeCount &&
                    groupAuth == other.groupAuth &&
                    roundIndex == other.roundIndex &&
                    userInfoList == other.userInfoList
        }
        return false
    }

    override fun hashCode(): Int {
        // Hashing only version stays consistent with equals, since equal objects always share a
        // version.
        return version
    }

    override fun toString() = buildString {
        append("switch=").append(switchOn).append(",\n")
        append("version=").append(version).append(",\n")
        append("timeCount=").append(timeCount).append(",\n")
        append("groupAuth=").append(groupAuth).append(",\n")
        append("roundIndex=").append(roundIndex).append(",\n")
        append("userInfoList=")
        // A null list prints nothing after the label, and each user prints as [user_id,
        // auth_index].
        userInfoList?.forEach {
            append("[")
            append(it.user_basic_info?.user_id)
            append(", ")
            append(it.user_competition_info?.auth_index)
            append("] ")
        }
    }
}
