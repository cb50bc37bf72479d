/*
 * Builds a config item of type T for the given config id string.
 */
package com.edu.classroom.base.config2;

import org.jetbrains.annotations.NotNull;

public interface ConfigCreator<T extends ConfigItem> {
    @NotNull
    T createConfig(@NotNull String configId);
}
