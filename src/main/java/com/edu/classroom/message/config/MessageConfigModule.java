/*
 * Declares a module with a single provider object that reads the account user id from the
 * classroom configuration each time it is asked.
 */
package com.edu.classroom.message.config;

import com.edu.classroom.base.config.ClassroomConfig;

import dagger.Module;
import dagger.Provides;

import javax.inject.Named;

import org.jetbrains.annotations.NotNull;

@Module
public interface MessageConfigModule {

  /**
   * Interface fields are implicitly public static final, so every caller shares this one instance,
   * whose constructor is private.
   */
  @NotNull
  ConfigProvider configProvider = ConfigProvider.INSTANCE;

  final class ConfigProvider {

    static final ConfigProvider INSTANCE = new ConfigProvider();

    private ConfigProvider() {
    }

    @Provides
    @Named
    @NotNull
    public final String provideConfigValue() {
      return ClassroomConfig.requireConfig().getAccountInfo().getUserId().invoke();
    }
  }
}
