/*
 * Drives the classroom header: room name, a running class clock, teacher avatar and name, a
 * network icon with a tip, the online student count and up to four overlapping student avatars.
 * observeStates routes view model and NetworkMonitor LiveData into the update methods.
 * lateInitView starts a five-second student list poll, builds the avatar slots, wires the close
 * button and debug tap, and records the starting network type. curNetworkType holds the previous
 * network type so a change can be compared against it, and curTime is a millisecond counter
 * advanced by a one-second ticker. onDestroyView cancels both repeating posts by token and empties
 * the slot lists.
 */
package com.drariza.scene.teach.component.roominfo

import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import com.drariza.scene.base.UiConfig
import com.drariza.scene.base.dialog.DialogDelegate
import com.drariza.scene.base.extension.showDialogIfAttached
import com.drariza.scene.base.fragment.SceneBaseFragment
import com.drariza.scene.base.fragment.SceneComponentFragment
import com.drariza.scene.base.network_monitor.NetworkMonitor
import com.drariza.scene.base.network_monitor.NetworkStatus
import com.drariza.scene.base.network_monitor.NetworkType
import com.drariza.scene.base.utils.MainThreadHandler
import com.drariza.scene.base.widget.MarqueeTextView
import com.drariza.scene.teach.R
import com.drariza.scene.teach.log.TeachLog
import com.edu.classroom.base.config.ClassroomConfig
import com.edu.classroom.base.ntp.NtpClock
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder
import com.facebook.drawee.generic.RoundingParams
import com.facebook.drawee.view.SimpleDraweeView
import edu.drariza.common.ClientType
import edu.drariza.common.RoomFieldType
import edu.drariza.common.RoomInfo
import edu.drariza.student.list.UserAttr
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * Exit, finish and debug panel actions are passed on through requestExitRoom, requestFinishRoom
 * and requestSwitchDebugPanel rather than handled here.
 */
class RoomInfoFragment : SceneComponentFragment(R.layout.lc_teach_layout_room_info) {

    /**
     * Milliseconds elapsed since the scheduled class start; set by setRoomInfo and raised by 1000
     * on each updateTime tick.
     */
    private var curTime: Long = 0

    /**
     * Last network type seen, which updateNetworkState reads as the previous type. Being lateinit,
     * it must be assigned in lateInitView before a networkStatus update reaches the observer that
     * reads it.
     */
    private lateinit var curNetworkType: NetworkType

    /**
     * Number of avatar slots, and also the list size requested from loadStudentList on each poll.
     */
    private val studentAvatarCount = 4

    /**
     * Parallel lists indexed by slot: the view at index i shows the URL at index i, and an empty
     * string marks a slot with no image set.
     */
    private val avatarViewList: MutableList<SimpleDraweeView> = mutableListOf()
    private val avatarUrlList: MutableList<String> = mutableListOf()

    /**
     * Pixel sizes from dp, rounded with +0.5f: at density 2.0, 32 dp gives 64.5, so 64 px.
     */
    private val studentAvatarWidth: Int
    private val studentAvatarHeight: Int
    /**
     * Negative, so each avatar after the first overlaps its left neighbour; at density 2.0 it is
     * -(8*2+0.5).toInt() = -16 px.
     */
    private val studentAvatarMargin: Int

    /**
     * Right button of the Wi-Fi dialog: logs the confirm choice and dismisses, leaving the user in
     * the room.
     */
    class ConfirmDialogListener : DialogDelegate.DialogActionListener {
        override fun onClick(dialog: DialogDelegate) {
            TeachLog.logWifiRemindPop(SceneBaseFragment.appLog, "confirm")
            dialog.dismiss()
        }
    }

    // 间隔5s拉取
    private val getStudentListInterval = 5 * 1000L
    /**
     * Tokens name the repeating posts so onDestroyView can cancel them.
     */
    private val getStudentListHandlerToken = "get_student_list"

    private val updateTimeHandlerToken = "update_time"

    private val viewModel by lazy { createViewModel(RoomInfoViewModel::class.java) }

