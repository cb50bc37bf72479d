/*
 * Supplies a ConfigManager by constructing it with no arguments and then writing its repo field
 * through ConfigManagerInjector, taking the repo from the provider at that moment.
 */
package com.edu.classroom.base.config2;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ConfigManagerFactory implements Factory<ConfigManager> {
    private final Provider<ClassroomConfigRepo> repoProvider;

    public ConfigManagerFactory(Provider<ClassroomConfigRepo> repoProvider) {
        this.repoProvider = repoProvider;
    }

    public static ConfigManagerFactory create(Provider<ClassroomConfigRepo> repoProvider) {
        return new ConfigManagerFactory(repoProvider);
    }

    public static ConfigManager newConfigManager() {
        return new ConfigManager();
    }

    @Override // javax.inject.Provider
    public ConfigManager get() {
        ConfigManager newConfigManager = newConfigManager();
        // The repo is set only after construction, so the ConfigManager constructor runs before
        // repo exists.
        ConfigManagerInjector.injectRepo(newConfigManager, this.repoProvider.get());
        return newConfigManager;
    }
}
