/*
 * Sets an AIRecordVideoController's syncVideoManager field to the given playback controller, which
 * is the step the factory runs after construction.
 */
package com.edu.classroom.airecord;

import com.edu.classroom.playback.PlaybackController;

import dagger.internal.InjectedFieldSignature;

public final class AIRecordVideoControllerInjector {

    @InjectedFieldSignature("com.edu.classroom.airecord.AIRecordVideoController.syncVideoManager")
    public static void injectPlayer(AIRecordVideoController controller, PlaybackController player) {
        controller.syncVideoManager = player;
    }
}
