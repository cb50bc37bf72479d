/*
 * A stateless function object that reads the isCocosOptimize flag from the courseware settings
 * each time it is invoked, so it reflects the current settings.
 */
package com.edu.classroom.courseware

import com.edu.classroom.base.settings.ClassroomSettingsManager

internal object BaseCoursewareManagerImplCocosOptimizeClosure2 : () -> Boolean {
    override fun invoke(): Boolean {
        return ClassroomSettingsManager.getClassroomCoreSettings().coursewareSettings().isCocosOptimize
    }
}
