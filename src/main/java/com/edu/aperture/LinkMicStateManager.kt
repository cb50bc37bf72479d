/*
 * Turns link-mic field updates from the FSM into listener callbacks and subclass hooks. The init
 * block registers an observer with FsmManager under "link_mic", and handleFieldUpdate then either
 * closes the link, when the status is not LinkMicOn, or publishes the link type, id, merged user
 * list and applicant count. The state kept between updates (lastSeqNo, linkMicId, linkType and
 * userMap) is cleared by reset(). Subclasses must supply onLinkUsersChanged and onSelfOnMic, and
 * may override onSortedUsersChanged and reset.
 */
package com.edu.aperture

import android.text.TextUtils
import com.edu.aperture.fsmdata.LinkMicFieldData
import com.edu.classroom.LinkStatus
import com.edu.classroom.LinkType
import com.edu.classroom.MessageSender
import com.edu.classroom.MessageTag
import com.edu.classroom.OnMicListener
import com.edu.classroom.OnMicListener.UserOnMicInfo
import com.edu.classroom.RoomExtension
import com.edu.classroom.aperture.StageEventReporter
import com.edu.classroom.base.config.ClassroomConfig
import com.edu.classroom.di.PlaybackListener
import com.edu.classroom.message.fsm.FsmManager
import com.edu.classroom.rtc.api.UserStream
import edu.drariza.common.FsmField
import edu.drariza.stage.LinkMicType
import edu.drariza.stage.OnMicUser
import javax.inject.Inject

/**
 * 事件驱动型FSM，接收FSM事件数据并解析
 */
abstract class LinkMicStateManager constructor(private val fsmManager: FsmManager) : RoomExtension {
    @Inject
    lateinit var playerHandler: PlaybackListener
    @Inject
    lateinit var messageMergeManager: MessageSender
    protected val listeners = mutableListOf<OnMicListener>()
    private var lastSeqNo: Long = 0
    private val roomId: String
        get() = ClassroomConfig.requireConfig().appName
    protected var linkMicId = ""
        private set
    protected var linkType: LinkType = LinkType.UNKNOWN
        private set
    private var userMap: HashMap<String, UserOnMicInfo> = HashMap()

