/*
 * Decides whether courseware may use the Gecko cache: isCoursewareCacheAllowed needs the settings
 * flag, the config's enable function and the local switch all true, so setEnabled can only veto,
 * never force it on.
 */
package com.edu.classroom.base.gecko;

import com.edu.classroom.base.config.ClassroomConfig;
import com.edu.classroom.base.settings.ClassroomSettingsManager;

public final class GeckoCacheSwitch {
    static boolean enabled = true;

    public static final void setEnabled(boolean enabled) {
        GeckoCacheSwitch.enabled = enabled;
    }

    public static final boolean isCoursewareCacheAllowed() {
        return ClassroomSettingsManager.getClassroomCoreSettings().coursewareSettings().isGeckoEnabled() && ((Boolean)ClassroomConfig.requireConfig().getGeckoConfig().getEnable().invoke()).booleanValue() && enabled;
    }
}