    /**
     * Uses the ClassroomConfig context because a fragment has no attached context while its
     * constructor runs.
     */
    init {
        studentAvatarWidth =
            (32 * ClassroomConfig.requireConfig().context.resources.displayMetrics.density + 0.5f).toInt()
        studentAvatarHeight =
            (32 * ClassroomConfig.requireConfig().context.resources.displayMetrics.density + 0.5f).toInt()
        studentAvatarMargin =
            -(8 * ClassroomConfig.requireConfig().context.resources.displayMetrics.density + 0.5f).toInt()
    }

    /**
     * Each student list emission updates both the online count and the avatar slots. The network
     * status observer passes curNetworkType as the type, so status changes alone never trigger the
     * Wi-Fi dialog or toast.
     */
    override fun observeStates() {
        viewModel.getRoomInfo().observe(viewLifecycleOwner, Observer {
            setRoomInfo(it)
        })

        NetworkMonitor.networkStatus.observe(viewLifecycleOwner, Observer {
            updateNetworkState(it, curNetworkType)
        })

        NetworkMonitor.networkType.observe(viewLifecycleOwner, Observer {
            updateNetworkType(it)
        })

        viewModel.getStudentList().observe(viewLifecycleOwner, Observer {
            updateUserCount(it.onlineUserCount)
            updateStudentAvatars(it.userList)
        })

        viewModel.getRoomFields().observe(viewLifecycleOwner, Observer {
            updateRoomInfo(it)
        })
    }

    /**
     * pollStudentList posts with the interval as its delay, so its first load comes after five
     * seconds; the slots that updateStudentAvatars indexes are built here by initAvatarView.
     */
    override fun lateInitView() {
        pollStudentList()
        setCloseButton()
        initAvatarView()
        initDebugPanel()
        // Passing the type that was just stored means updateNetworkState sees no change, so this
        // first draw sets the icon without showing the Wi-Fi dialog or toast.
        curNetworkType = NetworkMonitor.getNetworkInfo(requireContext()).type
        updateNetworkType(curNetworkType)
    }

    /**
     * Only a non-empty name replaces the text, so a missing or blank field keeps the name set from
     * RoomInfo.
     */
    private fun updateRoomInfo(roomFields: Map<RoomFieldType, String>) {
        val roomName = roomFields[RoomFieldType.RoomFieldTypeRoomName]
        if (!roomName.isNullOrEmpty()) {
            view?.findViewById<MarqueeTextView?>(R.id.tv_room_name)?.text = roomName
        }
    }

