/*
 * Turns stage FSM snapshots into RTC pull instructions for rotating on-stage users and into UI
 * updates. handleFsm drops any snapshot whose sequence id is not newer than the last one handled,
 * then publishes the invited users and the teacher stage info. It hands the user list to
 * updateStageUsers on an IO coroutine under a mutex. That step tells off-stage users to stop, lets
 * an optional ItemProcessor override pull flags, and merges this snapshot's on-stage users with
 * the previous ones. It sends the merged list as one ROTATE batch, stops users who dropped out,
 * notifies listeners on the main thread and keeps the new set in lastUserState.
 */
package com.edu.aperture

import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.edu.aperture.fsmdata.StageFieldData
import com.edu.classroom.ItemProcessor
import com.edu.classroom.MessageSender
import com.edu.classroom.MessageTag
import com.edu.classroom.RotateStageListener
import com.edu.classroom.RotateStageListener.UserRotateStageInfo
import com.edu.classroom.RtcStreamController
import com.edu.classroom.StageUserFilterInfo
import com.edu.classroom.StageUserStreamState
import com.edu.classroom.StreamMember
import com.edu.classroom.TeacherStageListener
import com.edu.classroom.aperture.ApertureLogger
import com.edu.classroom.aperture.StageEventReporter
import com.edu.classroom.base.config.ClassroomConfig
import com.edu.classroom.base.di.ClassroomScope
import com.edu.classroom.message.fsm.FsmManager
import com.edu.classroom.rtc.api.UserStream
import com.edu.classroom.room.module.RoomModuleInfo
import com.edu.classroom.user.api.UserEquipmentService
import edu.drariza.common.UserStageStatus
import edu.drariza.stage.InvitedUser
import edu.drariza.stage.Stage
import edu.drariza.stage.TeacherStageInfo
import edu.drariza.stage.UserStageInfo
import io.reactivex.Completable
import javax.inject.Inject
import java.util.concurrent.CopyOnWriteArraySet
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

/**
 * 处理轮巡上台的Stage Fsm,并同步用户的RTC推拉流状态
 */
