/*
 * Supplies ClassroomSettings by asking BaseModule on every call, with no caching; a null from the
 * module is turned into an immediate NullPointerException carrying the given message instead of
 * being returned.
 */
package com.edu.classroom.base.di;

import com.edu.classroom.base.setting.ClassroomSettings;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ClassroomSettingsFactory implements Factory<ClassroomSettings> {
    public static ClassroomSettings provideClassroomSettings() {
        ClassroomSettings provideClassroomSettings = BaseModule.INSTANCE.provideClassroomSettings();
        Preconditions.checkNotNull(provideClassroomSettings, "Cannot return null from a non-@Nullable @Provides method");
        return provideClassroomSettings;
    }

    @Override
    public ClassroomSettings get() {
        return provideClassroomSettings();
    }
}
