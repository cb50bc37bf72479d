/*
 * Writes the PlaybackListener into TeacherApertureManager.playerHandler, replacing any earlier
 * value. RoleControllerFactory calls it after construction.
 */
package com.edu.aperture;

import com.edu.classroom.di.PlaybackListener;
import dagger.internal.InjectedFieldSignature;

public final class RoleInjector {
    @InjectedFieldSignature("com.edu.aperture.TeacherApertureManager.playerHandler")
    public static void injectEventBus(TeacherApertureManager teacherApertureManager, PlaybackListener playbackListener) {
        teacherApertureManager.playerHandler = playbackListener;
    }
}
