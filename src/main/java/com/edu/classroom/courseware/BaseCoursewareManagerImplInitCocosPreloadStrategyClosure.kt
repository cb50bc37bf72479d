/*
 * Decides whether the Cocos resource preloader runs, based on the latest quiz, game, player and
 * link-mic field states. It does nothing when there is no current room. If any of the four fields
 * is in its "on" status, tasks stop unless forced preload is set. Otherwise tasks resume.
 */
package com.edu.classroom.courseware

import com.edu.aperture.fsmdata.LinkMicFieldData
import com.edu.classroom.courseware.api.provider.keynote.lego.cocos.preload.ResourceManagerImpl
import com.edu.classroom.message.fsm.CommonFieldData
import edu.drariza.classgame.GameFsmData
import edu.drariza.classvideo.PlayerData
import edu.drariza.common.FsmField
import edu.drariza.quiz.QuizData

internal object BaseCoursewareManagerImplInitCocosPreloadStrategyClosure : (
    CommonFieldData<QuizData>?,
    CommonFieldData<GameFsmData>?,
    CommonFieldData<PlayerData>?,
    LinkMicFieldData?
) -> Unit {

    override operator fun invoke(
        t: CommonFieldData<QuizData>?,
        u: CommonFieldData<GameFsmData>?,
        v: CommonFieldData<PlayerData>?,
        w: LinkMicFieldData?
    ) {
        val resourceManager = ResourceManagerImpl
        val roomId = resourceManager.currentRoomId
        // A null or blank room id leaves the task state unchanged.
        if (roomId.isNullOrBlank()) {
            return
        }

        if (t?.status == FsmField.FieldStatus.QuizOn ||
            u?.status == FsmField.FieldStatus.GameOn ||
            v?.status == FsmField.FieldStatus.PlayerOn ||
            w?.status == FsmField.FieldStatus.LinkMicOn
        ) {
            // Forced preload keeps tasks running through an active quiz, game, player or link-mic
            // session.
            if (!resourceManager.isForcedPreload) {
                resourceManager.stopTasks()
            }
            return
        }

        // 其他消息：启动预加载
        resourceManager.resumeTasks()
    }
}