    internal fun handleFieldUpdate(fieldData: LinkMicFieldData) {
        val seqId = fieldData.seqId
        val updateTimeMs = fieldData.updateTimeMs
        val linkMicData = fieldData.data
        val status = fieldData.status
        //check SN and user state
        if (lastSeqNo == seqId) {
            return
        }
        lastSeqNo = seqId

        if (status != FsmField.FieldStatus.LinkMicOn) {
            //link mic already off
            StageEventReporter.reportLinkMicSeqIdChange(seqId, "", false, "", "")

            reset()
            //send link mic off
            lastSeqNo = seqId
            listeners.forEach {
                it.onLinkStatusChanged(LinkType.UNKNOWN, LinkStatus.CLOSE, "")
            }
            messageMergeManager.sendMessage(roomId, MessageTag.LINK_MIC, false, false)
            return
        }

        if (linkMicData == null) {
            return
        }
        // Any link_mic_type outside the three mapped values, or a null one, becomes UNKNOWN, but
        // listeners still get OPEN with that type.
        linkType = when (linkMicData.link_mic_type) {
            LinkMicType.LinkMicTypeVideo -> LinkType.AUDIO_VIDEO
            LinkMicType.LinkMicTypeAudio -> LinkType.PURE_AUDIO
            LinkMicType.LinkMicTypeCollectiveSpeech -> LinkType.SPEECH
            null -> LinkType.UNKNOWN
            else -> LinkType.UNKNOWN
        }
        // When a new link id replaces a non-empty earlier one, listeners get CLOSE for the old
        // link before OPEN for the new one; on the first link, while the id is still empty, no
        // close is sent.
        if (!TextUtils.isEmpty(linkMicId) && linkMicId != linkMicData.link_mic_id) {
            StageEventReporter.reportLinkMicSeqIdChange(seqId, linkMicId, false, "", "")

            listeners.forEach {
                it.onLinkStatusChanged(LinkType.UNKNOWN, LinkStatus.CLOSE, "")
            }
            messageMergeManager.sendMessage(roomId, MessageTag.LINK_MIC, false, false)
        }

        listeners.forEach {
            it.onLinkStatusChanged(linkType, LinkStatus.OPEN, linkMicData.link_mic_id)
        }

        linkMicId = linkMicData.link_mic_id

        // Holds only the users in this update and becomes userMap for the next one; onSelfOnMic
        // runs once per update in which the local user is listed.
        val currentUserMap = HashMap<String, UserOnMicInfo>()
        linkMicData.on_mic_user_list.forEach {
            val userOnMicInfo = createCurrentUserEntry(it)
            currentUserMap[userOnMicInfo.uid] = userOnMicInfo
            if (userOnMicInfo.uid == ClassroomConfig.requireConfig().accountInfo.userId()) {
                onSelfOnMic()
            }
        }
        StageEventReporter.reportLinkMicSeqIdChange(seqId, linkMicData.link_mic_id, true, linkType.name, currentUserMap.keys.toString())
        //merge map
        val mergedUserMap = HashMap<String, UserOnMicInfo>()
        // Merge example: previous map {A}, new list [A, B] gives A with lastUserInfo = old A and
        // curUserInfo = new A, and B with curUserInfo only. A previous user C missing from the new
        // list keeps curUserInfo null, which marks it as gone.
        userMap.values.forEach {
            mergedUserMap[it.uid] = UserOnMicInfo(uid = it.uid, lastUserInfo = it.curUserInfo, curUserInfo = null)
        }
        linkMicData.on_mic_user_list.forEach {
            val single = mergedUserMap[it.user_id]
            if (single != null) {
                single.curUserInfo = it
            } else {
                // A user with no earlier entry is stored with its data in curUserInfo, so it sorts
                // with the users still on the mic.
                mergedUserMap[it.user_id] = createCurrentUserEntry(it)
            }
        }

        //sorted users
        onLinkUsersChanged(linkType, mergedUserMap.values.toList())

        // sortedWith is stable, so users who have left come first and present users follow, each
        // group keeping the HashMap's iteration order.
        val sortList = mergedUserMap.values.toList().sortedWith(OnMicUserComparator)

        //send user list
        listeners.forEach {
            it.onUserListChanged(sortList)
        }
        StageEventReporter.reportUserStateUpdate(sortList.toString())

        // userMap is replaced only after listeners have seen the merged list, because the merge
        // above reads the previous map.
        userMap = currentUserMap
        onSortedUsersChanged(updateTimeMs, sortList)

        listeners.forEach {
            it.onPositionChanged(linkMicData.applicant_cnt)
        }
    }

    private object OnMicUserComparator : Comparator<UserOnMicInfo> {
        // entries without current mic info sort before those with it
        override fun compare(first: UserOnMicInfo, second: UserOnMicInfo): Int {
            val info1 = first.curUserInfo
            val info2 = second.curUserInfo
            if (info1 == null && info2 == null) {
                return 0
            } else if (info1 != null && info2 == null) {
                return 1
            } else if (info1 == null && info2 != null) {
                return -1
            }
            return 0
        }
    }

    private fun createCurrentUserEntry(user: OnMicUser): UserOnMicInfo {
        return UserOnMicInfo(uid = user.user_id, lastUserInfo = null, curUserInfo = user)
    }

    /**
     * Audio-video maps to UserStream(id, true, true), pure audio and speech to (id, true, false),
     * and every other type to (id, false, false).
     */
    fun OnMicUser.toUserStream(curLinkType: LinkType) = when (curLinkType) {
        LinkType.AUDIO_VIDEO -> {
            UserStream(user_id, true, true)
        }
        LinkType.PURE_AUDIO -> {
            UserStream(user_id, true, false)
        }
        LinkType.SPEECH -> {
            UserStream(user_id, true, false)
        }
        else -> UserStream(user_id, false, false)
    }

    /**
     * Zeroing lastSeqNo lets the next update through, even one with the same seqId as before the
     * reset.
     */
    open fun reset() {
        userMap.clear()
        lastSeqNo = 0
        linkMicId = ""
        linkType = LinkType.UNKNOWN
    }

    open fun onSortedUsersChanged(updateTimeMs: Long, sortList: List<UserOnMicInfo>) {
    }

    abstract fun onLinkUsersChanged(linkType: LinkType, users: List<UserOnMicInfo>)

    abstract fun onSelfOnMic()

    init {
        // The observer is registered while the object is being constructed, so updates can arrive
        // before the injected fields are set.
        fsmManager.observe("LinkMicStateManager", "link_mic", MicFsmManagerImplInitClosure(this))
    }
}