    /**
     * type is the new network type and curNetworkType still holds the previous one. WIFI to MOBILE
     * clears the speed text, calls onWifiUnavailable and draws the 4G bars for the status. WIFI to
     * UNAVAILABLE shows the no-Wi-Fi icon and the disconnect tip, and also calls
     * onWifiUnavailable. MOBILE to UNAVAILABLE shows the no-4G icon and the not-Wi-Fi tip.
     */
    private fun updateNetworkState(status: NetworkStatus, type: NetworkType) {
        when (type) {
            NetworkType.MOBILE -> {
                view?.findViewById<TextView>(R.id.tv_network_speed)?.setText("")
                if (curNetworkType == NetworkType.WIFI) onWifiUnavailable()
                when (status) {
                    NetworkStatus.GOOD -> view?.findViewById<ImageView>(R.id.iv_wifi)
                        ?.setImageResource(R.drawable.ic_4g_signal_four)
                    NetworkStatus.NORMAL -> view?.findViewById<ImageView>(R.id.iv_wifi)
                        ?.setImageResource(R.drawable.ic_4g_signal_three)
                    NetworkStatus.BAD -> view?.findViewById<ImageView>(R.id.iv_wifi)
                        ?.setImageResource(R.drawable.ic_4g_signal_one)
                    else -> {}
                }
            }
            NetworkType.WIFI -> {
                view?.findViewById<TextView>(R.id.tv_network_speed)
                    ?.text = ""
                when (status) {
                    NetworkStatus.GOOD -> view?.findViewById<ImageView>(R.id.iv_wifi)
                        ?.setImageResource(R.drawable.ic_wifi_signal_four)
                    NetworkStatus.NORMAL -> view?.findViewById<ImageView>(R.id.iv_wifi)
                        ?.setImageResource(R.drawable.ic_wifi_signal_three)
                    NetworkStatus.BAD -> view?.findViewById<ImageView>(R.id.iv_wifi)
                        ?.setImageResource(R.drawable.ic_wifi_signal_one)
                    else -> {}
                }
            }
            // UNAVAILABLE is drawn according to the previous type; when that was already
            // UNAVAILABLE nothing changes.
            NetworkType.UNAVAILABLE -> {
                when (curNetworkType) {
                    NetworkType.WIFI -> {
                        view?.findViewById<ImageView>(R.id.iv_wifi)
                            ?.setImageResource(R.drawable.ic_no_wifi_signal)
                        view?.findViewById<TextView>(R.id.tv_network_speed)
                            ?.setText(resources.getString(R.string.lc_teach_network_disconnect_tip))
                        onWifiUnavailable()
                    }
                    NetworkType.MOBILE -> {
                        view?.findViewById<ImageView>(R.id.iv_wifi)
                            ?.setImageResource(R.drawable.ic_no_4g_signal)
                        view?.findViewById<TextView>(R.id.tv_network_speed)
                            ?.setText(resources.getString(R.string.lc_teach_not_wifi_network_tip))
                    }
                    NetworkType.UNAVAILABLE -> {}
                    else -> {}
                }
            }
            else -> {}
        }
    }

    /**
     * Status falls back to GOOD when NetworkMonitor has no value yet. curNetworkType is updated
     * only after drawing, so updateNetworkState can compare the new type with the old.
     */
    private fun updateNetworkType(type: NetworkType) {
        val status = NetworkMonitor.networkStatus.value ?: NetworkStatus.GOOD
        updateNetworkState(status, type)
        curNetworkType = type
    }

    /**
     * Student clients get a dialog that can exit the room, teacher clients only a toast, and other
     * client types nothing.
     */
    private fun onWifiUnavailable() {
        when (viewModel.dependencyProvider.clientType) {
            ClientType.ClientTypeStudentNormal -> showWifiUnavailableDialog()
            ClientType.ClientTypeTeacherNormal -> showWifiUnavailableToast()
            else -> {}
        }
    }

    private fun showWifiUnavailableToast() {
        UiConfig.get().toast.show(
            requireActivity(),
            resources.getString(R.string.lc_teach_wifi_unavailable_toast_text)
        )
    }

    private fun setRoomInfo(roomInfo: RoomInfo) {
        view?.findViewById<MarqueeTextView?>(R.id.tv_room_name)?.text = roomInfo.room_name
        // scheduled_begin_ts is multiplied by 1000, so it is read as seconds while NtpClock gives
        // milliseconds; a class that began 600 s ago gives curTime 600000.
        curTime = NtpClock.currentTimeMillis() - roomInfo.scheduled_begin_ts * 1000
        // Starts the one-second ticker that advances curTime.
        updateTime()
        view?.findViewById<SimpleDraweeView?>(R.id.iv_teacher_avatar)
            ?.setImageURI(roomInfo.teacher_avatar)
        view?.findViewById<TextView?>(R.id.tv_teacher_name)?.text = roomInfo.teacher_name
    }

    // 定时拉取学生列表
    private fun pollStudentList() {
        // Posts with the five-second delay, then re-posts itself after each load, so loads repeat
        // until onDestroyView cancels the token.
        MainThreadHandler.post(getStudentListHandlerToken, getStudentListInterval) {
            viewModel.loadStudentList(studentAvatarCount)
            pollStudentList()
        }
    }

