/*
 * Sets up Flutter and routing once in the main process, then turns Flutter route requests into
 * router navigations. initialize installs a not-found fallback, a route dispatcher for Flutter
 * pages, a home interceptor and a launch listener that pushes the tourist mode state to Flutter
 * through TouristModePlugin. dispatchRoute copies the parameters sent from Flutter into a route
 * builder and then opens it.
 */
package com.bytedance.ep.ebase.flutter

import android.content.Context
import android.os.Bundle
import android.util.Log
import com.bytedance.ep.ebase.launch.LaunchHelper
import com.bytedance.ep.router.RouterUtils
import com.bytedance.ep.shell.TouristMode
import com.bytedance.flutter.vessel.route.RouteAppPlugin
import com.bytedance.router.RouteIntent
import com.bytedance.router.SmartRouter
import com.bytedance.router.listener.error.ErrorType
import com.ss.android.common.util.ProcessUtils
import io.flutter.view.FlutterMain
import java.io.Serializable

object FlutterService {
    /**
     * Set on the first main-process call, so later calls skip all registration and do not add a
     * second interceptor or listener.
     */
    private var initialized = false

    fun initialize(context: Context) {
        // Other processes skip all setup, so Flutter and the router hooks exist only in the main
        // process.
        if (!initialized && ProcessUtils.isMainProcess(context)) {
            initialized = true
            FlutterMain.startInitialization(context)
            // The context passed to initialize is captured here and used later for fallback jumps.
            SmartRouter.setErrorListener { errorType, intent, _ -> handleNotFound(context, errorType, intent) }
            // 注册vessel的重定向插件
            RouteAppPlugin.init { routeContext, url, params -> dispatchRoute(routeContext, url, params) }
            SmartRouter.addInterceptor(HomeRouteInterceptor())
            // On each launch event Flutter receives the current tourist mode; nothing is sent if
            // the tourist channel has not been registered yet, because sendTouristModeSwitch uses
            // a nullable channel.
            LaunchHelper.addListener {
                TouristModePlugin.sendTouristModeSwitch(TouristMode.isTouristMode())
            }
        }
    }

    private fun handleNotFound(context: Context, errorType: ErrorType?, intent: RouteIntent) {
        // Only a missing route falls back to opening the URL as a schema; other error types are
        // ignored.
        if (errorType == ErrorType.NOTFOUND) {
            RouterUtils.jumpToSchema(context, intent.url)
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun dispatchRoute(routeContext: Context, url: String, params: Map<String, Any?>?) {
        Log.d("FlutterService", "originalUrl = $url")
        val cBuilder = SmartRouter.buildRoute(routeContext, url)
        if (params != null) {
            for (entry in params.entries) {
                // This key carries a nested map, which is copied into a Bundle and attached under
                // the same key.
                if (entry.key == "__bundle_app_log_key_") {
                    val bundle = Bundle()
                    val metaMap = entry.value as Map<String, Any>
                    for (metaEntry in metaMap.entries) {
                        val value: Any? = entry.value
                        when (value) {
                            is String -> {
                                bundle.putString(metaEntry.key, metaEntry.value as String)
                            }
                            is Boolean -> {
                                bundle.putBoolean(metaEntry.key, metaEntry.value as Boolean)
                            }
                            is Int -> {
                                bundle.putInt(metaEntry.key, metaEntry.value as Int)
                            }
                            is Long -> {
                                bundle.putLong(metaEntry.key, metaEntry.value as Long)
                            }
                            is Double -> {
                                bundle.putDouble(metaEntry.key, metaEntry.value as Double)
                            }
                            is Serializable -> {
                                bundle.putSerializable(metaEntry.key, metaEntry.value as Serializable)
                            }
                        }
                    }
                    cBuilder.withParam("__bundle_app_log_key_", bundle)
                } else {
                    val value: Any? = entry.value
                    // Values of other types, including null, are not forwarded to the route.
                    when (value) {
                        is String -> {
                            cBuilder.withParam(entry.key, value)
                        }
                        is Boolean -> {
                            cBuilder.withParam(entry.key, value)
                        }
                        is Int -> {
                            cBuilder.withParam(entry.key, value)
                        }
                        is Long -> {
                            cBuilder.withParam(entry.key, value)
                        }
                        is Double -> {
                            cBuilder.withParam(entry.key, value)
                        }
                        is Serializable -> {
                            cBuilder.withParam(entry.key, value)
                        }
                    }
                }
            }
        }
        // The route opens even when params is null, so a URL with no parameters still navigates.
        cBuilder.open()
    }
}
