/*
 * Supplies a String through one shared factory instance; each get call asks the provider in
 * MessageConfigModule for the value again and rejects null before returning it.
 */
package com.edu.classroom.message.config;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MessageConfigFactory implements Factory<String> {
  @Override
  public String get() {
    return provideConfig();
  }

  public static MessageConfigFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provideConfig() {
    String provided = MessageConfigModule.configProvider.provideConfigValue();
    // A null from the provider throws here with this message instead of reaching the caller.
    Preconditions.checkNotNull(provided, "Cannot return null from a non-@Nullable @Provides method");
    return provided;
  }

  private static final class InstanceHolder {
    private static final MessageConfigFactory INSTANCE = new MessageConfigFactory();
  }
}
