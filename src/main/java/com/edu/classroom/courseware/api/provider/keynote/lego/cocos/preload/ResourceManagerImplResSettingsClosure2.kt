/*
 * Supplies the Cocos preload configuration on demand by reading the class resource manager
 * settings from the classroom core settings.
 */
package com.edu.classroom.courseware.api.provider.keynote.lego.cocos.preload

import com.edu.classroom.base.settings.ClassroomSettingsManager
import com.edu.classroom.base.settings.CocosPreloadConfig

internal object ResourceManagerImplResSettingsClosure2 : () -> CocosPreloadConfig {
    override fun invoke(): CocosPreloadConfig {
        // The settings are read again on every invoke, so each call sees the current
        // configuration.
        return ClassroomSettingsManager.getClassroomCoreSettings().classResourceManagerSettings()
    }
}
