/*
 * Sets two dependencies onto an existing LinkMicStateManager by plain field assignment, one static
 * method per field, so both target fields must be reachable from this package.
 */
package com.edu.aperture;

import com.edu.classroom.MessageSender;
import com.edu.classroom.di.PlaybackListener;

import dagger.internal.InjectedFieldSignature;

public final class LinkMicStateManagerInjector {
    @InjectedFieldSignature("com.edu.aperture.LinkMicStateManager.messageMergeManager")
    public static void injectMessageMergeManager(LinkMicStateManager linkMicStateManager, MessageSender messageSender) {
        // The MessageSender is stored as given into this field; no null check is made.
        linkMicStateManager.messageMergeManager = messageSender;
    }

    @InjectedFieldSignature("com.edu.aperture.LinkMicStateManager.playerHandler")
    public static void injectPlayerHandler(LinkMicStateManager linkMicStateManager, PlaybackListener playbackListener) {
        linkMicStateManager.playerHandler = playbackListener;
    }
}
