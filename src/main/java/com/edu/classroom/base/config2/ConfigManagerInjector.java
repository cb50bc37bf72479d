/*
 * Assigns a ConfigManager's repo field directly, the post-construction step that
 * ConfigManagerFactory.get() relies on.
 */
package com.edu.classroom.base.config2;

import dagger.internal.InjectedFieldSignature;

public final class ConfigManagerInjector {
    @InjectedFieldSignature("com.edu.classroom.base.config2.ConfigManager.repo")
    public static void injectRepo(ConfigManager configManager, ClassroomConfigRepo classroomConfigRepo) {
        configManager.repo = classroomConfigRepo;
    }
}
