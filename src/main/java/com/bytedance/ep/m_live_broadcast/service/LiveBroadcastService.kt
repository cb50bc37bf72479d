/*
 * Implements the live broadcast service's entry points. init sets up the classroom SDK,
 * createLiveBroadcastRoom routes to the start screen, and enterLiveBroadcastRoom opens the
 * classroom as a teacher in the live scene. Entry reads the camera choice that the start screen
 * saved in LiveRoomStore.
 */
package com.bytedance.ep.m_live_broadcast.service

import android.app.Application
import android.content.Context
import android.os.Bundle
import android.ss.com.vboost.VBoostConfig
import classroom.scene.log.TeachLogger
import com.bytedance.ep.i_classroom.IClassroomService
import com.bytedance.ep.i_live_broadcast.ILiveBroadcastService
import com.bytedance.ep.m_live_broadcast.util.ClassroomListenerProxy
import com.bytedance.ep.m_live_broadcast.util.LiveRoomStore
import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.router.SmartRouter
import com.drariza.scene.teach.ClassroomActivity
import com.drariza.scene.teach.config.EnterRoomData
import com.drariza.scene.teach.template.ext.TemplateIds
import com.edu.classroom.core.Scene
import edu.drariza.common.ClientType

/**
 * The teacher's live room: the start screen creates a room, and the teacher enters it in the
 * classroom's teacher template, with the camera last used.
 */
object LiveBroadcastService : ILiveBroadcastService {

    override fun init(app: Application) {
        // The rooms are entered in the classroom, so its SDK is set up with this service.
        ServiceManager.getService(IClassroomService::class.java)?.initClassroomSDK(app, VBoostConfig())
    }

    override fun enterLiveBroadcastRoom(context: Context, classroomId: String, listener: TeachLogger?, bundle: Bundle?) {
        // The front-camera flag is read at the moment of entry, so a turnCamera on the start
        // screen decides which camera the room opens with.
        ClassroomActivity.startClassroom(
            context,
            EnterRoomData(
                classroomId, "", Scene.Live, TemplateIds.EP_TEACHER_LIVE.templateId,
                ClientType.ClientTypeTeacherNormal, LiveRoomStore.isFrontCameraLastUsed
            ),
            ClassroomListenerProxy(listener, bundle)
        )
    }

    override fun createLiveBroadcastRoom(context: Context, bundle: Bundle?) {
        SmartRouter.buildRoute(context, "/live/start").apply {
            // log_extra is added only when a bundle is given.
            bundle?.let { withParam("log_extra", it) }
        }.open()
    }
}