    /**
     * Fills slots from the right: with 2 users and 4 slots, users 0 and 1 go to slots 2 and 3, and
     * slots 0 and 1 are hidden and cleared. Indexes stay in range only while the list has at most
     * studentAvatarCount entries.
     */
    private fun updateStudentAvatars(users: List<UserAttr>) {
        users.let {
            val iterSize = it.size?.let { userSize -> userSize } ?: 0
            for (i in 0 until iterSize) {
                val avatarIndex = studentAvatarCount - it.size + i
                val user = it[i]
                val avatarUrl = user.avatar_url
                val avatarView = avatarViewList[avatarIndex]
                // 防止重复设置uri
                if (avatarUrlList[avatarIndex] != avatarUrl) {
                    avatarView.setImageURI(avatarUrl)
                    avatarUrlList[avatarIndex] = avatarUrl
                }
                avatarView.visibility = View.VISIBLE
            }

            // 清理已经下课的学生
            if (it.size < studentAvatarCount) {
                // Number of leading slots left without a user, which are the ones hidden below.
                val size = studentAvatarCount - it.size
                for (i in 0 until size) {
                    val avatarIndex = i
                    val avatarView = avatarViewList[i]
                    // INVISIBLE keeps the slot's layout space, so the visible avatars hold their
                    // right-hand positions.
                    avatarView.visibility = View.INVISIBLE
                    if (avatarUrlList[avatarIndex].isNotEmpty()) {
                        // Clearing the image and the stored URL together keeps both lists matched,
                        // so a user later placed in this slot gets a fresh setImageURI.
                        avatarView.setImageURI("")
                        avatarUrlList[avatarIndex] = ""
                    }
                }
            }
        }
    }

    private fun addStudentAvatar() {
        // Builds one circular avatar with the default avatar as placeholder and failure image,
        // starting invisible until a user fills its slot.
        val avatarView = SimpleDraweeView(context)

        val hierarchy =
            GenericDraweeHierarchyBuilder.newInstance(resources).run {
                setRoundingParams(RoundingParams.asCircle())
                setPlaceholderImage(R.drawable.ic_default_avatar)
                setFailureImage(R.drawable.ic_default_avatar)
                build()
            }

        avatarView.run {
            setHierarchy(hierarchy)
            visibility = View.INVISIBLE
        }
        val layoutParams = LinearLayout.LayoutParams(studentAvatarWidth, studentAvatarHeight)
        // The first child gets no margin; each later one gets the negative margin and overlaps the
        // previous avatar.
        if (view?.findViewById<LinearLayout>(R.id.ll_student_avatar)?.childCount != 0) {
            layoutParams.leftMargin = studentAvatarMargin
        }
        layoutParams.gravity = Gravity.CENTER
        view?.findViewById<LinearLayout>(R.id.ll_student_avatar)
            ?.addView(avatarView, layoutParams)
        // Appended in layout order, so index i in avatarViewList matches child i of the row.
        avatarViewList.add(avatarView)
    }

    private fun setCloseButton() {
        // Teachers get a complete button that logs and requests finishing the room; all other
        // clients get a close button that logs and exits with logout false.
        when (viewModel.dependencyProvider.clientType) {
            ClientType.ClientTypeTeacherNormal -> {
                view?.findViewById<ImageView>(R.id.back_close)?.apply {
                    setImageResource(R.drawable.ic_tk_complete)
                    setOnClickListener(object : View.OnClickListener {
                        override fun onClick(view: View?) {
                            TeachLog.logFinishClick(SceneBaseFragment.appLog)
                            finishAndCloseRoom()
                        }
                    })
                }
            }
            else -> {
                view?.findViewById<ImageView>(R.id.back_close)?.apply {
                    setImageResource(R.drawable.ic_close)
                    setOnClickListener(object : View.OnClickListener {
                        override fun onClick(view: View?) {
                            TeachLog.logLeaveClick(SceneBaseFragment.appLog)
                            exitRoom(false)
                        }
                    })
                }
            }
        }
    }

