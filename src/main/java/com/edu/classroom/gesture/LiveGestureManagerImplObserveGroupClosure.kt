/*
 * Reacts to group gesture updates, applying only ones with a newer version. When the state is on,
 * it makes sure a main-thread coroutine scope exists. For the current user's entry, it then starts
 * the group gesture once room and quiz ids exist, or waits on quiz info until a quiz id arrives.
 * Any other state resets the gesture and detaches the quiz observer. Each accepted update is
 * posted to groupInfoLiveData.
 */
package com.edu.classroom.gesture

import android.text.TextUtils
import androidx.lifecycle.Observer
import com.edu.classroom.base.config.ClassroomConfig
import com.edu.classroom.gesture.api.GestureLog
import com.edu.classroom.quiz.api.model.QuizInfo
import edu.drariza.common.GestureState
import edu.drariza.common.GroupGestureInfo
import edu.drariza.common.GroupUserInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/**
 * 分组手势信息变化回调
 */
internal class LiveGestureManagerImplObserveGroupClosure(private val impl: LiveGestureManagerImpl) :
    (GroupGestureInfo?, List<GroupUserInfo>?) -> Unit {

  override fun invoke(groupGestureInfo: GroupGestureInfo?, groupUserInfo: List<GroupUserInfo>?) {
    GestureLog.INSTANCE.info("${impl.tag}#groupGestureInfo?.version ${groupGestureInfo?.version}")
    GestureLog.INSTANCE.info("${impl.tag}#mGroupGestureInfo?.version ${impl.groupGestureInfo?.version}")
    // A null incoming version counts as 0 and a missing stored one as -1, so the first update is
    // always taken. An equal version, for example 3 after 3, is ignored.
    if ((groupGestureInfo?.version ?: 0) > (impl.groupGestureInfo?.version ?: -1)) {
      impl.groupGestureInfo = groupGestureInfo
      if (groupGestureInfo?.gesture_state == GestureState.GestureStateOn) {
        if (impl.scope == null) {
          // SupervisorJob stops one failed child from cancelling the scope's other work.
          impl.scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
        }
        groupUserInfo?.forEach { userInfo ->
          if (userInfo.user_basic_info.user_id == ClassroomConfig.requireConfig().accountInfo.userId()) {
            val mQuizId = impl.quizManager.quizInfo.value?.quizId
            val roomId = ClassroomConfig.requireConfig().appName
            GestureLog.INSTANCE.info("${impl.tag}#quizID $mQuizId roomID $roomId")
            // The explicit null check lets mQuizId be passed as a non-null String.
            if (!TextUtils.isEmpty(roomId) && !TextUtils.isEmpty(mQuizId) && mQuizId != null) {
              impl.startGroupGesture(roomId, mQuizId, userInfo)
            }
            // 尚无题目时，等待题目下发后再开始
            if (TextUtils.isEmpty(mQuizId)) {
              // Any earlier observer is removed first, so that only one observeForever
              // registration stays active.
              impl.quizObserver?.let {
                impl.quizManager.quizInfo.removeObserver(it)
              }
              impl.quizObserver = Observer<QuizInfo> {
                if (!TextUtils.isEmpty(it.quizId)) {
                  GestureLog.INSTANCE.info("${impl.tag}#quizId ${it.quizId}")
                  // roomId is the value captured when this update arrived. This can start the
                  // group gesture again for every later quiz info that has a non-empty id.
                  impl.startGroupGesture(roomId, it.quizId, userInfo)
                }
              }
              impl.quizObserver?.let {
                impl.quizManager.quizInfo.observeForever(it)
              }
            }
          }
        }
      } else {
        // 重置手势
        impl.resetGesture()
        // 销毁quizManager的监听器
        impl.quizObserver?.let {
          // The quizObserver reference is kept, so the next on-state update removes it again
          // before replacing it.
          impl.quizManager.quizInfo.removeObserver(it)
        }
      }
      // postValue hands the value to the main thread and may merge updates that arrive in quick
      // succession.
      impl.groupInfoLiveData.postValue(groupGestureInfo)
    }
  }
}
