/*
 * Sets up the clipboard suite the first time makeSureSuiteInit is called on an instance. It
 * registers two lambdas with TimonClipboardSuite, the second of which builds a fixed JSON config,
 * and then passes the application to TimonClipboardSuite.w. Later calls return true without
 * touching the suite again. The flag is set before the suite calls are made, so a call that
 * arrives during setup also returns true early.
 */
package com.bytedance.ep.ebase.clipboard

import android.util.Log
import com.bytedance.ep.utils.ContextSupplier
import com.bytedance.ep.utils.log.Logger
import com.bytedance.timon.clipboard.suite.ITMClipboardSuiteInitService
import com.bytedance.timon.clipboard.suite.TimonClipboardSuite
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.ss.android.ugc.aweme.framework.services.annotation.ServiceImpl

/**
 * se粘贴板套件配置实现
 */
@ServiceImpl
class ClipboardSuiteInitServiceImpl : ITMClipboardSuiteInitService {
    /**
     * Per instance. Once true, it stays true for the life of this object.
     */
    private var suiteInitialized = false
    override fun makeSureSuiteInit(): Boolean {
        if (suiteInitialized) {
            return true
        }
        Log.d("TMClipboardSuiteTask", "makeSureSuiteInit")
        suiteInitialized = true
        // This lambda always returns true.
        TimonClipboardSuite.B {
            true
        }
        TimonClipboardSuite.C {
            try {
                // The config has a top-level unit_disable of 0 and four bpea-prefixed entries.
                // Each entry has expire_time 0, unit_disable 2, pattern_confidence 0 and an empty
                // patterns list.
                val configStr = "{\n" +
                        "            \"unit_disable\":0,\n" +
                        "            \"bpea-live_comment_paste\":{\n" +
                        "                 \"expire_time\":0,\n" +
                        "                 \"unit_disable\":2,\n" +
                        "                  \"pattern_confidence\":0,\n" +
                        "                   \"patterns\":[]\n" +
                        "            },\n" +
                        "             \"bpea-cjpay_android_edit_text_clipboard\":{\n" +
                        "                 \"expire_time\":0,\n" +
                        "                 \"unit_disable\":2,\n" +
                        "                  \"pattern_confidence\":0,\n" +
                        "                   \"patterns\":[]\n" +
                        "            },\n" +
                        "            \"bpea-vs_replay_emoji_paste\":{\n" +
                        "                 \"expire_time\":0,\n" +
                        "                 \"unit_disable\":2,\n" +
                        "                  \"pattern_confidence\":0,\n" +
                        "                   \"patterns\":[]\n" +
                        "            },\n" +
                        "            \"bpea-vs_video_emoji_paste\":{\n" +
                        "                 \"expire_time\":0,\n" +
                        "                 \"unit_disable\":2,\n" +
                        "                  \"pattern_confidence\":0,\n" +
                        "                   \"patterns\":[]\n" +
                        "            }\n" +
                        "        }"
                // The parsed JsonObject is the lambda's result. If parsing fails, the message is
                // logged and null is returned instead.
                Gson().fromJson(configStr, JsonObject::class.java)

            } catch (e: Exception) {
                Logger.e("TMClipboardSuiteConfigImpl", e.message)
                null
            }
        }
        // Runs only after both lambdas are registered.
        TimonClipboardSuite.w(ContextSupplier.application)
        // Always true here, because the flag was set above.
        return suiteInitialized
    }
}
