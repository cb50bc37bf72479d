/*
 * Lazily loads the first registered IOnerSDKProxy through ServiceLoader, configures it and caches
 * it process-wide; destroyProxy tears it down so the next call loads a fresh one.
 */
package com.edu.classroom.compat

import android.content.Context
import com.edu.classroom.compat.bytertc.ClassroomGlobalApiState
import com.edu.classroom.compat.oner.ClassroomOnerDefines
import java.util.ServiceLoader

object OnerSDKProxyLoader {
    private var proxy: IOnerSDKProxy? = null

    fun getOrLoadProxy(
        context: Context,
        sdkName: String?,
        eventHandler: IClassroomOnerEngineHandler?,
        env: ClassroomOnerDefines.EnvironmentMode,
        did: String,
        apiState: ClassroomGlobalApiState
    ): IOnerSDKProxy {
        // Once cached, later calls ignore all their arguments.
        if (proxy == null) {
            val serviceLoad = ServiceLoader.load(IOnerSDKProxy::class.java)
            for (oneImpl in serviceLoad) {
                if (oneImpl != null) {
                    proxy = oneImpl
                    proxy?.setDeviceId(did)
                    proxy?.initialize(context, sdkName, eventHandler, env, did, apiState)
                    break
                }
            }
        }
        // With no registered implementation, proxy stays null and this throws.
        return proxy!!
    }

    fun destroyProxy() {
        proxy?.destroy()
        proxy = null
    }
}
