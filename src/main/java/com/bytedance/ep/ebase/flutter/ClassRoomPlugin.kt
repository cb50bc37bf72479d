/*
 * Carries classroom events between native code and Flutter, in both directions, over one method
 * channel. registerWith must run first: it builds the channel on the registrar's messenger and
 * installs this object as its handler. Until then methodChannel is null, so every notify method
 * does nothing. A Flutter "onUserNameModified" call is passed to the classroom service, and the
 * notify methods push small maps of lesson, room or feedback values to Flutter.
 */
package com.bytedance.ep.ebase.flutter

import com.bytedance.ep.i_classroom.IClassroomService
import com.bytedance.news.common.service.manager.ServiceManager
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.PluginRegistry

object ClassRoomPlugin : MethodChannel.MethodCallHandler {
    private const val TAG = "ClassRoomPlugin"
    private const val METHOD_CHANNEL = "ep_class_room_channel"

    private var methodChannel: MethodChannel? = null

    fun registerWith(registrar: PluginRegistry.Registrar) {
        methodChannel = MethodChannel(
            registrar.messenger(),
            METHOD_CHANNEL
        )
        // Calling registerWith again replaces the stored channel, so later notifications go only
        // to the newest engine.
        methodChannel?.setMethodCallHandler(this)
    }

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        when (call.method) {
            ClassRoomChannelMethod.ON_USER_NAME_MODIFIED -> {
                // If ServiceManager returns null, the safe call skips the forward, but Flutter
                // still receives a success reply.
                ServiceManager.getService(IClassroomService::class.java)?.onUserNameModified()
                result.success("")
            }
        }
    }

    interface ClassRoomChannelMethod {
        companion object {
            const val ON_USER_NAME_MODIFIED = "onUserNameModified"
        }
    }

    fun notifyLessonRoomStatus(lessonId: Long, roomStatus: Int, roomExitType: Int) {
        // The map keys must match the names the Flutter side reads; values go through the standard
        // codec as integers.
        val state = mapOf(
                "lessonId" to lessonId,
                "roomStatus" to roomStatus,
                "roomExitType" to roomExitType
        )
        methodChannel?.invokeMethod(
                "notifyLessonRoomStatus",
                state
        )
    }

    fun notifyFeedbackSuccess(feedbackId: Long) {
        val state = mapOf(
                "feedbackId" to feedbackId
        )
        methodChannel?.invokeMethod(
                "notifyFeedbackSuccess",
                state
        )
    }

    fun notifyClassroomExit(lessonId: Long) {
        val state = mapOf(
                "lessonId" to lessonId
        )
        methodChannel?.invokeMethod(
                "notifyClassroomExit",
                state
        )
    }
}
