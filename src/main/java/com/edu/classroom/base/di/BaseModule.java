/*
 * Dagger module whose four providers each read one value from ClassroomConfig.requireConfig() at
 * call time and cache nothing, so every value follows whichever config is in place when it is
 * requested. The factory classes call into the single INSTANCE.
 */
package com.edu.classroom.base.di;

import android.content.Context;

import com.edu.classroom.base.account.AccountInfo;
import com.edu.classroom.base.config.ClassroomConfig;
import com.edu.classroom.base.network.ServiceLocator;
import com.edu.classroom.base.setting.ClassroomSettings;

import dagger.Module;
import dagger.Provides;

import org.jetbrains.annotations.NotNull;

@Module
public final class BaseModule {
    /**
     * The private constructor keeps INSTANCE as the only module object.
     */
    private BaseModule() {}

    @NotNull
    public static final BaseModule INSTANCE = new BaseModule();

    @Provides
    @NotNull
    public final AccountInfo provideAccountInfo() {
        return ClassroomConfig.requireConfig().getAccountInfo();
    }

    @Provides
    @NotNull
    public final Context provideContext() {
        return ClassroomConfig.requireConfig().getContext();
    }

    @Provides
    @NotNull
    public final ServiceLocator provideNetworkService() {
        return ClassroomConfig.requireConfig().getNetworkService();
    }

    @Provides
    @NotNull
    public final ClassroomSettings provideClassroomSettings() {
        return ClassroomConfig.requireConfig().getSettings();
    }
}
