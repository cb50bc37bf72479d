/*
 * Connects app startup work to the LaunchModule lifecycle callbacks, with one task per override.
 * The tasks are: initializing TTWebView with the server config, initializing settings, registering
 * the default network factory, adding the live-route interceptor to SmartRouter, and passing the
 * AppLogManager instance to AppLog.M1 on terminate. LaunchModule decides the order in which these
 * hooks run.
 */
package com.bytedance.ep.ebase.startup

import android.content.Context
import app.registry.ObjectRegistry
import com.valneren.flutter.defaultnetwork.DefaultNetworkFactory
import com.bytedance.ep.ebase.applog.AppLogManager
import com.bytedance.ep.ebase.router.LiveRouteInterceptor
import com.bytedance.ep.ebase.settings.SettingsInitializer
import com.bytedance.ep.i_web.IWebService
import com.bytedance.ep.shell.ServerConfig
import com.bytedance.ep.launch.base.LaunchModule
import com.bytedance.ep.utils.ContextSupplier
import com.bytedance.news.common.service.manager.KotlinServiceManager
import com.bytedance.router.SmartRouter
import com.ss.android.common.applog.AppLog

object AppStartupInitializer : LaunchModule() {

    override fun onInit() {
        // The service lookup may return null, in which case TTWebView initialization is skipped.
        KotlinServiceManager.getService(IWebService::class).let {
            it?.initTTWebView(ServerConfig.getConfigServers(), ServerConfig.getHostReverseMap())
        }
    }

    override fun onStart() {
        SettingsInitializer.init(ContextSupplier.applicationContext)
    }

    override fun initWithContext(context: Context) {

        //接入 defaultNetwork
        val registry = ObjectRegistry.getInstance()
        registry.register("protocol_network", DefaultNetworkFactory(context))
    }

    override fun onPostInit() {
        // From here on, SmartRouter checks routes with LiveRouteInterceptor, which opens
        // "login/home" for logged-out users requesting the classroom "/live" route.
        SmartRouter.addInterceptor(LiveRouteInterceptor())
    }

    override fun onTerminate() {
        AppLog.M1(AppLogManager.getInstance(ContextSupplier.application))
    }

}
