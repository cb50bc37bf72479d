/*
 * Connects a Flutter method channel to the native gallery. register creates one handler and hooks
 * it up both as the channel's call handler and as an activity-result listener. "showMediaBrowser"
 * opens the gallery and answers null at once. "showMediaBrowserForIM" keeps the Flutter result in
 * pendingResult and answers it later from onActivityResult with whether the user pressed send. In
 * both cases the argument map is turned into JSON and parsed with Gson into GalleryParams.
 */
package com.bytedance.ep.m_gallery

import android.app.Activity
import android.content.Intent

import com.bytedance.ep.i_gallery.GalleryParams
import com.bytedance.ep.utils.ContextSupplier
import com.bytedance.ep.utils.gson.GsonCache

import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.PluginRegistry

import org.json.JSONObject

class GalleryMethodHandler(private val registrar: PluginRegistry.Registrar):
    MethodChannel.MethodCallHandler, PluginRegistry.ActivityResultListener {
    /**
     * Passed with each for-result launch and compared against each incoming activity result.
     */
    private var requestCode = 0
    /**
     * Holds the Flutter result of the latest IM call until an activity result answers it; a second
     * call replaces the first.
     */
    private var pendingResult: MethodChannel.Result? = null

    /**
     * A matching RESULT_OK reports whether "im_send" was set; any other result for the matching
     * request code reports false. The pending result is cleared afterwards.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?): Boolean {
        val handled = requestCode == this.requestCode && resultCode == Activity.RESULT_OK
        if (requestCode == this.requestCode) {
            pendingResult?.success(handled && intent?.getBooleanExtra("im_send", false) == true)
        }
        pendingResult = null
        // True only for a matching RESULT_OK, which marks the result as consumed; a matching
        // cancel is still answered with false, but it is reported as unhandled.
        return handled
    }

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        if(call.method == "showMediaBrowser") {
            // Falls back to the top activity when the registrar has none; with neither, the call
            // returns without replying.
            val topActivity = registrar.activity() ?: ContextSupplier.getTopActivity() ?: return
            var params: GalleryParams? = null
            try {
                // Arguments that are not a map leave params null, and JSON or Gson failures are
                // caught and also leave it null, so the call ends without a reply.
                val argMap = call.arguments as? Map<*, *>
                val jsonObject = argMap?.let {
                    JSONObject(it)
                }

                jsonObject?.let {
                    params = GsonCache.inst().gson.fromJson(jsonObject.toString(), GalleryParams::class.java)
                }
            }catch (ex:Exception) {}
            if (params == null) {
                return
            }
            GalleryService.startGallery(topActivity, params!!)
            result.success(null)
        } else if (call.method == "showMediaBrowserForIM") {
            val topActivity = registrar.activity() ?: ContextSupplier.getTopActivity() ?: return
            // Stored before the launch so that onActivityResult can answer it when the gallery
            // returns.
            pendingResult = result
            var params: GalleryParams? = null
            try {
                val argMap = call.arguments as? Map<*, *>
                val jsonObject = argMap?.let {
                    JSONObject(it)
                }
                jsonObject?.let {
                    params = GsonCache.inst().gson.fromJson(jsonObject.toString(), GalleryParams::class.java)
                }
            }catch (ex:Exception) {}
            if (params == null) {
                return
            }
            // No reply is sent here; the answer comes from onActivityResult.
            GalleryService.startGalleryForResult(topActivity, params!!, requestCode)
        }
    }

    companion object {
        fun register(registry: PluginRegistry) {
            val registrar = registry.registrarFor("com.bytedance.ep.m_gallery.GalleryPlugin")
            val handler = GalleryMethodHandler(registrar)
            val channel =
                MethodChannel(
                    registrar.messenger(),
                    "ep_media_browser_channel"
                )
            // Registering the same instance as the result listener lets it see the result of the
            // launch it started.
            registrar.addActivityResultListener(handler)
            channel.setMethodCallHandler(handler)
        }
    }
}