    private fun showWifiUnavailableDialog() {
        with(
            DialogDelegate.DialogBuilder(requireContext(), themeManager)
        ) {
            // Left button logs cancel, dismisses and exits the room with logout true; the right
            // button uses ConfirmDialogListener to stay.
            setLeftText(resources.getString(R.string.lc_teach_wifi_unavailable_dialog_cancel))
            setRightText(resources.getString(R.string.lc_teach_wifi_unavailable_dialog_confirm))
            setLeftListener(object : DialogDelegate.DialogActionListener {
                override fun onClick(dialog: DialogDelegate) {
                    TeachLog.logWifiRemindPop(SceneBaseFragment.appLog, "cancel")
                    dialog.dismiss()
                    exitRoom(true)
                }
            })
            setRightListener(ConfirmDialogListener())
            setTitle(resources.getString(R.string.lc_teach_wifi_unavailable_dialog_title))
            build()
        }.let { showDialogIfAttached(this, it) }
    }

    private fun initAvatarView() {
        // Adds one view and one empty URL per slot, so both lists reach studentAvatarCount
        // entries.
        for (i in 0 until studentAvatarCount) {
            addStudentAvatar()
            avatarUrlList.add("")
        }
    }

    private fun initDebugPanel() {
        // Taps on the teacher avatar toggle the debug panel; the debugEnabled flag is read on each
        // tap, not once at setup.
        view?.findViewById<SimpleDraweeView?>(R.id.iv_teacher_avatar)?.apply {
            setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {
                    if (ClassroomConfig.requireConfig().appProperty.debugEnabled) {
                        switchDebugPanel()
                    }
                }
            })
        }
    }

    private fun updateUserCount(count: Int) {
        // Counts of 100 and above switch to the capacity background.
        view?.findViewById<TextView>(R.id.tv_student_count)?.background =
            ContextCompat.getDrawable(
                requireContext(),
                if (count < 100) R.drawable.background_lc_teach_room_info_count else R.drawable.background_lc_teach_room_info_count_capacity
            )
        // Above 9999 the count is shown in units of ten thousand with integer division: 23456
        // gives "2万+", while 9999 shows as is.
        view?.findViewById<TextView>(R.id.tv_student_count)?.text =
            if (count > 9999)
                "${count / 10000}万+"
            else
                "$count"
    }

    private fun updateTime() {
        // Each tick adds 1000 ms and formats curTime as HH:mm:ss in UTC, which renders the elapsed
        // duration with no zone offset: 601000 ms gives 00:10:01.
        MainThreadHandler.post(updateTimeHandlerToken, 1000L) {
            curTime += 1000L
            val date = Date(curTime)
            val sdf = SimpleDateFormat("HH:mm:ss", Locale.getDefault())
            sdf.timeZone = TimeZone.getTimeZone("UTC")
            val timeText = sdf.format(date)
            view?.findViewById<TextView>(R.id.tv_class_time)?.run {
                // The text is set from a post on the TextView, looking the view up again when the
                // post runs.
                post(object : Runnable {
                    override fun run() {
                        view?.findViewById<TextView>(R.id.tv_class_time)?.text = timeText
                    }
                })
            }
            // Re-posts itself so the clock keeps ticking until onDestroyView cancels
            // updateTimeHandlerToken.
            updateTime()
        }
    }

    private fun switchDebugPanel() {
        requestSwitchDebugPanel()
    }

    @Suppress("EmptyFunctionBlock")
    private fun exitRoom(logout: Boolean) {
        requestExitRoom(logout)
    }

    @Suppress("EmptyFunctionBlock")
    private fun finishAndCloseRoom() {
        requestFinishRoom()
    }

    override fun onDestroyView() {
        // Cancelling both tokens stops the student poll and the clock from re-posting after the
        // view is gone.
        MainThreadHandler.cancel(getStudentListHandlerToken)
        MainThreadHandler.cancel(updateTimeHandlerToken)

        // The views belong to the destroyed view hierarchy. Clearing them lets a new view add
        // fresh ones without the list growing past four. avatarUrlList is cleared with them, so
        // initAvatarView starts it again from empty slots.
        avatarViewList.clear()
        avatarUrlList.clear()

        super.onDestroyView()
    }
}
