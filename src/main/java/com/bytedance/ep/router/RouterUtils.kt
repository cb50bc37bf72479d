/*
 * Turns a schema plus optional params into one URL and routes it one of two ways, depending on
 * shared state. The mainActivityCreated flag is set from outside through setMainActivityCreated.
 * Together with the newest live activity, it decides where the URL goes. It either goes straight
 * to FlutterCommonPlugin.openSchema, or rides as the "schema" param of a "//native_home" route
 * flagged jumpFromMainActivity.
 */
package com.bytedance.ep.router

import android.content.Context
import android.net.Uri
import com.bytedance.ep.ebase.flutter.FlutterCommonPlugin
import com.bytedance.ep.utils.ActivityStackManager
import com.bytedance.router.SmartRouter

/**
 * Opens the app's pages by schema. The home's Flutter side resolves a schema (its openSchema); before
 * the home exists, the home is opened with the schema, to open it once created.
 */
object RouterUtils {
    /**
     * Volatile so that a flag written on one thread is seen by a jump made on another.
     */
    @Volatile
    private var mainActivityCreated = false

    @JvmStatic
    fun setMainActivityCreated(created: Boolean) {
        mainActivityCreated = created
    }

    @JvmStatic
    fun isMainActivityCreated(): Boolean = mainActivityCreated

    /** The schema with the params added to its query. */
    @JvmStatic
    @JvmOverloads
    fun jumpToSchema(context: Context, schema: String?, params: Map<String, Any?>? = null) {
        if (schema.isNullOrEmpty()) {
            return
        }
        val builder = Uri.parse(schema).buildUpon()
        params?.forEach { (key, value) -> if (value != null) builder.appendQueryParameter(key, value.toString()) }
        val url = builder.build().toString()
        val activity = ActivityStackManager.getValidTopActivity()
        // Both must hold: a set flag with no live activity still takes the route below.
        if (mainActivityCreated && activity != null) {
            FlutterCommonPlugin.openSchema(activity, url)
        } else {
            SmartRouter.buildRoute(context, "//native_home")
                .withParam("jumpFromMainActivity", true)
                .withParam("schema", url)
                .open()
        }
    }

    @JvmStatic
    fun jumpToPath(context: Context, path: String) {
        jumpToSchema(context, path)
    }
}
