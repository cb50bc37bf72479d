/*
 * Handles the "showMediaBrowser" call from Flutter by turning its map argument into GalleryParams
 * and opening the gallery from the held activity. The map is re-encoded as a JSONObject string and
 * parsed with a cached Gson, so its keys must match GalleryParams fields. Calls with other method
 * names are ignored.
 */
package com.bytedance.ep.m_gallery

import android.app.Activity
import com.bytedance.ep.i_gallery.GalleryParams
import com.bytedance.ep.utils.gson.GsonCache
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import org.json.JSONObject

class GalleryPlugin(private val context: Activity) : MethodChannel.MethodCallHandler {

    companion object {
        const val CHANNEL_NAME = "ep_media_browser_channel"
        const val METHOD_OPEN_GALLERY = "showMediaBrowser"
    }

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        if (call.method == METHOD_OPEN_GALLERY) {
            var galleryParams: GalleryParams? = null
            val arguments = call.arguments
            // A non-map argument returns before parsing. A parse exception leaves galleryParams
            // null, and the startGallery call below then returns without opening anything.
            try {
                galleryParams = GsonCache.inst().gson.fromJson(JSONObject(arguments as? Map<*, *>
                        ?: return).toString(), GalleryParams::class.java)
            } catch (e: Exception) {
                // do nothing;
            }
            context.run {
                GalleryService.startGallery(this, galleryParams ?: return)
            }
        }
    }

}
