/*
 * Holds one user's display data (nickname, avatar URL and student status) and hand-up status, each
 * published through a MutableLiveData for observers. The nickname and avatar setters post only
 * when the value differs from the cached field, while student status and hand-up attributes are
 * posted on every call. Hand-up state lives in a nested RotateApertureInfo instance that is
 * created with the entity and returned by getRotateApertureInfo.
 */
package com.edu.classroom.user.api

import androidx.lifecycle.MutableLiveData
import edu.drariza.common.UserCameraState
import edu.drariza.common.UserHandUpAttr
import edu.drariza.common.UserMicrophoneState
import edu.drariza.student.list.StudentStatus

class UserInfoEntity(userId: String) {

    private var nickname: String = ""

    private val nicknameLiveData = MutableLiveData<String>()

    private val smallBlackRoomLiveData by lazy { MutableLiveData<String>() }

    private var avatarUrl: String = ""

    private val avatarUrlLiveData = MutableLiveData<String>()

    private val studentStatusLiveData = MutableLiveData<StudentStatus>()

    private var rotateApertureInfo: RotateApertureInfo = RotateApertureInfo()


    fun getRotateApertureInfo(): RotateApertureInfo {
        return rotateApertureInfo!!
    }

    class RotateApertureInfo {
        fun setMicrophoneState(microphoneState: UserMicrophoneState?) {

        }

        fun setCameraState(cameraState: UserCameraState?) {

        }

        /**
         * Posts on every call without comparing to the previous value, including null.
         */
        fun setHandUpAttr(handupAttr: UserHandUpAttr?) {
            handUpStatusLiveData.postValue(handupAttr)
        }

        fun setFlag(flag: Boolean?) {

        }

        private val handUpStatusLiveData = MutableLiveData<UserHandUpAttr>()

        fun getHandUpStatusLiveData(): MutableLiveData<UserHandUpAttr> {
            return handUpStatusLiveData
        }
    }

    fun setAvatarUrl(value: String) {
        if (avatarUrl != value) {
            getAvatarUrlLiveData().postValue(value)
        }
        avatarUrl = value
    }

    /**
     * There is no cached field here, so repeated identical statuses are still posted to observers.
     */
    fun setStudentStatus(value: StudentStatus?) {
        getStudentStatusLiveData().postValue(value)
    }

    fun setNickname(value: String) {
        if (nickname != value) {
            getNicknameLiveData().postValue(value)
        }
        nickname = value
    }

    /**
     * Returned as MutableLiveData, so callers can post directly. Such posts bypass the cached
     * avatarUrl and nickname fields, and the setters still compare against those cached fields.
     */
    fun getAvatarUrlLiveData(): MutableLiveData<String> {
        return avatarUrlLiveData
    }

    fun getNicknameLiveData(): MutableLiveData<String> {
        return nicknameLiveData
    }

    fun getRotateInfoLiveData(): MutableLiveData<RotateApertureInfo> {
        return rotateInfoLiveData
    }

    private val rotateInfoLiveData = MutableLiveData<RotateApertureInfo>()

    fun getStudentStatusLiveData(): MutableLiveData<StudentStatus> {
        return studentStatusLiveData
    }
}
