/*
 * Declares callbacks for on-mic link status, user list, position and LiveData changes; each
 * UserOnMicInfo pairs a uid with current and previous OnMicUser.
 */
package com.edu.classroom

import androidx.lifecycle.MutableLiveData
import edu.drariza.stage.OnMicUser

interface OnMicListener {
    fun onLinkStatusChanged(linkType: LinkType, linkStatus: LinkStatus, desc: String?)

    fun onUserListChanged(users: List<UserOnMicInfo>)

    fun onPositionChanged(index: Int)

    fun onLiveDataUpdated(liveData: MutableLiveData<Int>)

    data class UserOnMicInfo(
        val uid: String,
        var curUserInfo: OnMicUser?,
        val lastUserInfo: OnMicUser?
    )
}
