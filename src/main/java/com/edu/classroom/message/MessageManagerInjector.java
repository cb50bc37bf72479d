/*
 * Field-injection helper used by MessageManagerFactory: it assigns a PlaybackObserverRegistry to
 * PlaybackMessageManager.syncPlayStatusManager.
 */
package com.edu.classroom.message;

import com.edu.classroom.playback.PlaybackObserverRegistry;

import dagger.internal.InjectedFieldSignature;

public final class MessageManagerInjector {
    @InjectedFieldSignature("com.edu.classroom.message.PlaybackMessageManager.syncPlayStatusManager")
    public static void injectPlayback(PlaybackMessageManager playbackMessageManager, PlaybackObserverRegistry playbackObserverRegistry) {
        // Direct assignment, so the field must stay visible to this package.
        playbackMessageManager.syncPlayStatusManager = playbackObserverRegistry;
    }
}
