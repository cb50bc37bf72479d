/*
 * Bridges a Flutter method channel to the native share screen. A share_lesson, share_homework or
 * share_course_material call opens TeachingContentShareActivity for a course and keeps the channel
 * result. onActivityResult later answers that result with the chosen items as JSON. Request code
 * 10 ties the launch to the reply, and pendingResult holds the outstanding result between the two.
 */
package com.bytedance.ep.m_teaching_share.plugin

import android.content.Intent
import android.os.Bundle
import com.bytedance.ep.utils.gson.GsonCache
import com.bytedance.ep.m_teaching_share.TeachingContentShareActivity
import com.bytedance.ep.m_teaching_share.search.TeachingAnalytics
import com.bytedance.ep.utils.toBundle
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.PluginRegistry

class TeachingSharePlugin(private val registrar: PluginRegistry.Registrar) :
    MethodChannel.MethodCallHandler, PluginRegistry.ActivityResultListener {

    companion object {
        fun registerWith(registrar: PluginRegistry.Registrar) {
            val channel = MethodChannel(registrar.messenger(), "com.bytedance.ep/teaching_share")
            val teachingSharePlugin = TeachingSharePlugin(registrar)
            // The same instance listens for activity results and handles calls, so the result
            // stored in onMethodCall is the one answered on return.
            registrar.addActivityResultListener(teachingSharePlugin)
            channel.setMethodCallHandler(teachingSharePlugin)
        }
    }

    private var pendingResult: MethodChannel.Result? = null

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?): Boolean {
        // A non-empty data_list is answered as JSON and pendingResult is cleared, while a missing,
        // non-list or empty extra answers null.
        if (requestCode == 10) {
            (intent?.getSerializableExtra("data_list") as? ArrayList<*>)?.let {
                if (it.isEmpty()) null else it
            }?.let {
                pendingResult?.success(GsonCache.inst().gson.toJson(it))
                pendingResult = null
            } ?: pendingResult?.success(null)
        }
        // Only code 10 is claimed, so other result listeners still receive other codes.
        return requestCode == 10
    }

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {

        // A call without a string course_id is dropped before its method name is read.
        val courseId = call.argument<String>("course_id") ?: return
        val logExtra: Bundle? = call.argument<Map<String, Any>>("log_extra")?.toBundle()

        // The method name picks the query type; any other name maps to null and starts nothing.
        when (call.method) {
            "share_lesson" -> TeachingAnalytics.QUERY_TYPE_LESSON
            "share_homework" -> TeachingAnalytics.QUERY_TYPE_HOMEWORK
            "share_course_material" -> TeachingAnalytics.QUERY_TYPE_MATERIAL
            else -> null
        }?.let {
            pendingResult = result
            TeachingContentShareActivity.start(
                registrar.activity(),
                it,
                courseId,
                logExtra,
                10
            )
        }
    }
}
