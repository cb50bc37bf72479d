/*
 * Reads the WebView enabled flag from the classroom core settings on every call, caching nothing.
 */
package com.edu.classroom.courseware.api.interactive;

import com.edu.classroom.base.settings.ClassroomSettingsManager;

public final class WebViewSettingsUtil {
    public static final boolean isWebViewEnabled() {
        return ClassroomSettingsManager.getClassroomCoreSettings().webViewSettings().isEnabled();
    }
}
