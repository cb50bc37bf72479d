/*
 * Opens the private "classroom_resource_manager" SharedPreferences each time it is invoked, using
 * the context from the required classroom config.
 */
package com.edu.classroom.courseware.api.provider.keynote.lego.cocos.preload

import android.content.Context
import android.content.SharedPreferences
import com.edu.classroom.base.config.ClassroomConfig

internal object ResourceManagerImplSpClosure2 : () -> SharedPreferences {
    override fun invoke(): SharedPreferences {
        // This depends on ClassroomConfig already being set up.
        return ClassroomConfig.requireConfig().context
            .getSharedPreferences("classroom_resource_manager", Context.MODE_PRIVATE)
    }
}