@ClassroomScope
open class RotateApertureFsmManagerImpl @Inject constructor(
        private val fsmManager: FsmManager,
        private val apertureProvider: RtcStreamController,
        private val userInfoManager: UserEquipmentService,
        private val messageMergeManager: MessageSender
) : StreamMember, CoroutineScope {
    /**
     * Coroutines started without an explicit dispatcher run on the main thread; handleFsm
     * overrides this with Dispatchers.IO.
     */
    private val scope = MainScope()

    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext

    /**
     * Read from the required config on every access and passed as the room id to every sendBatch
     * and sendToUser call.
     */
    private val roomId
        get() = ClassroomConfig.requireConfig().appName

    /**
     * 上一次的seqId
     */
    protected var lastSeqId = 0L

    /**
     * 外界Listener,接受Rotate的状态变化
     */
    private val listeners = CopyOnWriteArraySet<RotateStageListener>()


    private var pullFilter: ItemProcessor? = null

    /**
     * 被邀请上台的用户信息
     */
    open val invitedUsers: LiveData<List<InvitedUser>> = MutableLiveData()

    /**
     * 通知老师上台信息
     */
    open var teacherStageListener: TeacherStageListener? = null

    /**
     * 统计用户Pull状态
     */
    internal val userPullStates: MutableMap<String, PullStreamState> = mutableMapOf()

    /**
     * 串行化用户状态更新
     */
    private val stageUpdateMutex = Mutex()

    protected val stageState = MutableLiveData<Boolean>()

    /**
     * Both StreamMember hooks complete at once without doing any work.
     */
    override fun flush(): Completable {
        return Completable.complete()
    }

    override fun handleMessage(result: RoomModuleInfo): Completable {
        return Completable.complete()
    }

    /**
     * True when the filter's stream decision differs from the audio pull flag the stage requested.
     */
    private fun isAudioPullChanged(it: StageUserFilterInfo) =
            it.stageInfo.student_pull_audio != it.streamInfo.isPullAudio

    private fun isVideoPullChanged(it: StageUserFilterInfo) =
            it.stageInfo.student_pull_video != it.streamInfo.isPullVideo

    private fun isPullStateChanged(it: StageUserFilterInfo) =
            isAudioPullChanged(it) || isVideoPullChanged(it)

    /**
     * Builds one log entry that puts the stage's requested flags (before) next to the filter's
     * decision (after).
     */
    private fun describePullChange(it: StageUserFilterInfo) =
            "(uid=${it.stageInfo.user_id}, " +
                    "pull_audio_before=${it.stageInfo.student_pull_audio}, " +
                    "pull_audio_after=${it.streamInfo.isPullAudio}, " +
                    "pull_video_before=${it.stageInfo.student_pull_video}, " +
                    "pull_video_after=${it.streamInfo.isPullVideo}" +
                    ")"

    /**
     * Nothing is logged when the filter changed no user.
     */
    private fun logFilteredUsers(users: ArrayList<String>) {
        if (users.isEmpty()) {
            return
        }
        ApertureLogger.INSTANCE.info("stage_user_filtered", Bundle().apply {
            putStringArrayList("users", users)
        })
    }

    /**
     * 轮巡用户变化的回调,默认不处理
     */
    open fun onUsersRotated(usersRotateInfo: List<UserRotateStageInfo>) {
    }

    /**
     * 各个用户的状态,包括当前的和上一次的状态
     */
    internal var lastUserState = hashMapOf<String, UserRotateStageInfo>()

    /**
     * A snapshot with null data is ignored entirely.
     */
    internal fun handleFsm(fsm: StageFieldData) {
        fsm.data?.let { stage ->
            ApertureLogger.INSTANCE.debug("lastSeqId : $lastSeqId, fsm.seq_id : ${fsm.seqId}")
            // Equal or older ids are dropped, so a second snapshot with seqId 5 after 5 does
            // nothing; lastSeqId is set before the asynchronous update starts.
            if (lastSeqId >= fsm.seqId) return
            lastSeqId = fsm.seqId
            StageEventReporter.apply {
                // With users u1 and u2 the fold yields "uid_list: u1, u2": a space before the
                // first id and a comma before each later one.
                reportStageSeqIdChange(
                        fsm.seqId,
                        stage.users.foldIndexed("uid_list:") { index, acc, user ->
                            "$acc${if (index == 0) " " else ", "}${user.user_id}"
                        }
                )
            }
            (invitedUsers as MutableLiveData).postValue(stage.invited_users)
            notifyTeacherStages(stage)
            // Concatenates each invited user's string form with no separator; an empty list gives
            // an empty record.
            val invitedUsersRecord = stage.invited_users.fold("") { uids, invitedUser ->
                "$uids$invitedUser"
            }
            StageEventReporter.reportInvitedStudent(fsm.seqId, invitedUsersRecord)
            // The mutex makes snapshots update userPullStates and lastUserState one at a time,
            // away from the main thread.
            launch(Dispatchers.IO) { stageUpdateMutex.withLock {
                // 记录每个用户的拉流状态
                userPullStates.clear()
                stage.users.forEach {
                    val userPullState = userPullStates.getOrPut(it.user_id!!) {
                        PullStreamState(it.student_pull_audio, it.student_pull_video)
                    }
                    userPullState.pullAudio = it.student_pull_audio
                    userPullState.pullVideo = it.student_pull_video
                }
                updateStageUsers(stage.users)
            } }
        }
    }

    /**
     * Pairs each user with its stage pull flags and passes the pairs to the processor. Where the
     * result disagrees, the decision is written into that user's UserStageInfo. Without a
     * processor the input list is returned unchanged.
     */
    private fun filterPullStates(list: List<UserStageInfo>) = pullFilter?.run {
        val stageUserFilterInfos = list.map {
            val pullParamFromStage = StageUserStreamState(it.student_pull_audio, it.student_pull_video)
            StageUserFilterInfo(it, pullParamFromStage)
        }
        val filteredStageUsers = transform(stageUserFilterInfos)

        val filteredUids = arrayListOf<String>()

        filteredStageUsers.forEach {
            if (isPullStateChanged(it)) {
                filteredUids.add(describePullChange(it))
                it.stageInfo.apply {
                    student_pull_audio = it.streamInfo.isPullAudio
                    student_pull_video = it.streamInfo.isPullVideo
                }
            }
        }

        logFilteredUsers(filteredUids)

        filteredStageUsers.map {
            it.stageInfo
        }
    } ?: list

    // 更新用户的状态
    internal suspend fun updateStageUsers(userList: List<UserStageInfo>) {
        // Off-stage users get a stop message here and are skipped by the merge below.
        sendOffStageUsers(userList)

        // 过滤后的拉流状态直接写回userList中的用户数据
        filterPullStates(userList)

        // Holds only this snapshot's users that are neither unknown nor off stage, keyed by uid,
        // each wrapped with its info in the lastUserInfo slot.
        val lastUsersDataMap = hashMapOf<String, UserRotateStageInfo>()
        userList.forEach {
            // status为未知或已下台的用户跳过
            if (it.status == UserStageStatus.UserStageStatusUnknown || it.status == UserStageStatus.UserStageStatusOffStage) {
                return@forEach
            }
            // Throws if an on-stage user has no user_id.
            lastUsersDataMap[it.user_id!!] = it.toLastUserStageStatus()
            updateUserInfo(it)
        }

        // 合并之前的数据
        val finalNewData = hashMapOf<String, UserRotateStageInfo>()
        // Users from the previous snapshot are carried over with no current info; any left that
        // way are sent below with both pull flags false.
        lastUserState.values.forEach {
            it.curUserInfo = null//先重置下当前的
            finalNewData[it.uid] = it
        }

        // A user known before gets this snapshot's info as current. A new user gets a fresh entry
        // and is reported as a stage change. Example: previous {A,B}, now {B,C}: B is updated, C
        // is added and reported, and A stays with empty current info.
        lastUsersDataMap.values.forEach { data ->
            finalNewData[data.uid]?.run {
                this.curUserInfo = data.lastUserInfo
                finalNewData[this.uid] = this
            } ?: kotlin.run {
                val curData = data.lastUserInfo?.toCurUserStageStatus()
                curData?.let {
                    finalNewData[it.uid] = it
                }
                StageEventReporter.reportStageChange(
                        true,
                        null,
                        data.lastUserInfo?.status?.name
                                ?: UserStageStatus.UserStageStatusUnknown.name,
                        data.uid
                )
            }
        }

        // 发送RTC消息,通知轮巡推拉流
        val sortData = finalNewData.values.sortedWith(SerialNumberComparator)
        messageMergeManager.sendBatch(roomId, MessageTag.ROTATE, sortData.map {
            UserStream(
                    it.uid,
                    it.curUserInfo?.student_pull_audio ?: false,
                    it.curUserInfo?.student_pull_video ?: false
            )
        })
        // 对消失的用户进行RTC补发,停推拉
        val missedUsers = lastUserState.keys subtract lastUsersDataMap.keys
        missedUsers.forEach {
            messageMergeManager.sendToUser(roomId, MessageTag.ROTATE, UserStream(it, false, false))
            StageEventReporter.reportStageChange(
                    false,
                    null,
                    UserStageStatus.UserStageStatusOffStage.name,
                    it
            )
        }
        // Runs on the IO coroutine while the mutex is still held, before the listeners hear of the
        // change.
        onUsersRotated(sortData)
        // Each listener receives its own mutable copy of the sorted list.
        withContext(Dispatchers.Main) {
            // 通知外面监听
            listeners.forEach {
                it.onRotateStageChanged(sortData.toMutableList())
            }
        }
        //保存
        lastUserState = lastUsersDataMap
    }

    /**
     * Sends the batch even when no user is off stage, in which case it is empty.
     */
    private fun sendOffStageUsers(userList: List<UserStageInfo>) {
        messageMergeManager.sendBatch(roomId, MessageTag.ROTATE, userList.filter {
            it.status == UserStageStatus.UserStageStatusOffStage
        }.map {
            UserStream(it.user_id!!, false, false)
        })
    }

    /**
     * Copies name, hand-up, microphone, camera and online state into the per-user record and posts
     * it through postValue, since this runs off the main thread. For the local account it also
     * updates its own equipment state.
     */
    private fun updateUserInfo(data: UserStageInfo) {
        /* 更新用户的信息 */
        data.let { user ->
            userInfoManager.getUserInfo(user.user_id!!).let {
                it.setNickname(user.user_name)
                it.getRotateApertureInfo().setHandUpAttr(user.hand_up_attr)
                it.getRotateApertureInfo().setMicrophoneState(user.audio_state)
                it.getRotateApertureInfo().setCameraState(user.video_state)
                it.getRotateApertureInfo().setFlag(user.is_online)
                it.getRotateInfoLiveData().postValue(it.getRotateApertureInfo())
                if (user.user_id == ClassroomConfig.requireConfig().accountInfo.userId()) {
                    // 自己的话,也要更新下
                    userInfoManager.updateEquipmentState(user.audio_state, user.video_state)
                    ApertureLogger.INSTANCE.info("rotate update self  audio: ${user.audio_state}    video: ${user.video_state}")
                }
            }
        }
    }


    /**
     * 按serial_number排序
     */
    private object SerialNumberComparator : Comparator<UserRotateStageInfo> {
        override fun compare(lhs: UserRotateStageInfo, rhs: UserRotateStageInfo): Int {
            // Subtracts serial numbers, using 0 for an entry with no current info, so the lower
            // serial number orders first.
            return (lhs.curUserInfo?.serial_number ?: 0) - (rhs.curUserInfo?.serial_number ?: 0)
        }
    }

    /**
     * 以当前用户信息生成一条状态数据
     */
    fun UserStageInfo.toCurUserStageStatus(): UserRotateStageInfo {
        return UserRotateStageInfo(this.user_id, this, null)
    }

    /**
     * 以上一次的用户信息生成一条状态数据
     */
    fun UserStageInfo.toLastUserStageStatus(): UserRotateStageInfo {
        // The on-stage map stores users in this form; the merge then moves the info into the
        // current slot.
        return UserRotateStageInfo(this.user_id, null, this)
    }


    /**
     * Each teacher is reported separately; when the list is null or empty the listener receives
     * null once.
     */
    private fun notifyTeacherStages(stage: Stage) {
        if (stage.teachers?.size ?: 0 > 0) {
            stage.teachers.forEach {
                notifyTeacherStage(it)
            }
        } else {
            // 没值的时候也要通知
            notifyTeacherStage(null)
        }
    }

    private fun notifyTeacherStage(it: TeacherStageInfo?) {
        teacherStageListener?.onTeacherStageChanged(it)
    }

    /**
     * Registers with FsmManager for the "stage" field under this class name, passing a closure
     * that holds this instance.
     */
    init {
        fsmManager.observe("RotateApertureFsmManagerImpl", "stage", RotateApertureFsmManagerImplInitClosure(this))
    }
}
